/*
 * Shows a confirmation screen after a gift is sent. The launcher passes an int under the
 * "isOnLine" extra, and initView copies it into type. The gift record link then forwards that same
 * value to GiftRecordActivity. The toolbar back arrow only closes the screen.
 */
package com.zenbelor.view.activity.mine.gift;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.ViewInject;

public class GiveSuccessActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvGiftRecord)
    TextView tvGiftRecord;
    /**
     * Stays 0 when the launching intent carries no "isOnLine" extra, so the record screen is then
     * opened with 0.
     */
    int type = 0;

    public static void startGiveSuccessActivity(Activity ac, int type) {
        ac.startActivity(new Intent(ac, GiveSuccessActivity.class).putExtra("isOnLine", type));
        // Runs after startActivity so the page transition applies to the screen being opened.
        AnimationUtils.animPage(ac, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_give_success;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent it = getIntent();
        if (it.hasExtra("isOnLine")) {
            type = it.getIntExtra("isOnLine", 0);
        }
        mYtoolsBar.setTitle("赠送成功");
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
        tvGiftRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftRecordActivity.startGiftRecordActivity(GiveSuccessActivity.this,type);
            }
        });
    }
}
