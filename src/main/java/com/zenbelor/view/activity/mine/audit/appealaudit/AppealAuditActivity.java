/*
 * Hosts the appeal audit screen: a tab bar over a two-page ViewPager, with pending appeals first
 * and finished ones second, plus a search box and an area picker in the title bar. On start it
 * reads the user's last area from UserHelper, both for the bar label and for the areaCode argument
 * of both pages. It then requests the community list through HouseHoldService; the reply arrives
 * on mHandler and fills commutitys and commutityNames. A community pick or a search press is
 * passed to the pages through four static callback fields set with the static setters, and
 * showPage decides which search callback fires.
 */
package com.zenbelor.view.activity.mine.audit.appealaudit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.zenbelor.view.activity.mine.audit.appealaudit.fragment.AppealAuditFinishFragment;
import com.zenbelor.view.activity.mine.audit.appealaudit.fragment.AppealNoAuditFragment;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AppealAuditActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.etSearch)
    EditText etSearch;
    @ViewInject(R.id.ivGoSearch)
    ImageView ivGoSearch;
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.vpAudit)
    ViewPager vpAudit;
    /**
     * The title order must match the fragments list order: index 0 is pending and index 1 is
     * finished, the same indices that showPage uses.
     */
    private String[] titles = {"待审核", "已完成"};
    private List<BaseLazyloadFragment> fragments;
    private TextView changeArea;
    private ArrayList<String> commutityNames;
    private List<AddressEntity> commutitys;
    /**
     * The community last picked in the popup; it stays null until the first pick, which the
     * tab-selection code checks for.
     */
    private AddressEntity addressEntity;
    /**
     * The msg.what value that ties the community-list request to its branch in mHandler.
     */
    private final static int TAGGETCOMMUNITYLIST = 1;
    private PopupWindow popupWindow;
    /**
     * Index of the selected tab, 0 for pending and 1 for finished; it starts at 0 to match the
     * first tab, and the search button uses it to choose a callback.
     */
    private int showPage = 0;
    private AppealAuditFinishFragment fragmentAuditFinish;
    /**
     * A single Bundle given as arguments to both fragments, so a later putString on it changes the
     * areaCode that either fragment reads.
     */
    private Bundle bundle;

    public static void startAppealAuditActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AppealAuditActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_appeal_audit;
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        commutityNames = new ArrayList<>();
        commutitys = new ArrayList<>();
        // The label text comes from the last area name, while the fragments' areaCode argument
        // comes from the last login area; an empty name shows a placeholder prompting the user to
        // pick an area.
        String areaCode = UserHelper.getUserInfo().getLastAreaName();
        String lastLoginArea = UserHelper.getUserInfo().getLastLoginArea();
        ytbar.setTitle("申诉审核");
        changeArea = ytbar.getrightContent();
        changeArea.setText(TextUtils.isEmpty(areaCode) ? "选择区域" : areaCode);
        Drawable drawable_down = getResources().getDrawable(R.mipmap.ic_duobian);
        changeArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_down, null);
        changeArea.setCompoundDrawablePadding(10);

        // With only two pages, this keeps both fragments alive, so switching tabs does not destroy
        // and recreate either one.
        vpAudit.setOffscreenPageLimit(2);

        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        //加载Fragment页面
        AppealNoAuditFragment fragmentNoAudit = new AppealNoAuditFragment();
        fragmentAuditFinish = new AppealAuditFinishFragment();
        bundle = new Bundle();
        bundle.putString("areaCode", lastLoginArea);
        fragmentNoAudit.setArguments(bundle);
        fragmentAuditFinish.setArguments(bundle);

        fragments.add(fragmentNoAudit);
        fragments.add(fragmentAuditFinish);
        vpAudit.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, this));
        // setupWithViewPager rebuilds the tabs from the adapter, which supplies no page titles, so
        // the title texts are set in the loop below, after this call.
        tabLayout.setupWithViewPager(vpAudit);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }
    }

    @Override
    protected void initDate() {
        getCommunityList();
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppealAuditActivity.this.finish();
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
                // Only positions 0 and 1 are handled. The trimmed search text goes to the callback
                // for the visible page, and nothing happens if that callback is not registered.
                switch (showPage) {
                    case 0:
                        if (monNoAuditSearchSubmitLisener != null) {
                            monNoAuditSearchSubmitLisener.onSearchSubmit(v, etSearch.getText().toString().trim());
                        }
                        break;
                    case 1:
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
                //更新已经完成的Fragment页面数据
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

    private void getCommunityList() {
        // Runs asynchronously; the reply comes back as a Message on mHandler, with what equal to
        // TAGGETCOMMUNITYLIST.
        HouseHoldService.getQuearters(this, TAGGETCOMMUNITYLIST, UserHelper.getUserId(), mHandler);
    }

    private void getCommunityListResult(Message msg) {
        // Only a reply with arg1 == 1 and a non-null obj is used; any other reply leaves both
        // lists as they were.
        if (msg.arg1 == 1) {
            if (msg.obj == null) {
                return;
            }
            commutitys = (ArrayList<AddressEntity>) msg.obj;
            //保存小区名称列表
            if (commutitys.size() > 0) {
                if (commutityNames != null) {
                    commutityNames.clear();
                }
                for (int i = 0; i < commutitys.size(); i++) {
                    commutityNames.add(commutitys.get(i).getName());
                }
            }
        }
    }


    private void getCommunityDialog() {
        // The popup lists commutityNames and is anchored to the title bar. The returned window is
        // kept in popupWindow so that the item handler can dismiss it.
        popupWindow = PopwindowAndDialogUtils.getPopuwindow01(this, commutityNames, ytbar, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
            @Override
            public void onItemClick(View view, int position, long mills) {
                popupWindow.dismiss();
                addressEntity = commutitys.get(position);
                changeArea.setText(addressEntity.getName());
                // Both pages get the new community code, each only if its callback has been
                // registered.
                if (monNoAuditExchangeCommunity != null) {
                    monNoAuditExchangeCommunity.onExchange(addressEntity.getCode());
                }
                if (monAuditFinishExchangeCommunity != null) {
                    monAuditFinishExchangeCommunity.onExchange(addressEntity.getCode());
                }
            }
        });
    }

    public interface onNoAuditExchangeCommunity {
        void onExchange(String code);
    }

    public interface onAuditFinishExchangeCommunity {
        void onExchange(String code);
    }

    public interface onNoAuditSearchSubmitLisener {
        /**
         * 搜索按钮点击后回调
         */
        void onSearchSubmit(View view, String text);
    }

    public interface onAuditFinishSearchSubmitLisener {
        /**
         * 搜索按钮点击后回调
         */
        void onSearchSubmit(View view, String text);
    }


    /**
     * Static fields, so these callbacks are shared by every instance of this activity and keep
     * their value until a setter replaces them.
     */
    private static onNoAuditExchangeCommunity monNoAuditExchangeCommunity;
    private static onAuditFinishExchangeCommunity monAuditFinishExchangeCommunity;
    private static onNoAuditSearchSubmitLisener monNoAuditSearchSubmitLisener;
    private static onAuditFinishSearchSubmitLisener monAuditFinishSearchSubmitLisener;

    public static void setonNoAuditExchangeCommunity(onNoAuditExchangeCommunity mMonNoAuditExchangeCommunity) {
        monNoAuditExchangeCommunity = mMonNoAuditExchangeCommunity;
    }

    public static void setonAuditFinishExchangeCommunity(onAuditFinishExchangeCommunity mMonAuditFinishExchangeCommunity) {
        monAuditFinishExchangeCommunity = mMonAuditFinishExchangeCommunity;
    }

    public static void setonNoAuditSearchSubmitLisener(onNoAuditSearchSubmitLisener mMonNoAuditSearchSubmitLisener) {
        monNoAuditSearchSubmitLisener = mMonNoAuditSearchSubmitLisener;
    }

    public static void setonAuditFinishSearchSubmitLisener(onAuditFinishSearchSubmitLisener mMonAuditFinishSearchSubmitLisener) {
        monAuditFinishSearchSubmitLisener = mMonAuditFinishSearchSubmitLisener;
    }


    /**
     * Serves the fragments list in order: position 0 is the pending page and position 1 the
     * finished page.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<BaseLazyloadFragment> fragments;
        Context mContext;

        public MyViewPagerAdapter(FragmentManager fm, List<BaseLazyloadFragment> fragments, Context context) {
            super(fm);
            this.fragments = fragments;
            this.mContext = context;
        }

        @Override
        public BaseLazyloadFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity. It
     * routes each reply by msg.what, and only community-list replies are handled.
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
}
