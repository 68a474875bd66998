/*
 * Shows the current user's past exam results page by page, twenty rows per page, through
 * CustomRefreshView and AdapterExamRecord. initDate requests nothing; pages are fetched by the
 * refresh and load-more callbacks, and refresh resets pageNum to 1. Each reply returns to mHandler
 * under tag TAGEXAMRECORD, and getExamRecordList replaces or extends listBeans before handing it
 * to the adapter.
 */
package com.zenbelor.view.activity.mine.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterExamRecord;
import com.zenbelor.api.ExamService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ExamRecordEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class ExaminationRecordActivity extends BaseActivity {

    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    ArrayList<ExamRecordEntity.ListBean> listBeans;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    AdapterExamRecord adapterExamination = null;
    /**
     * Row count the server reported in the latest successful reply, used with pageNum to stop
     * paging.
     */
    int total = 0;
    private int pageNum = 1;
    private final int TAGEXAMRECORD = 1;


    @Override
    protected int getContentId() {
        return R.layout.activity_examination_record;
    }


    @Override
    protected int statusColor() {
        return 0;
    }

    public static void startExaminationRecordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExaminationRecordActivity.class));
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected void initView() {
        mYtoolsBar.setTitle("考试记录");
        adapterExamination = new AdapterExamRecord(this, listBeans);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        listBeans = new ArrayList<>();
        mCustomRefreshView.setAdapter(adapterExamination);
    }


    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                ExamService.getExamRecord(ExaminationRecordActivity.this, TAGEXAMRECORD, UserHelper.getUserId(), pageNum, mHandler);
            }

            @Override
            public void onLoadMore() {
                // With a total of 25, page 1 covers 20 rows and 20 < 25, so page 2 is requested;
                // then 40 >= 25, and later load-more calls only signal no more.
                if (pageNum * 20 >= total) {
                    mCustomRefreshView.onNoMore();
                } else {
                    pageNum++;
                    ExamService.getExamRecord(ExaminationRecordActivity.this, TAGEXAMRECORD, UserHelper.getUserId(), pageNum, mHandler);
                }
            }
        });

        // The load listener is registered first; this screen makes no request anywhere else.
        mCustomRefreshView.setRefreshing(true);


        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGEXAMRECORD:
                    getExamRecordList(msg);

                    break;
            }
        }
    };

    /**
     * 获取考试记录列表
     */
    @SuppressWarnings("unchecked")
    private void getExamRecordList(Message msg) {
        // arg1 1 carries an ExamRecordEntity in obj; any other value only ends the refresh and
        // shows nothing new.
        switch (msg.arg1) {
            case 1:
                ExamRecordEntity bean = (ExamRecordEntity) msg.obj;
                // A null list shows the placeholder; an empty but non-null list still goes to the
                // adapter, so on page 1 it clears the rows shown before.
                if (bean.getList() != null) {
                    total = bean.getTotal();
                    if (pageNum == 1) {
                        listBeans.clear();
                    }
                    // The no-more check runs before the rows are added and uses the new total, so
                    // a single page of 12 rows with a total of 12 marks the end at once.
                    if (pageNum * 20 >= total) {
                        mCustomRefreshView.onNoMore();
                    }
                    for (int i = 0; i < bean.getList().size(); i++) {
                        listBeans.add(bean.getList().get(i));
                    }
                    adapterExamination.updata(this, listBeans);
                } else {
                    mCustomRefreshView.setEmptyView("暂无考试记录");
                }
                // Called on both branches, so the refresh or load-more indicator always stops.
                mCustomRefreshView.complete();
                break;
            default:
                mCustomRefreshView.complete();
                break;
        }
    }


}
