/*
 * Shows a paged list of households for one area, narrowed by user state, grade level and a search
 * text. initView takes the area code and title from saved user data or from area-picker crumbs in
 * the intent, and initDate fills the two filter menus and asks for the first page. Filter picks,
 * the search button, a new area from the picker and pull-to-refresh all reset pageNum and send the
 * same shared filter fields (code, averages, sign, residentQuartersState, searchName, pageNum) to
 * HouseHoldService. Replies come back through mHandler into getHouseHoldeList, which puts entries
 * with a phone number first and adds each page to listBeans for the adapter.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterHousehold;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.bean.HouseHoldSearchEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

/**
 * 默认显示用户保存的小区信息，进行内容筛选
 */

public class HouseholdActivity extends BaseActivity {


    @ViewInject(R.id.llHouseState)
    LinearLayout llHouseState;
    @ViewInject(R.id.tvHouseState)
    TextView tvHouseState;
    @ViewInject(R.id.llHouseClassGrade)
    LinearLayout llHouseClassGrade;
    @ViewInject(R.id.tvHouseClassGrade)
    TextView tvHouseClassGrade;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.etSearch)
    EditText etSearch;
    @ViewInject(R.id.ivGoSearch)
    TextView ivGoSearch;
    /**
     * Built in initView around listBeans; each response hands it the same list again through
     * updata.
     */
    AdapterHousehold adapterHousehold = null;
    /**
     * Holds the open filter popup so its item callback can dismiss it and set it back to null.
     */
    private PopupWindow window;
    /**
     * Request tags sent as the Handler's msg.what; only TAGCLASSGRADEHOUSEHOLDLIST is passed by
     * the requests here, and SEARCHEHOLDLIST replies are converted before the shared handling.
     */
    private final int TAGHOUSEHOLDLIST = 1;
    private final int TAGCLASSGRADEHOUSEHOLDLIST = 2;
    private final int SEARCHEHOLDLIST = 3;
    //页数
    private int pageNum = 1;
    //数据总长度
    private int total = 0;
    //等级筛选标识，0 是全部等级，1 是按等级查询
    private int sign = 0;
    /**
     * Rows shown so far, across all loaded pages; cleared when page 1 arrives.
     */
    ArrayList<ClassGradeHouseHoldEntity.ListBean> listBeans = null;

    //用户状态，1 冻结，2 正常
    private int residentQuartersState = 2;
    //等级参数，A,B,C,D
    private String averages = "A";
    /**
     * Request code expected in onActivityResult for the area-picker result.
     */
    private int REQUESTCODE = 1;
    AddressEntity addressEntity;
    /**
     * code is the area sent with each request, and an empty code stops all loading; searchName is
     * only read from etSearch when the search button is pressed.
     */
    String code = "", areaName = "", searchName = "";
    ArrayList<String> mHouseHouldState = new ArrayList<>();
    ArrayList<String> mHouseHouldClassGrade = new ArrayList<>();

    /**
     * Opens the screen and runs the shared page animation right after starting it.
     */
    public static void startHouseholdActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, HouseholdActivity.class));
        AnimationUtils.animPage(mActivity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_household;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // Saved values are the default and are replaced below when the intent brings crumbs.
        code = UserHelper.getSaveAreaCode();
        areaName = UserHelper.getSaveAreaName();
        // Entered from the area picker: the title comes from the first crumb and the code from the
        // last one, as in onActivityResult.
        List<AddressEntity> titles = (List<AddressEntity>) getIntent().getSerializableExtra("titles");
        if (titles != null && titles.size() > 0) {
            areaName = titles.get(0).getName();
            code = titles.get(titles.size() - 1).getCode();
        }
        // The title falls back to the placeholder whenever the code or the name is empty.
        if (!TextUtils.isEmpty(code)) {
            if (!TextUtils.isEmpty(areaName)) {
                mYtoolsBar.setTitle(areaName);
            } else {
                mYtoolsBar.setTitle("请选择小区");
            }
        } else {
            mYtoolsBar.setTitle("请选择小区");
        }
        listBeans = new ArrayList<>();
        // Re-read from the title, so the adapter gets the text actually shown, which is the
        // placeholder when no area is known.
        areaName = mYtoolsBar.getTitle().getText().toString();
        adapterHousehold = new AdapterHousehold(HouseholdActivity.this, listBeans, areaName);
        mCustomRefreshView.setAdapter(adapterHousehold);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.setEmptyView("暂无数据！");
        mYtoolsBar.setVisiblityDuobian(View.VISIBLE);
        tvHouseState.setText("用户状态");
        tvHouseClassGrade.setText("等级筛选");
    }

    @Override
    protected void initDate() {
        // Menu order matters: the state index plus one gives residentQuartersState, and index 0 of
        // the grade menu means all grades.
        mHouseHouldState.add("冻结");
        mHouseHouldState.add("正常");
        mHouseHouldClassGrade.add("全部等级");
        mHouseHouldClassGrade.add("A");
        mHouseHouldClassGrade.add("B");
        mHouseHouldClassGrade.add("C");
        mHouseHouldClassGrade.add("D");
        // Makes no request if code is still empty.
        getHouseHouldListFirst();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an accepted area pick, the first crumb names the title and the last crumb's code
        // becomes the query area; without crumbs, the user's last login area is used instead.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getSerializable("titles") != null) {
                List<AddressEntity> titles = (List<AddressEntity>) bundle.getSerializable("titles");
                String name = "请选择小区";
                if (titles != null && titles.size() > 0) {
                    if (!TextUtils.isEmpty(titles.get(0).getName())) {
                        mYtoolsBar.setTitle(titles.get(0).getName());
                    } else {
                        mYtoolsBar.setTitle(name);
                    }
                    code = titles.get(titles.size() - 1).getCode();
                } else {
                    if (!TextUtils.isEmpty(UserHelper.getUserInfo().getLastAreaName())) {
                        mYtoolsBar.setTitle(UserHelper.getUserInfo().getLastAreaName());
                    } else {
                        mYtoolsBar.setTitle(name);
                    }
                    code = UserHelper.getUserInfo().getLastLoginArea();
                }
                // A new area always starts again from page 1.
                pageNum = 1;
                getHouseHouldListFirst();
            }
        }
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area picker; its result comes back through onActivityResult.
                CustomCrumbsActivity.startCustomCrumbsActivity(HouseholdActivity.this, true, false, true, null);
            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //用户状态
        llHouseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectPopuwindow(mHouseHouldState, 1, llHouseState, "left");
                // A blue arrow marks the menu as open; the dismiss listener in getSelectPopuwindow
                // sets it back to gray.
                tvHouseState.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.mipmap.ic_arrayblue), null);
            }
        });
        //查看家庭等级列表
        llHouseClassGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectPopuwindow(mHouseHouldClassGrade, 2, llHouseClassGrade, "right");
                tvHouseClassGrade.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.mipmap.ic_arrayblue), null);
            }
        });
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 without the loading dialog.
                pageNum = 1;
                getHouseHouldListRefresh();
            }

            @Override
            public void onLoadMore() {
                // Pages hold 20 rows. With total 45, pages 2 and 3 are fetched (20 and 40 are
                // below 45), and the next pull calls onNoMore because 60 is not below 45.
                if (pageNum * 20 < total) {
                    pageNum++;
                    getHouseHouldListRefresh();
                } else
                    mCustomRefreshView.onNoMore();
            }
        });
        ivGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is kept in searchName and used by every later request,
                // including refresh and load-more, until the next search.
                searchName = etSearch.getText().toString().trim();
                pageNum = 1;
                getHouseHouldListFirst();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared row list and the adapter's data when the screen is destroyed.
        listBeans.clear();
        adapterHousehold.clear();
    }

    /***
     * 设置弹出框的出现
     */
    private void getSelectPopuwindow(ArrayList<String> allList, final int isState, View
            parentLayout, String where) {
        //控制弹窗内容添加
        window = PopwindowAndDialogUtils.getPopuwindow02(this, parentLayout.getWidth(), 100, where, allList,
                parentLayout, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        window.dismiss();
                        window = null;
                        switch (isState) {
                            case 1:
                                /**
                                 * 家庭状态
                                 */
                                pageNum = 1;
                                tvHouseState.setText(mHouseHouldState.get(position));
                                // Position 0 "冻结" gives 1 (frozen), position 1 "正常" gives 2
                                // (normal).
                                residentQuartersState = position + 1;
                                getHouseHouldListFirst();
                                break;
                            case 2:
                                /**
                                 * 家庭等级
                                 */
                                pageNum = 1;
                                String name = "";
                                // Choosing "全部等级" only sets sign to 0 and keeps the previous
                                // averages, which is still sent. Position 2 sets averages to "B"
                                // and the label to "B等级".
                                if (position == 0) {
                                    sign = 0;
                                    name = "全部等级";
                                } else {
                                    sign = 1;
                                    averages = mHouseHouldClassGrade.get(position);
                                    name = mHouseHouldClassGrade.get(position) + "等级";
                                }
                                tvHouseClassGrade.setText(name);
                                getHouseHouldListFirst();
                                break;
                        }
                    }
                });

        // Runs on every dismiss, including the one from picking an item, so the arrow always goes
        // back to gray.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                switch (isState) {
                    case 1:
                        tvHouseState.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.mipmap.ic_arraygray), null);
                        break;
                    case 2:
                        tvHouseClassGrade.setCompoundDrawablesWithIntrinsicBounds(null, null, getBaseContext().getResources().getDrawable(R.mipmap.ic_arraygray), null);
                        break;
                }
            }
        });
    }

    /**
     * 重新加载
     */
    private void getHouseHouldListFirst() {
        Log.e("--yiqu ", code);
        if (TextUtils.isEmpty(code))
            return;
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        // A search text made only of digits is sent in the second text slot, any other text in the
        // first. An empty search also matches, so both slots are then sent empty.
        if (isNumeric(searchName)) {
            HouseHoldService.getClassGradeHouseHoldList(this, TAGCLASSGRADEHOUSEHOLDLIST, code, averages, "", searchName, residentQuartersState, sign, pageNum, mHandler);
        } else {
            HouseHoldService.getClassGradeHouseHoldList(this, TAGCLASSGRADEHOUSEHOLDLIST, code, averages, searchName, "", residentQuartersState, sign, pageNum, mHandler);
        }
    }

    /**
     * 是否是数字
     *
     * @param str
     * @return
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 手动加载
     */
    private void getHouseHouldListRefresh() {
        if (TextUtils.isEmpty(code)) {
            mCustomRefreshView.complete();
            return;
        }
        if (isNumeric(searchName)) {
            HouseHoldService.getClassGradeHouseHoldList(this, TAGCLASSGRADEHOUSEHOLDLIST, code, averages, "", searchName, residentQuartersState, sign, pageNum, mHandler);
        } else {
            HouseHoldService.getClassGradeHouseHoldList(this, TAGCLASSGRADEHOUSEHOLDLIST, code, averages, searchName, "", residentQuartersState, sign, pageNum, mHandler);
        }

    }

    /**
     * 设置户主信息bean
     */
    private ClassGradeHouseHoldEntity setData_holdEntity(HouseHoldSearchEntity houseHoldSearchEntity) {
        ClassGradeHouseHoldEntity classGradeHouseHoldEntity = new ClassGradeHouseHoldEntity();
        List<ClassGradeHouseHoldEntity.ListBean> list = new ArrayList<ClassGradeHouseHoldEntity.ListBean>();
        ClassGradeHouseHoldEntity.ListBean listBean = null;
        for (int i = 0; i < houseHoldSearchEntity.getList().size(); i++) {
            listBean = new ClassGradeHouseHoldEntity.ListBean();
            listBean.setAreaCode(houseHoldSearchEntity.getList().get(i).getAreaCode());
            listBean.setUserName(houseHoldSearchEntity.getList().get(i).getCustomerName());
            listBean.setUserPhone(houseHoldSearchEntity.getList().get(i).getCustomerMobile());
            listBean.setFullName(houseHoldSearchEntity.getList().get(i).getFullName());
            listBean.setResidentId(Long.parseLong(houseHoldSearchEntity.getList().get(i).getResidentId()));
            //区域代码统一覆盖为 D
            listBean.setAreaCode("D");
            list.add(listBean);
        }
        classGradeHouseHoldEntity.setTotal("" + list.size());
        classGradeHouseHoldEntity.setList(list);
        return classGradeHouseHoldEntity;

    }

    /**
     * @param msg 接口传递数据
     */
    private void getHouseHoldeList(Message msg) {
        ClassGradeHouseHoldEntity classGradeHouseHoldEntity = null;
        mCustomRefreshView.complete();
        loadingProgress.dismiss();
        switch (msg.arg1) {
            //接口获取成功
            case 1:
                // Page 1 replaces everything, so clearing comes before the null check; a null
                // page-1 reply leaves an empty list with the "no results" message.
                if (pageNum == 1) {
                    listBeans.clear();
                    adapterHousehold.clear();
                }
                if (msg.obj == null) {
                    mCustomRefreshView.setEmptyView("查询不到相关数据哦");
                    return;
                }
                //请求成功，获取数据对象
                classGradeHouseHoldEntity = (ClassGradeHouseHoldEntity) msg.obj;
                // The reordered copy has no total, so total is read from the reply itself.
                ClassGradeHouseHoldEntity classGradeHouseHoldEntitys = dataProcessing(classGradeHouseHoldEntity);
                total = Integer.valueOf(classGradeHouseHoldEntity.getTotal());
                if (total != 0) {
                    for (int i = 0; i < classGradeHouseHoldEntitys.getList().size(); i++) {
                        listBeans.add(classGradeHouseHoldEntitys.getList().get(i));
                    }
                    // Marks the last page. With total 45, page 3 gives 60 > 45. With total 40,
                    // page 2 gives 40, which is not above 40, so no mark is set here, and the next
                    // load-more stops through the check in onLoadMore.
                    if (pageNum * 20 > total) {
                        mCustomRefreshView.onNoMore();
                    }
                    areaName = mYtoolsBar.getTitle().getText().toString();
                    adapterHousehold.updata(HouseholdActivity.this, listBeans, areaName);
                    if (loadingProgress.isShowing())
                        loadingProgress.dismiss();
                    mCustomRefreshView.complete();
                } else {
                    // A total of 0 shows the empty message; with pageNum 1 the rows were already
                    // cleared above.
                    mCustomRefreshView.setEmptyView("暂无数据");
                    loadingProgress.dismiss();
                    mCustomRefreshView.complete();
                }
                break;
            //接口获取失败
            case 2:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                //获取失败，提示警告信息
                String message = msg.obj == null ? "数据错误" : msg.obj.toString();
                mCustomRefreshView.setEmptyView(message);
                break;
        }
    }

    /**
     * 数据重组，有电话和没有电话分为两组，有电话的排在前面
     *
     * @param classGradeHouseHoldEntitys
     * @return
     */
    public ClassGradeHouseHoldEntity dataProcessing(ClassGradeHouseHoldEntity classGradeHouseHoldEntitys) {
        ClassGradeHouseHoldEntity classGradeHouseHoldEntity = new ClassGradeHouseHoldEntity();
        List<ClassGradeHouseHoldEntity.ListBean> noPhoneList = new ArrayList<>(), phoneList = new ArrayList<ClassGradeHouseHoldEntity.ListBean>();
        for (int i = 0; i < classGradeHouseHoldEntitys.getList().size(); i++) {
            if (classGradeHouseHoldEntitys.getList().get(i).getUserPhone() == null || classGradeHouseHoldEntitys.getList().get(i).getUserPhone().equals("") || classGradeHouseHoldEntitys.getList().get(i).getUserPhone().length() == 0) {
                noPhoneList.add(classGradeHouseHoldEntitys.getList().get(i));
            } else {
                phoneList.add(classGradeHouseHoldEntitys.getList().get(i));
            }
        }
        phoneList.addAll(noPhoneList);
        classGradeHouseHoldEntity.setList(phoneList);
        return classGradeHouseHoldEntity;
    }

    /**
     * Created while the activity is built, so its messages are handled on that thread, and the
     * handlers below can change views. msg.what is the tag given with the request.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGCLASSGRADEHOUSEHOLDLIST:
                    getHouseHoldeList(msg);
                    break;
                case SEARCHEHOLDLIST:
                    // Search replies are converted to the list entity so both tags share
                    // getHouseHoldeList.
                    HouseHoldSearchEntity houseHoldSearchEntity = (HouseHoldSearchEntity) msg.obj;
                    msg.obj = setData_holdEntity(houseHoldSearchEntity);
                    getHouseHoldeList(msg);
                    break;
            }
        }
    };
}
