/*
 * Hosts a two-page audit screen whose first tab pages to a pending-list fragment and second to a
 * finished-list fragment, both starting with the last login area code as "areaCode". initDate asks
 * HouseHoldService for the user's communities, and the reply comes back through mHandler into
 * getCommunityListResult, which fills the names shown by the area popup. Picking an entry in the
 * popup updates the toolbar label and pushes the community code to whichever listeners were stored
 * through the two static setters. Selecting the second tab also writes the picked code into the
 * Bundle that both fragments share as arguments.
 */
package com.zenbelor.view.activity.mine.audit.everydaybagaudit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.fragment.EverydayBagFinishFragment;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.fragment.EverydayBagToAuditFragment;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EverydayBagAuditActivity extends BaseActivity {
  /**
   * Request tag passed to getQuearters and matched against msg.what in mHandler, so the reply
   * reaches getCommunityListResult.
   */
  private static final int TAGGETCOMMUNITYLIST = 1;

  @ViewInject(R.id.ytbar)
  YtoolsBar ytbar;
  @ViewInject(R.id.tabLayout)
  TabLayout tabLayout;
  @ViewInject(R.id.vpAudit)
  ViewPager vpAudit;
  /**
   * Order matters: index 0 is the pending fragment and index 1 the finished one, matching the tab
   * positions and titles.
   */
  private List<BaseLazyloadFragment> fragments;
  private EverydayBagFinishFragment fragmentAuditFinish;

  /**
   * Index-aligned with fragments; the loop after setupWithViewPager copies these onto the tabs by
   * position.
   */
  private String[] titles = new String[]{"待审核", "已完成"};
  private PopupWindow popupWindow;
  /**
   * Kept in the same order as commutityNames, so a popup position picks both the shown name and
   * its entity.
   */
  private List<AddressEntity> commutitys;
  private ArrayList<String> commutityNames;
  /**
   * Null until the user picks a community from the popup, which makes the tab listener skip the
   * argument update.
   */
  private AddressEntity addressEntity;
  private TextView changeArea;
  /**
   * One Bundle instance is handed to both fragments, so a later putString on it changes what both
   * see as arguments.
   */
  private Bundle bundle;
  /**
   * Routes asynchronous service replies by msg.what; only the community-list tag is handled.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case TAGGETCOMMUNITYLIST:
          getCommunityListResult(msg);
          break;
      }
    }
  };
  /**
   * Static, so each slot holds a single listener that outlives this activity instance; a later
   * setter call replaces the earlier one.
   */
  private static EverydayBagAuditActivity.onNoAuditExchangeCommunity monNoAuditExchangeCommunity;
  private static EverydayBagAuditActivity.onAuditFinishExchangeCommunity monAuditFinishExchangeCommunity;

  public static void startEverydayBagAuditActivity(Activity activityActivity) {
    activityActivity.startActivity(new Intent(activityActivity, EverydayBagAuditActivity.class));
  }

  @Override
  protected int getContentId() {
    return R.layout.activity_everyday_bag_audit;
  }

  @Override
  protected void initView() {
    fragments = new ArrayList<>();
    commutityNames = new ArrayList<>();
    commutitys = new ArrayList<>();
    // The name labels the toolbar, while the code seeds the fragments' "areaCode" argument.
    String lastAreaName = UserHelper.getUserInfo().getLastAreaName();
    String lastLoginArea = UserHelper.getUserInfo().getLastLoginArea();
    ytbar.setTitle("每日一袋");
    changeArea = ytbar.getrightContent();
    // An empty stored name falls back to the placeholder label.
    changeArea.setText(TextUtils.isEmpty(lastAreaName) ? "选择区域" : lastAreaName);
    changeArea.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_duobian), null);
    changeArea.setCompoundDrawablePadding(10);
    // A limit of 2 keeps both pages alive when switching tabs.
    vpAudit.setOffscreenPageLimit(2);
    for (int i = 0; i < titles.length; i++) {
      tabLayout.addTab(tabLayout.newTab());
    }
    EverydayBagToAuditFragment fragmentNoAudit = new EverydayBagToAuditFragment();
    fragmentAuditFinish = new EverydayBagFinishFragment();
    bundle = new Bundle();
    bundle.putString("areaCode", lastLoginArea);
    fragmentNoAudit.setArguments(bundle);
    fragmentAuditFinish.setArguments(bundle);
    fragments.add(fragmentNoAudit);
    fragments.add(fragmentAuditFinish);
    vpAudit.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, this));
    tabLayout.setupWithViewPager(vpAudit);
    // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
    // adapter, which supplies no page titles.
    for (int i = 0; i < titles.length; i++) {
      tabLayout.getTabAt(i).setText(titles[i]);
    }
  }

  @Override
  protected void initDate() {
    // Until this reply arrives, the area popup has an empty list.
    getCommunityList();
  }

  @Override
  protected void initListeter() {
    ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    changeArea.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getCommunityDialog();
      }
    });
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Position 1 is the finished tab; the picked code is written into the shared bundle only
        // after a community has been chosen.
        if (tab.getPosition() == 1 && addressEntity != null) {
          bundle.putString("areaCode", addressEntity.getCode());
          fragmentAuditFinish.setArguments(bundle);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  @Override
  protected int statusColor() {
    return 0;
  }

  /**
   * Serves the prebuilt fragments by position instead of creating new ones.
   */
  class MyViewPagerAdapter extends FragmentPagerAdapter {
    Context mContext;
    List<BaseLazyloadFragment> data;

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
      // A null list yields zero pages.
      return data == null ? 0 : data.size();
    }

  }

  /*选择区域*/
  private void getCommunityDialog() {
    // The popup lists commutityNames under the toolbar; the clicked position indexes commutitys.
    popupWindow = PopwindowAndDialogUtils
      .getPopuwindow01(this, commutityNames, ytbar, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
        @Override
        public void onItemClick(View view, int postion, long id) {
          popupWindow.dismiss();
          addressEntity = commutitys.get(postion);
          changeArea.setText(addressEntity.getName());
          // Each slot is null-checked because no listener may have been registered.
          if (monNoAuditExchangeCommunity != null) {
            monNoAuditExchangeCommunity.onExchange(addressEntity.getCode());
          }
          if (monAuditFinishExchangeCommunity != null) {
            monAuditFinishExchangeCommunity.onExchange(addressEntity.getCode());
          }
        }
      });
  }

  private void getCommunityList() {
    HouseHoldService.getQuearters(this, TAGGETCOMMUNITYLIST, UserHelper.getUserId(), mHandler);
  }

  private void getCommunityListResult(Message msg) {
    // arg1 == 1 is treated as success; any other value leaves the current lists untouched.
    if (msg.arg1 == 1) {
      if (msg.obj == null) return;
      ArrayList<AddressEntity> commList = (ArrayList<AddressEntity>) msg.obj;
      // Names are rebuilt only for a non-empty list, in the same order as the entities, so a popup
      // position indexes both.
      this.commutitys = commList;
      if (commList.size() > 0) {
        if (commutityNames != null) {
          commutityNames.clear();
        }
        for (int i = 0; i < commList.size(); i++) {
          commutityNames.add(commList.get(i).getName());
        }
      }
    }
  }

  /**
   * Callback through which the pending side receives a newly picked community code.
   */
  public interface onNoAuditExchangeCommunity {
    void onExchange(String communityCode);
  }

  /**
   * Stores the listener in a static field; passing null clears it.
   */
  public static void setonNoAuditExchangeCommunity(EverydayBagAuditActivity.onNoAuditExchangeCommunity exchangeCommunity) {
    monNoAuditExchangeCommunity = exchangeCommunity;
  }

  /**
   * Callback through which the finished side receives a newly picked community code.
   */
  public interface onAuditFinishExchangeCommunity {
    void onExchange(String communityCode);
  }

  public static void setonAuditFinishExchangeCommunity(EverydayBagAuditActivity.onAuditFinishExchangeCommunity exchangeCommunity) {
    monAuditFinishExchangeCommunity = exchangeCommunity;
  }
}
