/*
 * Runs a batch put-away for a whole machine or a whole floor. The user picks a target, scans a bag
 * code with the camera and confirms in a dialog, and the batch is sent through PutAwayService. The
 * reply is read from mHandler. The fields isCompleteMachine, garbage and shipmentEntity carry the
 * choice from the tap to the scan callback, so a scan follows the last choice made. initView reads
 * the shipment list and the garbage type from the arguments and greys out buttons to match.
 * initListener uses the adapter that initView creates, so it must run after initView. On success
 * the screen broadcasts and finishes the activity; on failure it shows a toast.
 */
package com.zenbelor.view.activity.main.equipmentshipment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.api.PutAwayService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.view.activity.main.equipmentshipment.adapter.AdapterCompleteTierList;
import com.zenbelor.view.custom.DialogCustomUtils;

import java.util.List;

public class CompleteMachinePutAwayFragment extends BaseLazyloadFragment implements BaseLazyloadFragment.IScanResultListener {
    /**
     * The 'what' value for the batch result. The handler sends only this value to
     * batchShipmentResult.
     */
    private static final int TAGBATCHSHIPMENT = 1;
    Button btnCompletePerishable;
    Button btnCompleteElse;
    RecyclerView rvPathWay;
    /**
     * Each flag turns 1 the first time an entry of bag type 1 or 2 with layers is seen, so the
     * matching button is greyed out only once.
     */
    int isOne1 = 0;
    int isOne2 = 0;
    private AdapterCompleteTierList adapterCompleteTierList;
    private List<ShipmentEntity> shipmentEntities;
    private String scanCode;
    private ShipmentEntity shipmentEntity;

    //dialog
    private DialogCustomUtils dialog;

