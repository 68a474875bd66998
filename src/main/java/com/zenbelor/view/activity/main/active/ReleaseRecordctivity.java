/*
 * Shows the paged list of gift handouts for one activity. Each time the screen comes to the front,
 * onResume shows the progress view and requests page 1. Pull-to-refresh clears the adapter and
 * reloads page 1, and load-more asks for the next page while records remain. Every request goes
 * through ActiveService with the same tag, and mHandler routes each reply to showList, which
 * appends records, tracks the reported total and marks the list as exhausted.
 */
package com.zenbelor.view.activity.main.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterReleaseRecord;
import com.zenbelor.api.ActiveService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ActiveGiftSendListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.xutils.view.annotation.ViewInject;

/**
 * 活动赠送发放记录列表
 */
public class ReleaseRecordctivity extends BaseActivity {
    /**
     * Starts without an activityId extra, in which case each request sends an empty string as the
     * id.
     */
    public static void startReleaseRecordctivity(Activity mContext) {
        Intent intent = new Intent(mContext, ReleaseRecordctivity.class);
        mContext.startActivity(intent);
        AnimationUtils.animPage(mContext, 0);
    }

    /**
     * The id is passed as an Intent extra. onResume copies it into a field, and onResume and both
     * load listeners read it from there.
     */
    public static void startReleaseRecordctivity(Activity mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, ReleaseRecordctivity.class);
        intent.putExtra("activityId", bundle.getString("activityId"));
        mContext.startActivity(intent);
        AnimationUtils.animPage(mContext, 0);
    }

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    AdapterReleaseRecord adapterReleaseRecord;
    /**
     * Tag shared by all list requests; mHandler matches it against msg.what.
     */
    private final int TAGACTIVITYGIFTSENDLIST = 1;
    private String activityId;
    /**
     * Last page requested by refresh or load-more, counting from 1, with 20 records per page as
     * the paging checks assume.
     */
    int pageNum = 1;
    /**
     * Record count from the latest successful reply; it stays zero until one arrives, so load-more
     * requests nothing before that.
     */
    private int total;
    /**
     * Set by onResume so that the first reply after it replaces the adapter's contents instead of
     * appending to them.
     */
    public boolean isFirst = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_release_recordctivity;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("发放记录");
    }

    @Override
    protected void initDate() {
        adapterReleaseRecord = new AdapterReleaseRecord(this);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.setAdapter(adapterReleaseRecord);
        // Starts idle with load-more disabled; showList still calls onNoMore when the last page is
        // reached.
        mCustomRefreshView.setRefreshing(false);
        mCustomRefreshView.setLoadMoreEnable(false);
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
                // Resets paging and empties the adapter before the request, so the reply fills a
                // blank list.
                pageNum = 1;
                adapterReleaseRecord.clear();
                getActiveGiftSendList(activityId, pageNum);
            }

            @Override
            public void onLoadMore() {
                // Example with total 45: on page 1, 20 is below 45 so page 2 is requested; on page
                // 2, 40 is below 45 so page 3 follows; then 60 is not below 45 and nothing more is
                // requested.
                if (pageNum * 20 < total) {
                    pageNum++;
                    getActiveGiftSendList(activityId, pageNum);
                }
            }
        });
    }

    private void getActiveGiftSendList(String activityId, int pageNum) {
        // A null id is sent as an empty string.
        ActiveService.activeGiftSendList(this, TAGACTIVITYGIFTSENDLIST, activityId == null ? "" : activityId, pageNum, mHandler);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGACTIVITYGIFTSENDLIST:
                    showList(msg);
                    break;
            }
        }
    };

    private void showList(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                // A null obj on success only stops the refresh indicator and leaves the list
                // untouched.
                if (msg.obj != null) {
                    ActiveGiftSendListEntity activeGiftSendListEntity = (ActiveGiftSendListEntity) msg.obj;
                    total = activeGiftSendListEntity.getTotal();
                    // Same page arithmetic as onLoadMore: with pageNum 3 and total 45, 60 >= 45,
                    // so the view shows there is no more.
                    if (pageNum * 20 >= total) {
                        mCustomRefreshView.onNoMore();
                    }
                    if (isFirst) {
                        adapterReleaseRecord.clear();
                    }
                    adapterReleaseRecord.add(activeGiftSendListEntity.getList());
                    isFirst = false;
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // On failure the refresh view goes into its error state and the adapter keeps what
                // it already holds.
                mCustomRefreshView.onError();
                Toast.makeText(this, "获取发放记录失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        isFirst = true;
        activityId = getIntent().getStringExtra("activityId");
        // Each return to the screen repeats this page 1 request, and isFirst makes its reply
        // replace the current list.
        getActiveGiftSendList(activityId, 1);
    }
}
