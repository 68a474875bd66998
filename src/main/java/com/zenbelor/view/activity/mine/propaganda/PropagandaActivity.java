/*
 * Shows a paged list of publicity records for one residential area, with total, publicized and
 * not-yet-publicized counts, and lets the user narrow it by type, status, creation date, typed
 * text or a scanned household code, or start a bag hand-out for a listed resident. Each network
 * call goes to PropagandaService, HouseHoldService or SendBagService with a tag constant and
 * mHandler. The handler routes each reply by msg.what to one parser, and every parser treats arg1
 * 1 as success and 2 as failure. The filter fields, areaCode, rId and pageNum are shared state
 * read by every list request, so they must be set before getProagandaList or
 * getProagandaListRefresh runs. A hand-out takes two steps: a row button stores propagandaUser and
 * calls Camera, then the scan result goes to sendBagCode, whose reply opens SendBagActivity.
 */
package com.zenbelor.view.activity.mine.propaganda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.zenbelor.R;
import com.zenbelor.adapter.Adapterprogaganda;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.PropagandaService;
import com.zenbelor.api.SendBagService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.bean.PropagandaCreateDataEntity;
import com.zenbelor.bean.PropagandaEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagActivity;
import com.zenbelor.view.custom.CustomFloatingbox;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Registers itself as the scan listener in initView, so scan results arrive in
 * setIScanResultListener, and isPropagandize tells that method which button started the scan.
 */
