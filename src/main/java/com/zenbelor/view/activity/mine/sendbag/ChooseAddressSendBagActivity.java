/*
 * Runs the garbage-bag hand-out screen for one selected area. It shows per-type roll counts,
 * totals of households that have and have not been sent bags, and a paged list of residents for a
 * chosen month and hand-out state. Refresh, resume, month choice and the type toggle each reset
 * paging and call getSendBagDetails, whose reply comes back through mHandler to showSendBagDetail
 * and addDataView. A scan result arrives in setIScanResultListener and is sent to the server by
 * sendBagCode. disposeResult then opens SendBagActivity, attaching the tapped resident when mType
 * is 1.
 */
package com.zenbelor.view.activity.mine.sendbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterSendBagDetails;
import com.zenbelor.api.SendBagService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.SendBagDetailEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Receives scan results through setIScanResultListener and list-row taps through onSendBagClick;
 * mType records which action started the current scan.
 */
public class ChooseAddressSendBagActivity extends BaseActivity implements BaseAct.IScanResultListener, AdapterSendBagDetails.onSendBagClickListener {

    /**
     * Flips on each tap of the type row. The screen starts with provideType 1 and this flag false,
     * so the first tap switches to the not-sent list and the next one back to the sent list.
     */
    boolean isOnClick = false;

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_choose_address_send_bag;
    }

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvComm)
    TextView tvComm;
    @ViewInject(R.id.tvChangeComm)
    TextView tvChangeComm;
    @ViewInject(R.id.tvPreMealGarbage)
    TextView tvKitchenWaste;//餐前垃圾
    @ViewInject(R.id.tvAfterMealGarbage)
    TextView tvAfterMealGarbage;//餐后垃圾
    @ViewInject(R.id.tvRecyclable)
    TextView tvRecyclable;//可回收垃圾
    @ViewInject(R.id.tvHarmfulWaste)
    TextView tvHarmfulWaste;//有害垃圾
    @ViewInject(R.id.tvOtherWaste)
    TextView tvOtherWaste;//其他垃圾
    @ViewInject(R.id.tv_activity_choose_address_send_bag_all)
    TextView tvAll;
    @ViewInject(R.id.llChooseTime)
    LinearLayout llChooseTime;//查询时间
    @ViewInject(R.id.llChooseType)
    LinearLayout llChooseType;//查询类型
    @ViewInject(R.id.ivMonth)
    ImageView ivMonth;//时间
    @ViewInject(R.id.tvMonth)
    TextView tvMonth;
    @ViewInject(R.id.ivDetailsType)
    ImageView ivDetailsType;//类型
    @ViewInject(R.id.tvDetailsType)
    TextView tvDetailsType;
    @ViewInject(R.id.llAddHead)
    LinearLayout llAddHead;
    @ViewInject(R.id.tvBuilding)
    TextView tvBuilding;//楼栋名称
    @ViewInject(R.id.tvUnit)
    TextView tvUnit;//单元名称
    @ViewInject(R.id.tvArrows01)
    TextView tvArrows01;//箭头01
    @ViewInject(R.id.tvArrows02)
    TextView tvArrows02;//箭头02
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.tvOverSend)
    TextView tvOverSend;//已发户数
    @ViewInject(R.id.tvOverSendName)
    TextView tvOverSendName;//已发户数name
    @ViewInject(R.id.tvNotSend)
    TextView tvNotSend;//未发
    @ViewInject(R.id.tvNotSendName)
    TextView tvNotSendName;//未发name

    private AdapterSendBagDetails adapter;

    private PopupWindow popwindow;
    ArrayList<String> times;
    ArrayList<AddressEntity> list;
    /**
     * Request code that onActivityResult matches for the area picker's reply.
     */
    public final static int REQUESTCODE = 1;
    /**
     * Message.what tags that mHandler uses to route the two kinds of server reply to their
     * handlers.
     */
    private final int TAGSENDBAGCODE = 1;
    private final int TAGSENDBAGDETAIL = 2;
    private static String Quarter;
    private int total;
    /**
     * First level of the chosen area; together with areaName it is sent with every bag scan.
     */
    private String areaCode = "";
    private String areaName = "";
    /**
     * Page count from the last detail reply; onLoadMore requests another page only while pageNum
     * is below it.
     */
    private int pages = 0;
    /**
     * Deepest level of the chosen area, used as the query key for details; while it is empty
     * getSendBagDetails sends nothing.
     */
    private String code = "";
    /**
     * Month filter written as year, dash, 1-based month with no zero padding, so March is written
     * as 3.
     */
    private String dateTime = "";
    /**
     * Rows gathered over every loaded page; the adapter is always given this whole list, so
     * callers clear it before asking for page 1.
     */
    private List<SendBagDetailEntity.PageInfoBean.ListBean> listBeans;
    private int pageNum = 1;
    private int provideType = 1;//1是已分配的数据，0是未分配的数据

    private View headView01;
    private View headView02;
    /**
     * Resident of the tapped row whose bag scan is pending; disposeResult passes it on when mType
     * is 1.
     */
    private SendBagDetailEntity.PageInfoBean.ListBean userBean;
    private int mType = -1;//扫描标记，0-扫描区间码，1-扫描袋子上的码

    public void startChooseAddressSendBagActivity(Activity activity, Bundle bundle) {
        AnimationUtils.animPage(activity, 0);

    }

    /**
     * code and areaCode both start as the saved area code, so the first detail query covers the
     * saved area. The two headers are inflated against the list but not attached, so addDataView
     * can add one of them to llAddHead later.
     */
    @Override
    protected void initView() {
        listBeans = new ArrayList<>();
        areaCode = UserHelper.getSaveAreaCode();
        areaName = UserHelper.getSaveAreaName();
        code = UserHelper.getSaveAreaCode();
        mYtoolsBar.setTitle(R.string.str_title_sendbag);
        mYtoolsBar.setRightText(R.string.str_sendbag_sendbag);
        tvComm.setText(areaName);
        adapter = new AdapterSendBagDetails(this);
        adapter.setaddress(areaName);
        mCustomRefreshView.setAdapter(adapter);
        adapter.setOnSendBagClickListener(this);
        headView01 = LayoutInflater.from(this).inflate(R.layout.item_send_bag_not_head, mCustomRefreshView, false);
        headView02 = LayoutInflater.from(this).inflate(R.layout.item_send_bag_already_head, mCustomRefreshView, false);
    }

    @Override
    protected void initDate() {
        // getTimeList also writes dateTime and tvMonth, so the first detail query is filtered on
        // the current month.
        setiScanResultListener(this);//set有关扫码监听
        times = new ArrayList<>();
        getTimeList(times);

    }

    @Override
    protected void initListeter() {
        // Refresh restarts from page 1 with empty lists. Load-more stops once pageNum reaches
        // pages, so a single-page result never requests page 2.
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                listBeans.clear();
                adapter.clear();
                getSendBagDetails();
            }

            @Override
            public void onLoadMore() {
                if (pageNum < pages) {
                    pageNum += 1;
                    getSendBagDetails();
                }
            }
        });
    }

    /**
     * Reloads page 1 every time the screen returns, including after the area picker, because
     * onActivityResult runs before onResume and has already updated code. The loading dialog is
     * shown only when code is set, because otherwise no request is made and nothing would dismiss
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(code) && !loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        listBeans.clear();
        adapter.clear();
        pageNum = 1;
        getSendBagDetails();
    }

    /**
     * Choosing a month replaces dateTime and reloads from page 1 with empty lists. The filter
     * highlights are reset only while the popup is still showing.
     */
    public void getPopuWindow(final ArrayList<String> list, View view) {
        popwindow = PopwindowAndDialogUtils.getPopuwindow01(
                this, list, view, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        listBeans.clear();
                        adapter.clear();
                        dateTime = list.get(position);
                        tvMonth.setText(list.get(position));
                        pageNum = 1;
                        getSendBagDetails();
                        if (popwindow.isShowing()) {
                            initViews();
                            popwindow.dismiss();
                        }
                    }
                });

    }

    /**
     * Sets both filter rows, month and type, back to gray text and a gray arrow; callers then
     * highlight the row that was tapped.
     */
    public void initViews() {
        tvDetailsType.setTextColor(getResources().getColor(R.color.color666666));
        ivDetailsType.setBackgroundResource(R.mipmap.ic_arraygray);
        tvMonth.setTextColor(getResources().getColor(R.color.color666666));
        ivMonth.setBackgroundResource(R.mipmap.ic_arraygray);
    }

    @Event({R.id.img_left, R.id.tvChangeComm, R.id.llChooseTime,
            R.id.llChooseType,R.id.tvGuize})
    private void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            // mType 0 marks a scan with no resident, so disposeResult opens the hand-out screen
            // without user data.
            case R.id.tvGuize:
                mType = 0;
                Camera("扫描垃圾袋区间码");
                break;
            case R.id.tvChangeComm:
                CustomCrumbsActivity.startCustomCrumbsActivity(
                        ChooseAddressSendBagActivity.this, true, false, true, null);
                break;
            case R.id.llChooseTime:
                initViews();
                tvMonth.setTextColor(getResources().getColor(R.color.color0287FA));
                ivMonth.setBackgroundResource(R.mipmap.ic_arrayblue);
                getPopuWindow(times, llChooseTime);
                break;
            // Each branch clears both lists and queries page 1 with the new provideType. In the
            // not-sent branch, the trailing initViews call turns off the highlight that was just
            // applied.
            case R.id.llChooseType:
                initViews();
                tvDetailsType.setTextColor(getResources().getColor(R.color.color0287FA));
                ivDetailsType.setBackgroundResource(R.mipmap.ic_arrayblue);
                pageNum = 1;
                if (isOnClick) {//已发
                    listBeans.clear();
                    adapter.clear();
                    provideType = 1;
                    tvDetailsType.setText("已发明细");
                    getSendBagDetails();
                } else {//未发
                    listBeans.clear();
                    adapter.clear();
                    provideType = 0;
                    tvDetailsType.setText("未发明细");
                    getSendBagDetails();
                    initViews();
                }
                isOnClick = !isOnClick;
                break;
            default:
                break;
        }
    }

    /**
     * Builds three month entries, the current month and the two before it, and moves into the
     * previous year when needed. Calendar.MONTH counts from 0, so 1 is added for display. With
     * MONTH 0 the entries are previous-year-11, previous-year-12 and year-1. With MONTH 1 they are
     * previous-year-12, year-1 and year-2. With MONTH 5 they are year-4, year-5 and year-6.
     */
    public ArrayList<String> getTimeList(ArrayList<String> dateList) {
        Calendar instance = Calendar.getInstance();
        dateTime = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1);
        tvMonth.setText(instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1));
        if (instance.get(Calendar.MONTH) < 2) {
            if (instance.get(Calendar.MONTH) == 0) {
                dateList.add((instance.get(Calendar.YEAR) - 1) + "-" + 11);
                dateList.add((instance.get(Calendar.YEAR) - 1) + "-" + 12);
                dateList.add((instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1)));
            } else {
                dateList.add((instance.get(Calendar.YEAR) - 1 + "-12"));
                dateList.add((instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH))));
                dateList.add((instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1)));
            }

        } else {
            dateList.add((instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) - 1)));
            dateList.add((instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH))));
            dateList.add((instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1)));
        }
        return dateList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "titles" list runs from the top area level down to the chosen one. code takes the
        // last entry for detail queries, and areaCode and areaName take the first for scans. An
        // empty list leaves code unchanged and falls back to the last login area for areaCode.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            //获取选择的数据
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getSerializable("titles") != null) {
                list = (ArrayList) bundle.getSerializable("titles");
                if (list != null && list.size() > 0) {
                    upDataView(list);
                    code = list.get(list.size() - 1).getCode();
                    areaCode = list.get(0).getCode();
                    areaName = list.get(0).getName();
                } else {
                    mYtoolsBar.setTitle(TextUtils.isEmpty(UserHelper.getUserInfo().getLastAreaName()) ? "请选择小区" : UserHelper.getUserInfo().getLastAreaName());
                    //取返回小区；
                    areaCode = UserHelper.getUserInfo().getLastLoginArea();
                }
            }
        }
    }

    /**
     * Hides the building and unit labels and their arrows, then shows one level per entry for
     * lists of one to three items. Any other size leaves every extra label hidden and tvComm
     * unchanged.
     */
    private void upDataView(ArrayList<AddressEntity> list) {
        if (list == null)
            return;

        tvBuilding.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvArrows01.setVisibility(View.GONE);
        tvArrows02.setVisibility(View.GONE);

        if (list.size() == 3) {
            tvBuilding.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
            tvArrows01.setVisibility(View.VISIBLE);
            tvArrows02.setVisibility(View.VISIBLE);
            tvComm.setText(list.get(0).getName());
            tvBuilding.setText(list.get(1).getName());
            tvUnit.setText(list.get(2).getName());
        }
        if (list.size() == 2) {
            tvBuilding.setVisibility(View.VISIBLE);
            tvArrows01.setVisibility(View.VISIBLE);
            tvComm.setText(list.get(0).getName());
            tvBuilding.setText(list.get(1).getName());
        }
        if (list.size() == 1) {
            tvComm.setText(list.get(0).getName());
        }
    }

    @Override
    public void setIScanResultListener(String qrCode) {
        // An empty scan result is dropped, so no request is made and no loading dialog appears.
        if (TextUtils.isEmpty(qrCode))
            return;
        sendBagCode(qrCode);

    }

    /**
     * In both handlers, arg1 1 means success with the entity in obj, and arg1 2 means failure with
     * a message in obj that is shown as a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGSENDBAGCODE:
                    disposeResult(msg);
                    break;
                case TAGSENDBAGDETAIL:
                    showSendBagDetail(msg);
                    break;
            }
        }
    };

    private void getSendBagDetails() {
        // The header is cleared even when no query follows. The reply appends to listBeans, so
        // only page 1 callers clear the lists.
        llAddHead.removeAllViews();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        SendBagService.getSendBagDetails(
                this, TAGSENDBAGDETAIL, code, dateTime, provideType, pageNum, mHandler);
    }

    // 扫码后获取垃圾袋信息
    private void sendBagCode(String qrCode) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Scans are sent with areaCode and areaName, the top level of the chosen area, not the
        // deeper code used for details.
        SendBagService.scanBagCodeGetMessage(
                this, TAGSENDBAGCODE, areaCode, areaName, qrCode, mHandler);
    }

    //根据日期;小区空间号查看投放情况
    private void showSendBagDetail(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // Ends the refresh or load-more state before the null check, so an empty reply
                // still stops the spinner.
                mCustomRefreshView.complete();
                if (msg.obj == null)
                    return;
                SendBagDetailEntity sendBagDetailEntity = (SendBagDetailEntity) msg.obj;
                // This runs before the per-type loop, so the zero defaults it writes into the
                // per-type views are replaced by roll counts for the types present.
                addDataView(sendBagDetailEntity);
                // With no page info the method returns before pages and the per-type roll figures
                // are updated, so those views keep the defaults written by addDataView.
                if (sendBagDetailEntity.getPageInfo() == null)
                    return;
                pages = sendBagDetailEntity.getPageInfo().getPages();
                // Marks the end of paging once the current page is the last one; for example, page
                // 3 of 3 disables further loading.
                if (pageNum >= pages) {
                    mCustomRefreshView.onNoMore();
                }
                int Sumtotal = 0;
                for (int i = 0; sendBagDetailEntity.getCountBagVOS() != null && i < sendBagDetailEntity.getCountBagVOS().size(); i++) {

                    // 每30个袋子计为一卷
                    int oddcount = sendBagDetailEntity.getCountBagVOS().get(i).getCount() / 30;
                    // Integer division drops leftover bags: 59 bags give 1 roll and 29 give 0. The
                    // total adds up these per-type rolls, not the raw bag count divided by 30.
                    Sumtotal += oddcount;
                    // Types are matched on the server's Chinese label. A type with another label
                    // still adds to Sumtotal but is shown in no field.
                    switch (sendBagDetailEntity.getCountBagVOS().get(i).getValue()) {

                        case "餐前垃圾":
                            tvKitchenWaste.setText(oddcount + "");
                            break;
                        case "餐后垃圾":
                            tvAfterMealGarbage.setText(oddcount + "");
                            break;
                        case "可回收垃圾":
                            tvRecyclable.setText(oddcount + "");
                            break;
                        case "有害垃圾":
                            tvHarmfulWaste.setText(oddcount + "");
                            break;
                        case "其他垃圾":
                            tvOtherWaste.setText(oddcount + "");
                            break;
                        default:
                            break;
                    }

                }

                // The total comes from this reply alone, so each page's reply rewrites it along
                // with the per-type fields.
                tvAll.setText("已发垃圾袋：" + Sumtotal + "卷");
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // Marks the list as failed and ends the loading state; the server's message in obj
                // is shown as a toast.
                mCustomRefreshView.onError();
                mCustomRefreshView.complete();
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private void disposeResult(Message msg) {
        switch (msg.arg1) {
            case 1:

                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    SendBagMessageEntity sendBagMessageEntity = (SendBagMessageEntity) msg.obj;
                    Bundle bundle = new Bundle();
                    // Only mType 0 and 1 open the hand-out screen; with the initial -1 a
                    // successful reply just dismisses the dialog. mType is not reset afterwards,
                    // so it keeps the value of the last scan source.
                    switch (mType) {
                        case 0:
                            bundle.putSerializable("SendBagMessage", sendBagMessageEntity);
                            SendBagActivity.startSendBagActivity(ChooseAddressSendBagActivity.this, bundle);
                            break;
                        case 1:
                            bundle.putSerializable("SendBagMessage", sendBagMessageEntity);
                            bundle.putSerializable("UserMessage", userBean);
                            bundle.putBoolean("isSpecifiedUserSendBag", true);
                            SendBagActivity.startSendBagActivity(ChooseAddressSendBagActivity.this, bundle);
                            break;
                    }

                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Resets every counter and label to its default before filling from the reply. The first
     * resident-count entry fills the sent fields and the second, if present, the not-sent fields,
     * with labels taken from the server value.
     */
    private void addDataView(SendBagDetailEntity sendBagDetailEntity) {
        // The header views are reused across replies, and a View can have only one parent, so the
        // old header must be removed before one is added again.
        llAddHead.removeAllViews();
        tvKitchenWaste.setText("0");
        tvAfterMealGarbage.setText("0");
        tvRecyclable.setText("0");
        tvHarmfulWaste.setText("0");
        tvOtherWaste.setText("0");
        tvOverSend.setText("0");
        tvOverSendName.setText("已发户数");
        tvNotSend.setText("0");
        tvNotSendName.setText("未发户数");
        if (sendBagDetailEntity != null) {
            if (sendBagDetailEntity.getCountResidentVOS() != null && sendBagDetailEntity.getCountResidentVOS().size() > 0) {
                tvOverSend.setText(sendBagDetailEntity.getCountResidentVOS().get(0).getCount() + "");
                tvOverSendName.setText(sendBagDetailEntity.getCountResidentVOS().get(0).getValue() + "");

                if (sendBagDetailEntity.getCountResidentVOS().size() > 1) {
                    tvNotSend.setText(sendBagDetailEntity.getCountResidentVOS().get(1).getCount() + "");
                    tvNotSendName.setText(sendBagDetailEntity.getCountResidentVOS().get(1).getValue() + "");
                }
            }
            if (sendBagDetailEntity.getPageInfo() != null && sendBagDetailEntity.getPageInfo().getList() != null) {
                // Appends this page to the gathered rows and hands the whole list to the adapter.
                // The header and row layout follow provideType: 0 for not sent, 1 for sent.
                listBeans.addAll(sendBagDetailEntity.getPageInfo().getList());
                switch (provideType) {
                    case 0:
                        //未分配
                        llAddHead.addView(headView01);
                        adapter.upData(listBeans, provideType);
                        break;
                    case 1:
                        //已分配
                        llAddHead.addView(headView02);
                        adapter.upData(listBeans, provideType);
                        break;
                }
            }
        }
    }

    @Override
    public void onSendBagClick(View v, int postion) {
        mType = 1;
        userBean = listBeans.get(postion);
        Camera("扫描袋子区间码");
    }
}
