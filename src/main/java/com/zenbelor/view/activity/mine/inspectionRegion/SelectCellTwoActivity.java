/*
 * Picks an area through a breadcrumb trail of list fragments, with a community list that can
 * restart the trail. initView reads the launch flags, makes the static titles path and pushes a
 * fragment for the user's last area. initDate and btnChangeComm fetch the community list; on
 * success it replaces the fragment area. Tapping a community clears titles, saves that area and
 * reports it to the server, then pushes a new fragment rooted at it. Submit hands titles back to
 * the caller or to the target class. titles is shared through static methods, so initView must run
 * before any of them.
 */
package com.zenbelor.view.activity.mine.inspectionRegion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseFragmentActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.AdapterAreaList;
import com.zenbelor.view.activity.address.CustomTitleView;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.address.MyCrumbsHZListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区界面
 */
public class SelectCellTwoActivity extends BaseFragmentActivity implements AdapterAreaList.OnRecycleViewItemClickLisener {

    private static final int TAGGETAREA = 1;
    private static final int TAGEXCHANGEAREA = 2;
    private AdapterAreaList adapter;
    private List<AddressEntity> addressEntities;
    private AddressEntity addressEntity;
    /**
     * The path of chosen entries from the root to the current level. It is static so other code
     * can read and trim it through the static methods.
     */
    private static ArrayList<AddressEntity> titles;
    private CustomTitleView crumbView;
    private ImageView imgClose;
    private Button btnChangeComm;
    private RecyclerView rvShowAreaData;
    private LinearLayout frag_container;
    /**
     * Launch options, read from the intent in initView; each defaults to false when the extra is
     * missing.
     */
    private boolean isShowSumitButton;
    private boolean isGetHouseholdData;
    private boolean isGoBack;
    /**
     * Screen opened on submit when isGoBack is false.
     */
    private Class<?> mClass;
    private Button btnSubmit;
    private RelativeLayout rl;

    /**
     * @param isGoBack           是否是返回的界面
     * @param isGetHouseholdData 是否需要初始化数据
     * @param clazz              需要跳转的界面
     */
    public static void startSelectCellTwoActivity(
            Activity ac,
            boolean isShowSumitButton,
            boolean isGetHouseholdData,
            boolean isGoBack,
            Class<?> clazz) {
        Intent intent = new Intent(ac, SelectCellTwoActivity.class);
        intent.putExtra("isShowSumitButton", isShowSumitButton);
        intent.putExtra("isGetHouseholdData", isGetHouseholdData);
        intent.putExtra("isGoBack", isGoBack);
        intent.putExtra("class", clazz);
        ac.startActivityForResult(intent, 1);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_custom_crumbs;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        addressEntities = new ArrayList<>();
        // Replaced on each initView, discarding any path left by an earlier instance.
        titles = new ArrayList<>();
        // The trail starts at the area stored as the user's last login area.
        addressEntity = new AddressEntity();
        addressEntity.setName(UserHelper.getUserInfo().getLastAreaName());
        addressEntity.setCode(UserHelper.getUserInfo().getLastLoginArea());

        Intent intent = getIntent();
        isShowSumitButton = intent.getBooleanExtra("isShowSumitButton", false);
        isGetHouseholdData = intent.getBooleanExtra("isGetHouseholdData", false);
        isGoBack = intent.getBooleanExtra("isGoBack", false);
        // Null when the launcher put no "class" extra.
        mClass = (Class<?>) intent.getSerializableExtra("class");
        imgClose = findViewById(R.id.imgClose);
        crumbView = findViewById(R.id.crumb_view);
        rl = findViewById(R.id.rl);
        btnChangeComm = findViewById(R.id.btnChangeComm);
        rvShowAreaData = findViewById(R.id.rvShowAreaData);
        frag_container = findViewById(R.id.frag_container);
        btnSubmit = findViewById(R.id.btnSubmit);

        adapter = new AdapterAreaList(this, addressEntities, this);
        rvShowAreaData.setLayoutManager(new LinearLayoutManager(this));
        rvShowAreaData.setAdapter(adapter);
        // Hides the bar holding the submit button when the launcher asked for no submit button.
        if (!isShowSumitButton) {
            rl.setVisibility(View.GONE);
        }
        crumbView.setActivity(this);
        // Pushes the first breadcrumb level, which also adds the starting area to titles.
        createFragment(addressEntity);
    }

