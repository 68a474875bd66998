/*
 * Hosts five fragment pages for collecting a resident's household data, behind a row of tab labels
 * and a ViewPager that cannot be swiped. The house, pet and instrument pages register
 * ISubmit01/02/03 callbacks through the setters. The title bar's right button and the bottom save
 * button send edit, cancel and submit to the callback that matches currentPage. currentPage and
 * isEditing are the shared state: selectPage always ends edit mode, and switching tabs while
 * editing first cancels on the old page. initListeter uses the tabs array built in initView, so
 * initView must run before it.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbelor.R;
import com.zenbelor.adapter.AdatperViewPager;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.NoScrollViewPager;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.fragment.houseinfo.CarInfoFragment;
import com.zenbelor.view.fragment.houseinfo.HouseInfoFragment;
import com.zenbelor.view.fragment.houseinfo.HouseTagFragment;
import com.zenbelor.view.fragment.houseinfo.MusicInfoFragment;
import com.zenbelor.view.fragment.houseinfo.PetInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 房屋信息采集：房屋、宠物、乐器、车辆、标签五页。
 * 前三页可编辑：标题栏右侧“编辑”进入编辑，“取消”恢复原数据，底部“保存”提交，
 * 通过 ISubmit01/02/03 交给对应页面处理。车辆和标签页自带添加入口。
 * 需要 extra：residentId（居民 id）、residentCode（居民编号）。
 */
public class HouseInfoActivity extends BaseActivity {

