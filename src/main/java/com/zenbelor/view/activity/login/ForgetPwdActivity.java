/*
 * Handles the first step of password recovery: the user gets a verification code for a phone
 * number, then submits phone and code for checking. The code button calls apiService.sendCode. On
 * success, a 60-second countdown disables that button. The commit button runs the validator and
 * then apiService.verCode. On success, it opens ResetPwdActivity with both values. Both replies
 * come back through mHandler, keyed by request tag and by arg1 (1 success, 2 failure). The loading
 * dialog is dismissed in every branch.
 */
package com.zenbelor.view.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.avalidations.EditTextValidator;
import com.zenbelor.utils.avalidations.ValidationModel;
import com.zenbelor.utils.avalidations.utils.EmptyPhoneValidation;
import com.zenbelor.utils.avalidations.utils.EmptyVertifyValidation;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPwdActivity extends BaseActivity {

    @ViewInject(R.id.etPhone)
    EditText etPhone;
    @ViewInject(R.id.etVerCode)
    EditText etVerCode;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.btnVerCode)
    Button btnVerCode;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    /**
     * Built in initView; validate() checks that neither the phone field nor the code field is
     * empty.
     */
    EditTextValidator validator = null;

    /**
     * Request tags returned in msg.what so mHandler can route code-sending and code-checking
     * replies.
     */
    private final int TAGCODE = 2;
    private final int TAGVERCODE = 3;
    /**
     * Kept in a field so onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;

    public static void startForgetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_forget;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.getTitle().setVisibility(View.GONE);
        mYtoolsBar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mYtoolsBar.getLeftArray().setImageResource(R.mipmap.ic_arrayleftblue);
        validator = new EditTextValidator(this)
                .add(new ValidationModel(etPhone, new EmptyPhoneValidation()))
                .add(new ValidationModel(etVerCode, new EmptyVertifyValidation()))
                .execute();
    }

    @Override
    protected void initDate() {

    }

    @Event(value = {R.id.btnVerCode,
            R.id.btnCommit,
    })
    private void onclick(View view) {
        switch (view.getId()) {
            // The phone number is sent exactly as typed; the validator is not run for this button.
            case R.id.btnVerCode://验证码
                if (!loadingProgress.isShowing())
                    loadingProgress.show();
                apiService.sendCode(this, TAGCODE, etPhone.getText().toString(), mHandler);
                break;
            case R.id.btnCommit://确定
                // The request is sent only when the loading dialog is not already up, so a second
                // tap while a check is pending does nothing.
                if (validator.validate()) {
                    if (!loadingProgress.isShowing()) {
                        loadingProgress.show();
                        apiService.verCode(this, TAGVERCODE, etPhone.getText().toString(), etVerCode.getText().toString(), mHandler);
                    }
                }
                break;
        }
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGCODE: {
                    switch (msg.arg1) {
                        case 1:
                            // The countdown starts only after the server reports that the code was
                            // sent; on failure the button stays usable.
                            DownTime();
                            Toast.makeText(ForgetPwdActivity.this, "已经发送", Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                        case 2:
                            Toast.makeText(ForgetPwdActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;

                    }
                }
                break;

                case TAGVERCODE: {
                    switch (msg.arg1) {
                        case 1:
                            // Passes the phone and the code that were just accepted on to the
                            // reset screen.
                            ResetPwdActivity.startResetPwdActivity(ForgetPwdActivity.this, TextUtils.getStringText(etPhone.getText().toString()), TextUtils.getStringText(etVerCode.getText().toString()));
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                        case 2:
                            Toast.makeText(ForgetPwdActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;

                    }
                }
                break;
            }
        }
    };

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void DownTime() {
        // 60000 ms total with a tick every 1000 ms. The label uses integer division, so 45300 ms
        // left shows "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnVerCode.setText("已获取(" + millisUntilFinished / 1000 + "s)");
                // Every tick reapplies the disabled look and sets the button unclickable, so it
                // cannot ask for a new code during the countdown.
                btnVerCode.setClickable(false);
                btnVerCode.setTextSize(12);
                btnVerCode.setAlpha(0.4f);
                btnVerCode.setBackground(getResources().getDrawable(R.drawable.buttongraybg));
                btnVerCode.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void onFinish() {
                // When time runs out, the button becomes clickable again and gets its normal size,
                // alpha and background back.
                btnVerCode.setText("重新发送");
                btnVerCode.setClickable(true);
                btnVerCode.setTextSize(13);
                btnVerCode.setAlpha(1);
                btnVerCode.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                btnVerCode.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        };
        countDownTimer.start();

    }
}
