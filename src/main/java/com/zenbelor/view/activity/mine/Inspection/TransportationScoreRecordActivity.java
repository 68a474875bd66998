/*
 * Lists the current user's cleanup-score records in pages inside a pull-to-refresh view. initDate
 * binds an adapter to listBeans and shows the user's area name. initListeter makes refresh reload
 * page 1 and makes load-more fetch the next page while pageNum * 20 is below total. Each request
 * goes through InspectionService with TAGTRANSPORTATION and mHandler. getTransPortationRecord then
 * merges the reply into listBeans, records total and ends the refresh or load state.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterQinyunRecord;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.QinyunEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 清运评分记录页面
 */
public class TransportationScoreRecordActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.tvAddressTransportation)
    TextView tvAddressTransportation;
    /**
     * Shared by the adapter and the reply handler: replies change it in place, and then the
     * adapter is told to redraw.
     */
    ArrayList<QinyunEntity.ListBean> listBeans = null;
    AdapterQinyunRecord adapterXunjianRecord;
    private final int TAGTRANSPORTATION = 1;
    /**
     * Record count from the last successful reply; it is 0 until then, so a load-more before any
     * reply goes straight to no-more.
     */
    private int total = 0;

    /**
     * 1-based page of the latest request: refresh resets it, load-more advances it, and a failed
     * request steps it back.
     */
    private int pageNum = 1;

    public static void startTransportationScoreRecordActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, TransportationScoreRecordActivity.class));
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected void initView() {
        mYtoolsBar.setTitle("评分记录");

    }

    @Override
    protected void initDate() {
        listBeans = new ArrayList<>();
        adapterXunjianRecord = new AdapterQinyunRecord(this, listBeans);
        mCustomRefreshView.setAdapter(adapterXunjianRecord);
        mCustomRefreshView.setRefreshing(false);
        tvAddressTransportation.setText(UserHelper.getQuartyName());

    }


    @Override
    protected void initListeter() {

        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {


            @Override
            public void onRefresh() {
                pageNum = 1;
                InspectionService.QingyunPinfen(TransportationScoreRecordActivity.this, TAGTRANSPORTATION, UserHelper.getUserId(), pageNum, mHandler);
            }

            @Override
            public void onLoadMore() {
                // Example with total 45: on page 2, 40 < 45, so page 3 is requested; on page 3, 60
                // is not below 45, so the view reports no more.
                if (pageNum * 20 < total) {
                    pageNum++;
                    InspectionService.QingyunPinfen(TransportationScoreRecordActivity.this, TAGTRANSPORTATION, UserHelper.getUserId(), pageNum, mHandler);
                } else {
                    mCustomRefreshView.onNoMore();
                }
            }
        });

        // Put into the refreshing state only after the load listener is attached.
        mCustomRefreshView.setRefreshing(true);


    }

    @Override
    protected int getContentId() {
        return R.layout.activity_transportation_score_record;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGTRANSPORTATION:
                    getTransPortationRecord(msg);
                    break;
            }
        }
    };

    /*清运环保评分记录*/
    private void getTransPortationRecord(Message msg) {
        switch (msg.arg1) {
            case 1:
                QinyunEntity qinyunEntity = (QinyunEntity) msg.obj;
                // The text from getTotal is parsed as a decimal int.
                total = Integer.valueOf(qinyunEntity.getTotal());
                // A page-1 reply replaces the list, and later pages append to it.
                if (pageNum == 1) {
                    listBeans.clear();
                }
                if (qinyunEntity.getList().size() > 0) {
                    for (int i = 0; i < qinyunEntity.getList().size(); i++) {
                        listBeans.add(qinyunEntity.getList().get(i));
                    }
                    adapterXunjianRecord.updata(this, listBeans);
                    // Example with total 45 on page 3: 60 > 45, so no-more is reported right after
                    // the last rows are added.
                    if (pageNum * 20 > total) {
                        mCustomRefreshView.onNoMore();
                    }
                } else {
                    // An empty page sets the empty view, even when earlier pages already have
                    // rows.
                    mCustomRefreshView.setEmptyView("暂无更多数据");
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                break;
            case 2:
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();

                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.setEmptyView(msg.obj + "");
                // Steps back so the next load-more asks for the same page again; page 1 stays at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Called for both outcomes, so the refresh or load indicator stops either way.
                mCustomRefreshView.complete();
                break;
        }

    }
}
