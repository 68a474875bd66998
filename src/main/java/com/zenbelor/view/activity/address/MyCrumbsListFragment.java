/*
 * Shows one level of a drill-down list, either the child addresses of an AddressEntity (isAddress
 * 1) or paged household records under it (isAddress 2). Requests go through HouseHoldService with
 * mHandler, whose message what value routes each result to the matching result method. Clicking an
 * address that has children pushes a new instance of this fragment onto the back stack with a
 * breadcrumb title; a leaf address opens household mode when isGetHouseholdData is set. Otherwise,
 * or when a household row is clicked, the activity finishes and passes on the title list kept by
 * CustomCrumbsActivity. Paging state (pageNum, lastAreaCode, lastKeyWord) is shared by refresh,
 * load more, search and the result handler.
 */
package com.zenbelor.view.activity.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.interfaces.OnRecycleViewItemClickLisener;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 面包屑Fragment
 */

public class MyCrumbsListFragment extends BaseLazyloadFragment implements OnRecycleViewItemClickLisener {
    /**
     * Bundle keys written by getInstance and read back in onCreate.
     */
    private static final String KEY_ENTITY = "AddressEntity";
    private static final String KEY_ISGETHOUSEHOLD = "isGetHouseholdData";
    private static final String KEY_ISGOBACK = "isGoBack";
    private static final String KEY_CLASS = "class";
    private static final String KEY_ISADDRESS = "isAddress";

    /**
     * Request tags are passed to HouseHoldService and come back as Message.what in mHandler.
     */
    private static final int TAGGETNEXTTIER = 1; //获取下一级数据

    private static final int TAGGETHOUSEHOLD = 2; //获取户数据

    private RelativeLayout rlSearch;
    private EditText etSearch;
    private Button btnSearch;
    private CustomRefreshView crfv;
    private List<Object> arrayList;
    private AdapterFragmentList arrayAdapter;
    private Class<?> mClass;
    private boolean isGetHouseholdData;//是否查询户数据（是否显示搜索框）
    private boolean isGoBack;
    /**
     * Reset to 1 by refresh, search and clearing the search box, and incremented after each
     * successful household page.
     */
    private int pageNum = 1; //户数据页码
    private int isAddress = 1; //查询类型 1 地址查询 2户查询
    private String lastAreaCode; //最近一次户数据查询的地址编码
    private String lastKeyWord = ""; //最近一次户数据查询的关键字

    private FragmentManager mFragmentManager;
    private AddressEntity address;

