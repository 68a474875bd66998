/*
 * Runs the bag-issuing screen: it shows a bag range and its area from a SendBagMessageEntity,
 * picks the resident who gets the bags, and submits the issue through SendBagService. One of the
 * two startSendBagActivity overloads fills static fields before the activity starts, and initView
 * reads them. Scans come in through setIScanResultListener, and whichScan decides whether a scan
 * reloads the bag data or looks up a resident. Tapping the address opens CommunityChooseActivity,
 * and onActivityResult takes the household chosen there. Service replies arrive on mHandler, keyed
 * by the TAG constants in msg.what and by msg.arg1, and residentId holds the recipient that the
 * commit sends.
 */
package com.zenbelor.view.activity.mine.sendbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.SendBagService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.bean.PropagandaEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.bean.SendBagDetailEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CommunityChooseActivity;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @包名 com.zenbelor.view.activity.mine.sendbag
 * @描述 发包
 */

public class SendBagActivity extends BaseActivity implements BaseAct.IScanResultListener {
    /**
     * 获取用户信息
     */
    private final int TAGGETUSERMESSAGE = 1;
    /**
     * 扫码发送袋码
     */
    private final int TAGSENDBAGCODE = 2;
    /**
     * 发包提交
     */
    private final int TAGSENDBAGCOMMINT = 3;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvStartCode)
    TextView tvStartCode;
    @ViewInject(R.id.tvBagType)
    TextView tvBagType;
    @ViewInject(R.id.tvSendNum)
    TextView tvSendNum;
    @ViewInject(R.id.ivScanAgain)
    ImageView ivScanAgain;
    @ViewInject(R.id.tvSendComm)
    TextView tvSendComm;
    @ViewInject(R.id.tvSendFrequency)
    TextView tvSendFrequency;
    @ViewInject(R.id.tvPlanNum)
    TextView tvPlanNum;
    @ViewInject(R.id.llScanUser)
    LinearLayout llScanUser;
    @ViewInject(R.id.tvSendAddress)
    TextView tvSendAddress;
    @ViewInject(R.id.ivScanHouseCode)
    ImageView ivScanHouseCode;
    @ViewInject(R.id.tvSendName)
    TextView tvSendName;
    @ViewInject(R.id.tvSendPhone)
    TextView tvSendPhone;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;

    /**
     * 跳转发包
     *
     * @param mContext
     */
    public static void startSendBagActivity(Activity mContext) {
        // These run before startActivity, so initView, which reads the statics, already sees the
        // cleared values and shows an editable recipient with the scan row visible.
        houseBean = null;
        propagandaBean = null;
        userBean = null;
        isSpecifiedUserSendBag = false;
        mContext.startActivity(new Intent(mContext, SendBagActivity.class));
        AnimationUtils.animPage(mContext, 0);
    }


    /**
     * These are static so the bundle starter can hand data to initView without intent extras. The
     * no-bundle starter keeps the last bag and area data, but clears the user beans and
     * isSpecifiedUserSendBag.
     */
    private static String areaName = "", areaCode = "";
    /**
     * 袋子信息，区域信息
     */
    private static SendBagMessageEntity sendBagEntity = null;
    /**
     * 指定用户发包(传入用户信息，不可编辑地址)
     */
    private static ClassGradeHouseHoldEntity.ListBean houseBean = null;
    private static PropagandaEntity.ListBean propagandaBean = null;
    private static SendBagDetailEntity.PageInfoBean.ListBean userBean = null;
    /**
     * 是否指定发包用户 true ：指定
     */
    private static boolean isSpecifiedUserSendBag = false;

    /**
     * 跳转发包
     *
     * @param mContext
     * @param bundle
     */
    public static void startSendBagActivity(Activity mContext, Bundle bundle) {
        // The bundle must carry a SendBagMessageEntity under "SendBagMessage", because its area
        // code and name are read right away.
        sendBagEntity = (SendBagMessageEntity) bundle.getSerializable("SendBagMessage");
        areaCode = sendBagEntity.getAreaCode();
        areaName = sendBagEntity.getAreaName();
        // Any of these three beans may be absent and then reads as null; initView uses whichever
        // of them are present.
        houseBean = (ClassGradeHouseHoldEntity.ListBean) bundle.getSerializable("HouseMessage");
        propagandaBean = (PropagandaEntity.ListBean) bundle.getSerializable("PropagandaUser");
        userBean = (SendBagDetailEntity.PageInfoBean.ListBean) bundle.getSerializable("UserMessage");

        // getBoolean returns false when the key is missing, so a bundle without this flag leaves
        // the recipient editable.
        isSpecifiedUserSendBag = bundle.getBoolean("isSpecifiedUserSendBag");
        mContext.startActivity(new Intent(mContext, SendBagActivity.class));
        AnimationUtils.animPage(mContext, 0);
    }


    /**
     * 0、重扫，1、获取用户信息
     */
    int whichScan = -1;
    /**
     * Starts at 0 and is overwritten by whichever source last gave a resident: a passed bean, a
     * scan lookup or the address chooser. The commit sends whatever value it holds at that moment.
     */
    Long residentId = 0l;

    @Override
    protected int getContentId() {
        return R.layout.activity_send_bag;
    }


    @Override
    protected void initView() {
        mYtoolsBar.setTitle(R.string.str_title_sendbag);
        //监听扫码回调
        setiScanResultListener(this);

        // Both show methods return early on a null entity, so without bag data these fields stay
        // as the layout sets them.
        showBagMessage(sendBagEntity);
        showAreaMessage(sendBagEntity);

        // A specified recipient hides the scan-user row and disables the address row, so the only
        // recipient data comes from the passed beans.
        if (isSpecifiedUserSendBag) {//选中用户发包
            llScanUser.setVisibility(View.GONE);
            tvSendAddress.setEnabled(false);

            // The beans are checked in the order house, user, propaganda, and each later one
            // overwrites residentId and the text fields. For example, if both a house bean and a
            // propaganda bean were passed, the propaganda address, name and phone are the ones
            // shown.
            if (houseBean != null) {
                residentId = Long.valueOf(houseBean.getResidentId());
                showUserMessage(houseBean.getFullName(), houseBean.getUserName(), houseBean.getUserPhone());
            }

            if (userBean != null) {
                residentId = Long.valueOf(userBean.getResidentId());
                showUserMessage(userBean.getFullName(), userBean.getResidentName(), userBean.getResidentMtel());
            }

            if (propagandaBean != null) {
                residentId = Long.valueOf(propagandaBean.getResidentId());
                showUserMessage(propagandaBean.getAddress(), propagandaBean.getResidentMasterName(), propagandaBean.getPhone());
            }
        }
    }


    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
    }

    @Override
    protected int statusColor() {
        return 0;
    }


    @Event({R.id.ivScanHouseCode, R.id.ivScanAgain, R.id.img_left, R.id.btnCommit, R.id.tvSendAddress})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivScanAgain://发包重扫
                // whichScan is set before the camera opens so that setIScanResultListener can
                // route the scanned text: 0 sends it as a bag code.
                whichScan = 0;
                Camera("发袋重扫");
                break;

            case R.id.ivScanHouseCode://获取用户信息
                // 1 makes the scanned text a resident lookup instead of a bag code.
                whichScan = 1;
                Camera("获取用户信息");
                break;

            case R.id.img_left://返回
                finish();
                break;

            case R.id.btnCommit://发包提交
                // Submits the current static sendBagEntity, which disposeResult may have replaced
                // after a rescan.
                sendBagCommint(sendBagEntity);
                break;

            case R.id.tvSendAddress:
                // Resetting to -1 means a stray scan result is dropped, and it keeps
                // onActivityResult from skipping the chooser's answer, which it does only when
                // whichScan is 0.
                whichScan = -1;
                Intent intent = new Intent(SendBagActivity.this, CommunityChooseActivity.class);
                intent.putExtra("state", "SendBagUserMessage");
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("areaName", areaName);
                // Request code 1 matches the only code that onActivityResult accepts.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * @param entity 袋子信息
     * @param bagnum 扫码袋码
     * @Description 扫码发送袋码
     */
    private void sendBagCode(SendBagMessageEntity entity, String bagnum) {
        // With no bag entity there is nothing to rescan against, so no request is made and no
        // dialog appears. Otherwise the area comes from the current entity and the scanned text is
        // sent as the bag number.
        if (entity == null) return;
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        SendBagService.scanBagCodeGetMessage(this, TAGSENDBAGCODE, entity.getAreaCode(), entity.getAreaName(), bagnum, mHandler);
    }

    /**
     * @Description 获取用户信息
     */
    private void getUserMessage(String userId) {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        HouseHoldService.scanOrInputGetUserMsg(this, TAGGETUSERMESSAGE, userId, mHandler);
    }

    /**
     * @Description 发包提交
     */
    private void sendBagCommint(SendBagMessageEntity sendBagEntity) {
        if (sendBagEntity == null) return;
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        // Start number, end number, area, terminal and receive count all come from the current bag
        // entity. The resident is residentId, which is still 0 if no recipient was ever set, and
        // the user id comes from UserHelper.
        SendBagService.sendBagCommint(this, TAGSENDBAGCOMMINT, sendBagEntity.getStartNo(), TextUtils.getStringText(sendBagEntity.getEndNo()), residentId, sendBagEntity.getAreaCode(), sendBagEntity.getAreaName(), sendBagEntity.getTerminalNo(), UserHelper.getUserId(), sendBagEntity.getBagType().getCode(), sendBagEntity.getReceiveNum(), mHandler);
    }


    /**
     * Built without an explicit Looper, so it binds to the thread that builds the activity, the UI
     * thread, and the reply handlers can update views directly. It dispatches on the TAG value
     * each service call was given.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TAGGETUSERMESSAGE:
                    showUserMessage(msg);
                    break;
                case TAGSENDBAGCODE:
                    disposeResult(msg);
                    break;
                case TAGSENDBAGCOMMINT:
                    showCommintBack(msg);
                    break;
            }
        }
    };

    /**
     * 获取用户信息
     *
     * @param msg
     */
    private void showUserMessage(Message msg) {
        // arg1 1 with a result sets residentId from the entity's id and fills the recipient
        // fields. arg1 2 only hides the dialog. Any other value leaves the dialog showing.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();

                if (msg.obj != null) {
                    ScanOrInputUserEntity dataList = (ScanOrInputUserEntity) msg.obj;
                    residentId = dataList.getId();
                    showUserMessage(dataList.getFullName(), dataList.getUserName(), dataList.getUserPhone());
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                break;
        }
    }


    /**
     * 提交发包返回数据
     */
    private void showCommintBack(Message msg) {
        // Both branches toast the reply text; "" + msg.obj prints "null" if there is none. Only
        // arg1 1 closes the page, and arg1 2 keeps it open so the user can submit again.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                Toast.makeText(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                Toast.makeText(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * 填充袋子信息
     *
     * @param entity
     */
    private void showBagMessage(SendBagMessageEntity entity) {
        if (entity == null) return;
        // Concatenating with "" turns the start number into text whatever its type.
        tvStartCode.setText("" + entity.getStartNo());//起始
        tvBagType.setText(entity.getBagType() == null ? "" : entity.getBagType().getValue());//袋子类型
        tvSendNum.setText(entity.getReceiveNum() + "");//发包平均量
    }

    /**
     * 填充区域发放信息信息
     *
     * @param entity
     */
    private void showAreaMessage(SendBagMessageEntity entity) {
        if (entity == null) return;
        tvSendComm.setText(entity.getAreaName());//用户所在区域
        // Frequency and planned quantity are fixed text and are not read from the entity.
        tvSendFrequency.setText("按月发放");//发包频率
        tvPlanNum.setText("30");//计划发包量

    }


    /**
     * 填充用户信息
     */
    private void showUserMessage(String address, String name, String phone) {
        tvSendAddress.setText(address);//用户地址
        tvSendName.setText(name);//用户名
        tvSendPhone.setText(phone);//用户电话

    }


    /**
     * 处理扫码或手输返回结果
     */
    private void disposeResult(Message msg) {
        // On arg1 1, the reply replaces the static sendBagEntity, so later commits and rescans use
        // the new bag range and area. The arg1 2 branch calls toString on msg.obj and so expects a
        // non-null message object.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                if (msg.obj != null) {
                    sendBagEntity = (SendBagMessageEntity) msg.obj;
                    showBagMessage(sendBagEntity);
                    showAreaMessage(sendBagEntity);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data under request code 1 is handled; anything else leaves the
        // recipient unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode != 1) return;
            //发包重扫
            if (whichScan == 0) return;
            // Without a "houseEntity" extra the chooser returned no household, so nothing changes.
            if (!data.hasExtra("houseEntity")) return;

            // The chosen household's resident id, full name, customer name and mobile become the
            // recipient and replace any value set earlier by a scan.
            HouseHoldEntity.ListBean two = (HouseHoldEntity.ListBean) data.getSerializableExtra("houseEntity");
            residentId = two.getResidentId();
            showUserMessage(two.getFullName(), two.getCustomerName(), two.getCustomerMobile());
        }
    }

    @Override
    public void setIScanResultListener(String string) {
        // With whichScan at -1, meaning no scan button was pressed since the page or the address
        // chooser was opened, the scanned text is dropped.
        switch (whichScan) {
            case 0:
                sendBagCode(sendBagEntity, string);
                break;
            case 1:
                getUserMessage(string);
                break;
            default:
                break;
        }

    }
}
