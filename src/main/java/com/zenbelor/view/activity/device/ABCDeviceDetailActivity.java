/*
 * Shows one device's details, fetched by the long "id" extra that startABCDeviceDetailActivity
 * puts on the intent. initView sends a detail request through DeviceService tagged TAGDEVICE, and
 * deviceUpdata sends bag-loading updates tagged TAGDEVICEUPDATA; both results come back through
 * mHandler, which routes on msg.what. getDeviceDetail fills the rows and caches terminalno,
 * terminalState, goodsnum and remarks; the confirm button sends those cached values back with the
 * typed count. A successful update clears the input and fetches the detail again, so the cached
 * fields are refreshed from the server.
 */
package com.zenbelor.view.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.Adapterdevicestate;
import com.zenbelor.api.DeviceService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.DeviceDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.activity.main.equipmentshipment.ShipmentActivity;
import com.zenbelor.view.custom.RowView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.popwindow.CommonPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 根据终端编号，获取终端详情--（ABC终端）
 */

public class ABCDeviceDetailActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.rvdeviceType)
    RowView rvdeviceType;//设备类型
    @ViewInject(R.id.rvdeviceName)
    RowView rvdeviceName;//设备名称
    @ViewInject(R.id.rvdeviceAddress)
    RowView rvdeviceAddress;//设备地址
    @ViewInject(R.id.rvdeviceNum)
    RowView rvdeviceNum;//设备编号
    @ViewInject(R.id.rvDaiziType)
    RowView rvDaiziType;//袋子类型
    @ViewInject(R.id.rvdeviceState)
    RowView rvdeviceState;//设备状态
    @ViewInject(R.id.rvShengyuDaizi)
    RowView rvShengyuDaizi;//剩余袋子
    @ViewInject(R.id.rvGuzhangTime)
    RowView rvGuzhangTime;//故障时间
    @ViewInject(R.id.rvEndTime)
    RowView rvEndTime;//最后通讯时间
    @ViewInject(R.id.rvInstallTime)
    RowView rvInstallTime;//安装时间
    @ViewInject(R.id.btnGoPutAway)
    Button btnGoPutAway;//去上袋子按钮
    @ViewInject(R.id.etFedA)
    EditText etFedA;//点击输入上袋子的个数
    @ViewInject(R.id.etBuchong)
    EditText etBuchong;//备注信息
    @ViewInject(R.id.btnFedAGoPutAway)
    Button btnFedAGoPutAway;//上袋子确定按钮
    @ViewInject(R.id.rlFedAPutAway)
    RelativeLayout rlFedAPutAway;//输入框布局
    @ViewInject(R.id.rlDaizi)
    RelativeLayout rlDaizi;//袋子类型布局
    /**
     * Stays null until the first detail message carries an entity; the go-put-away branch checks
     * it before reading any field.
     */
    private DeviceDetailEntity dataBean;
    /**
     * Used as msg.what on detail requests so mHandler can tell them apart from updates.
     */
    private final int TAGDEVICE = 1;
    /**
     * Used as msg.what on update requests; its value must differ from TAGDEVICE or both results
     * would reach the same branch.
     */
    private final int TAGDEVICEUPDATA = 2;
    CommonPopupWindow commonPopupWindow;
    /**
     * Inflated in initView but not added to the layout; showDeviceState passes it to
     * showAtLocation as the anchor view.
     */
    View button;
    /**
     * Set to the terminal type each time a detail entity arrives.
     */
    int state = 0;
    /**
     * Sent as the device number in updates; it stays "" until a detail arrives with a non-empty
     * terminal number.
     */
    private String terminalno = "";
    /**
     * Starts from the loaded detail's state and can be replaced by a pick in the state popup; it
     * is sent with each update.
     */
    private int terminalState = 0;               //设备状态
    /**
     * Set from the detail's goods count; updates send the typed count, not this value.
     */
    private int goodsnum = 0;                    //上袋子数量
    /**
     * Holds the server's remark, or typed text. Typed text replaces it only when it is not the
     * placeholder shown for an empty remark.
     */
    private String remarks = "";                  //备注

    @Override
    protected int getContentId() {
        return R.layout.activity_abcdevice_detail;
    }

    @Override
    protected void initDate() {

    }

    /**
     * The id travels as a long extra; initView reads it with a default of 0 if it is missing. The
     * page animation is applied after the start call.
     */
    public static void startABCDeviceDetailActivity(Activity activity, long id) {
        activity.startActivity(new Intent(activity, ABCDeviceDetailActivity.class).putExtra("id", id));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("设备管理详情");
        rvdeviceType.setisShow(false);
        rvdeviceType.getTitle().setText("设备类型");
        rvdeviceType.getArray().setVisibility(View.GONE);
        rvdeviceName.getTitle().setText("设备名字");
        rvdeviceName.getArray().setVisibility(View.GONE);
        rvdeviceAddress.getTitle().setText("设备地址");
        rvdeviceAddress.getArray().setVisibility(View.GONE);
        rvdeviceNum.getTitle().setText("设备编号");
        rvdeviceNum.getArray().setVisibility(View.GONE);
        rvDaiziType.getTitle().setText("袋子类型");
        rvDaiziType.getArray().setVisibility(View.GONE);
        rvdeviceState.getTitle().setText("设备状态");
        rvdeviceState.getContentText().setTextColor(getResources().getColor(R.color.colorbackgroundred));
        rvShengyuDaizi.getTitle().setText("剩余袋子");
        rvShengyuDaizi.getArray().setVisibility(View.GONE);
        rvGuzhangTime.getTitle().setText("故障时间");
        rvGuzhangTime.getArray().setVisibility(View.GONE);
        rvEndTime.getTitle().setText("最后通讯时间");
        rvEndTime.getArray().setVisibility(View.GONE);
        rvInstallTime.getTitle().setText("安装日期");
        rvInstallTime.getArray().setVisibility(View.GONE);
        // Inflated with a null parent, so it exists only to serve as the popup anchor.
        button = LayoutInflater.from(this).inflate(R.layout.button, null);
        // Both result branches of getDeviceDetail dismiss this dialog; any other msg.arg1 value
        // leaves it showing.
        loadingProgress.show();
        // Runs in initView, so the request is sent once per activity creation, and again after
        // each successful update.
        DeviceService.getDeviceDeatail(ABCDeviceDetailActivity.this, TAGDEVICE, getIntent().getLongExtra("id", 0), mHandler);
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The xUtils Event annotation binds this method to clicks on the three ids; a click on etFedA
     * matches no case and falls to default.
     */
    @Event(value = {R.id.btnFedAGoPutAway, R.id.btnGoPutAway, R.id.etFedA}, type = View.OnClickListener.class)
    private void onclick(View view) {
        switch (view.getId()) {
            //输入上袋子的个数
            case R.id.btnFedAGoPutAway:
                int inputNum = 0;
                String input = etFedA.getText().toString().trim();
                try {
                    // An empty field becomes 0 and "0" also gives 0, so both show the prompt. Text
                    // such as "abc" throws NumberFormatException, which the catch below turns into
                    // the input-error toast. A negative entry such as "-3" passes this check and
                    // is sent.
                    inputNum = TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
                    if (inputNum == 0) {
                        Toast.makeText(this, "请输入上架袋子数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //更新上袋子信息
                    String remarkInput = etBuchong.getText().toString().trim();
                    // The placeholder is written into etBuchong when the server has no remark.
                    // Skipping it keeps remarks at its old value, e.g. "" for a device that never
                    // had one, instead of saving the placeholder text.
                    if (!"暂无备注".equals(remarkInput)) remarks = remarkInput;
                    // The result returns to mHandler with what = TAGDEVICEUPDATA; no progress
                    // dialog is shown for this request.
                    DeviceService.deviceUpdata(ABCDeviceDetailActivity.this, TAGDEVICEUPDATA, terminalno, terminalState, inputNum, remarks, mHandler);
                } catch (Exception e) {
                    Toast.makeText(this, "输入内容错误", Toast.LENGTH_SHORT).show();
                }
                break;
            //去投放按钮
            case R.id.btnGoPutAway:
                //判断是否有权限
                if (Utils.judgeAuthority(this, "D2", "您没有设备上架权限，无法使用该功能！")) return;
                //设备详情尚未加载成功
                if (dataBean == null) break;
                // Only states 0 and 1 open the shipment page; any other code shows the
                // faulty-device toast. The type and garbage extras are sent as strings, e.g. type
                // 5 becomes "5".
                if (dataBean.getTerminalState() == 0 || 1 == dataBean.getTerminalState()) {
                    Intent intent = new Intent(this, ShipmentActivity.class);
                    intent.putExtra("terminalNo",dataBean.getTerminalNo());
                    intent.putExtra("terminalType",""+ dataBean.getTerminalType());
                    intent.putExtra("garbageType",""+ dataBean.getGarbageType());
                    startActivity(intent);
                } else {
                    showShortToast("故障设备无法上袋！");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Created during construction on the main thread, so it uses that thread's looper. Messages
     * whose what matches neither tag are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGDEVICE:
                    getDeviceDetail(msg);
                    break;
                case TAGDEVICEUPDATA:
                    deviceUpdata(msg);
                    break;

            }
        }
    };

    //获取新的设备详情信息
    private void getDeviceDetail(Message msg) {
        // arg1 1 carries a DeviceDetailEntity in obj and arg1 2 carries a displayable message. If
        // obj is null in case 1, the rows keep their old text but the dialog is still dismissed.
        switch (msg.arg1) {
            case 1:
                dataBean = (DeviceDetailEntity) msg.obj;
                if (dataBean != null) {
                    rvdeviceType.getContentText().setText(DeviceState.getDeviceType(dataBean.getTerminalType()));
                    state = dataBean.getTerminalType();
                    rvdeviceName.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getTerminalName()));
                    rvdeviceAddress.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getAddress()));
                    rvdeviceNum.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getTerminalNo()));
                    rvDaiziType.getContentText().setText(DeviceState.getDaizi(dataBean.getGarbageType() + ""));
                    // Sets the colour for the loaded state code; the text for the same code
                    // follows.
                    setdeviceStateStyle(dataBean.getTerminalState());
                    rvdeviceState.getContentText().setText(DeviceState.getDeviceState(dataBean.getTerminalState()));
                    rvShengyuDaizi.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getGoodsNums() + ""));
                    rvGuzhangTime.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getExceptionTime()));
                    rvEndTime.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getLastTime()));
                    rvInstallTime.getContentText().setText(com.zenbelor.utils.TextUtils.getStringText(dataBean.getInstallationTime()));
                    // An empty terminal number keeps the previous terminalno rather than clearing
                    // it.
                    if (!TextUtils.isEmpty(dataBean.getTerminalNo()))
                        terminalno = dataBean.getTerminalNo();
                    //按设备类型显示上袋子和袋子类型布局
                    switch (dataBean.getTerminalType()) {
                        case 1:
                            rlFedAPutAway.setVisibility(View.VISIBLE);
                            rvDaiziType.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            rvDaiziType.setVisibility(View.VISIBLE);
                            break;
                        case 8:
                            rvDaiziType.setVisibility(View.GONE);
                            break;
                        case 10:
                            rlDaizi.setVisibility(View.VISIBLE);
                            rvDaiziType.setVisibility(View.VISIBLE);
                            break;
                        case 11:
                            rlDaizi.setVisibility(View.VISIBLE);
                            rvDaiziType.setVisibility(View.VISIBLE);
                            break;
                        case 12:
                            rlDaizi.setVisibility(View.VISIBLE);
                            rvDaiziType.setVisibility(View.VISIBLE);
                            break;
                        case 13:
                            rlDaizi.setVisibility(View.VISIBLE);
                            rvDaiziType.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Each reload replaces any state picked in the popup with the server's value.
                    terminalState = dataBean.getTerminalState();
                    goodsnum = dataBean.getGoodsNums();
                    // With an empty server remark, remarks keeps its previous value while the
                    // field shows the placeholder that the confirm handler filters out.
                    if (!TextUtils.isEmpty(dataBean.getRemarks())) {
                        etBuchong.setText(dataBean.getRemarks());
                        remarks = dataBean.getRemarks();
                    } else {
                        etBuchong.setText("暂无备注");
                    }
                }
                loadingProgress.dismiss();
                break;

            // Shows the message text from obj and closes the dialog; the cached fields keep their
            // values.
            case 2:
                Toast.makeText(ABCDeviceDetailActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                loadingProgress.dismiss();
                break;
        }
    }

    //更新上袋子
    private void deviceUpdata(Message msg) {
        // On arg1 1 the detail is requested again under TAGDEVICE, so the refreshed rows and
        // cached fields arrive through getDeviceDetail.
        switch (msg.arg1) {
            case 1:
                etFedA.setText("");
                Toast.makeText(ABCDeviceDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                DeviceService.getDeviceDeatail(ABCDeviceDetailActivity.this, TAGDEVICE, getIntent().getLongExtra("id", 0), mHandler);
                break;
            case 2:
                Toast.makeText(ABCDeviceDetailActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds a bottom popup listing the entries from DeviceState.getDeiviceStateInfo. The tapped
     * row position becomes the state code, so the list order must match the codes that
     * DeviceState.getDeviceState and setdeviceStateStyle expect.
     */
    private void showDeviceState() {
        commonPopupWindow = new CommonPopupWindow.Builder(ABCDeviceDetailActivity.this)
                .setView(R.layout.popwindowstate)
                .setAnimationStyle(R.style.AnimBottom)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.4f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        switch (layoutResId) {
                            case R.layout.popwindowstate:
                                ImageView imgclose = (ImageView) view.findViewById(R.id.imgclose);
                                imgclose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        commonPopupWindow.dismiss();
                                    }
                                });

                                ListView getCustomerListView = (ListView) view.findViewById(R.id.mListView);
                                Adapterdevicestate adapterdevicestate = new Adapterdevicestate(ABCDeviceDetailActivity.this, DeviceState.getDeiviceStateInfo());
                                getCustomerListView.setAdapter(adapterdevicestate);

                                getCustomerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Only the local state and its display change here; the
                                        // choice reaches the server with the next bag-loading
                                        // update.
                                        terminalState = i;
                                        setdeviceStateStyle(i);
                                        rvdeviceState.getContentText().setText(DeviceState.getDeviceState(i));
                                        commonPopupWindow.dismiss();
                                    }
                                });

                                break;
                        }
                    }
                }).create();
        commonPopupWindow.showAtLocation(button, Gravity.BOTTOM, 0, 0);
    }

    //在线(0)和投放中(15)显示绿色，其余状态显示红色
    private void setdeviceStateStyle(int code) {
        // For example, code 1 is shown in red and code 15 in green.
        if (code != 0 && code != 15) {
            rvdeviceState.getContentText().setTextColor(getResources().getColor(R.color.colorbackgroundred));
        } else {
            rvdeviceState.getContentText().setTextColor(getResources().getColor(R.color.color15c47f));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
