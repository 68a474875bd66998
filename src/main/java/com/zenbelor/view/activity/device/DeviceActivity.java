/*
 * Shows a paged device list filtered by area, device type and status, and lets the user clear a
 * device's fault. Every request goes through DeviceService or HouseHoldService with a request tag,
 * and each reply comes back to mHandler, which dispatches on msg.what to one result method. The
 * three filters share one CustomFloatingbox; the field state records which filter is open, and
 * every choice resets pageNum to 1 and reloads. The area list is fetched first in initView, and
 * its first successful reply starts the first device-list load. Pages are collected in list, and
 * the adapter shows that same list.
 */
package com.zenbelor.view.activity.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterDevice;
import com.zenbelor.api.DeviceService;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.DeviceListEntity;
import com.zenbelor.bean.DeviceTypeEntity;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.CustomFloatingbox;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设备页面
 */

public class DeviceActivity extends BaseActivity implements AdapterDevice.OnClearBreakdownClickLisener {
    /**
     * Bound to the same list object that getDeviceList fills, and refreshed through update after
     * each page.
     */
    AdapterDevice adapterDevice;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvVillage)
    TextView tvVillage;
    @ViewInject(R.id.ivArray)
    ImageView ivArray;
    @ViewInject(R.id.rlXiaoqu)
    RelativeLayout rlXiaoqu;
    @ViewInject(R.id.tvType)
    TextView tvType;
    @ViewInject(R.id.ivArray2)
    ImageView ivArray2;
    @ViewInject(R.id.tvState)
    TextView tvState;
    @ViewInject(R.id.ivArray3)
    ImageView ivArray3;
    @ViewInject(R.id.mCustomFloatingbox)
    CustomFloatingbox mCustomFloatingbox;
    boolean isShow = false;
    @ViewInject(R.id.rl_activity_device_map)
    RelativeLayout rl_map;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.et_activity_device_search)
    EditText et_search;
    /**
     * Filled from the getDevicetype reply; the type box options are rebuilt from it each time that
     * box opens.
     */
    DeviceTypeEntity typeEntity;
    ArrayList<FloatingboxEntity> floatingboxEntityArrayList;//小区选择框数据源
    /**
     * Request tags come back as msg.what on the reply, so the four values must stay distinct for
     * mHandler to route them.
     */
    private final int TAGDEVICE = 1;
    private final int TAGQUEARTER = 2;
    private final int TAGCLEARDEVICEBREAKDOWN = 3; //清除设备故障
    private final int TYPEDEVICE = 4;  //设备类型
    /**
     * Set from each successful device-list reply; both onLoadMore and getDeviceList compare
     * pageNum * 20 against it.
     */
    int total = 0;//信息总条数

    /**
     * Page 1 makes getDeviceList replace list; any higher page appends to it.
     */
    int pageNum = 1;
    ArrayList<DeviceListEntity.ListBean> list = null;

    private String areaCode = "aa";  //区域编码
    private String terminalType = "";  //终端类型
    private String terminalStatus = "";  //终端状态
    /**
     * Each selected index is passed back to setdata, so a box reopens on its last choice.
     */
    int position = 0;  //小区选择框选中项
    int position1 = 0;  //设备类型
    int position2 = 0;  //设备状态选中项
    /**
     * Read by all three floating-box callbacks to tell which filter a show, dismiss or click
     * belongs to.
     */
    int state = 0; // 0小区，1设备类型，2设备状态
    /**
     * Only the first successful area reply starts the device-list load; later area replies just
     * refill the box.
     */
    private boolean isFirst = true;
    private Dialog clearDialog; //清除设备故障弹框
    /**
     * Holds the search text and is sent with every list request, not only with searches.
     */
    String areaName = "";
    /**
     * Recomputed from the area label on every filter choice.
     */
    Boolean isFirstCheced = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_device;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    public static void startDeviceActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * The list and adapter are created before any request goes out, so replies always find them.
     * The loading dialog shown here is closed by the reply that ends the first request chain.
     */
    @Override
    protected void initView() {
        typeEntity = new DeviceTypeEntity();
        floatingboxEntityArrayList = new ArrayList<>();
        list = new ArrayList<>();
        mYtoolsBar.setTitle("设备管理");
        mYtoolsBar.setVisiblityDuobian(View.VISIBLE);
        tvVillage.setText(UserHelper.getUserInfo().getLastAreaName());
        // The label and areaCode both start as the all-areas choice, which matches the entry with
        // an empty code that getquearters puts at index 0.
        tvVillage.setText("全部小区");
        areaCode = UserHelper.getUserInfo().getLastLoginArea();
        areaCode = ""; //默认为空

        adapterDevice = new AdapterDevice(this, list);
        adapterDevice.setOnClearBreakdownClickLisener(this);
        mCustomRefreshView.setAdapter(adapterDevice);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        loadingProgress.show();
        setStyle();
        // Its first success reaches the isFirst branch in getquearters, which issues the first
        // device-list request.
        HouseHoldService.getQuearters(this, TAGQUEARTER, UserHelper.getUserId(), mHandler);


    }

    @Override
    protected void initDate() {
        // Types arrive on their own request; if the type box opens before the reply, its options
        // come from the instance created in initView.
        DeviceService.getDevicetype(this, TYPEDEVICE, mHandler);
    }

    @Override
    protected void initListeter() {
        rl_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMapActivity.startDeviceMapActivity(DeviceActivity.this);
            }
        });


        mYtoolsBar.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area picked there is read back in onActivityResult.
                CustomCrumbsActivity.startCustomCrumbsActivity(DeviceActivity.this, true, false, true, null);
            }
        });
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes getDeviceList clear the list before adding the new
                // rows.
                pageNum = 1;
                DeviceService.getDeviceList(DeviceActivity.this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
            }

            @Override
            public void onLoadMore() {
                // Pages hold 20 items. With total 45, page 1 gives 20 < 45 and loads page 2, 40
                // < 45 loads page 3, and 60 > 45 stops. An exact multiple such as 40 stops at its
                // last page.
                if (pageNum * 20 < total) {

                    pageNum++;

                    DeviceService.getDeviceList(DeviceActivity.this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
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
        mCustomFloatingbox.setiCustomFloatingbox(new CustomFloatingbox.ICustomFloatingbox() {
            @Override
            public void setFloatingboxShowListener() {
                // Highlights only the label and arrow of the box being opened; setStyle restores
                // all three to gray on dismiss.
                switch (state) {
                    case 0:
                        tvVillage.setTextColor(getResources().getColor(R.color.color0287FA));
                        ivArray.setBackgroundResource(R.mipmap.ic_arrayblue);
                        break;
                    case 1:
                        tvType.setTextColor(getResources().getColor(R.color.color0287FA));
                        ivArray2.setBackgroundResource(R.mipmap.ic_arrayblue);
                        break;
                    case 2:
                        tvState.setTextColor(getResources().getColor(R.color.color0287FA));
                        ivArray3.setBackgroundResource(R.mipmap.ic_arrayblue);
                        break;
                }
            }

            @Override
            public void setFloatingboxDissmissListner() {

                setStyle();
            }

            @Override
            public void setFloatingboxOnclickListener(int postion, FloatingboxEntity data) {
                Log.e("TAG", "设备回收--setFloatingboxOnclickListener");
                switch (state) {
                    case 0:
                        position = postion;
                        areaCode = data.getCode();
                        tvVillage.setText(data.getName());
                        break;
                    case 1:
                        position1 = postion;
                        tvType.setText(data.getName());
                        // Type options are read as having an all-types entry at index 0, so an
                        // index n above 0 maps to typeEntity list entry n - 1. For example, index
                        // 2 sends the svalue of the second type, and index 0 sends the entry's own
                        // code.
                        if (postion > 0) {
                            terminalType = typeEntity.getList().get(postion - 1).getSvalue() + "";
                        } else {
                            terminalType = data.getCode();
                        }

                        break;
                    case 2:
                        position2 = postion;
                        tvState.setText(data.getName());
                        terminalStatus = data.getCode();
                        break;
                }
                pageNum = 1;
                // The area filter counts as all areas only while the label reads 全部小区, and then
                // areaCode is forced empty. After a search the label reads 选择小区, so areaCode is
                // kept. Both branches send the same request.
                if (tvVillage.getText().toString().equals("全部小区")) {
                    isFirstCheced = true;
                } else {
                    isFirstCheced = false;
                }
                if (isFirstCheced) {

                    areaCode = "";
                    DeviceService.getDeviceList(DeviceActivity.this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
                } else {
                    DeviceService.getDeviceList(DeviceActivity.this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
                }


            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only stores the text; nothing is loaded until the search icon or another reload
                // sends a request.
                areaName = et_search.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    //控件点击事件
    @Event({R.id.iv_activity_device_search, R.id.rlXiaoqu, R.id.rlAllType, R.id.rlAllState,
            R.id.yes
    })
    private void onclick(View view) {
        switch (view.getId()) {
            // The box opens at once with the areas already held. Because isFirst is false by then,
            // the fresh reply calls setdata again with the new list.
            case R.id.rlXiaoqu:
                loadingProgress.show();

                HouseHoldService.getQuearters(this, TAGQUEARTER, UserHelper.getUserId(), mHandler);
                state = 0;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(floatingboxEntityArrayList, position);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                break;
            case R.id.rlAllType:
                state = 1;
                mCustomFloatingbox.clearData();
                // Options are built again from typeEntity on each opening, so a late type reply
                // still shows up here.
                mCustomFloatingbox.setdata(DeviceState.setDeviceTypeInfo(typeEntity), position1);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                break;
            case R.id.rlAllState:
                state = 2;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getDeiviceStateInfo(), position2);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                break;

            case R.id.iv_activity_device_search:
                // A search restarts at page 1 with the current areaName. The label change means
                // the next filter choice keeps areaCode instead of clearing it.
                pageNum = 1;
                DeviceService.getDeviceList(this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
                tvVillage.setText("选择小区");
                break;
        }
    }


    /**
     * Any button dismisses the dialog first, and only the view with id yes goes on to send the
     * clear request for this terminal.
     */
    private void getClearDeviceBreakdownDialog(final String terminalNo) {
        clearDialog = PopwindowAndDialogUtils.notarizeDialog(this, "清除设备故障？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clearDialog != null && clearDialog.isShowing()) {
                    clearDialog.dismiss();
                }
                if (view.getId() == R.id.yes) {
                    clearDeviceBreakdown(terminalNo);
                }
            }
        });
        clearDialog.show();
    }

    /**
     * 清除设备故障
     *
     * @param terminalNo
     */
    private void clearDeviceBreakdown(String terminalNo) {
        DeviceService.clearDeviceBreakdown(this, TAGCLEARDEVICEBREAKDOWN, terminalNo, mHandler);
    }

//   数据更新
    public ArrayList<DeviceListEntity.ListBean> upDatalistInfo(ArrayList<DeviceListEntity.ListBean> list) {

        ArrayList<DeviceListEntity.ListBean> listdatas = new ArrayList<>();
        ArrayList<DeviceListEntity.ListBean> list1 = new ArrayList<>();
        ArrayList<DeviceListEntity.ListBean> listdATA = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTerminalState() == 0) {
                listdatas.add(list.get(i));
            } else {
                list1.add(list.get(i));
            }

        }
        listdATA.addAll(list1);
        listdATA.addAll(listdatas);
        return listdATA;
    }


    /**
     * what is the request tag. arg1 is 1 on success and 2 on failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGDEVICE: //getDeviceList
                    getDeviceList(msg);
                    break;
                case TAGQUEARTER:
                    getquearters(msg);
                    break;
                case TAGCLEARDEVICEBREAKDOWN:
                    clearDeviceBreakdownResult(msg);
                    break;
                case TYPEDEVICE:
                    getDeviceType(msg);
                    break;
            }
        }
    };
    /**查询设备类型
     *
     * @param msg
     */
    private void getDeviceType(Message msg) {
        // Only a success replaces typeEntity; a failure keeps the previous types.
        if (msg.arg1 == 1) {
            typeEntity = (DeviceTypeEntity) msg.obj;
        }
    }

    /**
     * 获取设备信息
     * @param msg
     */
    private void getDeviceList(Message msg) {
        switch (msg.arg1) {
            case 1:
                // Page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    list.clear();
                }
                DeviceListEntity deviceListEntity = (DeviceListEntity) msg.obj;
                // The total arrives as a string and must parse as a decimal integer, or parseInt
                // throws.
                total = Integer.parseInt(deviceListEntity.getTotal());
                if (deviceListEntity.getList() != null) {
                    // Same page rule as onLoadMore: with total 45, page 3 gives 60 >= 45 and marks
                    // no more; page 2 gives 40 and leaves loading open.
                    if (pageNum * 20 >= total) {
                        mCustomRefreshView.onNoMore();
                    }
                    for (int i = 0; i < deviceListEntity.getList().size(); i++) {
                        list.add(deviceListEntity.getList().get(i));
                    }
                    adapterDevice.update(this, list);
                } else {
                    // A null list shows the empty view and hands the current list to the
                    // adapter.
                    adapterDevice.update(this, list);
                    mCustomRefreshView.setEmptyView("暂无更多设备");
                }
                mCustomRefreshView.complete();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // On failure the list already held is left as it is, and only the error view is
                // shown.
                mCustomRefreshView.setErrorView();
                mCustomRefreshView.complete();
                break;
        }
    }

    /**
     * 小区下拉框
     * @param msg
     */
    private void getquearters(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.obj == null)
                    return;
                ArrayList<AddressEntity> addressEntities = (ArrayList<AddressEntity>) msg.obj;

                ArrayList<AddressEntity> addressEntityArrayList = new ArrayList<>();
                // An entry named 全部小区 with an empty code is put at index 0, so box positions count
                // from it and position 0 means all areas.
                AddressEntity entity = new AddressEntity();
                entity.setName("全部小区");
                entity.setCode("");
                addressEntityArrayList.add(entity);
                addressEntityArrayList.addAll(addressEntities);
                if (addressEntityArrayList.size() > 0) {
                    if (floatingboxEntityArrayList != null) {
                        floatingboxEntityArrayList.clear();
                    }
                    for (int i = 0; i < addressEntityArrayList.size(); i++) {
                        floatingboxEntityArrayList.add(new FloatingboxEntity(addressEntityArrayList.get(i).getName(), addressEntityArrayList.get(i).getCode()));
                        LogUtil.d("城市名字" + i + ":" + addressEntityArrayList.get(i).getName());
                    }
                    // On the first reply the device list is requested and the method returns
                    // before the dismiss below. Later replies only refresh the open box's data.
                    if (isFirst) {
                        isFirst = false;
                        Log.e("TAG","设备回收--getquearters   isFirst");
                        // 加载框由设备列表的回调关闭
                        DeviceService.getDeviceList(this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
                        return;
                    } else {
                        mCustomFloatingbox.setdata(floatingboxEntityArrayList, position);
                    }

                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                // The failure payload is shown as toast text, and the list shows the empty view.
                Toast.makeText(DeviceActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                mCustomRefreshView.setEmptyView("暂无更多设备");
                mCustomRefreshView.complete();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * 清除设备故障
     *
     * @param msg
     */
    private void clearDeviceBreakdownResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                Log.e("TAG", "设备回收--clearDeviceBreakdownResult");
                // A successful clear reloads from page 1 with the current filters, so the device's
                // new state replaces the cached rows.
                pageNum = 1;
                DeviceService.getDeviceList(DeviceActivity.this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);

                break;
            case 2:
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**控件点击变换
     *
     */
    private void setStyle() {
        // Resets every filter label and arrow to gray. It runs once at start and again whenever
        // the floating box is dismissed.
        tvVillage.setTextColor(getResources().getColor(R.color.color666666));
        ivArray.setBackgroundResource(R.mipmap.ic_arraygray);
        tvType.setTextColor(getResources().getColor(R.color.color666666));
        ivArray2.setBackgroundResource(R.mipmap.ic_arraygray);
        tvState.setTextColor(getResources().getColor(R.color.color666666));
        ivArray3.setBackgroundResource(R.mipmap.ic_arraygray);
    }

    /**
     * 小区切换回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 and a non-null titles extra is handled; any other
        // result leaves the filters as they are.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getSerializable("titles") != null) {
                        List<AddressEntity> addressEntity = (List<AddressEntity>) bundle.getSerializable("titles");
                        if (addressEntity != null && addressEntity.size() > 0) {

                                // The first entry of the path gives the title and the label, and
                                // the last entry gives areaCode. For example, a path [A, B, C]
                                // shows A and filters by C's code.
                                mYtoolsBar.setTitle(TextUtils.isEmpty(addressEntity.get(0).getName()) ? "请选择小区" : addressEntity.get(0).getName());
                                areaCode = addressEntity.get(addressEntity.size() - 1).getCode();
                                tvVillage.setText(!TextUtils.isEmpty(addressEntity.get(0).getName()) ? addressEntity.get(0).getName() : "请选择小区");

                        } else {
                            // An empty path falls back to the user's saved last area for both the
                            // title and areaCode.
                            mYtoolsBar.setTitle(!TextUtils.isEmpty(UserHelper.getUserInfo().getLastAreaName()) ? UserHelper.getUserInfo().getLastAreaName() : "请选择小区");
                            areaCode = UserHelper.getUserInfo().getLastLoginArea();
                        }
                        //修改小区之后重新调用获取设备的列表的方法
                        pageNum = 1;
                        DeviceService.getDeviceList(this, TAGDEVICE, areaName, areaCode, terminalType, terminalStatus, pageNum, mHandler);
                    }
                }
            }
        }
    }

    @Override
    public void onClearBreakdownClick(final View v, final int position, final DeviceListEntity.ListBean bean) {
        // Only the terminal number is passed on; the view and position are not used.
        getClearDeviceBreakdownDialog(bean.getTerminalNo());
    }
}
