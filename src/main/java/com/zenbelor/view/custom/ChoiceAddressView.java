/*
 * A vertical control, inflated from view_choice_address, that lets the hosting page walk an
 * address hierarchy and then list households. The page supplies all data: updataTitle redraws the
 * breadcrumb row and updataContent installs the area list. getAdapterHouseInfo and
 * getmCustomRefreshView expose the household list. Every tap is passed back through
 * IChoiceAddressListener, and no navigation happens here. The flags isShowHouse and isError decide
 * in updateVisibility which one of the household list, the area list and the error text is
 * visible.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterHouseInfo;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.view.activity.address.AdapterAreaList;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

/**
 * 小区选择控件：搜索栏、“选择小区”按钮加面包屑标题、下级区域列表；
 * 选到最底层后切换为住户列表（showHouse）。点击都交给 IChoiceAddressListener，
 * 数据由页面请求后通过 updataTitle / updataContent / getAdapterHouseInfo 填入。
 */
public class ChoiceAddressView extends LinearLayout {

    private LinearLayout llSearch;
    private EditText etSearch;
    private TextView tvAddress;
    private HorizontalScrollView hsvTitle;
    private LinearLayout llTitle;
    private RecyclerView rvArea;
    private TextView tvError;
    private CustomRefreshView mCustomRefreshView;
    /**
     * Created once with an empty list and attached in initView. The page fills it through
     * getAdapterHouseInfo.
     */
    private AdapterHouseInfo adapterHouseInfo;

    /**
     * Passed back unchanged in setChoiceAddressListener. Empty until setState is called.
     */
    private String state = "";
    private boolean isError = false;
    /**
     * Neither flag takes effect until setIsError, showArea or showHouse runs, so the initial
     * visibility comes from the layout.
     */
    private boolean isShowHouse = false;
    private IChoiceAddressListener iChoiceAddressListener;

    public interface IChoiceAddressListener {
        /**
         * 点了下级区域列表的一项
         */
        void setChoiceAddressListener(int pos, String state, AddressEntity entity);

        /**
         * 点了面包屑标题的第 pos 个
         */
        void setChoiceTitleListener(int pos, String Code, String title);

        /**
         * 点了“选择小区”，从头选
         */
        void setAddressListener();

        /**
         * 点了搜索
         */
        void setSearchListener();
    }

    public ChoiceAddressView(Context context) {
        this(context, null);
    }

    public ChoiceAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_choice_address, this);
        llSearch = (LinearLayout) findViewById(R.id.cav_ll_search);
        etSearch = (EditText) findViewById(R.id.cav_et_search);
        tvAddress = (TextView) findViewById(R.id.cav_tv_address);
        hsvTitle = (HorizontalScrollView) findViewById(R.id.cav_hsv_title);
        llTitle = (LinearLayout) findViewById(R.id.cav_ll_title);
        rvArea = (RecyclerView) findViewById(R.id.cav_rv_area);
        tvError = (TextView) findViewById(R.id.cav_tv_error);
        mCustomRefreshView = (CustomRefreshView) findViewById(R.id.cav_crv_house);

        rvArea.setLayoutManager(new LinearLayoutManager(context));
        adapterHouseInfo = new AdapterHouseInfo(context, new ArrayList<HouseHoldEntity.ListBean>());
        mCustomRefreshView.setAdapter(adapterHouseInfo);

        tvAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChoiceAddressListener != null) {
                    iChoiceAddressListener.setAddressListener();
                }
            }
        });
        findViewById(R.id.cav_tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChoiceAddressListener != null) {
                    iChoiceAddressListener.setSearchListener();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (iChoiceAddressListener != null) {
                        iChoiceAddressListener.setSearchListener();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setiChoiceAddressListener(IChoiceAddressListener iChoiceAddressListener) {
        this.iChoiceAddressListener = iChoiceAddressListener;
    }

    /**
     * 页面来源，点区域时原样传回
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setVisiblitySearch(int visibility) {
        llSearch.setVisibility(visibility);
    }

    public String getSearchStr() {
        // Leading and trailing spaces are dropped, so input made only of spaces gives an empty
        // string.
        return etSearch.getText().toString().trim();
    }

    /**
     * “选择小区”按钮
     */
    public TextView getTvAddress() {
        return tvAddress;
    }

    public AdapterHouseInfo getAdapterHouseInfo() {
        return adapterHouseInfo;
    }

    /**
     * 住户列表
     */
    public CustomRefreshView getmCustomRefreshView() {
        return mCustomRefreshView;
    }

    /**
     * 重画面包屑标题，最后一个高亮
     */
    public void updataTitle(final ArrayList<AddressEntity> list) {
        // Old titles are removed first, so a null list leaves the row empty.
        llTitle.removeAllViews();
        if (list == null) {
            return;
        }
        int normal = getResources().getColor(R.color.color666666);
        int light = getResources().getColor(R.color.colorTitleColor);
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            final AddressEntity entity = list.get(i);
            TextView tv = new TextView(getContext());
            // Padding is in raw pixels, not dp. The text size of 15 is in sp.
            tv.setPadding(10, 20, 10, 20);
            tv.setTextSize(15);
            // The first item has no prefix, so three levels read A, then "> B", then "> C".
            tv.setText((i == 0 ? "" : "> ") + entity.getName());
            // Only the last breadcrumb is highlighted, as the current level.
            tv.setTextColor(i == list.size() - 1 ? light : normal);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iChoiceAddressListener != null) {
                        // pos is this item's index in the list, captured separately for each item.
                        iChoiceAddressListener.setChoiceTitleListener(pos, entity.getCode(), entity.getName());
                    }
                }
            });
            llTitle.addView(tv);
        }
        //滚到最后一个标题
        hsvTitle.post(new Runnable() {
            @Override
            public void run() {
                hsvTitle.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 显示下级区域
     */
    public void updataContent(ArrayList<AddressEntity> list) {
        // The caller's list is copied, so later changes to it do not change the shown items. A
        // null list shows an empty list.
        ArrayList<AddressEntity> data = list == null ? new ArrayList<AddressEntity>() : new ArrayList<>(list);
        // Each call installs a fresh adapter instead of updating the old one.
        rvArea.setAdapter(new AdapterAreaList(getContext(), data, new AdapterAreaList.OnRecycleViewItemClickLisener() {
            @Override
            public void onRecycleViewItemClick(View view, int position, AddressEntity entity) {
                if (iChoiceAddressListener != null) {
                    // state is read when the tap happens, so a later setState also affects lists
                    // built earlier.
                    iChoiceAddressListener.setChoiceAddressListener(position, state, entity);
                }
            }
        }));
    }

    /**
     * 区域列表为空或加载失败时显示提示
     */
    public void setIsError(boolean isError) {
        // While the household list is showing, the flag is stored but has no visible effect until
        // showArea runs.
        this.isError = isError;
        updateVisibility();
    }

    /**
     * 切换到区域列表
     */
    public void showArea() {
        isShowHouse = false;
        updateVisibility();
    }

    /**
     * 切换到住户列表
     */
    public void showHouse() {
        isShowHouse = true;
        updateVisibility();
    }

    /**
     * Exactly one of the three views is visible: the household list when isShowHouse is true,
     * otherwise the error text if isError is true, otherwise the area list.
     */
    private void updateVisibility() {
        mCustomRefreshView.setVisibility(isShowHouse ? VISIBLE : GONE);
        rvArea.setVisibility(!isShowHouse && !isError ? VISIBLE : GONE);
        tvError.setVisibility(!isShowHouse && isError ? VISIBLE : GONE);
    }
}
