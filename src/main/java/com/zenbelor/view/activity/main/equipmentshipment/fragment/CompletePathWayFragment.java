/*
 * Runs a batch put-away for one pathway. Tapping a pathway row stores its ListBean and opens the
 * camera. The scanned bag code is confirmed in a dialog and sent through PutAwayService as type 1,
 * with the pathway id, the first shipment entity's terminal number and the pathway's bag type. The
 * reply comes back on mHandler: success broadcasts and finishes the activity, and failure shows a
 * toast. listBean carries the tap to the scan callback, so a scan belongs to the pathway tapped
 * last.
 */
package com.zenbelor.view.activity.main.equipmentshipment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.api.PutAwayService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.view.activity.main.equipmentshipment.adapter.AdapterCompletePathwayPeripheryList;
import com.zenbelor.view.custom.DialogCustomUtils;

import java.util.List;

/**
 * @description: 轨道批量上架列表界面
 */
public class CompletePathWayFragment extends BaseLazyloadFragment implements BaseLazyloadFragment.IScanResultListener {
    /**
     * The 'what' value that the handler sends to batchShipmentResult.
     */
    private static final int TAGBATCHSHIPMENT = 1;
    private RecyclerView rvPathWay;

    private AdapterCompletePathwayPeripheryList adapterCompletePathwayPeripheryList;
    private List<ShipmentEntity> shipmentEntities;
    private String scanCode;
    /**
     * Set by the last row tap and read when the scan result arrives.
     */
    private ShipmentEntity.ListBean listBean;

    //dialog
    private DialogCustomUtils dialog;


    /**
     * Bound to the Looper of the thread that builds the fragment. PutAwayService replies are read
     * here.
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
        rvPathWay = (RecyclerView) parent.findViewById(R.id.rvPathWay);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the argument must be a serialized List<ShipmentEntity>. Its first
            // entry gives the terminal number.
            shipmentEntities = (List<ShipmentEntity>) bundle.getSerializable("SHIPMENT_MSG");
        }

        // Created here and used by initListener, so initView must run before initListener.
        adapterCompletePathwayPeripheryList = new AdapterCompletePathwayPeripheryList(getContext(), shipmentEntities);
        rvPathWay.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPathWay.setAdapter(adapterCompletePathwayPeripheryList);
    }

    /**
     * 批量上架接口调用
     *
     * @param code
     * @param type  1：轨道
     * @param grooveld
     * @param MachineCode
     * @param garbageType
     */
    private void batchShipment(String code, int type, String grooveld, String MachineCode, int floorNum, int garbageType) {
        // Shows the progress dialog only if it is not already showing.
        if (!loadingProgress.isShowing()) {
            loadingProgress.onWindowFocusChanged(false, "批量上架中，请勿关闭页面！");
            loadingProgress.show();
        }
        // The pathway id goes in the slot parameter that the whole-machine screen leaves empty.
        PutAwayService.upDateBatchGoodsDataService(getActivity(), TAGBATCHSHIPMENT, code, type, grooveld, MachineCode,floorNum,garbageType, mHandler);
    }

    /**
     * 批量上架接口结果返回
     *
     * @param msg 1成功，2失败
     */
    private void batchShipmentResult(Message msg) {
        // 数据获取结束，取消等待画面
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }

        // 上架成功
        if (msg.arg1 == 1) {
            // 发送上架广播并关闭页面
            Intent broadcast = new Intent("com.yiqu.yiqu.PUTAWAY_ACTION");
            // Nothing is sent once the fragment is detached, because getActivity() is null after detach.
            // Success broadcasts the put-away action and finishes the activity.
            if (getActivity() == null) {
                return;
            }
            getActivity().sendBroadcast(broadcast);

            getActivity().finish();
        } else if (msg.arg1 == 2) {
            // 提示错误信息
            String msgInfo = (msg.obj == null ? "未知错误" : msg.obj + "");
            // Any msg.obj is turned into text. An arg1 other than 1 or 2 only dismisses the
            // progress dialog.
            Toast.makeText(getContext(), msgInfo, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void initListener() {
        adapterCompletePathwayPeripheryList.setOnItemCompleteClickLisener(new AdapterCompletePathwayPeripheryList.OnItemCompleteClickLisener() {
            @Override
            public void onItemCompleteClick(View view, int position, ShipmentEntity.ListBean beans) {
                listBean = beans;
                // The camera title names the pathway: pathway 5 gives 轨道5批量上架.
                Camera("轨道" + listBean.getChannelNum() + "批量上架");
            }
        });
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
        // Type 1 marks a pathway put-away. The code is trimmed and its inner spaces removed before
        // it is shown, so " AB 12 " becomes "AB12".
        showDialog("您要上架的袋子编码：" + scanCode, 1, listBean.getId(), listBean.getBagType());
    }

    @Override
    public void onResume() {
        super.onResume();
        //提示框
        dialog = DialogCustomUtils.getIntance(getActivity());
    }

    @Override
    public void onPause() {
        // Paired with onResume: the dialog helper is only usable while the fragment is resumed.
        super.onPause();
        //取消提示对话框
        dialog.destroyDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_complete_path_way;
    }

    /**
     * dialog提示框
     *
     * @param context
     */
    private void showDialog(String context, int flag, String grooveld, int garbage) {
        // Each call replaces the dialog's click callback. Cancel discards the scanned code.
        dialog.showDialog("上架确认", context, "取消", "确认", false);
        dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
            @Override
            public void setPositiveButton() {
                // The floor number is fixed at -1 for a pathway. The first entity's terminal
                // number identifies the machine.
                batchShipment(scanCode, flag, grooveld, shipmentEntities.get(0).getTerminalNo(), -1,garbage);
            }

            @Override
            public void setNegativeButton() {

            }
        });
    }
}
