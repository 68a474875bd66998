/*
 * Lists the gifts still left for an activity and opens the input screen for a tapped gift. The
 * list is fetched through ActiveService on every onResume and on pull-to-refresh. The reply
 * reaches mHandler, which writes the totals into two RowViews and replaces the adapter's items.
 * The adapter calls back into giftClick, which reads the tapped item from the last loaded
 * giftListEntity.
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
import com.zenbelor.adapter.AdapterGiftRelease;
import com.zenbelor.api.ActiveService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ActiveGiftListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.RowView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.io.Serializable;

import org.xutils.view.annotation.ViewInject;

/**
 * 活动礼品发放
 */
public class GiftReleaseActivity extends BaseActivity implements AdapterGiftRelease.onGiftClick {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.rvGoodNum)
    RowView rvGoodNum;
    @ViewInject(R.id.rvShengyuNum)
    RowView rvShengyuNum;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    /**
     * Static: the Bundle starter sets it before startActivity. It is reused for every fetch and
     * passed on to InputActivity.
     */
    static String activityId;
    AdapterGiftRelease adapterGiftRelease;
    /**
     * The last successful reply. giftClick reads items from it by the adapter's position, so the
     * adapter must hold this same list.
     */
    private ActiveGiftListEntity giftListEntity;
    /**
     * Request tag matched against msg.what in mHandler.
     */
    private final int GATACTIVEGIFTLIST = 1;

    public static void startGiftReleaseActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GiftReleaseActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    //携带数据跳转
    public static void startGiftReleaseActivity(Activity activity, Bundle bundle) {
        activityId = bundle.getString("activityId");
        activity.startActivity(new Intent(activity, GiftReleaseActivity.class));
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_gift_release;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("礼品发放");
        // Hides the row arrows, since these rows only show counts.
        rvGoodNum.getArray().setVisibility(View.GONE);
        rvGoodNum.getTitle().setText("礼品总量");
        rvShengyuNum.getArray().setVisibility(View.GONE);
        rvShengyuNum.getTitle().setText("礼品剩余");
    }

    @Override
    protected void initDate() {
        adapterGiftRelease = new AdapterGiftRelease(GiftReleaseActivity.this, this);
        mCustomRefreshView.setAdapter(adapterGiftRelease);
        // Load-more is turned off and onLoadMore does nothing, so the list comes from a single
        // request.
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
                // Pull-to-refresh refetches the list; showData ends the refresh through complete
                // or onError.
                getGiftList(activityId);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GATACTIVEGIFTLIST:
                    showData(msg);
                    break;
            }
        }
    };

    /**
     * 获取该活动剩余礼品列表
     */
    private void getGiftList(String activityId) {
        ActiveService.getActiveGiftList(this, GATACTIVEGIFTLIST, activityId, mHandler);
    }

    private void showData(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    mCustomRefreshView.complete();
                    giftListEntity = (ActiveGiftListEntity) msg.obj;
                    rvGoodNum.getContentText().setText(giftListEntity.getTotalGift() + "");
                    rvShengyuNum.getContentText().setText(giftListEntity.getResidueGift() + "");
                    // Clearing before adding makes each reply replace the items instead of
                    // appending to them.
                    adapterGiftRelease.clear();
                    adapterGiftRelease.add(giftListEntity.getGiftResidueCount());
                }
                break;
            case 2:
                // On failure, the previous list and counts stay on screen.
                mCustomRefreshView.onError();
                Toast.makeText(getApplicationContext(), "礼品列表请求失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 礼品发放点击事件
     *
     * @param view     点击的view
     * @param position 点击的列号
     */
    @Override
    public void giftClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        // The item is cast to Serializable so it can go into the Bundle. position comes from the
        // adapter, whose items were taken from this same list.
        bundle.putSerializable("activeGift", (Serializable) giftListEntity.getGiftResidueCount().get(position));
        InputActivity.startInputActivity(GiftReleaseActivity.this,bundle);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads the list whenever the screen comes back to the foreground, such as
        // after InputActivity closes. It also covers the first display, since initDate does not
        // fetch.
        getGiftList(activityId);
    }
}
