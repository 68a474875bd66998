/*
 * Hosts a two-page batch listing screen for a set of shipments. The shipment list and garbage type
 * arrive as Intent extras. initView packs them into one Bundle that becomes the arguments of both
 * page fragments, which a FragmentPagerAdapter serves to the ViewPager. initListeter links the
 * radio group and the pager both ways, so tapping a button turns the page and swiping checks the
 * matching button. getSecondTimestamp is a separate static helper that converts a Date to whole
 * seconds.
 */
package com.zenbelor.view.activity.main.equipmentshipment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.view.activity.main.equipmentshipment.fragment.CompleteMachinePutAwayFragment;
import com.zenbelor.view.activity.main.equipmentshipment.fragment.CompletePathWayFragment;
import com.zenbelor.view.custom.YtoolsBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class BatchShipmentActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_batch_shipment;
    }

    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.rgGroup)
    RadioGroup rgGroup;
    @ViewInject(R.id.vpPutAway)
    ViewPager vpPutAway;
    private List<BaseLazyloadFragment> fragments;
    private List<ShipmentEntity> shipments;
    private String garbageType;

    /**
     * shipments is cast to Serializable, so the list implementation must be serializable
     * (ArrayList is) or the cast throws ClassCastException; the extras keys must match those read
     * back in initView.
     */
    public static void startBatchShipmentActivity(Activity mContext, List<ShipmentEntity> shipments, String garbageType) {
        Intent intent = new Intent(mContext, BatchShipmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SHIPMENT_MSG", (Serializable) shipments);
        bundle.putString("garbageType", garbageType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        ytbar.setTitle("批量上架");
        rgGroup.check(R.id.rb1);
        fragments = new ArrayList<>();
        // Each extra is read only if present; without it the field stays null, and null is passed
        // on to the fragments.
        if (getIntent().hasExtra("SHIPMENT_MSG")) {
            shipments = (List<ShipmentEntity>) getIntent().getSerializableExtra("SHIPMENT_MSG");
        }
        if (getIntent().hasExtra("garbageType")) {
            garbageType = getIntent().getStringExtra("garbageType");
        }

        CompleteMachinePutAwayFragment completeMachinePutAwayFragment = new CompleteMachinePutAwayFragment();
        CompletePathWayFragment completePathWayFragment = new CompletePathWayFragment();
        // The same Bundle instance goes to both fragments, so they receive identical arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("SHIPMENT_MSG", (Serializable) shipments);
        bundle.putString("garbageType", garbageType);
        completeMachinePutAwayFragment.setArguments(bundle);
        completePathWayFragment.setArguments(bundle);
        // The order of the adds sets the page index: 0 for the machine fragment and 1 for the
        // pathway fragment, matching rb1 and rb2 in the listeners below.
        fragments.add(completeMachinePutAwayFragment);
        fragments.add(completePathWayFragment);
        vpPutAway.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, this));
        // A limit of 2 covers both pages, so the fragment on the other page is kept while either
        // page is shown.
        vpPutAway.setOffscreenPageLimit(2);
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
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to page indexes 0 and 1; any other id is ignored.
                switch (checkedId) {
                    case R.id.rb1:
                        vpPutAway.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        vpPutAway.setCurrentItem(1);
                        break;
                }
            }
        });
        vpPutAway.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the radio mapping so a swipe checks the button for the new page;
                // positions other than 0 and 1 change nothing.
                switch (position) {
                    case 0:
                        rgGroup.check(R.id.rb1);
                        break;
                    case 1:
                        rgGroup.check(R.id.rb2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves fragments straight from the list built in initView, so the list order fixes the page
     * order.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<BaseLazyloadFragment> data;
        Context mContext;

        public MyViewPagerAdapter(FragmentManager fm, List<BaseLazyloadFragment> data, Context mContext) {
            super(fm);
            this.data = data;
            this.mContext = mContext;
        }

        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Drops the last three digits of the millisecond string, which for a non-negative time equals
     * dividing by 1000 and rounding down. For example, 1500 ms gives "1500" and then 1, while 999
     * ms has only three digits and gives 0. A null date also gives 0.
     */
    public static int getSecondTimestamp(Date date) {
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            // Integer.valueOf throws NumberFormatException once the seconds value exceeds
            // Integer.MAX_VALUE, 2147483647.
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

}