    /**
     * These indices match the order of the fragments in initDate and of the tabs array. The car
     * page (3) and the tag page (4) have no constant and no edit flow.
     */
    private static final int PAGE_HOUSE = 0;
    private static final int PAGE_PET = 1;
    private static final int PAGE_MUSIC = 2;

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.vp_houseinfo)
    NoScrollViewPager mViewPager;
    @ViewInject(R.id.btn_houseinfo_save)
    Button btnSave;
    @ViewInject(R.id.tv_houseinfo_tab_house)
    TextView tvTabHouse;
    @ViewInject(R.id.tv_houseinfo_tab_pet)
    TextView tvTabPet;
    @ViewInject(R.id.tv_houseinfo_tab_music)
    TextView tvTabMusic;
    @ViewInject(R.id.tv_houseinfo_tab_car)
    TextView tvTabCar;
    @ViewInject(R.id.tv_houseinfo_tab_tag)
    TextView tvTabTag;

    /**
     * Same order as the ViewPager pages, so tabs[i] is the label for page i.
     */
    private TextView[] tabs;
    /**
     * These stay empty when the launching intent lacks the extra.
     */
    private String residentId = "";
    private String residentCode = "";
    private int currentPage = PAGE_HOUSE;
    /**
     * True from a startEdit on an editable page until the next cancel, submit or page change.
     */
    private boolean isEditing = false;

    /**
     * Null until the matching page registers. A null callback makes its action a no-op, but edit
     * mode still toggles.
     */
    private ISubmit01 iSubmit01;
    private ISubmit02 iSubmit02;
    private ISubmit03 iSubmit03;

    /**
     * 房屋信息页的编辑、取消、保存
     */
    public interface ISubmit01 {
        void edit();

        void cancel();

        void submit();
    }

    /**
     * 宠物信息页的编辑、取消、保存
     */
    public interface ISubmit02 {
        void edit();

        void cancel();

        void submit();
    }

    /**
     * 乐器信息页的编辑、取消、保存
     */
    public interface ISubmit03 {
        void edit();

        void cancel();

        void submit();
    }

    public static void startHouseInfoActivity(Activity activity, String residentId, String residentCode) {
        activity.startActivity(new Intent(activity, HouseInfoActivity.class)
                .putExtra("residentId", residentId)
                .putExtra("residentCode", residentCode));
        AnimationUtils.animPage(activity, 0);
    }

    public void setISubmit01(ISubmit01 iSubmit01) {
        this.iSubmit01 = iSubmit01;
    }

    public void setISubmit02(ISubmit02 iSubmit02) {
        this.iSubmit02 = iSubmit02;
    }

    public void setISubmit03(ISubmit03 iSubmit03) {
        this.iSubmit03 = iSubmit03;
    }

    /**
     * @return [0] 居民 id，[1] 居民编号
     */
    public String[] getResidentId() {
        // Builds a new two-element array on each call. Changing it does not change the activity's
        // fields.
        return new String[]{residentId, residentCode};
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_house_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The hasExtra guards keep the empty default when the caller left an extra out.
        if (intent.hasExtra("residentId")) {
            residentId = intent.getStringExtra("residentId");
        }
        if (intent.hasExtra("residentCode")) {
            residentCode = intent.getStringExtra("residentCode");
        }
        mYtoolsBar.setTitle("房屋信息采集");
        // The order must match the fragment list in initDate and the PAGE_ constants.
        tabs = new TextView[]{tvTabHouse, tvTabPet, tvTabMusic, tvTabCar, tvTabTag};
    }

    @Override
    protected void initDate() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HouseInfoFragment());
        fragments.add(new PetInfoFragment());
        fragments.add(new MusicInfoFragment());
        fragments.add(new CarInfoFragment());
        fragments.add(new HouseTagFragment());
        mViewPager.setAdapter(new AdatperViewPager(getSupportFragmentManager(), fragments));
        // 五页都保留，各页注册的编辑回调一直有效
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // With swiping off, the page changes only through selectPage, which keeps currentPage, the
        // tab colours and edit mode in step.
        mViewPager.setNoScroll(true);
        // Highlights the house tab, shows the right button as 编辑 and hides the save button.
        selectPage(PAGE_HOUSE);
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same right button toggles: 编辑 starts editing and 取消 cancels it.
                if (isEditing) {
                    cancelEdit();
                } else {
                    startEdit();
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already current does nothing, so an edit in progress
                    // is kept.
                    if (page != currentPage) {
                        // 切页前放弃未保存的修改
                        if (isEditing) {
                            cancelEdit();
                        }
                        selectPage(page);
                    }
                }
            });
        }
    }

    private void selectPage(int page) {
        currentPage = page;
        // false switches pages without the smooth-scroll animation.
        mViewPager.setCurrentItem(page, false);
        int normal = getResources().getColor(R.color.color666666);
        int light = getResources().getColor(R.color.colorTitleColor);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == page ? light : normal);
        }
        // Every page change resets edit mode. This hides the save button and sets up the right
        // title button for the new page.
        setEditing(false);
    }

    private boolean isEditablePage() {
        // Returns false for the car and tag pages.
        return currentPage == PAGE_HOUSE || currentPage == PAGE_PET || currentPage == PAGE_MUSIC;
    }

    //标题栏右侧：可编辑页显示“编辑”/“取消”，编辑中显示底部“保存”
    private void setEditing(boolean editing) {
        isEditing = editing;
        if (isEditablePage()) {
            mYtoolsBar.setRightText(editing ? "取消" : "编辑");
        } else {
            mYtoolsBar.getrightContent().setVisibility(View.GONE);
        }
        // The save button is visible only while editing.
        btnSave.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    /**
     * On the car and tag pages the default branch returns before setEditing, so edit mode never
     * turns on there. On an editable page, edit mode turns on even when no callback has
     * registered.
     */
    private void startEdit() {
        switch (currentPage) {
            case PAGE_HOUSE:
                if (iSubmit01 != null) iSubmit01.edit();
                break;
            case PAGE_PET:
                if (iSubmit02 != null) iSubmit02.edit();
                break;
            case PAGE_MUSIC:
                if (iSubmit03 != null) iSubmit03.edit();
                break;
            default:
                return;
        }
        setEditing(true);
    }

    /**
     * Always leaves edit mode, even on a non-editable page or with no callback.
     */
    private void cancelEdit() {
        switch (currentPage) {
            case PAGE_HOUSE:
                if (iSubmit01 != null) iSubmit01.cancel();
                break;
            case PAGE_PET:
                if (iSubmit02 != null) iSubmit02.cancel();
                break;
            case PAGE_MUSIC:
                if (iSubmit03 != null) iSubmit03.cancel();
                break;
            default:
                break;
        }
        setEditing(false);
    }

    /**
     * Edit mode ends right after submit is passed to the page, without waiting for the page to
     * report success.
     */
    private void submit() {
        switch (currentPage) {
            case PAGE_HOUSE:
                if (iSubmit01 != null) iSubmit01.submit();
                break;
            case PAGE_PET:
                if (iSubmit02 != null) iSubmit02.submit();
                break;
            case PAGE_MUSIC:
                if (iSubmit03 != null) iSubmit03.submit();
                break;
            default:
                break;
        }
        setEditing(false);
    }
}
