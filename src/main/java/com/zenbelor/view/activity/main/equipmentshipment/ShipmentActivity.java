/*
 * Shows the shelf positions of one device, tier by tier, and lets the user clear a tier, put away
 * a scanned bag, or open batch put-away. The list is fetched through PutAwayService, and the
 * handler routes the fetch and clear replies to the same result method. Single put-away runs in a
 * fixed order: a position tap stores grooveId and opens the scanner, the scan result stores
 * scanCode and asks for confirmation, and confirming sends both values. A broadcast receiver,
 * registered when batch put-away is opened, reloads the list when a put-away message arrives.
 */
package com.zenbelor.view.activity.main.equipmentshipment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.PutAwayService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.equipmentshipment.adapter.LocationListAdapter;
import com.zenbelor.view.activity.main.equipmentshipment.adapter.TierListAdapter;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShipmentActivity extends BaseActivity implements LocationListAdapter.OnAddFuBagClickLisener, BaseAct.IScanResultListener {

    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;
    List<ShipmentEntity> shipmentInfos;
    private TierListAdapter adapter;
    private static final int TAGGETPUTAWAYMSG = 1;
    private static final int TAGPUTAWAY = 2;
    private static final int TAGDELETEPUTAWAYDATA = 3;
    /**
     * These three values come from the launch intent and stay empty when the extras are absent.
     */
    String terminalNo = "";
    String terminalType = "";
    String garbageType = "";
    private String grooveId;
    private String scanCode;
    CompletePutawayReceiver completePutawayReceiver;
    IntentFilter intentFilter;
    private Dialog mNotarizedialog;
    /**
     * The adapter's click listener is static. This field records which activity set it, so
     * onDestroy clears the listener only when that activity is the one being destroyed.
     */
    private static ShipmentActivity addFuBagListenerOwner;

    @Override
    protected int getContentId() {
        return R.layout.activity_shipment;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("terminalNo")) {
            terminalNo = mIntent.getStringExtra("terminalNo");
        }
        if (mIntent.hasExtra("terminalType")) {
            terminalType = mIntent.getStringExtra("terminalType");
        }
        if (mIntent.hasExtra("garbageType")) {
            garbageType = mIntent.getStringExtra("garbageType");
        }

        ytbar.setTitle("设备上架");
        // The batch button is hidden only for this pair of terminal and garbage types. Its click
        // listener is still set.
        if ("12".equals(terminalType) && "7".equals(garbageType)) {
            ytbar.getrightContent().setVisibility(View.GONE);
        }
        ytbar.setRightText("批量上架");
        ytbar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver is registered only on the first batch click, and the null checks
                // prevent registering it twice. It is unregistered in onDestroy.
                if (completePutawayReceiver == null && intentFilter == null) {
                    // 接收上架消息
                    completePutawayReceiver = new CompletePutawayReceiver();
                    intentFilter = new IntentFilter("com.yiqu.yiqu.PUTAWAY_ACTION");
                    registerReceiver(completePutawayReceiver, intentFilter);
                }
                // The batch screen gets the list reference held at click time.
                BatchShipmentActivity.startBatchShipmentActivity(ShipmentActivity.this, shipmentInfos, garbageType);
            }
        });

        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LocationListAdapter.setOnAddFuBagClickLisener(this);
        // The static listener points at this activity until onDestroy clears it.
        addFuBagListenerOwner = this;

        shipmentInfos = new ArrayList<>();
        adapter = new TierListAdapter(ShipmentActivity.this, shipmentInfos);
        crfv.setAdapter(adapter);
        //永久关闭加载更多
        crfv.onNoMore();

        // Registers this activity so that scan results come back through setIScanResultListener.
        setiScanResultListener(this);

        adapter.setOnClearTierDataClickLisener(new TierListAdapter.OnClearTierDataClickLisener() {
            @Override
            public void onClearTierDataClick(View view, int position, ShipmentEntity shipmentEntity) {
                getNotarizeDialog(shipmentEntity.getFloorNum());
            }
        });
    }

    /**
     * 获取模态框
     *
     * @param position 第几层
     */
    private void getNotarizeDialog(final int position) {
        // The floor number is used both in the prompt and in the clear request. One listener
        // serves both buttons, and only the yes button sends the request.
        mNotarizedialog = PopwindowAndDialogUtils.notarizeDialog(ShipmentActivity.this, "您确定清空第" + position + "层数据吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNotarizedialog != null && mNotarizedialog.isShowing()) {
                    mNotarizedialog.dismiss();
                }
                if (view.getId() == R.id.yes) {
                    deleteTierPutAwayData(terminalNo, position);
                }
            }
        });
        mNotarizedialog.show();
    }

    @Override
    protected void initDate() {
        // Only the first load and receiver-driven reloads show loadingProgress. A pull to refresh
        // calls getPutawayMessage directly.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getPutawayMessage(terminalNo);
    }

    @Override
    protected void initListeter() {
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getPutawayMessage(terminalNo);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 获取库位列表
     *
     * @param terminalNo 设备编号
     */
    private void getPutawayMessage(String terminalNo) {
        PutAwayService.getPutAwayMsgService(ShipmentActivity.this, TAGGETPUTAWAYMSG, terminalNo, handler);
    }

    /**
     * 上架
     *
     * @param grooveId
     */
    private void goPutaway(String grooveId) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Put-away needs scanCode, which the scan result sets before the confirmation dialog. It
        // also sends the current user's id, the position id and the device number.
        PutAwayService.goPutAwayService(ShipmentActivity.this, TAGPUTAWAY, scanCode, UserHelper.getUserInfo().getId(), grooveId, terminalNo, handler);
    }

    /**
     * 请求清空当前层设备的实物数据
     */
    private void deleteTierPutAwayData(String terminalNo, final int position) {

        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }

        PutAwayService.deleteTierPutAwayDataService(this, TAGDELETEPUTAWAYDATA, position, terminalNo, handler);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETPUTAWAYMSG:
                // The clear request answers in the same form as the list fetch, so its reply
                // refreshes the list through the same method.
                case TAGDELETEPUTAWAYDATA:
                    getPutAwayMsgResult(msg);
                    break;
                case TAGPUTAWAY:
                    goPutawayResult(msg);
                    break;
            }
        }
    };

    private void getPutAwayMsgResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.onNoMore();
        crfv.complete();
        // An arg1 of 1 passes the list in obj to the adapter. An arg1 of 2 shows obj as a toast.
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    shipmentInfos = (List<ShipmentEntity>) msg.obj;
                    adapter.add(shipmentInfos);
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void goPutawayResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.onNoMore();
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    shipmentInfos = (List<ShipmentEntity>) msg.obj;
                    adapter.add(shipmentInfos);
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onAddFuBagClick(View view, String grooveId) {
        // The position is stored before scanning because the scan callback has no position
        // argument.
        this.grooveId = grooveId;
        Camera("扫码上架");
    }

    /**
     * 扫码结果回调
     *
     * @param result 扫描到的结果
     */
    @Override
    public void setIScanResultListener(String result) {
        if (result == null) {
            return;
        }
        // Surrounding whitespace and inner spaces are removed, so " AB 12 " becomes "AB12".
        scanCode = result.trim().replaceAll(" ", "");
        showDialog("您要上架的袋子编码：" + scanCode);
    }

    private void showDialog(String dialogText) {
        dialog.showDialog("上架确认", dialogText, "取消", "确认", false);
        dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
            @Override
            public void setPositiveButton() {
                // Confirming uses the grooveId stored by the last position tap.
                goPutaway(grooveId);
            }

            @Override
            public void setNegativeButton() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if a batch click registered it.
        if (completePutawayReceiver != null) {
            unregisterReceiver(completePutawayReceiver);
            completePutawayReceiver = null;
        }
        // A newer instance may have taken the static listener already. Only its owner clears it.
        if (addFuBagListenerOwner == this) {
            LocationListAdapter.setOnAddFuBagClickLisener(null);
            addFuBagListenerOwner = null;
        }
    }

    /**
     * 上架成功的广播
     */
    public class CompletePutawayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads the whole position list for this device.
            if (!loadingProgress.isShowing()) {
                loadingProgress.show();
            }
            getPutawayMessage(terminalNo);
        }
    }
}
