/*
 * Lists the exams available to the current user, twenty per page, and opens ExamSubjectActivity
 * for the exam tapped. Each onResume clears the list and requests the page in pageNum, so
 * returning from an exam reloads it. Refresh resets to page 1, and load-more moves on while
 * pageNum*20 is below the server's total. Replies reach mHandler, where getExamTypeList appends
 * the rows and, as long as no loaded row has matched eventId, asks AgencyService to update the
 * agency's status. The toolbar's right-hand text opens the exam record screen.
 */
package com.zenbelor.view.activity.mine.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterExamination;
import com.zenbelor.api.AgencyService;
import com.zenbelor.api.ExamService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ExamListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class ExaminationActivity extends BaseActivity {

    ArrayList<ExamListEntity.ListBean> listBeans;
    AdapterExamination adapterExamination;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    /**
     * Row count reported by the server in the last reply; compared with pageNum*20 to decide
     * whether more pages exist.
     */
    int total = 0;
    private int pageNum = 1;
    /**
     * msg.what tag for list replies; the status update reuses mHandler with tag 2, which the
     * handler's switch does not handle.
     */
    private final int TAGEXAM = 1;
    private final int TAGEXAMCOMMIT = 2;
    /**
     * Both come from the three-argument launcher; after the one-argument launcher, initDate leaves
     * both null.
     */
    String AgencyId = "";
    String eventId = "";


    @Override
    protected int getContentId() {
        return R.layout.activity_examination;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    public static void startExaminationActivity(Activity activity, String AgencyId, String eventId) {
        activity.startActivity(new Intent(activity, ExaminationActivity.class)
                .putExtra("AgencyId", AgencyId)
                .putExtra("eventId", eventId)
        );
        AnimationUtils.animPage(activity, 0);
    }

    public static void startExaminationActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExaminationActivity.class)
        );
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("考试");
        mYtoolsBar.getrightContent().setVisibility(View.VISIBLE);
        mYtoolsBar.getrightContent().setText("考试记录");
        mYtoolsBar.getrightContent().setTextSize(14);
        adapterExamination = new AdapterExamination(this, listBeans);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.setRefreshing(false);
        mCustomRefreshView.setLoadMoreEnable(false);
        listBeans = new ArrayList<>();
        mCustomRefreshView.setAdapter(adapterExamination);
    }


    @Override
    protected void initDate() {
        AgencyId = getIntent().getStringExtra("AgencyId");
        eventId = getIntent().getStringExtra("eventId");
        Log.e("TAG", "eventId==" + eventId + "   ---AgencyId===" + AgencyId);
    }

    @Override
    protected void initListeter() {
        adapterExamination.setiExamSubJectListener(new AdapterExamination.IExamSubJectListener() {
            @Override
            public void setIExamSubJectListener(ExamListEntity.ListBean bean) {
                // bean.getId() must be a long in text form for Long.parseLong; the agency id given
                // to this screen is forwarded so the exam submission carries it.
                ExamSubjectActivity.startExamSubjectActivity(ExaminationActivity.this,
                        Long.parseLong(bean.getId()),
                        bean.getTypeId(),
                        bean.getStandardScore(),
                        bean.getSubjectTime(), AgencyId, bean.getSubjectCount(), bean);
            }
        });

        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                ExamService.getExamTypeList(ExaminationActivity.this, TAGEXAM, UserHelper.getUserId(), pageNum, mHandler);
            }

            @Override
            public void onLoadMore() {
                // With 20 rows per page and a total of 45, pages 1, 2 and 3 cover 20, 40 and 60
                // rows; at page 3, 60 >= 45, so the view is told there is nothing more.
                if (pageNum * 20 >= total) {
                    mCustomRefreshView.onNoMore();
                } else {
                    pageNum++;
                    ExamService.getExamTypeList(ExaminationActivity.this, TAGEXAM, UserHelper.getUserId(), pageNum, mHandler);
                }
            }
        });

        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationRecordActivity.startExaminationRecordActivity(ExaminationActivity.this);
            }
        });
    }


    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGEXAM:
                    getExamTypeList(msg);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the rows before every reload, so returning from an exam doesn't show them twice.
        if (listBeans != null) {
            listBeans.clear();
        }

        ExamService.getExamTypeList(ExaminationActivity.this, TAGEXAM, UserHelper.getUserId(), pageNum, mHandler);
    }

    /**
     * Set once any loaded row's id equals eventId and not reset afterwards, so a match on one page
     * stops status updates for all later replies.
     */
    boolean IsFound = false;

    /**
     * 获取考试列表
     */
    @SuppressWarnings("unchecked")
    private void getExamTypeList(Message msg) {
        switch (msg.arg1) {
            case 1:
                ExamListEntity bean = (ExamListEntity) msg.obj;
                total = bean.getTotal();
                // Only a non-empty page changes the list: page 1 replaces earlier rows and later
                // pages append.
                if (bean.getList().size() > 0) {
                    if (pageNum == 1) {
                        listBeans.clear();
                    }
                    for (int i = 0; i < bean.getList().size(); i++) {
                        listBeans.add(bean.getList().get(i));
                        if (eventId != null && eventId != "" && eventId.equals(bean.getList().get(i).getId())) {
                            IsFound = true;
                        }
                    }

                    if (pageNum * 20 >= total) {
                        mCustomRefreshView.onNoMore();
                    }

                    // While no row has matched eventId, each non-empty reply requests status "2"
                    // for the agency; with a null eventId no row can match, so every such reply
                    // sends it.
                    if (!IsFound) {
                        AgencyService.updatastatus(this, 2, AgencyId, "2", mHandler);
                    }

                    adapterExamination.uptata(this, listBeans);
                    mCustomRefreshView.complete();
                } else {
                    // An empty page shows the placeholder text but keeps any rows already in the
                    // list.
                    mCustomRefreshView.setEmptyView("暂无考试信息");
                    mCustomRefreshView.complete();
                }
                break;

            case 2:
                // On failure obj becomes the empty-view text after passing through
                // TextUtils.getStringText; concatenating with "" first turns a null obj into
                // "null".
                mCustomRefreshView.setEmptyView(TextUtils.getStringText("" + msg.obj));
                mCustomRefreshView.complete();
                break;
        }

    }

}
