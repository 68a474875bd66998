/*
 * Lists one level of an area hierarchy, or the households under an area. It goes deeper by pushing
 * a new copy of itself onto the activity's back stack for each tapped area. getInstance packs the
 * starting area, mode flags and target Class into arguments; onCreate reads them back. initView
 * then builds the adapter and fires the first request chosen by isAddress: 1 for child areas, 2
 * for a page of households. HouseHoldService replies through mHandler, whose what value routes to
 * getNextTierDataResult or getHouseholdDataResult, and these refill arrayList. A final pick is
 * returned as a result or forwarded to mClass, along with SelectCellTwoActivity's titles.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.address;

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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.interfaces.OnRecycleViewItemClickLisener;
import com.zenbelor.view.activity.mine.inspectionRegion.SelectCellTwoActivity;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MyCrumbsHZListFragment extends BaseLazyloadFragment implements OnRecycleViewItemClickLisener {


    private static final String KEY_CLASS = "class";
    private static final String KEY_ENTITY = "AddressEntity";
    /**
     * what codes that mHandler uses to route service replies.
     */
    private static final int TAGGETNEXTTIER = 1;
    private static final int TAGGETHOUSEHOLD = 2;
    private static final String KEY_ISGETHOUSEHOLD = "isGetHouseholdData";
    private static final String KEY_ISADDRESS = "isAddress";
    private static final String KEY_ISGOBACK = "isGoBack";

    private AddressEntity address;
    private FragmentManager mFragmentManager;
    private RelativeLayout rlSearch;
    private EditText etSearch;
    private Button btnSearch;
    private CustomRefreshView XRecyclerView;
    private Class<?> mClass;
    /**
     * Next household page to request; reset to 1 on refresh, search or cleared text, and advanced
     * after each successful household reply.
     */
    private int pageNum = 1;
    private boolean isGetHouseholdData;
    /**
     * 1 lists child areas and 2 lists households; any other value loads nothing at start.
     */
    private int isAddress = 1;
    private boolean isGoBack;
    private AdapterHZFragmentList arrayAdapter;
    /**
     * Non-empty only while a search is active; onLoadMore then pages the search instead of the
     * plain list.
     */
    private String searchKey = "";

    /**
     * The adapter is built around this same list, so results are added here and then passed back
     * through add to redraw.
     */
    private List<Object> arrayList;

    /**
     * getHouseholdData decides whether the search bar shows and whether leaf areas open
     * households; isGoBack decides whether a final pick returns a result or opens mClass.
     */
    public static MyCrumbsHZListFragment getInstance(AddressEntity entity, boolean getHouseholdData, boolean isGoBack, Class<?> mClass, int isAddress) {
        MyCrumbsHZListFragment fragment = new MyCrumbsHZListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ISGETHOUSEHOLD, getHouseholdData);
        bundle.putBoolean(KEY_ISGOBACK, isGoBack);
        bundle.putSerializable(KEY_ENTITY, entity);
        bundle.putSerializable(KEY_CLASS, mClass);
        bundle.putInt(KEY_ISADDRESS, isAddress);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getActivity().getSupportFragmentManager();
        // Default used only when no arguments were set; isAddress then stays 1 and the boolean
        // flags stay false.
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
    protected void initView(View view) {
        rlSearch = view.findViewById(R.id.rlSearch);
        etSearch = view.findViewById(R.id.etSearch);
        btnSearch = view.findViewById(R.id.btnSearch);
        XRecyclerView = (CustomRefreshView) view.findViewById(R.id.crfv);
        arrayAdapter = new AdapterHZFragmentList(arrayList, getActivity());
        XRecyclerView.setAdapter(arrayAdapter);
        arrayAdapter.setOnRecycleViewItemClickLisener(this);
        //是否需要查询住户信息
        if (!isGetHouseholdData) {
            // The search bar is shown only when the flow can reach households.
            rlSearch.setVisibility(View.GONE);
        }
        //是否查询住户 如果不查询住户 就查询下一级区域
        switch (isAddress) {
            case 1:
                getNextTierData(address.getCode());
                break;
            case 2:
                getHouseholdData(address.getCode(),pageNum,"");
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_crumbs_list;
    }

    @Override
    protected void initListener() {

        /**
         * 刷新
         */
        XRecyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, drops any search and reloads whatever this
                // level lists.
                pageNum = 1;
                searchKey = "";
               if (isAddress == 1){
                   getNextTierData(address.getCode());
               }else if (isAddress ==2 ){
                   getHouseholdData(address.getCode(),pageNum,"");
               }
            }

            @Override
            public void onLoadMore() {
                // While a search is active, further pages come from the search, scoped to the code
                // of the first entry in SelectCellTwoActivity's titles. In area mode without a
                // search nothing more is loaded.
                if (!TextUtils.isEmpty(searchKey)) {
                    getHouseholdData(SelectCellTwoActivity.getTitles().get(0).getCode(), pageNum, searchKey);
                } else if (isAddress ==2 ){
                    getHouseholdData(address.getCode(),pageNum,"");
                }
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Otherwise paging restarts and the search runs
                // from page 1 under the first title's code rather than this level's area.
                String s = etSearch.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
                pageNum = 1;
                searchKey = s;
                List<AddressEntity> titles = SelectCellTwoActivity.getTitles();
                getHouseholdData(titles.get(0).getCode(), pageNum, s);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by hand or by the setText in onRecycleViewItemClick, ends the
                // search and reloads this level from page 1.
                if (TextUtils.isEmpty(s.toString())) {
                    pageNum = 1;
                    searchKey = "";
                   if (isAddress == 1){
                       getNextTierData(address.getCode());
                   }else if (isAddress == 2){
                       getHouseholdData(address.getCode(), pageNum, "");
                   }
                }
            }
        });
    }

    //获取下级别城区
    private void getNextTierData(String areaCode) {
        // TAGGETNEXTTIER is the what value mHandler routes to getNextTierDataResult.
        HouseHoldService.areacode(getActivity(), TAGGETNEXTTIER, areaCode,mHandler);
    }

    //获取住户信息
    private void getHouseholdData(String areaCode, int pageNum, String search) {
        // TAGGETHOUSEHOLD is the what value mHandler routes to getHouseholdDataResult; the page
        // and search text are passed along.
        HouseHoldService.getHouseHoldList(getActivity(), TAGGETHOUSEHOLD, areaCode, 0, search, pageNum, mHandler);
    }

    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETNEXTTIER:
                    getNextTierDataResult(msg);
                    break;
                case TAGGETHOUSEHOLD:
                    getHouseholdDataResult(msg);
                    break;
                default:
                    break;
            }
        }
    };


    private void getNextTierDataResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        XRecyclerView.complete();
        // Load-more is switched off for every area reply; onLoadMore has no area path without a
        // search anyway.
        XRecyclerView.onNoMore();
        // arg1 1 carries the list in obj and 2 shows the error view; the spinner and refresh state
        // were already ended above in every case.
        switch (msg.arg1) {
            case 1:
                try {
                    if (msg.obj == null) {
                        XRecyclerView.setErrorView();
                        return;
                    }
                    // Each area reply replaces the whole level; if it holds no entries the empty
                    // view is shown instead.
                    arrayList.clear();
                    // An obj that is not an ArrayList throws here and lands in the catch, which
                    // shows the error view.
                    List<AddressEntity> lists = (ArrayList<AddressEntity>) msg.obj;
                    if (lists!=null && lists.size() > 0) {
                        arrayList.addAll(lists);
                        arrayAdapter.add(arrayList);
                    } else {
                        XRecyclerView.setEmptyView("暂无数据");
                    }
                } catch (Exception e) {
                    XRecyclerView.setErrorView();
                }
                break;
            case 2:
                XRecyclerView.setErrorView();
                break;
            default:
                break;
        }
    }

    private void getHouseholdDataResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        XRecyclerView.complete();
        switch (msg.arg1) {
            case 1:
                try {
                    // Page 1 replaces the rows; later pages append to them.
                    if (pageNum == 1) {
                        arrayList.clear();
                    }
                    if (msg.obj == null) {
                        XRecyclerView.setErrorView();
                        return;
                    }
                    HouseHoldEntity houseHoldEntity = (HouseHoldEntity) msg.obj;

                    if (houseHoldEntity.getList() != null && houseHoldEntity.getList().size() > 0) {
                        arrayList.addAll(houseHoldEntity.getList());
                        arrayAdapter.add(arrayList);
                    } else {
                        XRecyclerView.setEmptyView("暂无数据");
                    }
                    // Paging stops once the page just loaded reaches the reply's page count. With
                    // 3 pages, loads of pages 1 and 2 leave load-more on, and page 3 turns it off.
                    if (pageNum >= houseHoldEntity.getPages()) {
                        XRecyclerView.onNoMore();
                    }

                    // Advances only after a successful parse, so a failed page is asked for again
                    // on the next load-more.
                    pageNum++;
                } catch (Exception e) {
                    XRecyclerView.setErrorView();
                }
                break;
            case 2:
                XRecyclerView.setErrorView();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRecycleViewItemClick(View view, int position, Object object) {
        // If the box held text, clearing it fires the text watcher, which reloads this level
        // before the tap is handled.
        etSearch.setText("");
        if (object instanceof AddressEntity) {
            AddressEntity data = (AddressEntity) object;
            // The tapped area is recorded through SelectCellTwoActivity.setTitles before
            // branching, so the titles sent on every path below follow that call.
            SelectCellTwoActivity.setTitles(data);
            // hasSon 1 opens the next level of areas; the breadcrumb title and back-stack entry
            // let the crumb bar show it and pop back to it.
            if (1 == data.getHasSon()) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.setBreadCrumbTitle(data.getName());
                transaction.replace(R.id.frag_container, getInstance(data,isGetHouseholdData,isGoBack,mClass,1));
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                return;
            }else {
                // A leaf area opens its households when household data is wanted; otherwise the
                // pick ends here.
                boolean getHouseholdData = isGetHouseholdData;
                if (getHouseholdData){
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.setBreadCrumbTitle(data.getName());
                    transaction.replace(R.id.frag_container, getInstance(data,isGetHouseholdData,isGoBack,mClass,2));
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                    return;
                }else if (isGoBack){
                    Intent intent =new Intent();
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("titles",SelectCellTwoActivity.getTitles());
                    intent.putExtras(bundle);
                    // -1 is Activity.RESULT_OK; the caller gets the titles list under "titles".
                    getActivity().setResult(-1,intent);
                    getActivity().finish();
                }else {
                    // Without isGoBack the pick is forwarded to mClass and this screen closes.
                    Intent intent = new Intent(getActivity(), mClass);
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("titles",SelectCellTwoActivity.getTitles());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            }
        } else if (object instanceof HouseHoldEntity.ListBean){
            // A household pick always ends the flow, sending the titles and the household under
            // "houseEntity".
            HouseHoldEntity.ListBean listBean =(HouseHoldEntity.ListBean)object;
            if (isGoBack){
                Intent intent =new Intent();
                Bundle bundle =new Bundle();
                bundle.putSerializable("titles",SelectCellTwoActivity.getTitles());
                bundle.putSerializable("houseEntity",listBean);
                intent.putExtras(bundle);
                getActivity().setResult(-1,intent);
                getActivity().finish();
            }else {
                Intent intent = new Intent(getActivity(), mClass);
                Bundle bundle =new Bundle();
                bundle.putSerializable("titles",SelectCellTwoActivity.getTitles());
                bundle.putSerializable("houseEntity",listBean);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }
}
