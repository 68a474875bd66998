/*
 * Runs the unbinding-audit screen, a tab bar over a two-page ViewPager that holds a pending-audit
 * fragment and a finished-audit fragment. Both fragments start with the user's last login area
 * code, passed in one shared Bundle. initDate asks HouseHoldService for the community list, and
 * the reply arrives on mHandler, which fills two matching lists of entities and names for the area
 * popup. Picking a community, or pressing search, reaches the fragments only through static
 * listener fields set by the static setters. Search goes to the listener that matches showPage,
 * which is the tab selected last.
 */
package com.zenbelor.view.activity.mine.audit.relievebindingaudit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.fragment.RelieveBindingAuditFinishFragment;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.fragment.RelieveBindingNoAuditFragment;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RelieveBindingActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.ivGoSearch)
    ImageView ivGoSearch;
    @ViewInject(R.id.etSearch)
    EditText etSearch;
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.vpAudit)
    ViewPager vpAudit;

    /**
     * The index order must match the order of fragments: 0 is the pending page and 1 the finished
     * page. Both loops in initView size themselves from this array.
     */
    private String[] titles = {"待审核", "已完成"};
    private List<BaseLazyloadFragment> fragments;
    /**
     * Kept equal to the selected tab position by onTabSelected and read by the search click to
     * choose a listener. It starts at 0 because the first tab is selected first.
     */
    private int showPage = 0;//界面标识1:已审核， 0:未审核
    /**
     * Runs in step with commutitys: popup row i is resolved as commutitys.get(i), so the two lists
     * must be filled from the same source list.
     */
    private ArrayList<String> commutityNames;
    private List<AddressEntity> commutitys;
    private PopupWindow popupWindow;
    private AddressEntity addressEntity;
    private TextView changeArea;
    private RelieveBindingAuditFinishFragment fragmentAuditFinish;
    /**
     * One instance is given to both fragments, so a later putString changes the arguments object
     * that both of them hold.
     */
    private Bundle bundle;
    /**
     * Static, so a listener outlives any one activity instance. Each stays null until its setter
     * is called, and every use checks for null first.
     */
    private static onNoAuditExchangeCommunity monNoAuditExchangeCommunity;
    private static onAuditFinishExchangeCommunity monAuditFinishExchangeCommunity;
    private static onNoAuditSearchSubmitLisener monNoAuditSearchSubmitLisener;
    private static onAuditFinishSearchSubmitLisener monAuditFinishSearchSubmitLisener;
    /**
     * The request code passed to HouseHoldService; mHandler matches it against msg.what to route
     * the reply.
     */
    private final static int TAGGETCOMMUNITYLIST = 1;

    public static void startRelieveBindingActivity(Activity activity) {
        Intent mIntent = new Intent(activity, RelieveBindingActivity.class);
        activity.startActivity(mIntent);

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_relieve_binding;
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();

        commutityNames = new ArrayList<>();
        commutitys = new ArrayList<>();

        // The name only labels the area button, falling back to a prompt when empty. The login
        // area code becomes the fragments' areaCode argument.
        String name = UserHelper.getUserInfo().getLastAreaName();
        String lastLoginArea = UserHelper.getUserInfo().getLastLoginArea();
        ytbar.setTitle("解绑审核");
        changeArea = ytbar.getrightContent();
        changeArea.setText(TextUtils.isEmpty(name) ? "选择区域" : name);
        changeArea.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_duobian), null);
        changeArea.setCompoundDrawablePadding(10);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        vpAudit.setOffscreenPageLimit(2);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        RelieveBindingNoAuditFragment fragmentNoAudit = new RelieveBindingNoAuditFragment();
        fragmentAuditFinish = new RelieveBindingAuditFinishFragment();
        //设置对应社区的code
        bundle = new Bundle();
        // Passed through as is, so a missing last login area gives the fragments a null areaCode.
        bundle.putString("areaCode", lastLoginArea);
        fragmentNoAudit.setArguments(bundle);
        fragmentAuditFinish.setArguments(bundle);
        fragments.add(fragmentNoAudit);
        fragments.add(fragmentAuditFinish);

        vpAudit.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, this));
        // setupWithViewPager rebuilds the tabs from the adapter, which supplies no page titles, so
        // the titles have to be set after this call.
        tabLayout.setupWithViewPager(vpAudit);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }


    }

    @Override
    protected void initDate() {
        // The list loads asynchronously. Until the reply arrives, commutityNames is empty and the
        // area popup has no rows.
        getCommunityList();
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommunityDialog();
            }
        });
        ivGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the trimmed query by page: 0 goes to the pending listener and 1 to the
                // finished listener. A listener that is still null drops the query.
                switch (showPage) {
                    case 0://未审核
                        if (monNoAuditSearchSubmitLisener != null) {
                            monNoAuditSearchSubmitLisener.onSearchSubmit(v, etSearch.getText().toString().trim());
                        }
                        break;
                    case 1://已经审核
                        if (monAuditFinishSearchSubmitLisener != null) {
                            monAuditFinishSearchSubmitLisener.onSearchSubmit(v, etSearch.getText().toString().trim());
                        }
                        break;
                }

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage = tab.getPosition();
                // Only the finished tab refreshes areaCode, and only after a community has been
                // picked. Because the bundle is shared, the pending fragment's arguments change as
                // well.
                if (tab.getPosition() == 1) {
                    if (addressEntity != null) {
                        bundle.putString("areaCode", addressEntity.getCode());
                        fragmentAuditFinish.setArguments(bundle);
                    }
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

    /**
     * 获取社区列表
     */
    private void getCommunityList() {
        // Sends the current user id; the reply is posted to mHandler with what equal to
        // TAGGETCOMMUNITYLIST.
        HouseHoldService.getQuearters(this, TAGGETCOMMUNITYLIST, UserHelper.getUserId(), mHandler);
    }

    //获取数据
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETCOMMUNITYLIST://小区列表
                    getCommunityListResult(msg);
                    break;
            }
        }
    };

    /*获取小区列表结果*/
    private void getCommunityListResult(Message msg) {
        // Only arg1 == 1 is handled; any other result leaves both lists unchanged.
        switch (msg.arg1) {
            case 1:
                if (msg.obj == null) {
                    return;
                }
                // The received list replaces commutitys outright. The names are rebuilt only when
                // that list is non-empty, and the rebuild clears them first so the names keep the
                // same indexes as the entities.
                ArrayList<AddressEntity> list = (ArrayList<AddressEntity>) msg.obj;
                commutitys = list;
                if (commutitys.size() > 0) {
                    if (commutityNames != null) {
                        commutityNames.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        commutityNames.add(list.get(i).getName());
                    }
                }

                break;
        }

    }

    /*选择小区弹窗*/
    private void getCommunityDialog() {
        // The popup is anchored to the toolbar and lists commutityNames; the clicked position
        // indexes commutitys.
        popupWindow = PopwindowAndDialogUtils.getPopuwindow01(this, this.commutityNames, ytbar, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
            @Override
            public void onItemClick(View view, int position, long id) {
                popupWindow.dismiss();
                // Kept so that a later selection of the finished tab can copy its code into the
                // shared bundle.
                addressEntity = commutitys.get(position);
                changeArea.setText(addressEntity.getName());
                // Both pages get the new community code, whichever tab is showing.
                if (monNoAuditExchangeCommunity != null) {
                    monNoAuditExchangeCommunity.onExchange(addressEntity.getCode());
                }
                if (monAuditFinishExchangeCommunity != null) {
                    monAuditFinishExchangeCommunity.onExchange(addressEntity.getCode());
                }

            }
        });
    }

    /**
     * Each setter replaces any earlier listener; there is one slot per interface for the whole
     * process.
     */
    public static void setonNoAuditExchangeCommunity(onNoAuditExchangeCommunity monNoAuditExchangeCommunity) {
        RelieveBindingActivity.monNoAuditExchangeCommunity = monNoAuditExchangeCommunity;
    }

    public static void setonAuditFinishExchangeCommunity(onAuditFinishExchangeCommunity monAuditFinishExchangeCommunity) {
        RelieveBindingActivity.monAuditFinishExchangeCommunity = monAuditFinishExchangeCommunity;
    }

    public static void setonNoAuditSearchSubmitLisener(onNoAuditSearchSubmitLisener monNoAuditSearchSubmitLisener) {
        RelieveBindingActivity.monNoAuditSearchSubmitLisener = monNoAuditSearchSubmitLisener;
    }

    public static void setonAuditFinishSearchSubmitLisener(onAuditFinishSearchSubmitLisener monAuditFinishSearchSubmitLisener) {
        RelieveBindingActivity.monAuditFinishSearchSubmitLisener = monAuditFinishSearchSubmitLisener;
    }

    /**
     * 未审核界面的切换社区
     */
    public interface onNoAuditExchangeCommunity {
        void onExchange(String communityId);
    }

    /**
     * 已完成界面的切换社区
     */
    public interface onAuditFinishExchangeCommunity {
        void onExchange(String communityId);
    }

    /**
     * 未审核界面的搜索
     */
    public interface onNoAuditSearchSubmitLisener {
        void onSearchSubmit(View v, String text);
    }

    /**
     * 已完成界面的搜索
     */
    public interface onAuditFinishSearchSubmitLisener {
        void onSearchSubmit(View v, String text);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Returns the prebuilt fragment instances in list order; getCount is 2 once initView has
     * filled the list.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<BaseLazyloadFragment> data;
        Context mContext;

        public MyViewPagerAdapter(FragmentManager childFragmentManager, List<BaseLazyloadFragment> fragmentList, Context context) {
            super(childFragmentManager);
            this.data = fragmentList;
            this.mContext = context;
        }

        @Override
        public BaseLazyloadFragment getItem(int i) {
            return data.get(i);
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            }
            return data.size();
        }
    }

}