    //垃圾类型
    private String garbageType = "";
    /**
     * When true, the next scan is a whole-machine put-away (type 3). When false, it is a floor
     * put-away using shipmentEntity. The tap handlers set it before the scan comes back.
     */
    private boolean isCompleteMachine = true;
    /**
     * The bag type picked by a whole-machine button: 1 for the perishable button, 2 for the other.
     * It stays 0 until one is tapped.
     */
    private int garbage = 0;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment. Result
     * messages are read there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGBATCHSHIPMENT:
                    batchShipmentResult(msg);
                    break;
            }
        }
    };

    @Override
    protected void initView(View parent) {
        //接口调用
        setiScanResultListener(this);
        btnCompletePerishable = (Button) parent.findViewById(R.id.btnCompletePerishable);
        btnCompleteElse = (Button) parent.findViewById(R.id.btnCompleteElse);
        rvPathWay = (RecyclerView) parent.findViewById(R.id.rvPathWay);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the argument must be a serialized List<ShipmentEntity>. Its first
            // entry later supplies the terminal number.
            shipmentEntities = (List<ShipmentEntity>) bundle.getSerializable("SHIPMENT_MSG");
            garbageType = bundle.getString("garbageType");
        }

        if (shipmentEntities != null) {
            // Greys out the button of any bag type that already has layers loaded. An entry with
            // bag type 1 and layer count 2 disables the perishable button. Because of the else-if,
            // one entry can disable at most one button.
            for (int i = 0; i < shipmentEntities.size(); i++) {
                if (1 == shipmentEntities.get(i).getBagType() && shipmentEntities.get(i).getLayerNum() > 0
                        && isOne1 == 0) {
                    isOne1 = 1;
                    btnCompletePerishable.setBackgroundResource(R.drawable.bg_leftbottom_d0d0d0_radius_5dp);
                    btnCompletePerishable.setEnabled(false);
                } else if (2 == shipmentEntities.get(i).getBagType() && shipmentEntities.get(i).getLayerNum() > 0
                        && isOne2 == 0) {
                    isOne2 = 1;
                    btnCompleteElse.setBackgroundResource(R.drawable.bg_rightbottom_d0d0d0_radius_5dp);
                    btnCompleteElse.setEnabled(false);
                }
            }
        }

        // "1" leaves only the perishable button enabled and "2" leaves only the other one. Any
        // other value changes nothing here.
        switch (garbageType) {
            case "1":
                btnCompleteElse.setBackgroundResource(R.drawable.bg_rightbottom_d0d0d0_radius_5dp);
                btnCompleteElse.setEnabled(false);
                break;
            case "2":
                btnCompletePerishable.setBackgroundResource(R.drawable.bg_leftbottom_d0d0d0_radius_5dp);
                btnCompletePerishable.setEnabled(false);
                break;
        }

        // The tier list shares the same shipment list reference as this fragment.
        adapterCompleteTierList = new AdapterCompleteTierList(getContext(), shipmentEntities);
        rvPathWay.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPathWay.setAdapter(adapterCompleteTierList);
    }

    @Override
    protected void initListener() {
        // Each button records a whole-machine put-away and its bag type. Those fields are read
        // when the scan result arrives.
        btnCompletePerishable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Camera("厨余整机上架");
                isCompleteMachine = true;
                garbage = 1;
            }
        });

        btnCompleteElse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera("其他整机上架");
                isCompleteMachine = true;
                garbage = 2;
            }
        });

        // A floor row tap switches to floor mode and keeps that floor's entity. Its floor number
        // and bag type go into the confirm step.
        adapterCompleteTierList.setOnCompleteTierClickLisener(new AdapterCompleteTierList.OnCompleteTierClickLisener() {
            @Override
            public void onCompleteTierClick(View view, int position, ShipmentEntity shipmentEntity) {
                Camera("第" + shipmentEntity.getFloorNum() + "层批量上架");
                isCompleteMachine = false;
                CompleteMachinePutAwayFragment.this.shipmentEntity = shipmentEntity;
            }
        });
    }

    /**
     * 批量上架接口调用
     *
     * @param code
     * @param type  3：整机，2：层
     * @param slot
     * @param floorNum
     */
    private void batchShipment(String code, int type, String slot, String MachineCode, int floorNum, int garbageType) {
        // The progress dialog is shown only if it is not already showing, so repeated calls do not
        // stack it.
        if (!loadingProgress.isShowing()) {
            loadingProgress.onWindowFocusChanged(false, "批量上架中，可能需要较长时间，请勿关闭页面，耐心等待！");
            loadingProgress.show();
        }
        // The result comes back on mHandler as a message whose what is TAGBATCHSHIPMENT.
        // batchShipmentResult reads arg1 from it.
        PutAwayService.upDateBatchGoodsDataService(getActivity(), TAGBATCHSHIPMENT, code, type, slot, MachineCode,floorNum,garbageType, mHandler);
    }

    /**
     * 批量上架接口结果返回
     *
     * @param msg 1成功，2失败
     */
    private void batchShipmentResult(Message msg) {
        // 数据获取结束，取消等待画面
        if (loadingProgress.isShowing())
            loadingProgress.dismiss();

        // 上架成功
        if (msg.arg1 == 1) {
            // 发送上架广播并关闭页面
            Intent broadcast = new Intent("com.yiqu.yiqu.PUTAWAY_ACTION");
            // getActivity() is null once the fragment is detached, so a late result is dropped.
            // A success result broadcasts and then closes the screen.
            if (getActivity() == null) {
                return;
            }
            getActivity().sendBroadcast(broadcast);

            getActivity().finish();
        } else if (msg.arg1 == 2) {
            // 提示错误信息
            String msgInfo = (msg.obj == null ? "未知错误" : msg.obj + "");
            // Any msg.obj is turned into text by string concatenation. An arg1 other than 1 or 2
            // only dismisses the progress dialog.
            Toast.makeText(getContext(), msgInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 摄像头扫码之后返回数据
     *
     * @param result
     */
    @Override
    public void setIScanResultListener(String result) {
        //将回调的数据交给行点击事件使用
        if (result == null) {
            return;
        }
        //去除扫码结果中空格
        scanCode = result.trim().replaceAll(" ", "");
        // Whole machine sends type 3, floor -1 and the bag type from the button. Floor mode sends
        // type 2, the tapped floor's number and that floor's own bag type. The code is first
        // trimmed and its inner spaces removed, so " AB 12 " becomes "AB12".
        if (isCompleteMachine){
            showDialog("您要上架的袋子编码：" + scanCode,3,-1,garbage);
        }else {
            showDialog("您要上架的袋子编码：" + scanCode,2,shipmentEntity.getFloorNum(),shipmentEntity.getBagType());
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        //提示框
        dialog = DialogCustomUtils.getIntance(getActivity());
    }

    @Override
    public void onPause() {
        // The dialog helper is fetched in onResume and torn down here, so showDialog relies on the
        // fragment being resumed.
        super.onPause();
        //取消提示对话框
        dialog.destroyDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_complete_machine_put_away;
    }

    /**
     * dialog提示框
     *
     * @param conetnt
     */
    private void showDialog(String conetnt,int flag,int floorNum,int garbage) {
        // Each call replaces the click callback on the dialog helper. Cancel does nothing, so the
        // scanned code is simply dropped.
        dialog.showDialog("上架确认", conetnt, "取消", "确认", false);
        dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
            @Override
            public void setPositiveButton() {

                // The slot is empty for both modes. The first entry's terminal number is used for
                // the whole list.
                batchShipment(scanCode, flag, "", shipmentEntities.get(0).getTerminalNo(),floorNum,garbage);
            }

            @Override
            public void setNegativeButton() {

            }
        });
    }
}
