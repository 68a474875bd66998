package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterXunjianRecord;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.InspectionRecordBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 设施评分记录列表Activity
 * @ActivityName: FacilityScoreRecordActivity
 */
public class FacilityScoreRecordActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.tvAddressTransportation)
    TextView tvAddressTransportation;

    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;

    AdapterXunjianRecord adapterXunjianRecord;

    /**
     * Request tag. It comes back as msg.what in mHandler. It must stay a compile-time constant
     * because it is used as a case label.
     */
    private final int TAGRECORD = 1;

    ArrayList<InspectionRecordBean.ListBean> listBeans;

    /**
     * Total record count reported by the server. It is refreshed on every successful response and
     * drives the paging checks.
     */
    private int total = 0;

    //因为一页返回数据默认为20条
    private int pageNum = 1;


    public static void startFacilityScoreRecordActivity(Activity mContext) {
        mContext.startActivity(new Intent(mContext, FacilityScoreRecordActivity.class));
        AnimationUtils.animPage(mContext, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_facility_score_record;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("评分记录");
        tvAddressTransportation.setText(UserHelper.getQuartyName());
        adapterXunjianRecord = new AdapterXunjianRecord(FacilityScoreRecordActivity.this, listBeans);
        mCustomRefreshView.setAdapter(adapterXunjianRecord);
    }

    @Override
    protected void initDate() {
        listBeans = new ArrayList<InspectionRecordBean.ListBean>();
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Loads page 1 of the score records for the current user. The result arrives in mHandler
        // under TAGRECORD.
        InspectionService.shishiPinfen(FacilityScoreRecordActivity.this, TAGRECORD, UserHelper.getUserId(), pageNum, mHandler);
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
                // The list is cleared before page 1 is requested again, so the response rebuilds
                // it without duplicates.
                listBeans.clear();
                pageNum = 1;
                InspectionService.shishiPinfen(FacilityScoreRecordActivity.this, TAGRECORD, UserHelper.getUserId(), pageNum, mHandler);
            }

            @Override
            public void onLoadMore() {
                // Pages hold 20 records. For example, with total = 45, pages 1 to 3 are fetched
                // (60 >= 45 stops further requests).
                if (pageNum * 20 < total) {
                    pageNum++;
                    InspectionService.shishiPinfen(FacilityScoreRecordActivity.this, TAGRECORD, UserHelper.getUserId(), pageNum, mHandler);
                } else {
                    mCustomRefreshView.onNoMore();
                }
            }
        });
    }

    /**
     * Replies carry arg1 = 1 with an InspectionRecordBean in obj on success, or arg1 = 2 with an
     * error message in obj on failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGRECORD:
                    switch (msg.arg1) {
                        case 1:
                            InspectionRecordBean mInspectionRecord = (InspectionRecordBean) msg.obj;
                            total = Integer.valueOf(mInspectionRecord.getTotal());
                            if (mInspectionRecord.getList().size() > 0) {
                                for (int i = 0; i < mInspectionRecord.getList().size(); i++) {
                                    // Each page is appended to the existing list, so earlier pages
                                    // stay on screen during load-more.
                                    listBeans.add(mInspectionRecord.getList().get(i));
                                }
                                adapterXunjianRecord.updata(FacilityScoreRecordActivity.this, listBeans);
                                // Strictly greater, so when pageNum * 20 equals total, "no more"
                                // is shown only on the next onLoadMore call.
                                if (pageNum * 20 > total) {
                                    mCustomRefreshView.onNoMore();
                                }
                            } else {
                                // An empty page replaces the list area with the empty view, even
                                // on a later page.
                                mCustomRefreshView.setEmptyView("暂无更多数据");
                            }
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            mCustomRefreshView.complete();
                            break;
                        case 2:
                            Toast.makeText(FacilityScoreRecordActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            mCustomRefreshView.setEmptyView("" + msg.obj);
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            mCustomRefreshView.complete();
                            break;
                    }
                    break;
            }
        }
    };


}
