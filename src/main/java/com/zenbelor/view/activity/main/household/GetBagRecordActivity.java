/*
 * Lists a customer's bag pickup records page by page and opens the detail screen for a tapped
 * record. initDate and the refresh or load-more callbacks all call getGetBagRecordList, whose
 * replies reach getGetBagRecordListResult through mHandler. pageNum is shared between the two:
 * refresh resets it to 1, and each successful page appends to listBeans and moves it on by one.
 * Tapping a row stores the row in bean and asks for its bag list. The reply then starts
 * GetBagRecordDetailActivity with both the bag list and the stored bean.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterGetBagRecordList;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.GetBagRecordEntity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 单个用户取袋记录
 */
public class GetBagRecordActivity extends BaseActivity implements AdapterGetBagRecordList.OnGetBagRecordItemClickLisener {

    @Override
    protected int getContentId() {
        return R.layout.activity_get_bag_record;
    }

    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;

    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;

    private static final int TAGGETBAGRECORDLIST = 1;
    private static final int TAGGETBAGRECORDDETAIL = 2;
    private String customerId;
    long ResidentId;

    /**
     * Next page to request; reset to 1 by refresh and advanced only after a page loads without
     * error.
     */
    int pageNum = 1;
    List<GetBagRecordEntity.ListBean> listBeans;
    AdapterGetBagRecordList adapterGetBagRecordList;
    /**
     * Row last tapped; must be set before the detail request so the detail reply can pass it on.
     */
    private GetBagRecordEntity.ListBean bean;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETBAGRECORDLIST:
                    getGetBagRecordListResult(msg);
                    break;
                case TAGGETBAGRECORDDETAIL:
                    getGetBagRecordDetailResult(msg);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        if (getIntent().hasExtra("customerId")) {
            customerId = getIntent().getStringExtra("customerId");
        }
        if (getIntent().hasExtra("ResidentId")) {
            ResidentId = getIntent().getLongExtra("ResidentId", ResidentId);
        }
        listBeans = new ArrayList<>();
        ytbar.setTitle("取袋记录");
        adapterGetBagRecordList = new AdapterGetBagRecordList(listBeans, this);
        crfv.setAdapter(adapterGetBagRecordList);
        adapterGetBagRecordList.setOnGetBagRecordItemClickLisener(this);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initDate() {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // First load uses page 1 and the customer id from the intent; it is null when the extra is
        // missing.
        getGetBagRecordList(pageNum, customerId);
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the result handler clear the old rows before adding the new
                // page.
                pageNum = 1;
                getGetBagRecordList(pageNum, customerId);
            }

            @Override
            public void onLoadMore() {
                // Uses pageNum as already advanced by the previous successful reply, so this asks
                // for the following page.
                getGetBagRecordList(pageNum, customerId);
            }
        });
    }

    private void getGetBagRecordList(int pageNum, String customerId) {
        HouseHoldService.getUserGetBagRecordList(this, TAGGETBAGRECORDLIST, customerId,
                pageNum, mHandler);
    }

    private void getGetBagRecordDetail(String id) {
        HouseHoldService.getUserGetBagRecordDetail(this, TAGGETBAGRECORDDETAIL, id, mHandler);
    }

    private void getGetBagRecordListResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // The refresh and load-more indicators are stopped for every reply, whether it succeeds or
        // fails.
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                // A missing payload or list shows the empty view and leaves pageNum unchanged, so
                // the same page is asked for again next time.
                if (msg.obj == null || ((GetBagRecordEntity) msg.obj).getList() == null) {
                    crfv.setEmptyView("暂无取袋数据");
                    return;
                }
                GetBagRecordEntity getBagRecordEntity = (GetBagRecordEntity) msg.obj;
                if (pageNum == 1) {
                    // Only page 1 clears the list, so a refresh replaces the rows and load-more
                    // appends to them.
                    listBeans.clear();
                }
                listBeans.addAll(getBagRecordEntity.getList());
                // The whole accumulated list is handed to the adapter, not just the new page.
                adapterGetBagRecordList.add(listBeans);
                //最后一页
                if (getBagRecordEntity.getPageNum() >= getBagRecordEntity.getPages()) {
                    crfv.onNoMore();
                }
                pageNum++;
                break;
            case 2:
                crfv.setEmptyView("数据出错了");
                break;
            default:
                break;
        }
    }

    private void getGetBagRecordDetailResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                // An empty or missing list of bags shows a toast instead of opening the detail
                // screen.
                if (msg.obj != null && ((ArrayList) msg.obj).size() > 0) {
                    GetBagRecordDetailActivity.startGetBagRecordDetailActivity(this, (ArrayList<String>) msg.obj,bean);
                } else {
                    Toast.makeText(this, "无记录详情！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // A failure with no message text falls back to a fixed error string.
                Toast.makeText(this, msg.obj == null ? "数据错误！" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public static void startGetBagRecordActivity(Activity mActivity, String customerId, long residentId) {
        Intent intent = new Intent(mActivity, GetBagRecordActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("ResidentId", residentId);
        mActivity.startActivity(intent);
    }

    @Override
    public void onGetBagRecordItemClick(View view, int position, GetBagRecordEntity.ListBean ListBean) {
        // The row is kept so the detail reply, which carries only the bag strings, can still pass
        // the record header on.
        bean=ListBean;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getGetBagRecordDetail(ListBean.getId());
    }


}
