/*
 * Shows the result of a finished recovery: the total price passed in the intent, and the line
 * items fetched from the server for the order id. The id must be read from the intent in initView
 * before initDate sends the detail request. The reply comes back through mHandler under TAGDETAIL
 * and fills the AdapterMingxi list. The back arrow and the confirm button both just close the
 * screen.
 */
package com.zenbelor.view.activity.mine.recovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterMingxi;
import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.view.custom.YListView;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class RecoverySuccessActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mYListView)
    YListView mYListView;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.tvYibi)
    TextView tvYibi;

    AdapterMingxi adapterMingxi;
    String id;
    ArrayList<RecoveryDetailEntity.RecycleDetailListBean> listBean;

    private final int TAGDETAIL = 1;

    /**
     * Passes the total price and the order id as string extras under the keys "totalPrice" and
     * "id", which initView reads back.
     */
    public static void startSuccessActivity(Activity activity, String totalPrice, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("totalPrice", totalPrice);
        bundle.putString("id", id);
        activity.startActivity(new Intent(activity, RecoverySuccessActivity.class).putExtras(bundle));
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_success2;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("回收");
        btnCommit.setText("确定");

        id = getIntent().getStringExtra("id");
        // The price text is shown exactly as passed in and is not formatted here.
        tvYibi.setText(getIntent().getStringExtra("totalPrice"));
        listBean = new ArrayList<>();
    }

    @Override
    protected void initDate() {
        // The reply carries the order's line items, which getDetail hands to adapterMingxi.
        RecoverySerivce.getRecoveryDetail(this, TAGDETAIL, id, mHandler);

        adapterMingxi = new AdapterMingxi(this, listBean);
        mYListView.setAdapter(adapterMingxi);
    }

    /**
     * On success, the list is updated only when the detail list has entries; otherwise the empty
     * list stays. On failure the reply object is shown as a toast. The loading dialog is hidden on
     * both paths.
     */
    private void getDetail(Message message) {
        switch (message.arg1) {
            case 1:
                RecoveryDetailEntity entity = (RecoveryDetailEntity) message.obj;
                if (entity.getRecycleDetailList().size() > 0) {
                    adapterMingxi.updata(this, entity.getRecycleDetailList());
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(this, message.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Routes replies by what; only TAGDETAIL is handled, and any other value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case TAGDETAIL:
                    getDetail(message);
                    break;
            }
        }
    };

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Confirm does the same as back and closes the screen with no further request.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