    @Override
    protected void initDate() {
        // The list was just made empty in initView, so the first initialization always fetches it.
        if (addressEntities == null || addressEntities.isEmpty()) {
            getAreaList();
        }
    }


    @Override
    protected void initListeter() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnChangeComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAreaList();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When going back, the path is returned as the RESULT_OK result of the
                // request-code-1 launch. Otherwise the same bundle opens mClass and this screen
                // closes.
                if (isGoBack) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // getTitles returns the static list itself, not a copy made here.
                    bundle.putSerializable("titles", getTitles());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(SelectCellTwoActivity.this, mClass);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("titles", getTitles());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 获取地区列表
     */
    private void getAreaList() {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        //获取行政区域下小区信息
        HouseHoldService.getQuearters(this, TAGGETAREA, UserHelper.getUserId(), mHandler);
    }

    /**
     * 切换行政区域
     */
    private void exchangeArea(AddressEntity addressEntity) {
        UserHelper.setSaveAreaInfo(addressEntity.getName(), addressEntity.getCode());
        apiService.exchangeAreaMsg(this, TAGEXCHANGEAREA, UserHelper.getUserInfo().getId(), addressEntity.getName(), addressEntity.getCode(), mHandler);
    }

    private void getAreaListResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                try {
                    if (msg.obj == null) {
                        return;
                    }
                    List<AddressEntity> addressEntities = (ArrayList<AddressEntity>) msg.obj;
                    // A non-empty reply shows the list and hides the fragment and breadcrumbs. An
                    // empty or unreadable reply falls back to the fragment view.
                    if (addressEntities.size() > 0) {
                        showAreaView(true);
                        this.addressEntities = addressEntities;
                        adapter.add(this.addressEntities);
                    } else {
                        showAreaView(false);
                        Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    showAreaView(false);
                    Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Toast.makeText(this, msg.obj != null ? msg.obj.toString() : "数据错误", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void exchangeAreaResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETAREA:
                    getAreaListResult(msg);
                    break;
                case TAGEXCHANGEAREA:
                    exchangeAreaResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The list and the fragment with its breadcrumbs are shown exclusively: one is visible while
     * the other is gone.
     */
    private void showAreaView(boolean isVisible) {
        if (isVisible) {
            rvShowAreaData.setVisibility(View.VISIBLE);
            frag_container.setVisibility(View.GONE);
            crumbView.setVisibility(View.GONE);
        } else {
            rvShowAreaData.setVisibility(View.GONE);
            frag_container.setVisibility(View.VISIBLE);
            crumbView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null entries are ignored. titles is null until initView has run, so calling this earlier
     * throws.
     */
    public static void setTitles(AddressEntity addressEntity) {
        if (addressEntity != null)
            titles.add(addressEntity);
    }

    public static ArrayList<AddressEntity> getTitles() {
        return titles;
    }

    /**
     * Trims the path from the end until only position entries remain. For example, size 4 and
     * position 1 remove indexes 3, 2 and 1, keeping index 0. size must not exceed titles.size(),
     * or remove(i - 1) goes out of bounds; the loop stops early if the list empties.
     */
    public static void upDateTitles(int size, int position) {
        for (int i = size; i > position; i--) {
            if (titles != null && titles.size() > 0) titles.remove(i - 1);
            else break;
        }
    }


    /**
     * Appends the entry to the path, then swaps in a list fragment for it. The back-stack entry
     * lets Back return to the previous level. commitAllowingStateLoss commits even after state is
     * saved, at the price of losing this transaction if the activity is later restored.
     */
    private void createFragment(AddressEntity title) {
        setTitles(title);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setBreadCrumbTitle(title.getName());
        ft.replace(R.id.frag_container,
                MyCrumbsHZListFragment.getInstance(title, isGetHouseholdData, isGoBack, mClass, 1));
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRecycleViewItemClick(View view, int position, AddressEntity model) {
        // Passing position 0 empties the path, so the createFragment call below makes the tapped
        // community its only root entry.
        upDateTitles(getTitles().size(), 0);
        exchangeArea(model);//选择小区后切换用户所在区域
        showAreaView(false);//暂时隐藏recyclerView，显示出fragment
        crumbView.initTitle();//初始化标题
        createFragment(model);//点击列表需要创建Fragment
    }


}
