/*
 * Shows the user's to-do events in a paged, pull-to-refresh list split into three tabs, and opens
 * a follow-up screen when an item is tapped. setline picks a tab, clears the list and calls
 * getAgencyList; the reply reaches mHandler, and getAgency merges it into listBeans. An item tap
 * stores the item's id, eventId and a numeric state in fields, then reports status "1" to the
 * server. updataStatus reads those fields when the reply arrives, so they must be set before the
 * request goes out. Every service call replies through mHandler with msg.what set to the tag it
 * was given; the handlers treat arg1 1 as a result and 2 as an error message.
 */
package com.zenbelor.view.activity.mine.agency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterAgency;
import com.zenbelor.api.AgencyService;
import com.zenbelor.api.InspectionService;
import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AgencyEntity;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.bean.ResidentEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.bean.WaitDeviceEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.Inspection.FacilityScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.InspectionTypeActivity;
import com.zenbelor.view.activity.mine.examination.ExaminationActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaRegisterActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderDetailActivity;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class AgencyActivity extends BaseActivity {
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.rbNoRead)
    RadioButton rbNoRead;
    @ViewInject(R.id.rbread)
    RadioButton rbread;
    @ViewInject(R.id.rbfinish)
    RadioButton rbfinish;
    @ViewInject(R.id.rgGroup)
    RadioGroup rgGroup;
    @ViewInject(R.id.rlNoread)
    RelativeLayout rlNoread;
    @ViewInject(R.id.rlRead)
    RelativeLayout rlRead;
    @ViewInject(R.id.rlfinish)
    RelativeLayout rlfinish;
    /**
     * Built on listBeans in initDate; each load clears or appends to listBeans and then pushes the
     * list back to the adapter with update.
     */
    AdapterAgency adapterAgency;
    /**
     * Request tags handed to the services and returned as msg.what, which is how mHandler routes
     * each reply to its handler method.
     */
    private final int TAGAGENCY = 1;
    private final int TAGRESIDENTINFO = 2;
    private final int TAGRECOVERYINFO = 3;
    private final int TAGUPDATA = 4;
    private final int TAGFACILITY = 5;
    private final int TAGEXAMINATION = 7;
    /**
     * Set true in getAgencyList and cleared when getAgency handles the reply; while it is true the
     * tab listener refuses to switch tabs.
     */
    public Boolean isLoading = false;
    ArrayList<AgencyEntity.ListBean> listBeans = null;
    /**
     * One-based page index; a value of 1 makes getAgency replace the rows instead of appending.
     */
    private int pageNum = 1;
    /**
     * Set in getAgency to the number of items in the last page received, then compared with
     * pageNum * 20 to decide whether to load more.
     */
    private long total = 0;
    /**
     * Current tab, 0 to 2, sent as the list filter; onResume reloads whichever tab this holds.
     */
    private int type = 0;
    /**
     * Chooses the next screen in updataStatus: 0 propaganda register, 1 work order detail, 2
     * inspection type, 3 facility lookup; 4 is set by recovery taps, which navigate through
     * getorderDetail instead.
     */
    private int state = 0;
    /**
     * eventId and AgencyId hold the last tapped item's values and are read later, when the server
     * replies arrive.
     */
    private String eventId = "";
    private String AgencyId = "";
    RecoveryDetailEntity recoveryDetailEntity;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog dialogTishi;

    public static void startAgencyActivity(Activity activity) {
        Intent intent = new Intent(activity, AgencyActivity.class);
        activity.startActivity(intent);
        // Runs the shared page transition right after the launch.
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_agency;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("待办事件");
    }

    @Override
    protected void initDate() {
        listBeans = new ArrayList<>();
        loadingProgress.show();
        adapterAgency = new AdapterAgency(this, listBeans);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCustomRefreshView.getRecyclerView().setHasFixedSize(true);
        // Shows the refresh indicator until a load reply calls complete().
        mCustomRefreshView.setRefreshing(true);
        loadingProgress.show();
        mCustomRefreshView.setLoadMoreEnable(true);
        mCustomRefreshView.setAdapter(adapterAgency);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingProgress.show();
        // Reloads the current tab every time the activity resumes, so the list is fetched again
        // after a follow-up screen closes.
        setline(type);
    }

    @Override
    protected void initListeter() {
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("onRefresh");
                // Starting over at page 1 makes getAgency clear the old rows before adding the new
                // ones.
                pageNum = 1;
                getAgencyList();
            }

            @Override
            public void onLoadMore() {
                LogUtil.d("onLoadMore");
                // Pages hold up to 20 rows; because total is the size of the last page, 20 items
                // on page 1 give 20 < 20, which is false, so onNoMore is called.
                if (pageNum * 20 < total) {
                    pageNum++;
                    getAgencyList();
                } else {
                    mCustomRefreshView.onNoMore();
                }
            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs during a load is refused, so a late reply cannot land in another
                // tab's list.
                if (isLoading) {
                    showShortToast("数据加载中，请稍后再切换");
                } else {
                    switch (checkedId) {
                        case R.id.rbNoRead:
                            setline(0);
                            break;
                        case R.id.rbread:
                            setline(1);
                            break;
                        case R.id.rbfinish:
                            setline(2);
                            break;
                    }
                }
            }
        });

        adapterAgency.setiAgencyInterface(new AdapterAgency.IAgencyInterface() {
            @Override
            public void setIAgencyPropagandaListener(int position, String id, String eventId, int state) {
                // State 0 leads to the propaganda register screen. The request is sent only while
                // no progress dialog is showing, so a second tap during a running request is
                // dropped.
                AgencyActivity.this.state = 0;
                AgencyActivity.this.eventId = eventId;
                AgencyActivity.this.AgencyId = id;
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                    AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, AgencyId, "1", mHandler);
                }
            }

            @Override
            public void setIAgencyWorkOrderListener(int position, String id, String eventId, int state) {
                AgencyActivity.this.state = 1;
                AgencyActivity.this.AgencyId = id;
                AgencyActivity.this.eventId = eventId;
                if (!loadingProgress.isShowing()) { //如果没有进度条，进度条
                    loadingProgress.show();
                    AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, AgencyId, "1", mHandler);
                }
            }

            @Override
            public void setIAgencyXuanjianDafenListener(int position, String id, String eventId, int state) {
                // Unlike the two taps above, this one sends the request even when the progress
                // dialog is already up.
                AgencyActivity.this.state = 2;
                AgencyActivity.this.eventId = eventId;
                AgencyActivity.this.AgencyId = id;
                if (!loadingProgress.isShowing()) { //如果没有进度条，进度条
                    loadingProgress.show();
                }
                AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, AgencyId, "1", mHandler);
            }

            @Override
            public void setIAgencyDeviceXunjianListener(int position, String id, String eventId, int state) {
                AgencyActivity.this.state = 3;
                AgencyActivity.this.eventId = eventId;
                AgencyActivity.this.AgencyId = id;
                if (!loadingProgress.isShowing()) { //如果没有进度条，进度条
                    loadingProgress.show();
                }
                AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, AgencyId, "1", mHandler);
            }

            @Override
            public void setIAgencyRecoveryListener(int position, String id, String eventId, int state) {
                // Two requests are sent here. The status reply finds no state-4 branch in
                // updataStatus, so the screen is opened by getorderDetail when the TAGRECOVERYINFO
                // reply arrives.
                AgencyActivity.this.state = 4;
                AgencyActivity.this.eventId = eventId;
                AgencyActivity.this.AgencyId = id;
                if (!loadingProgress.isShowing()) { //如果没有进度条，进度条
                    loadingProgress.show();
                }
                AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, AgencyId, "1", mHandler);
                RecoverySerivce.getRecoveryDetail(AgencyActivity.this, TAGRECOVERYINFO, AgencyActivity.this.eventId, mHandler);
            }

            @Override
            public void setIExamListener(int position, String id, String eventId, int state) {
                AgencyActivity.this.AgencyId = id;
                AgencyActivity.this.eventId = eventId;
                // Uses TAGEXAMINATION as the tag, so the reply lands in mHandler's case 7, which
                // opens the exam screen without checking arg1; the state field is left unchanged.
                AgencyService.updatastatus(AgencyActivity.this, TAGEXAMINATION, AgencyId, "1", mHandler);
            }

            @Override
            public void setIThrowWarningListener(int position, String id, String eventId, int state, AgencyEntity.ListBean listBean) {
                // The state field takes the item's type, while the parameter named state shadows
                // it in this method, so the check below and the dialog flag use the parameter. The
                // status reply still goes through updataStatus with the item's type and can open a
                // screen when that type is 0 to 3.
                AgencyActivity.this.state = listBean.getType();
                AgencyActivity.this.eventId = eventId;
                AgencyActivity.this.AgencyId = id;
                if (state == 0) {
                    AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, AgencyId, "1", mHandler);
                }
                getShowTishiDialog(listBean.getEventTitle(), listBean.getEventDes(), AgencyId, state);
            }
        });
    }

    /**
     * Shows a confirm dialog for a warning item; flag is the item's state as passed by the
     * adapter.
     */
    private void getShowTishiDialog(String eventTitle, String eventDes, String id, int flag) {
        dialogTishi = PopwindowAndDialogUtils.customNotarizeDialog(this, eventTitle, eventDes,
                "已确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either button closes the dialog.
                        if (dialogTishi.isShowing()) {
                            dialogTishi.dismiss();
                        }
                        // Only the confirm button with flag 1 sends status "2"; the list refresh
                        // below runs for both buttons.
                        if (v.getId() == R.id.yes) {
                            if (flag == 1) {
                                AgencyService.updatastatus(AgencyActivity.this, TAGUPDATA, id, "2", mHandler);
                            }
                        }
                        mCustomRefreshView.onRefresh();

                    }
                });
        if (!dialogTishi.isShowing()) {
            dialogTishi.show();
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every reply handler may touch views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGAGENCY:
                    getAgency(msg);
                    break;
                case TAGRESIDENTINFO: //获取资源用户
                    getResident(msg);
                    break;
                case TAGRECOVERYINFO:
                    getorderDetail(msg);
                    break;
                case TAGUPDATA:
                    updataStatus(msg);
                    break;
                case TAGFACILITY:
                    getFacilityDetail(msg);
                    break;
                case TAGEXAMINATION:
                    // Opens the exam screen whatever arg1 holds.
                    ExaminationActivity.startExaminationActivity(AgencyActivity.this, AgencyId, eventId);
                    break;
            }
        }
    };

    /**
     * 事件返回内容
     *
     * @param msg
     */
    private void getAgency(Message msg) {
        // arg1 1 carries an AgencyEntity, or null; arg1 2 carries an error text.
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    AgencyEntity agencyEntity = (AgencyEntity) msg.obj;
                    // The page size, not an overall count, is stored here and drives both the
                    // onNoMore call below and onLoadMore.
                    total = agencyEntity.getList().size();
                    if (total != 0) {
                        total = agencyEntity.getList().size();
                        // Page 1 replaces the rows, while later pages are appended after the
                        // existing ones.
                        if (pageNum == 1) {
                            listBeans.clear();
                            adapterAgency.clear();
                        }
                        // For example, pageNum 1 with 12 items gives 20 >= 12, so loading more is
                        // turned off.
                        if (pageNum * 20 >= total) {
                            mCustomRefreshView.onNoMore();
                        }
                        for (int i = 0; i < agencyEntity.getList().size(); i++) {
                            listBeans.add(agencyEntity.getList().get(i));
                        }
                        adapterAgency.update(this, listBeans);
                        mCustomRefreshView.complete();
                    } else {
                        // An empty page 1 clears the list; an empty later page keeps the rows
                        // already loaded and only sets the empty text.
                        if (pageNum == 1) {
                            listBeans.clear();
                            adapterAgency.clear();
                        }
                        mCustomRefreshView.setEmptyView("没有数据了");
                        mCustomRefreshView.complete();
                    }

                } else {
                    // A null result is shown the same way as an empty page.
                    mCustomRefreshView.setEmptyView("没有数据了");
                    mCustomRefreshView.complete();
                }
                // Both this success branch and the failure branch below clear isLoading.
                isLoading = false;
                loadingProgress.dismiss();
                break;
            case 2:
                isLoading = false;
                loadingProgress.dismiss();
                // The server's error text becomes the empty-view message when one is given.
                if (msg.obj != null) {
                    mCustomRefreshView.setEmptyView(msg.obj.toString());
                }
                mCustomRefreshView.complete();
                break;
        }
    }

    /**
     * 更新服务器 如果有需要跳转，点击跳转
     *  @param msg
     */

    private void updataStatus(Message msg) {
        // Runs when the status update replies; on success the saved state field picks the screen
        // to open.
        switch (msg.arg1) {
            case 1:
                switch (state) {
                    case 0:
                        PropagandaRegisterActivity.startPropagandaRegisterActivity(this, eventId, AgencyId);
                        break;
                    case 1:
                        WorkOrderDetailActivity.startWorkOrderDetailActivity(this, eventId, AgencyId);
                        break;
                    case 2:
                        InspectionTypeActivity.startInspectionActivity(this, AgencyId);
                        break;
                    case 3:
                        // Facility lookups need an eventId. When it is empty, the progress dialog
                        // is hidden and a notice is shown instead of sending the request.
                        if (!TextUtils.isEmpty(eventId)) {
                            if (!loadingProgress.isShowing()) {
                                loadingProgress.show();
                            }
                            // The facility reply comes back as TAGFACILITY and is handled in
                            // getFacilityDetail.
                            InspectionService.daibanDetail(this, TAGFACILITY, eventId, mHandler);
                        } else {
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            dialog.showDialog("温馨提示", "未查到该代办的EventId", "", "确定", true);
                            // Both buttons only close the dialog; nothing else happens.
                            dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                                @Override
                                public void setNegativeButton() {

                                }

                                @Override
                                public void setPositiveButton() {

                                }
                            });
                        }
                        break;
                }
                break;
            case 2:
                // A failed update shows the server message as the list's empty text.
                loadingProgress.dismiss();
                if (msg.obj != null) {
                    mCustomRefreshView.setEmptyView(msg.obj.toString());
                }
                mCustomRefreshView.complete();
                break;
            // arg1 7 opens the exam screen directly.
            case 7:
                ExaminationActivity.startExaminationActivity(this, AgencyId, eventId);
                break;
        }
    }

    /**
     * 获取居民信息
     * @param msg
     */
    private void getResident(Message msg) {
        // Switches on msg.what; case 2 shows the message as a toast and hides the progress dialog.
        switch (msg.what) {
            case 1://返回居民的信息
                ResidentEntity residentEntity = (ResidentEntity) msg.obj;
                break;
            case 2://失败了的提示
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * 回收详情
     *
     * @param msg
     */
    private void getorderDetail(Message msg) {
        // On success, copies id, community code, recycler name, address, mobile and user id from
        // the detail into a RecoveryEntity.ListBean, then opens the recovery screen with it and
        // AgencyId.
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    recoveryDetailEntity = (RecoveryDetailEntity) msg.obj;
                    RecoveryEntity.ListBean listBean = new RecoveryEntity.ListBean();
                    listBean.setId(recoveryDetailEntity.getId());
                    listBean.setCommcode(recoveryDetailEntity.getCommcode());
                    listBean.setRecycleName(recoveryDetailEntity.getRecycleName());
                    listBean.setAddress(recoveryDetailEntity.getAddress());
                    listBean.setMobile(recoveryDetailEntity.getMobile());
                    // The user id is converted to a Long with Long.valueOf, because the ListBean
                    // stores it as a Long.
                    listBean.setUserId(Long.valueOf(recoveryDetailEntity.getUserId()));
                    ShoppingRecoveryActivity.startShoppingRecoveryActivity(AgencyActivity.this, listBean, AgencyId);
                } else {
                    // A null detail shows a notice instead of opening a screen.
                    dialog.showDialog("温馨提示", "查不到该回收信息", "", "确定", true);
                    dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                        @Override
                        public void setNegativeButton() {

                        }

                        @Override
                        public void setPositiveButton() {

                        }
                    });
                }
                // Hides the progress dialog after either outcome of a successful reply.
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // String concatenation turns a null msg.obj into the text "null".
                dialog.showDialog("温馨提示", msg.obj + "", "", "确定", true);
                dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                    @Override
                    public void setNegativeButton() {

                    }

                    @Override
                    public void setPositiveButton() {

                    }
                });
                break;
        }
    }

    public void getAgencyList() {
        // Marks the load as running before the request. The reply uses TAGAGENCY and filters by
        // user id, page and tab.
        isLoading = true;
        AgencyService.getAgencyList(this, TAGAGENCY, UserHelper.getUserId(), pageNum, type, mHandler);
    }

    /**
     * 切换标签样式并重新加载列表
     */
    private void setline(int type) {
        // Stores the tab, clears the list, restyles the three tabs and reloads. pageNum is not
        // reset here, so the reload asks for whatever page pageNum holds.
        loadingProgress.show();
        this.type = type;
        switch (type) {
            // The selected tab's layout gets colorWhite as its background, and the other two get
            // color0287FA.
            case 0:
                listBeans.clear();
                adapterAgency.clear();
                rbNoRead.setTextColor(getResources().getColor(R.color.colorWhite));
                rlNoread.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                rbread.setTextColor(getResources().getColor(R.color.colorWhite));
                rlRead.setBackgroundColor(getResources().getColor(R.color.color0287FA));
                // Alpha 99 of 255, about 39 percent, replaces the colorWhite set just above and
                // dims the unselected tab's text.
                rbread.setTextColor(Color.argb(99, 255, 255, 255));
                rbfinish.setTextColor(getResources().getColor(R.color.colorWhite));
                rlfinish.setBackgroundColor(getResources().getColor(R.color.color0287FA));
                rbfinish.setTextColor(Color.argb(99, 255, 255, 255));
                getAgencyList();
                break;
            case 1:
                listBeans.clear();
                adapterAgency.clear();
                // In this case only, the restyling is posted to the main looper and runs after the
                // current message, while the list clear and reload start at once.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        rbNoRead.setTextColor(getResources().getColor(R.color.colorWhite));
                        rlNoread.setBackgroundColor(getResources().getColor(R.color.color0287FA));
                        rbNoRead.setTextColor(Color.argb(99, 255, 255, 255));
                        rbread.setTextColor(getResources().getColor(R.color.colorWhite));
                        rlRead.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        rbfinish.setTextColor(getResources().getColor(R.color.colorWhite));
                        rlfinish.setBackgroundColor(getResources().getColor(R.color.color0287FA));
                        rbfinish.setTextColor(Color.argb(99, 255, 255, 255));
                    }
                });
                getAgencyList();
                break;
            case 2:
                listBeans.clear();
                adapterAgency.clear();
                rbNoRead.setTextColor(getResources().getColor(R.color.colorWhite));
                rlNoread.setBackgroundColor(getResources().getColor(R.color.color0287FA));
                rbNoRead.setTextColor(Color.argb(99, 255, 255, 255));
                rbread.setTextColor(getResources().getColor(R.color.colorWhite));
                rlRead.setBackgroundColor(getResources().getColor(R.color.color0287FA));
                rbread.setTextColor(Color.argb(99, 255, 255, 255));
                rbfinish.setTextColor(getResources().getColor(R.color.colorWhite));
                rlfinish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                getAgencyList();
                break;
        }
    }

    /**
     * On success, builds an InspectCheckEntitiesBean from the device's amenity number, area id and
     * code. It then opens the facility score screen with a Bundle keyed eventId, pointName and
     * inspectCheckEntitiesBean.
     */
    private void getFacilityDetail(Message msg) {
        switch (msg.arg1) {
            case 1:
                WaitDeviceEntity deviceEntity = (WaitDeviceEntity) msg.obj;
                SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean = new SheshiBean.InspectCheckEntitiesBean();
                // Integer.valueOf converts the amenity number to an int for the bean.
                inspectCheckEntitiesBean.setAmenityNum(Integer.valueOf(deviceEntity.getAmenityNum()));
                inspectCheckEntitiesBean.setAmenityareaId(deviceEntity.getAmenityareaId());
                inspectCheckEntitiesBean.setAmenityareaCode(deviceEntity.getAmenityCode());
                Bundle bundle = new Bundle();
                bundle.putString("eventId", eventId);
                bundle.putString("pointName", deviceEntity.getAmenityareaName());
                bundle.putSerializable("inspectCheckEntitiesBean", inspectCheckEntitiesBean);
                FacilityScoreActivity.startFacilityScoreActivity(this, bundle);
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                // A failure shows the message as a toast and hides the progress dialog.
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }
}