public class PropagandaActivity extends BaseActivity implements BaseAct.IScanResultListener {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tv_activity_propaganda_allnumber)
    TextView tv_allnumber;
    @ViewInject(R.id.tv_activity_propaganda_not_publicized)
    TextView tv_not_publicizedr;
    @ViewInject(R.id.tv_activity_propaganda_number_Advertised)
    TextView tv_Advertised;
    @ViewInject(R.id.tvType)
    TextView tvType;
    @ViewInject(R.id.ivArray2)
    ImageView ivArray2;
    @ViewInject(R.id.tvState)
    TextView tvState;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mCustomFloatingbox)
    CustomFloatingbox mCustomFloatingbox;
    @ViewInject(R.id.ivArray3)
    ImageView ivArray3;
    @ViewInject(R.id.tvtime)
    TextView tvtime;
    @ViewInject(R.id.ivtime3)
    ImageView ivtime3;
    @ViewInject(R.id.iv_propaganda_search)
    TextView iv_search;
    @ViewInject(R.id.et_propaganda_search)
    EditText et_search;
    /**
     * Static, so startPropagandaActivity can set it before the instance exists. The overload
     * without extras sets it back to -1. -1 means no resident filter; refresh and
     * filter changes reset it to -1, and a household scan sets it.
     */
    private static long rId = -1;//居民run_code

    /**
     * Each tag is passed to a service call and comes back as msg.what, so mHandler can tell the
     * replies apart; the five values must stay distinct.
     */
    private final int TAGSENDBAGCODE = 1;//获取发袋的条码id
    private final int TAGPROPAGANDA = 2;//获取宣传名单
    private final int TAGGETUSERMESSAGE = 3;//获获取用户信息
    private final int TAGGETNUMBER = 4;//获取各个数量
    private final int TAGGETCREATEDATE = 5;//获取创建时间列表

    /**
     * 0 means the floating box shows types, 1 statuses and 2 creation dates; onclick sets it and
     * the box callbacks read it.
     */
    int state = 0;//筛选状态
    /**
     * The last chosen index for each filter, passed back to setdata so the box reopens with that
     * choice marked.
     */
    int positionTime = 0;
    int position1 = 0;
    int position2 = 0;
    private String areaCode = "";//小区代码
    private String proType = "";//类别
    private String proCrateDate = "";//创建时间
    private String proStatus = "";//状态
    /**
     * commCode and commName hold the top-level area, the first crumb, while areaCode holds the
     * deepest crumb; only sendBagCode sends them.
     */
    private String commCode = "";//小区地址代码-专用于发袋定位
    private String commName = "";//小区名称-专用于发袋定位
    private boolean isFirst = true;
    Adapterprogaganda adapterprogaganda;
    /**
     * The record count from the last list reply; with a page size of 20 it decides whether
     * load-more asks for another page.
     */
    int total = 0;
    int pageNum = 1;//第几页
    /**
     * Holds all loaded pages: a page-1 reply clears it and later pages are appended, and the
     * adapter is handed this list through updata.
     */
    ArrayList<PropagandaEntity.ListBean> listBeans = null;

    /**
     * While it is -1, setIScanResultListener matches no case and ignores the scan.
     */
    private int isPropagandize = -1;//-1:为空，0:扫码筛选，1:手工
    /**
     * The search text with blanks removed, kept in step with et_search by the TextWatcher and sent
     * with every list request.
     */
    String str_search = "";

    Calendar calendar;
    ArrayList<FloatingboxEntity> floatingboxEntityArrayList;
    ArrayList<PropagandaCreateDataEntity> listCreateDate;
    Boolean bCheckResult = true;
    TimePickerView pvTime;

    /**
     * The row chosen for a manual hand-out, passed to SendBagActivity together with the scanned
     * bag data.
     */
    PropagandaEntity.ListBean propagandaUser;

    /**
     * Writes residentId from extras into the static rId before the page starts, so the first list
     * request covers only that resident; Bundle.getLong gives 0 when the key is absent, and extras
     * must not be null.
     */
    public static void startPropagandaActivity(Activity activity, Bundle extras) {
        rId = extras.getLong("residentId");//居民户id
        Intent intent = new Intent(activity, PropagandaActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * rId is static and outlives earlier instances, so it is cleared here to keep an old resident
     * filter from carrying over.
     */
    public static void startPropagandaActivity(Activity activity) {
        rId = -1;
        Intent intent = new Intent(activity, PropagandaActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_propaganda;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        //默认查询登录人保存的小区信息---可点击查询其它小区
        if (!TextUtils.isEmpty(UserHelper.getSaveAreaCode())) {
            if (!TextUtils.isEmpty(UserHelper.getSaveAreaName())) {
                mYtoolsBar.setTitle(UserHelper.getSaveAreaName());
            } else {
                mYtoolsBar.setTitle("请选择小区");
            }
            areaCode = UserHelper.getSaveAreaCode();
            commCode = UserHelper.getSaveAreaCode();
            commName = UserHelper.getSaveAreaName();
        } else {
            mYtoolsBar.setTitle("请选择小区");
        }
        mYtoolsBar.setRightText("扫码搜索");
        mYtoolsBar.setVisiblityDuobian(View.VISIBLE);
        // listBeans can still be null here; the adapter gets the filled list later through updata
        // in getProgapanList.
        adapterprogaganda=new Adapterprogaganda(PropagandaActivity.this,listBeans);
        mCustomRefreshView.setAdapter(adapterprogaganda);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        setStyle();
        setiScanResultListener(this);

    }

    /**
     * 正则表达式判断是否是数字
     *
     * @param str
     * @return
     */
    public boolean isNumeric(String str) {
        // The star lets an empty string count as numeric, and matches() needs the whole string to
        // fit, so "12a" fails while "" passes.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 请求网络数据
     */
    @Override
    protected void initDate() {
        // Only the counts are requested here; the list and creation dates are loaded from onResume
        // through getProagandaList.
        floatingboxEntityArrayList=new ArrayList<>();
        listBeans = new ArrayList<>();
        loadingProgress.show();
        PropagandaService.getNumber(PropagandaActivity.this, TAGGETNUMBER, proCrateDate, areaCode, proType, mHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Going back to page 1 makes the reply clear listBeans instead of appending, so returning
        // from detail, register or hand-out screens shows fresh rows.
        pageNum = 1;
        getProagandaList();//每次返回页面都刷新一次数据
    }

    @Override
    protected void initListeter() {
        /**搜索监听*/
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the list is re-requested; counts and dates stay as they were, and rId is
                // kept, so a scanned-resident filter still applies to the search.
                pageNum=1;
                PropagandaService.getProList(PropagandaActivity.this, TAGPROPAGANDA, proCrateDate, areaCode, str_search, proType, proStatus, rId, pageNum, mHandler);
            }
        });
        /**输入监听*/
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is only stored here; a search runs when the button is pressed or the
                // keyboard action below fires.
                str_search = et_search.getText().toString();
                str_search = replaceBlank(str_search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //键盘发送、完成或回车时触发搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on Send, on Done, or on an Enter key-down; event can be null, hence the
                // null check before reading its key.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {

                    iv_search.callOnClick();// 调用搜索按钮点击事件
                }
                // Returning false lets the editor also run its own default handling of the action.
                return false;
            }
        });
        /**选择小区*/
        mYtoolsBar.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area picker; onActivityResult reads the titles list it returns.
                CustomCrumbsActivity.startCustomCrumbsActivity(PropagandaActivity.this, true, false, true,null);
            }
        });
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {//扫码筛选
            @Override
            public void onClick(View v) {
                // Sets the mode to filter before the scan, so the scanned code is read as a
                // household code.
                isPropagandize = 0;
                Camera("扫户码筛选");
            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;

                // Pull-to-refresh drops the scanned-resident filter as well as going back to page
                // 1.
                rId = -1;
                getProagandaListRefresh();
            }

            @Override
            public void onLoadMore() {
                // Example: with total 45, page 2 gives 40, which is not above 45, so page 3 is
                // loaded; at page 3, 60 is above 45 and no more is fetched.
                if (pageNum * 20 > total) {
                    mCustomRefreshView.onNoMore();
                } else {
                    pageNum++;
                    getProagandaListRefresh();
                }
            }
        });

        mCustomFloatingbox.setiCustomFloatingbox(new CustomFloatingbox.ICustomFloatingbox() {
            @Override
            public void setFloatingboxShowListener() {//显示状态改变
                // Marks the header of the filter now open in blue, chosen by the state set in
                // onclick.
                switch (state) {
                    case 0:
                        tvType.setTextColor(getResources().getColor(R.color.color306ba9));
                        ivArray2.setBackgroundResource(R.mipmap.ic_arrayblue);
                        break;
                    case 1:
                        tvState.setTextColor(getResources().getColor(R.color.color306ba9));
                        ivArray3.setBackgroundResource(R.mipmap.ic_arrayblue);
                        break;
                    case 2:
                        tvtime.setTextColor(getResources().getColor(R.color.color306ba9));
                        ivtime3.setBackgroundResource(R.mipmap.ic_arrayblue);
                        break;
                }

            }

            @Override
            public void setFloatingboxDissmissListner() {//关闭清楚状态
                // Closing the box puts all three headers back to grey.
                setStyle();
            }

            @Override
            public void setFloatingboxOnclickListener(int position, FloatingboxEntity floatingboxEntity) {
                // Saves the picked index and value for the filter given by state; for creation
                // dates the shown name itself is sent as proCrateDate, not a code.
                switch (state) {
                    case 0:
                        position1 = position;
                        tvType.setText(floatingboxEntity.getName());
                        proType = floatingboxEntity.getCode();
                        break;
                    case 1:
                        position2 = position;
                        tvState.setText(floatingboxEntity.getName());
                        proStatus = floatingboxEntity.getCode();
                        break;
                    case 2:
                        positionTime = position;
                        tvtime.setText(floatingboxEntity.getName());
                        proCrateDate = floatingboxEntity.getName();
                        break;
                }
                // Any filter change starts over at page 1 and drops the resident filter before
                // reloading the list, counts and dates.
                pageNum = 1;
                rId = -1;
                getProagandaList();
            }
        });
        adapterprogaganda.setiProgagandaListener(new Adapterprogaganda.IProgagandaListener() {
            @Override
            public void setIProgagandaHairBarListener(int position, PropagandaEntity.ListBean propaganda) {//手工发袋
                // Permission K1 is checked here and again when the scan result arrives; a true
                // result from judgeAuthority stops the hand-out.
                isPropagandize = 1;
                propagandaUser = propaganda;
                if (Utils.judgeAuthority(PropagandaActivity.this, "K1", "您没有手工发袋权限，无法使用该功能！"))
                    return;
                Camera("手工发袋");
            }

            @Override
            public void setIProgagandaInspectionListener(int position, PropagandaEntity.ListBean propaganda) {//巡访登记
                // Register and detail screens are both opened with the row id alone.
                PropagandaRegisterActivity.startPropagandaRegisterActivity(PropagandaActivity.this, propaganda.getId());
            }

            @Override
            public void setIProgagandaDetailListener(int position, PropagandaEntity.ListBean propaganda) {//进入详情
                PropagandaDetailActivity.startPropagandaDetailActivity(PropagandaActivity.this, propaganda.getId());
            }
        });
    }

    /**
     * 请求网络
     */
    private void getProagandaList() {
        // Shows the loader only if it is not already up, then sends three separate requests; each
        // reply is routed by its tag, and the list reply closes the loader.
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        PropagandaService.getProList(PropagandaActivity.this, TAGPROPAGANDA, proCrateDate, areaCode, str_search, proType, proStatus, rId, pageNum, mHandler);
        PropagandaService.getNumber(PropagandaActivity.this, TAGGETNUMBER, proCrateDate, areaCode, proType, mHandler);
        PropagandaService.getCreatedate(PropagandaActivity.this, TAGGETCREATEDATE, areaCode, mHandler);
    }

    /**
     * 下拉品响应方法
     */
    private void getProagandaListRefresh() {
        // Sends the same three requests as getProagandaList but never shows the loading dialog;
        // pull-to-refresh and load-more use it and end through mCustomRefreshView.complete().
        PropagandaService.getProList(PropagandaActivity.this, TAGPROPAGANDA, proCrateDate, areaCode, str_search, proType, proStatus, rId, pageNum, mHandler);
        PropagandaService.getNumber(PropagandaActivity.this, TAGGETNUMBER, proCrateDate, areaCode, proType, mHandler);
        PropagandaService.getCreatedate(PropagandaActivity.this, TAGGETCREATEDATE, areaCode, mHandler);
    }

    /**
     * Built as a field, so it binds to the looper of the thread that creates the activity and runs
     * handleMessage there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGSENDBAGCODE://获取发袋的信息
                    disposeResult(msg);
                    break;
                case TAGPROPAGANDA:
                    getProgapanList(msg);
                    break;
                case TAGGETUSERMESSAGE:
                    showUserMessage(msg);
                    break;
                case TAGGETNUMBER:
                    getNumber(msg);
                    break;
                case TAGGETCREATEDATE:
                    getCreateTime(msg);
                    break;
            }
        }
    };

    /**
     * 获取到各个数量数据变化
     *
     * @param msg
     */
    private void getNumber(Message msg) {
        // Example: a reply of [12,30] loses its brackets, the text before the first comma gives 12
        // not publicized, the rest with commas removed gives 30 publicized, and their sum 42 is
        // shown as the total.
        switch (msg.arg1) {
            case 1://获取成功
                String content = (String) msg.obj;
                content = content.replace("[", "").replace("]", "");
                String not = content.substring(0, content.indexOf(","));
                String Advertised = content.substring(content.indexOf(",")).replace(",", "");
                int allNumber = Integer.parseInt(not) + Integer.parseInt(Advertised);
                tv_allnumber.setText(allNumber + "");
                tv_Advertised.setText(Advertised);
                tv_not_publicizedr.setText(not);
                break;
            case 2:
                // A failed count request also closes the loader and shows the list error view.
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                mCustomRefreshView.setErrorView();
                mCustomRefreshView.complete();
                break;
        }
    }

    /**
     * 宣传名单返回数据，加载完成后关闭加载框
     *
     * @param msg
     */
    private void getProgapanList(Message msg) {
        switch (msg.arg1) {
            case 1:

                // Clearing only on page 1 lets later pages add to the rows already shown.
                if (pageNum == 1) {
                    listBeans.clear();
                }

                PropagandaEntity propagandaEntity = (PropagandaEntity) msg.obj;
                total = Integer.parseInt(propagandaEntity.getTotal());
                if (propagandaEntity.getList().size() > 0) {
                    // Example: total 45 on page 3 gives 60, at least 45, so load-more is switched
                    // off as soon as this page arrives instead of after one more request.
                    if (pageNum * 20 >= total) {
                        mCustomRefreshView.onNoMore();
                    }
                    for (int i = 0; i < propagandaEntity.getList().size(); i++) {
                        listBeans.add(propagandaEntity.getList().get(i));

                    }
                    adapterprogaganda.updata(PropagandaActivity.this, listBeans);
                } else {
                    // An empty page, first or later, shows the empty view in place of rows.
                    mCustomRefreshView.setEmptyView("暂无更多信息");
                }
                mCustomRefreshView.complete();
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                mCustomRefreshView.setErrorView();
                mCustomRefreshView.complete();
                break;
        }
    }

    /**
     * 初始化状态
     */
    private void setStyle() {
        tvType.setTextColor(getResources().getColor(R.color.color666666));
        ivArray2.setBackgroundResource(R.mipmap.ic_arraygray);
        tvState.setTextColor(getResources().getColor(R.color.color666666));
        ivArray3.setBackgroundResource(R.mipmap.ic_arraygray);
        tvtime.setTextColor(getResources().getColor(R.color.color666666));
        ivtime3.setBackgroundResource(R.mipmap.ic_arraygray);
    }

    /**
     * 筛选关闭 弹出筛选框
     *
     * @param
     */
    @Event({2131231559, 2131231487, 2131231486, 2131231501, 2131231575})
    private void onclick(View view) {
        // state picks which options and saved position feed the box; the date filter is refused
        // while listCreateDate is empty, because its options are built from that list.
        switch (view.getId()) {
            case R.id.rlAllType://宣传类别
                state = 0;
                // Old entries are cleared first so options from a different filter don't stay in
                // the box.
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getProType(), position1);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                break;
            case R.id.rlAllState://宣传状态
                state = 1;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getProStatus(), position2);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                break;
            case R.id.rlalltime://选择时间
                if (listCreateDate == null || listCreateDate.size() == 0) {
                    showShortToast("未查询到创建时间，无法进行筛选");
                    return;
                }
                state = 2;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getProCreatedate(listCreateDate), positionTime);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; the crumb list runs from the top level down, so with
        // three crumbs the title and commCode come from index 0 and areaCode from index 2.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://选择小区回调
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (extras.getSerializable("titles") != null) {
                            List<AddressEntity> addressEntity = (List<AddressEntity>) extras.getSerializable("titles");
                            String title = "请选择小区";
                            if (addressEntity != null && addressEntity.size() > 0) {
                                if (!TextUtils.isEmpty(addressEntity.get(0).getName())) {
                                    title = addressEntity.get(0).getName();

                                }
                                mYtoolsBar.setTitle(title);
                                areaCode = addressEntity.get(addressEntity.size() - 1).getCode();
                                commCode = addressEntity.get(0).getCode();
                                commName = addressEntity.get(0).getName();
                            } else {
                                // An empty crumb list falls back to the user's last login area and
                                // name; commCode and commName keep their old values.
                                String newName = title;
                                if (!TextUtils.isEmpty(UserHelper.getUserInfo().getLastAreaName())) {
                                    newName = UserHelper.getUserInfo().getLastAreaName();
                                }
                                mYtoolsBar.setTitle(newName);
                                areaCode = UserHelper.getUserInfo().getLastLoginArea();
                            }
                            getProagandaList();
                        }

                    }
                    break;

            }
        }
    }

    @Override
    public void setIScanResultListener(String scanResult) {
        // Empty results are ignored; the branch follows the button that set isPropagandize before
        // the scan.
        if (TextUtils.isEmpty(scanResult)) return;
        switch (isPropagandize) {
            case 0://扫码筛选
                getUserMessage(scanResult);
                break;
            case 1://手输发袋
                // K1 is checked again at scan time, so a hand-out needs the permission both when
                // the scan starts and when the code comes back.
                if (Utils.judgeAuthority(PropagandaActivity.this, "K1", "您没有手工发袋权限，无法使用该功能！"))
                    return;
                sendBagCode(scanResult);
                break;
        }
    }

    /**
     * 扫描户码，筛选记录
     *
     * @param id
     */
    private void getUserMessage(String id) {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        // The reply comes back under TAGGETUSERMESSAGE and is handled by showUserMessage.
        HouseHoldService.scanOrInputGetUserMsg(PropagandaActivity.this, TAGGETUSERMESSAGE, id, mHandler);
    }

    /**
     * 用户返回用户信息
     *
     * @param msg
     */
    private void showUserMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                if (msg.obj == null) return;
                ScanOrInputUserEntity scanOrInputUserEntity = (ScanOrInputUserEntity) msg.obj;
                // The scanned household becomes the resident filter and its area replaces the
                // current one for both the list and hand-outs; commName is emptied instead of
                // still naming the old area.
                rId = (long) scanOrInputUserEntity.getId();
                areaCode = scanOrInputUserEntity.getAreaCode();
                commCode = scanOrInputUserEntity.getAreaCode();
                commName = "";
                pageNum = 1;
                getProagandaList();
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                // On failure the dialog can't be closed by tapping outside, and pressing the
                // positive button closes the whole activity.
                dialog.setCanceledOnTouchOutside(false);//设置不能被外面点击让其消失
                dialog.showDialog("温馨提示", "查不到该宣传信息", "", "确定", true);
                dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                    @Override
                    public void setPositiveButton() {
                        finish();
                    }

                    @Override
                    public void setNegativeButton() {
                    }
                });
                break;
        }
    }

    /**
     * 获取时间列表
     *
     * @param msg
     */
    private void getCreateTime(Message msg) {
        switch (msg.arg1) {
            case 1:
                // A null success reply keeps the previous listCreateDate, so the date filter still
                // uses the last list that loaded.
                if (msg.obj == null) return;
                listCreateDate = (ArrayList<PropagandaCreateDataEntity>) msg.obj;
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                showShortToast("为获取到创建时间列表，无法选择");
                break;
        }
    }

    /**
     * 发袋扫码记录
     *
     * @param tm_id
     */
    private void sendBagCode(String tm_id) {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        // Sends the top-level commCode and commName rather than areaCode, along with the scanned
        // bag code.
        SendBagService.scanBagCodeGetMessage(PropagandaActivity.this, TAGSENDBAGCODE, commCode, commName, tm_id, mHandler);
    }

    /**
     * 发袋处理返回数据
     *
     * @param msg
     */
    private void disposeResult(Message msg) {
        switch (msg.arg1) {
            case 1: // 获取条码id成功

                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                if (msg.obj == null) return;
                SendBagMessageEntity sendBagMessageEntity = (SendBagMessageEntity) msg.obj;
                // Hands SendBagActivity the bag data, the chosen row and a flag marking a hand-out
                // to a named resident.
                Bundle extras = new Bundle();
                extras.putSerializable("SendBagMessage", sendBagMessageEntity);
                extras.putSerializable("PropagandaUser", propagandaUser);
                extras.putBoolean("isSpecifiedUserSendBag", true);
                SendBagActivity.startSendBagActivity(this, extras);
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                // Expects the service to put a message in msg.obj on failure, and shows that text
                // as a short toast.
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
