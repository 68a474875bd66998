/*
 * Shows the current user's work orders as a paged list with two tabs, each tied to an order state
 * (1 or 2). Every fetch goes through WorkOrderSerevice.workorderList with mHandler. The reply
 * comes back as a message whose arg1 marks success or failure, and getWorkOrder appends the
 * results to listBeans, which the adapter shares. onResume, pull-to-refresh and a tab switch each
 * clear the list and reset pageNum to 1 before fetching. Load-more instead raises pageNum, and the
 * orderstate chosen by the last tab is reused by every later fetch.
 */
package com.zenbelor.view.activity.mine.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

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

public class WorkOrderActivity extends BaseActivity {

   /**
 * 写一些切换对应的tab就刷新数据
     */
    @ViewInject(R.id.rgGroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.rbwait)
    RadioButton rbwait;
    @ViewInject(R.id.rbfinish)
    RadioButton rbfinish;
    @ViewInject(R.id.rlwait)
    RelativeLayout rlwait;
    @ViewInject(R.id.rlfinish)
    RelativeLayout rlfinish;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    AdapterWorkOrder adapterWorkOrder;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    ArrayList<WorkOrderEntity.ListBean> listBeans=null;
    /**
     * The message code given to the service with each request, and the one mHandler matches to
     * route replies to getWorkOrder.
     */
    private final int TAGWORKORDER=1;
   /**
 * 显示页面
     */
    public static void startWorkOrderActivity(Activity activity){
        activity.startActivity(new Intent(activity,WorkOrderActivity.class));
        AnimationUtils.animPage(activity,0);
    }
    /**
     * The item count from the last successful reply. It is compared with pageNum*20 because each
     * page is treated as holding 20 items.
     */
    private int total=0;
    /**
     * A 1-based page index. Load-more raises it before the request, and a failed reply lowers it
     * again.
     */
    private int pageNum=1;
    /**
     * setline sets this to 1 for the wait tab and 2 for the finish tab. It starts at 1, matching
     * the wait tab.
     */
    private int orderstate=1;

    @Override
    protected int getContentId() {
        return R.layout.activity_work_order;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("工单");
        mYtoolsBar.getrightContent().setVisibility(View.VISIBLE);
        mYtoolsBar.getrightContent().setText("分配记录");
        // The list must exist before the adapter is built, because the adapter receives this
        // reference.
        listBeans=new ArrayList<>();
        adapterWorkOrder=new AdapterWorkOrder(WorkOrderActivity.this,listBeans,1 );
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.setAdapter(adapterWorkOrder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadingProgress is not declared here, so the null check guards against it not being set
        // up.
        if (loadingProgress!=null){
            loadingProgress.show();
        }

       // The list reloads from page 1 every time the activity comes back to the foreground.
       // Clearing it first keeps the appended replies from duplicating rows already shown.
       if (listBeans!=null){
            listBeans.clear();
        }
        pageNum=1;
        WorkOrderSerevice.workorderList(WorkOrderActivity.this, TAGWORKORDER,UserHelper.getUserId(),orderstate,pageNum,mHandler);

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two tab ids are handled; any other checked id does nothing.
                switch (checkedId){
                    case R.id.rbwait:
                        setline(0);
                        break;
                    case R.id.rbfinish:
                        setline(1);
                        break;
                }
            }
        });
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              WorkOrderRecodActivity.startOrderRecordActivity(WorkOrderActivity.this);
            }
        });
       mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
           @Override
           public void onRefresh() {
               pageNum=1;
               // The list is cleared before the request because getWorkOrder appends to it and
               // never replaces it.
               listBeans.clear();
                 WorkOrderSerevice.workorderList(WorkOrderActivity.this, TAGWORKORDER, UserHelper.getUserId(), orderstate, pageNum, mHandler);

           }

           @Override
           public void onLoadMore() {
               // For example, total=45 and pageNum=2 gives 40<45, so page 3 is fetched. On page
               // 3, 60>45 stops loading.
               if (pageNum*20<total){
                   pageNum++;
                   WorkOrderSerevice.workorderList(WorkOrderActivity.this, TAGWORKORDER, UserHelper.getUserId(), orderstate, pageNum, mHandler);
               }else {
                   mCustomRefreshView.stopLoadingMore();
               }

           }
       });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }
    /**
     * Built with no Looper argument, so it handles messages on the thread that constructs the
     * activity, which is the main thread. That lets getWorkOrder touch views directly.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGWORKORDER:
                    getWorkOrder(msg);
                    break;
            }
        }
    };

    private void getWorkOrder(Message msg) {
        // arg1 1 means success, with a WorkOrderEntity in obj. arg1 2 means failure.
        switch (msg.arg1){
            case 1:
                WorkOrderEntity workOrderEntity= (WorkOrderEntity) msg.obj;
                total=workOrderEntity.getTotal();
                // A total of zero adds nothing and shows the empty view instead of rows.
                if (workOrderEntity.getTotal()!=0){
                    // No-more is marked as soon as this page reaches the total. For example,
                    // pageNum=3 with total=45 gives 60>=45, so the third page is the last one.
                    if (pageNum*20>=total){
                        mCustomRefreshView.onNoMore();
                    }
                    // Rows are appended, so pages pile up in order. Page 1 starts from an empty
                    // list only because every reset clears the list before the request.
                    for (int i=0;i<workOrderEntity.getList().size();i++){
                        listBeans.add(workOrderEntity.getList().get(i));
                    }
                    adapterWorkOrder.update(this,listBeans,1);
                }else {
                    mCustomRefreshView.setEmptyView("没有数据了");
                }
                loadingProgress.dismiss();
                mCustomRefreshView.complete();

                break;
            case 2:
                // Undoing the increment lets the next load-more ask for the same page again. For
                // example, page 3 fails and pageNum drops to 2; the next onLoadMore sees 40<45 and
                // requests page 3 again. Page 1 is never lowered.
                if (pageNum>1){
                    pageNum--;
                }
                mCustomRefreshView.setErrorView();
                mCustomRefreshView.complete();
                loadingProgress.dismiss();
                break;
        }

    }

    /**
     * i=0 selects the wait tab (orderstate 1) and i=1 the finish tab (orderstate 2). Each branch
     * colours the chosen tab's text and indicator, clears the list, resets to page 1 and fetches.
     */
    private void setline(int i) {
        loadingProgress.show();
        switch (i){
            case 0:
                orderstate=1;
                rbwait.setTextColor(getResources().getColor(R.color.color306ba9));
                rbfinish.setTextColor(getResources().getColor(R.color.colorTitleColor));
                rlwait.setBackgroundColor(getResources().getColor(R.color.color306ba9));
                rlfinish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                listBeans.clear();
                pageNum=1;
                WorkOrderSerevice.workorderList(WorkOrderActivity.this, TAGWORKORDER, UserHelper.getUserId(), orderstate, pageNum, mHandler);
                break;
            case 1:
                // Both branches set the list, page and state before the request; only the order of
                // those steps differs.
                listBeans.clear();
                pageNum=1;
                orderstate=2;
                rbwait.setTextColor(getResources().getColor(R.color.colorTitleColor));
                rbfinish.setTextColor(getResources().getColor(R.color.color306ba9));
                rlwait.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                rlfinish.setBackgroundColor(getResources().getColor(R.color.color306ba9));
                WorkOrderSerevice.workorderList(WorkOrderActivity.this, TAGWORKORDER, UserHelper.getUserId(), orderstate, pageNum, mHandler);
                break;
        }

    }

}
