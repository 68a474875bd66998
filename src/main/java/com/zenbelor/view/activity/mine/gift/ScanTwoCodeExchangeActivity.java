/*
 * Confirms the exchange of a gift order. The order being redeemed reaches this screen through the
 * static info field rather than through the intent. initView copies the order's name, image, order
 * code and user details into the views and keeps the order code. The confirm button sends the
 * current user id and that code to GiftService. The reply comes back to mHandler, and showResult
 * either opens GiveSuccessActivity and closes this screen, or shows a failure toast.
 */
package com.zenbelor.view.activity.mine.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.GiftService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.OnLineOrderDetailsEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.ViewInject;

public class ScanTwoCodeExchangeActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.ivGoodsImg)
    ImageView ivGoodsImg;
    @ViewInject(R.id.tvGoodsName)
    TextView tvGoodsName;
    @ViewInject(R.id.tvGoodsOrderCode)
    TextView tvGoodsOrderCode;
    @ViewInject(R.id.tvUserName)
    TextView tvUserName;
    @ViewInject(R.id.tvUserAccount)
    TextView tvUserAccount;
    @ViewInject(R.id.btnAffirm)
    Button btnAffirm;
    /**
     * Message what-code tying the confirm request to its reply in mHandler.
     */
    private final int TAGAFFIRMEXCHANGEGIFT = 1;
    /**
     * Static, so it is shared by every instance and keeps the last order until another launch
     * overwrites it.
     */
    static OnLineOrderDetailsEntity info;
    /**
     * Stays empty when info is null, and that empty code is what the confirm button would then
     * send.
     */
    String orderCode = "";

    public static void startScanTwoCodeExchangeActivity(Activity ac, Bundle bundle) {
        ac.startActivity(new Intent(ac, ScanTwoCodeExchangeActivity.class));
        // startActivity only queues the launch, so this assignment finishes before the new
        // instance's initView reads info. A bundle without the key leaves info null, and the views
        // are then left unfilled.
        info = (OnLineOrderDetailsEntity) bundle.getSerializable("onLineOrderDetailsEntity");
        AnimationUtils.animPage(ac, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_scan_two_code_exchange;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("兑换");
        if (info != null) {
            tvGoodsName.setText(info.getName());
            Glide.with(this).load(info.getImage()).into(ivGoodsImg);
            tvGoodsOrderCode.setText(info.getOrderCode());
            tvUserName.setText(info.getTrueName());
            tvUserAccount.setText(info.getUserPhone());
            orderCode = info.getOrderCode();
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

        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously; its outcome arrives later in mHandler with what
                // set to TAGAFFIRMEXCHANGEGIFT and the status in arg1.
                GiftService.affirmUserOrder(ScanTwoCodeExchangeActivity.this, TAGAFFIRMEXCHANGEGIFT, UserHelper.getUserInfo().getId(), orderCode, mHandler);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main looper and replies can touch views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGAFFIRMEXCHANGEGIFT:
                    showResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * arg1 1 means success and 2 means failure; any other value is ignored.
     */
    private void showResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                Toast.makeText(getApplicationContext(), "礼品兑换成功！", Toast.LENGTH_SHORT).show();
                // Passes 0 as the type that GiveSuccessActivity later forwards to the gift record
                // screen.
                GiveSuccessActivity.startGiveSuccessActivity(this, 0);
                // Closes this screen so going back from the success page skips the exchange form.
                finish();
                break;
            case 2:
                // Only the failure branch dismisses the loading dialog, and only if it is showing.
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), "赠送礼品失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
