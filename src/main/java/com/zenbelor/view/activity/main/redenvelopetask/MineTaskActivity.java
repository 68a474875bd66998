/*
 * Shows the user's tasks as four swipeable tabs. initView builds one lazy-loading fragment per
 * status (bidding, to finish, unaudited, finished) in the same order as titles. It hands them to
 * the pager through MyViewPagerAdapter, binds the TabLayout to the pager, opens on the second page
 * and then writes the tab texts. The toolbar arrow closes the screen.
 */
package com.zenbelor.view.activity.main.redenvelopetask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenbelor.R;
import com.zenbelor.base.BaseFragmentActivity;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskBiddingFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskFinishFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskNoAuditFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskNoFinishFragment;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MineTaskActivity extends BaseFragmentActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.vpTask)
    ViewPager vpTask;
    @ViewInject(R.id.tlMineTask)
    TabLayout tlMineTask;

    private List<BaseLazyloadFragment> fragments;
    /**
     * The order must match the fragments list, because tab i gets titles[i] while showing
     * fragments.get(i).
     */
    private String[] titles = {"竞争中","待完成", "未审核", "已完成"};


    public static void startMineTaskActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, MineTaskActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_task;
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        ytbar.setTitle("我的任务");
        //设置预加载的数量
        vpTask.setOffscreenPageLimit(4);

        for (int i = 0; i < titles.length; ++i) {
            tlMineTask.addTab(tlMineTask.newTab());
        }

        MineTaskBiddingFragment mineTaskBiddingFragment = new MineTaskBiddingFragment();
        MineTaskNoFinishFragment mineTaskNoFinishFragment = new MineTaskNoFinishFragment();
        MineTaskNoAuditFragment mineTaskNoAuditFragment = new MineTaskNoAuditFragment();
        MineTaskFinishFragment mineTaskFinishFragment = new MineTaskFinishFragment();

        fragments.add(mineTaskBiddingFragment);
        fragments.add(mineTaskNoFinishFragment);
        fragments.add(mineTaskNoAuditFragment);
        fragments.add(mineTaskFinishFragment);

        // The adapter reads the fragments list directly, so it must be filled before this call.
        vpTask.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),
                fragments, MineTaskActivity.this));
        tlMineTask.setupWithViewPager(vpTask);

        // Opens on index 1, the "待完成" page, rather than the first tab.
        vpTask.setCurrentItem(1);

        // Texts are set after setupWithViewPager, because that call rebuilds the tabs from the
        // adapter. The adapter does not override getPageTitle, so text set before this point would
        // be lost.
        for (int i = 0; i < titles.length; ++i) {
            tlMineTask.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Serves pages straight from the list it is given; position i returns the i-th fragment built
     * in initView.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        List<BaseLazyloadFragment> data;
        Context mContext;

        public MyViewPagerAdapter(FragmentManager fm, List<BaseLazyloadFragment> data, Context context) {
            super(fm);

            this.data = data;
            this.mContext = context;
        }

        @Override
        public BaseLazyloadFragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return null == data ? 0 : data.size();
        }
    }

}
