/*
 * Shows a confirmation screen for giving one gift to a chosen user and submits the exchange. The
 * two-argument launcher copies the gift and user from the caller's bundle into static fields
 * before starting the activity. initView and commitGiftExchange read those statics, so that
 * launcher must run first. The commit button sends the request through GiftService with mHandler.
 * Its reply, tagged TAGCOMMITGIFTEXCHANGE, is routed to showResult on the main thread.
 */
package com.zenbelor.view.activity.mine.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.GiftService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.GiftListEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.ViewInject;

public class GiftDetailActivity extends BaseActivity{
    /**
     * Request tag passed to GiftService and matched against msg.what in mHandler; it only needs to
     * be distinct among this activity's own requests.
     */
    private final int TAGCOMMITGIFTEXCHANGE = 1;//礼品兑换

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvUser)
    TextView tvUser;
    @ViewInject(R.id.tvYibi)
    TextView tvYibi;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    /**
     * These are static so the launcher can hand data to the new instance without intent extras.
     * The values stay until the next two-argument launch overwrites them.
     */
    static GiftListEntity.ListBean giftBean;
    static String userid ="";
    static String account ="";
    static ScanOrInputUserEntity userBean;

    /**
     * Starts the screen without setting giftBean or userBean, so initView shows whatever the last
     * two-argument launch stored.
     */
    public static void startGiftDetailActivity(Activity activity){
        Intent intent=new Intent(activity,GiftDetailActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    public static void startGiftDetailActivity(Activity activity,Bundle bundle){
        giftBean = (GiftListEntity.ListBean) bundle.getSerializable("gift");
        userBean = (ScanOrInputUserEntity) bundle.getSerializable("ScanOrInputUserEntity");
        // account takes getUserPhone() through the assignment in the test itself, whether or not
        // the value is empty; userid below is set the same way.
        if(!TextUtils.isEmpty(account = userBean.getUserPhone())){
            account = userBean.getUserPhone();
        }
        if(!TextUtils.isEmpty(userid = userBean.getUserId())){
            userid = userBean.getUserId();
        }
        Intent intent=new Intent(activity,GiftDetailActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("确认赠送");
        tvName.setText(giftBean.getPresentName());
        // Concatenating with an empty string turns the amount into its text form for display.
        tvYibi.setText(""+giftBean.getAmount());
        tvUser.setText(account);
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
                commitGiftExchange(account,userid);
            }
        });
    }

    private void commitGiftExchange(String account, String userid) {
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // Sends the phone, the current user's id from UserHelper, the receiving user's id, the
        // gift id, and the receiver's village code, village name and record id. The numeric ids
        // become strings by appending an empty string.
        GiftService.CommitGiftExchange(GiftDetailActivity.this,TAGCOMMITGIFTEXCHANGE,account, UserHelper.getUserId(),userid,giftBean.getId()+"",userBean.getVillageCode(),userBean.getVillageName(),userBean.getId()+"",mHandler);
    }

    /**
     * Built with the field initialisers on the main thread, so handleMessage runs there and may
     * update views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGCOMMITGIFTEXCHANGE:
                    showResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void showResult(Message msg) {
        switch (msg.arg1) {
            // arg1 1 opens the success screen with 1 and finishes this one, so back navigation
            // skips the confirmation page.
            case 1:
                Toast.makeText(getApplicationContext(), "礼品兑换成功！", Toast.LENGTH_SHORT).show();
                GiveSuccessActivity.startGiveSuccessActivity(GiftDetailActivity.this,1);
                finish();
                break;
            // arg1 2 dismisses the spinner and keeps the user on this page, so the button can be
            // pressed again.
            case 2:
                if(loadingProgress.isShowing()){
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), "赠送礼品失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }




    @Override
    protected int statusColor() {
        return 0;
    }
}