    /**
     * Settings travel in the arguments Bundle so the fragment can be recreated from them; mClass
     * is stored as a Serializable Class.
     */
    public static MyCrumbsListFragment getInstance(AddressEntity address, boolean isGetHouseholdData, boolean isGoBack, Class<?> mClass, int isAddress) {
        MyCrumbsListFragment shoppingFrag = new MyCrumbsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ISGETHOUSEHOLD, isGetHouseholdData);
        bundle.putBoolean(KEY_ISGOBACK, isGoBack);
        bundle.putSerializable(KEY_ENTITY, address);
        bundle.putSerializable(KEY_CLASS, mClass);
        bundle.putInt(KEY_ISADDRESS, isAddress);
        shoppingFrag.setArguments(bundle);
        return shoppingFrag;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_crumbs_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取所在Activity的FragmentManager
        mFragmentManager = getActivity().getSupportFragmentManager();
        address = new AddressEntity();
        if (getArguments() != null) {
            address = (AddressEntity) getArguments().getSerializable(KEY_ENTITY);
            mClass = (Class<?>) getArguments().getSerializable(KEY_CLASS);
            isGetHouseholdData = getArguments().getBoolean(KEY_ISGETHOUSEHOLD);
            isGoBack = getArguments().getBoolean(KEY_ISGOBACK);
            isAddress = getArguments().getInt(KEY_ISADDRESS);
        }
        arrayList = new ArrayList<>();
    }

    @Override
    protected void initView(View mContentView) {
        rlSearch = mContentView.findViewById(R.id.rlSearch);
        etSearch = mContentView.findViewById(R.id.etSearch);
        btnSearch = mContentView.findViewById(R.id.btnSearch);
        crfv = mContentView.findViewById(R.id.crfv);

        // The adapter is built over the same arrayList that the result methods clear and fill.
        arrayAdapter = new AdapterFragmentList(arrayList, getActivity());
        crfv.setAdapter(arrayAdapter);
        arrayAdapter.setOnRecycleViewItemClickLisener(this);

        //隐藏搜索框
        if (!isGetHouseholdData) rlSearch.setVisibility(View.GONE);

        // Starts the first load for this level; isAddress values other than 1 and 2 load nothing.
        switch (isAddress) {
            case 1://查询地址
                getNextTierData(address.getCode());
                break;
            case 2://查询户数据
                getHouseholdData(address.getCode(), pageNum, "");
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // 刷新与加载更多
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts from page 1, and a household refresh drops any search
                // keyword.
                pageNum = 1;
                if (isAddress == 1) {
                    getNextTierData(address.getCode());
                } else if (isAddress == 2) {
                    getHouseholdData(address.getCode(), pageNum, "");
                }
            }

            @Override
            public void onLoadMore() {
                // Only household lists are paged; load more repeats the last area and keyword so
                // following pages continue the same query, including a search.
                if (isAddress == 2)
                    getHouseholdData(lastAreaCode, pageNum, lastKeyWord);
            }
        });
        //设置搜索框
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyWord = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    Toast.makeText(getContext(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                } else {
                    pageNum = 1;
                    // The search is run from the code of the first entry in CustomCrumbsActivity's
                    // title list, not from this fragment's own address.
                    List<AddressEntity> addressEntityList = CustomCrumbsActivity.getTitles();
                    getHouseholdData(addressEntityList.get(0).getCode(), pageNum, keyWord);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strKey = editable.toString();
                // Emptying the field reloads the unfiltered list; setText("") in
                // onRecycleViewItemClick also runs this watcher.
                if (TextUtils.isEmpty(strKey)) {// 判断是否为空
                    pageNum = 1;
                    if (isAddress == 1) {
                        getNextTierData(address.getCode());
                    } else if (isAddress == 2)
                        getHouseholdData(address.getCode(), pageNum, "");
                }
            }
        });
    }

    /**
     * 获取下级地址
     *
     * @param code 上级地址编码
     */
    private void getNextTierData(String code) {
        HouseHoldService.areacode(getActivity(), TAGGETNEXTTIER, code, mHandler);
    }

    /**
     * 获取住户信息
     *
     * @param areaCode  地址编码
     * @param pageIndex 页码
     * @param keyWord   搜索关键字
     */
    private void getHouseholdData(String areaCode, int pageIndex, String keyWord) {
        // Remembered so onLoadMore can request the next page of the same query.
        lastAreaCode = areaCode;
        lastKeyWord = keyWord;
        HouseHoldService.getHouseHoldList(getActivity(), TAGGETHOUSEHOLD, areaCode, 0, keyWord, pageIndex, mHandler);
    }


    /**
     * Built with the default Handler constructor, so messages are handled on the looper of the
     * thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Within each result, arg1 1 means the request returned data and 2 means it failed.
            switch (msg.what) {
                case TAGGETNEXTTIER:
                    getNextTierDataResult(msg);
                    break;
                case TAGGETHOUSEHOLD:
                    getHouseholdDataResult(msg);
                    break;
            }
        }
    };

    /**
     * 返回非户结果数据
     */
    private void getNextTierDataResult(Message msg) {
        // loadingProgress comes from BaseLazyloadFragment and is dismissed before any outcome is
        // shown.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        // Address levels are not paged, so load more is closed after every address result.
        crfv.onNoMore();
        switch (msg.arg1) {
            case 1:
                try {
                    if (msg.obj == null) {
                        crfv.setErrorView();
                        return;
                    }
                    //清理数据
                    arrayList.clear();
                    // The list is replaced in full on each address result, and the adapter is
                    // handed the whole list.
                    List<AddressEntity> addressList = (ArrayList<AddressEntity>) msg.obj;
                    if (addressList == null || addressList.size() <= 0) {
                        crfv.setEmptyView("暂无数据");
                    } else {
                        arrayList.addAll(addressList);
                        arrayAdapter.add(arrayList);
                    }
                } catch (Exception e) {
                    crfv.setErrorView();
                }
                break;
            case 2:
                crfv.setErrorView();
                break;
        }
    }

    /**
     * 户数据结果处理
     */
    private void getHouseholdDataResult(Message msg) {
        if (loadingProgress.isShowing())
            loadingProgress.dismiss();
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                try {
                    // Page 1 clears the old rows before adding, so a refresh or a new search
                    // replaces them while load more appends to them.
                    if (pageNum == 1) arrayList.clear();
                    if (msg.obj == null) {
                        crfv.setErrorView();
                        return;
                    }
                    //户数据列表
                    HouseHoldEntity mEntity = (HouseHoldEntity) msg.obj;
                    if (mEntity.getList() == null || mEntity.getList().size() <= 0) {
                        crfv.setEmptyView("暂无数据");
                    } else {
                        arrayList.addAll(mEntity.getList());
                        arrayAdapter.add(arrayList);
                    }
                    // Example: with getPages() = 3, loading page 3 gives 3 >= 3, so load more is
                    // closed, and pageNum then becomes 4.
                    if (pageNum >= mEntity.getPages())
                        crfv.onNoMore();
                    pageNum++;
                } catch (Exception e) {
                    crfv.setErrorView();
                }
                break;
            case 2://请求失败
                crfv.setErrorView();
                break;
        }
    }

    /**
     * recyclerview => list点击事件
     *
     * @param v        被点击的项
     * @param position 位置
     * @param object   对应的数据
     */
    @Override
    public void onRecycleViewItemClick(View v, int position, Object object) {
        // A click has four outcomes: push the next address level, push household mode for a leaf
        // address, return a result to the caller, or open mClass.
        AddressEntity nowEntity;
        etSearch.setText("");//清理搜索框内容
        if (object instanceof AddressEntity) { //如果是地址
            nowEntity = (AddressEntity) object;
            //设置面包屑title标题栏的选项
            CustomCrumbsActivity.setTitles(nowEntity);
            //1 如果还有下一级 构建Fragment重新加载获取下一级数据
            if (1 == nowEntity.getHasSon()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                // This breadcrumb title is the text CustomTitleView shows for the new entry, and
                // addToBackStack triggers that view's back stack listener.
                ft.setBreadCrumbTitle(nowEntity.getName());
                ft.replace(R.id.frag_container, getInstance(nowEntity, isGetHouseholdData, isGoBack, mClass, 1));
                ft.addToBackStack(null);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but the transaction can be lost if the activity is restored.
                ft.commitAllowingStateLoss();
                return;
            }
            // 2 地址无下一级 如果需要户数据则构建Fragment重新加载获取户数据
            if (isGetHouseholdData) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.setBreadCrumbTitle(nowEntity.getName());
                ft.replace(R.id.frag_container, getInstance(nowEntity, isGetHouseholdData, isGoBack, mClass, 2));
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                return;
            }
            // 3 结束页面并返回选中信息
            if (isGoBack) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("titles", (Serializable) CustomCrumbsActivity.getTitles());
                intent.putExtras(mBundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                // 4 跳到目标页面
                Intent intent = new Intent(getActivity(), mClass);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("titles", (Serializable) CustomCrumbsActivity.getTitles());
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
        // 如果是户数据
        else if (object instanceof HouseHoldEntity.ListBean) {
            HouseHoldEntity.ListBean huCheckEntity = (HouseHoldEntity.ListBean) object;
            if (isGoBack) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("titles", (Serializable) CustomCrumbsActivity.getTitles());
                mBundle.putSerializable("houseEntity", huCheckEntity);
                intent.putExtras(mBundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(), mClass);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("titles", (Serializable) CustomCrumbsActivity.getTitles());
                mBundle.putSerializable("houseEntity", huCheckEntity);
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }

}
