/*
 * Records a gift handed out during an activity. A caller stores the activity id and the chosen
 * gift bean in static fields through startInputActivity, and initView reads them to fill in the
 * gift name and a timestamp. Pressing the commit button asks for confirmation in the inherited
 * dialog. A positive answer sends the quantity, recipient name, phone and timestamp through
 * ActiveService. The service reports back through mHandler, whose showResult closes the screen on
 * success or shows the returned message on failure.
 */
package com.zenbelor.view.activity.main.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.ActiveService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ActiveGiftListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;

/**
 * 活动赠送记录录入
 */
public class InputActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvGiftName)
    TextView tvGiftName;
    @ViewInject(R.id.etNum)
    EditText etNum;
    @ViewInject(R.id.etName)
    EditText etName;
    @ViewInject(R.id.etPhone)
    EditText etPhone;
    @ViewInject(R.id.tvTime)
    TextView tvTime;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    /**
     * Request tag passed to ActiveService and matched against msg.what in mHandler; a second
     * request type would need a distinct value.
     */
    private final int TAGACTIVEGIFTCOMMIT = 1;
    /**
     * Static so that the starter, which runs before any instance exists, can hand values to
     * initView; each new InputActivity sees the values from the most recent bundle-taking start
     * call.
     */
    private static String activityId;
    private static ActiveGiftListEntity.GiftResidueCountBean activeGift;

    /**
     * Starts the screen without setting activityId or activeGift, so initView reads whatever the
     * previous bundle-taking call stored.
     */
    public static void startInputActivity(Activity mContext) {
        Intent intent = new Intent(mContext, InputActivity.class);
        mContext.startActivity(intent);
        AnimationUtils.animPage(mContext, 0);
    }

    /**
     * The bundle holds activityId as a String and activeGift as a serialized GiftResidueCountBean;
     * both are copied into the static fields before startActivity so they are in place when
     * initView runs.
     */
    public static void startInputActivity(Activity mContext, Bundle bundle) {
        activityId = bundle.getString("activityId");
        activeGift = (ActiveGiftListEntity.GiftResidueCountBean) bundle.getSerializable("activeGift");
        Intent intent = new Intent(mContext, InputActivity.class);
        mContext.startActivity(intent);
        AnimationUtils.animPage(mContext, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_input;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("录入信息");
        btnCommit.setText("确定");
        tvGiftName.setText(activeGift.getGiftName() + "");
        // The time is taken once, when the view is built, and read back from tvTime at submit, so
        // the recorded time is when the screen opened rather than when the user confirmed.
        tvTime.setText(Utils.getTime(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        // When activityId differs from the logged-in user's id, the button background is set to
        // grey.
        if (!activityId.equals(UserHelper.getUserId())) {
            btnCommit.setBackgroundColor(getResources().getColor(R.color.color808080));
        }
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is built from the raw quantity text; for example, typing 3 for a gift
                // named X gives 确定发放3件X.
                dialog.showDialog("确定发放" + etNum.getText().toString() + "件" + activeGift.getGiftName(), "", "取消", "确定", false);
                // The callback is set again on every click, so the latest one is what fires;
                // nothing is sent unless the positive button is pressed.
                dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                    @Override
                    public void setPositiveButton() {
                        activeGiftCommit();
                    }

                    @Override
                    public void setNegativeButton() {

                    }
                });
            }
        });
    }

    private void activeGiftCommit() {
        // Guarded so a repeated commit does not show the progress view twice; showResult dismisses
        // it for both outcomes it handles.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // The service call takes its arguments in this order: user id, gift name, activity id,
        // recipient name, phone, gift id, quantity, time. Field text is sent as typed, with no
        // local check.
        ActiveService.activeGiftCommit(this, TAGACTIVEGIFTCOMMIT, UserHelper.getUserId(),
                activeGift.getGiftName(), activityId + "", etName.getText().toString(),
                etPhone.getText().toString(), activeGift.getId() + "",
                etNum.getText().toString(), tvTime.getText().toString(), mHandler);
    }

    /**
     * Receives service replies; msg.what identifies the request, and replies with any other what
     * value are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGACTIVEGIFTCOMMIT:
                    showResult(msg);
                    break;
            }
        }
    };

    private void showResult(Message msg) {
        // arg1 of 1 means success, and 2 means failure with obj carrying the text to show; any
        // other arg1 does nothing and leaves the progress view showing.
        switch (msg.arg1) {
            case 1:
                Toast.makeText(getApplicationContext(), "礼品发放成功！", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
