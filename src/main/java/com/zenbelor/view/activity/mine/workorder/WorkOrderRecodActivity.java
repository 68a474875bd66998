/*
 * Shows the current user's work-order assignment records as a paged list with pull-to-refresh and
 * load-more. The refresh view's listener asks WorkOrderSerevice for a page, and the result comes
 * back on mHandler, where the message's what selects getWorkOrder and arg1 marks success or
 * failure. listBeans is shared with the adapter: a refresh clears it and restarts at page 1, each
 * successful page is appended, and the total from the latest response decides when load-more
 * stops.
 */
package com.zenbelor.view.activity.mine.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterWorkOrder;
import com.zenbelor.api.WorkOrderSerevice;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.WorkOrderEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：工单记录
 */
public class WorkOrderRecodActivity extends BaseActivity {
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    AdapterWorkOrder adapterWorkOrder;
    /**
     * Backing list handed to the adapter in initView; it is filled in place and then passed to
     * update again after each page.
     */
    ArrayList<WorkOrderEntity.ListBean> listBeans = null;
    private final int TAGWORKORDER = 0X01;//工单列表

    /**
     * Record count reported by the server; it stays 0 until the first successful response, so a
     * load-more before then gives 20 < 0 as false and shows no more.
     */
    private int total = 0;
    /**
     * Last page requested, starting from 1; the failure branch steps it back.
     */
    private int pageNum = 1;//页码

    public static void startOrderRecordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WorkOrderRecodActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_work_order_recod;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("分配记录");
        listBeans = new ArrayList<>();
        adapterWorkOrder = new AdapterWorkOrder(this, listBeans, 2);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.setAdapter(adapterWorkOrder);

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request makes a refresh replace the rows instead of
                // appending page 1 after the old ones.
                pageNum = 1;
                listBeans.clear();
                WorkOrderSerevice.workorderRecordList(WorkOrderRecodActivity.this, TAGWORKORDER, UserHelper.getUserId(), pageNum, mHandler);

            }

            @Override
            public void onLoadMore() {
                // Assumes 20 records per page. For example, with total 45, page 2 gives 40 < 45,
                // so page 3 is requested. After page 3, 60 > 45, so loading stops.
                if (pageNum * 20 < total) {
                    pageNum++;
                    WorkOrderSerevice.workorderRecordList(WorkOrderRecodActivity.this, TAGWORKORDER, UserHelper.getUserId(), pageNum, mHandler);
                } else {
                    mCustomRefreshView.onNoMore();
                }

            }
        });
        // Called after the listener is attached, so a refresh this starts can reach onRefresh.
        mCustomRefreshView.setRefreshing(true);
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Receives service results on the thread that created the activity; what values other than
     * TAGWORKORDER are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGWORKORDER://工单
                    getWorkOrder(msg);
                    break;

            }
        }
    };

    /**
     * 获取工单列表
     */
    private void getWorkOrder(Message msg) {

        switch (msg.arg1) {
            case 1://成功

                WorkOrderEntity workOrderEntity = (WorkOrderEntity) msg.obj;
                total = workOrderEntity.getTotal();
                if (workOrderEntity.getTotal() != 0) {
                    for (int i = 0; i < workOrderEntity.getList().size(); i++) {
                        listBeans.add(workOrderEntity.getList().get(i));
                    }
                    // Same 20-per-page rule as onLoadMore: with total 45, page 3 gives 60 > 45 and
                    // the footer switches to no-more at once; with total exactly 40, page 2 gives
                    // 40, which is not greater, so the next onLoadMore check (40 < 40 is false)
                    // shows it instead.
                    if (pageNum * 20 > total) {
                        mCustomRefreshView.onNoMore();
                    }
                    adapterWorkOrder.update(this, listBeans, 2);
                } else {
                    // A total of 0 shows the empty message and leaves listBeans as it was.
                    mCustomRefreshView.setEmptyView("暂无更多数据");

                }
                loadingProgress.dismiss();
                mCustomRefreshView.complete();
                break;
            case 2://失败
                // Steps back over the page that failed so the next load-more asks for it again; a
                // failed page 3 resets pageNum to 2, and load-more then requests 3.
                if (pageNum > 1) {
                    pageNum--;
                }
                mCustomRefreshView.setEmptyView("暂无更多数据");
                loadingProgress.dismiss();
                mCustomRefreshView.complete();
                break;
        }
    }
}
