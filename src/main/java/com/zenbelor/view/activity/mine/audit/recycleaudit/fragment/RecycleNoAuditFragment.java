/*
 * Shows one area's recycle records that are not yet audited, in a paged pull-to-refresh list with
 * two popup filters, one for device and one for recycle type. initData reads the area code from
 * the fragment arguments and sends two requests: one for the area's device list and one for the
 * first page of records. Both replies come back through mHandler, which routes each one by its tag
 * to a result method. The fields areaCode, terminalNo, type and pageNum hold the current query,
 * and the filters, the list callbacks, the area-change callback and the broadcast receiver all
 * share them. Tapping a row opens the detail screen for that record.
 */
package com.zenbelor.view.activity.mine.audit.recycleaudit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.MachineListEntity;
import com.zenbelor.bean.MachineRecycleAuditEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditDetailActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.adapter.AdapterMachineRecycleAuditList;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收审核-未审核
 */
public class RecycleNoAuditFragment extends BaseLazyloadFragment implements AdapterMachineRecycleAuditList.OnAuditItemClickLisener, RecycleAuditActivity.onNoAuditExchangeCommunity {

    private TextView tvMachineSelect;
    private TextView tvTypeSelect;

    private RelativeLayout rlMachineSelect;
    private RelativeLayout rlTypeSelect;

    private CustomRefreshView crfv;
    private AdapterMachineRecycleAuditList adapter;
    /**
     * The adapter is built on this list. A page-1 reply replaces its contents, later pages are
     * appended, and row clicks index into it by position.
     */
    private List<MachineRecycleAuditEntity.ListBean> mNoAuditRecycle;
    /**
     * Index 0 is the all-devices entry and the rest are terminal numbers from the last device-list
     * reply, so a popup position maps straight into this list.
     */
    private ArrayList<String> mMachineSelects;
    private ArrayList<String> mTypeSelects;

    private PopupWindow window;
    private AuditOKBroadcastReceiver mReceiver;

    /**
     * Any local broadcast with this action makes the list reload from page 1 with the current
     * filters.
     */
    public static final String AUDIT_OK_ACTION = "com.yiqu.action.AUDIT_OK_ACTION";

    /**
     * This value is the request tag given to AuditSerevice, the msg.what checked in mHandler and
     * the popup kind for the device filter. TAGMACHINERECYCLEAUDITLIST plays the same three roles
     * for the record list and the type filter.
     */
    private static final int TAGMACHINELIST = 1;  //设备列表
    private static final int TAGMACHINERECYCLEAUDITLIST = 2;  //未审核列表


    /**
     * An empty terminalNo means no device filter. Only the device popup sets it, and onExchange
     * clears it.
     */
    private String areaCode = "";
    private String terminalNo = "";
    private int type=-1;//类型筛选,-1未选择,其余为mTypeSelects下标
    /**
     * The page to request next. When it is 1, the next reply replaces the list, and it only
     * advances after a non-empty page arrives.
     */
    private int pageNum = 1;

    @Override
    protected void initView(View view) {
        mReceiver = new AuditOKBroadcastReceiver();
        registerAuditOKBroadcast();
        mNoAuditRecycle = new ArrayList<>();
        mMachineSelects = new ArrayList<>();
        // The all-devices entry is added here so the popup has a position 0 before the device
        // reply arrives. getMachineListResult rebuilds the list with the same first entry.
        mMachineSelects.add("所有设备");//可选设备列表
        mTypeSelects = new ArrayList<>();
        mTypeSelects.add("所有类型");
        mTypeSelects.add("纸张");
        mTypeSelects.add("塑料");
        mTypeSelects.add("金属");
        // Type popup positions 0 to 4 become the type value sent with the request. Position 0, all
        // types, therefore sends 0 rather than the unselected -1.
        mTypeSelects.add("玻璃");

        rlMachineSelect = (RelativeLayout) view.findViewById(R.id.rlMachineSelect);
        rlTypeSelect = (RelativeLayout) view.findViewById(R.id.rlTypeSelect);

        tvMachineSelect = (TextView) view.findViewById(R.id.tvMachineSelect);
        tvTypeSelect = (TextView) view.findViewById(R.id.tvTypeSelect);

        crfv = (CustomRefreshView) view.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));

        adapter = new AdapterMachineRecycleAuditList(getActivity(), mNoAuditRecycle, 0);
        crfv.setAdapter(adapter);
        adapter.setOnAuditItemClickLisener(this);
        // Registers this fragment with RecycleAuditActivity's static setter as the target of
        // onExchange.
        RecycleAuditActivity.setonNoAuditExchangeCommunity(this);

    }

    @Override
    protected void initData() {
        // Expects an arguments bundle holding a String under "areaCode". Without a bundle this
        // line throws.
        areaCode = (String) getArguments().get("areaCode");
        if (loadingProgress!=null&&!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // The two requests are independent. Until the device reply is handled, the device popup
        // offers only the all-devices entry.
        getMachineList(areaCode);
        getRecycleNoAuditList(areaCode,  terminalNo,  type, pageNum);

    }

    @Override
    protected void initListener() {
        tvMachineSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectPopuwindow(mMachineSelects, TAGMACHINELIST, rlMachineSelect, "left");
                tvMachineSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.ic_arrayblue), null);
            }
        });
        tvTypeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectPopuwindow(mTypeSelects, TAGMACHINERECYCLEAUDITLIST, rlTypeSelect, "right");
                tvTypeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.ic_arrayblue), null);
            }
        });

        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1, so the reply clears the list before
                // adding rows.
                pageNum = 1;
                getRecycleNoAuditListRefresh(areaCode,  terminalNo,  type,pageNum);
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses pageNum as it stands, because the previous successful reply has
                // already moved it to the next page.
                getRecycleNoAuditListRefresh(areaCode,  terminalNo,  type,pageNum);
            }
        });


    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_recycle_no_audit;
    }



    /**
     * 设备列表
     *
     * @param areaCode
     */
    private void getMachineList(String areaCode) {
        // Tagged TAGMACHINELIST so the reply reaches getMachineListResult.
        AuditSerevice.getTerminalList(getActivity(), TAGMACHINELIST, areaCode, "6", mHandler);
    }

    /**
     * 回收审核-未审核列表
     * @param areaCode
     * @param terminalNo
     * @param type
     * @param pageNum
     */
    private void getRecycleNoAuditList(String areaCode, String terminalNo,  int type, int pageNum) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        AuditSerevice.getMachineAuditList(getActivity(), TAGMACHINERECYCLEAUDITLIST,areaCode ,1,0,pageNum,terminalNo,type,mHandler);
    }

    /**
     * 回收审核-未审核列表   数据刷新
     * @param areaCode
     * @param terminalNo
     * @param type
     * @param pageNum
     */
    private void getRecycleNoAuditListRefresh(String areaCode, String terminalNo, int type, int pageNum) {

        // Sends the same request as getRecycleNoAuditList but does not show the loading dialog.
        // Pull-to-refresh, load-more and the broadcast receiver use it.
        AuditSerevice.getMachineAuditList(getActivity(), TAGMACHINERECYCLEAUDITLIST,areaCode ,1,0,pageNum,terminalNo,type,mHandler);
    }

    /**
     * 设备列表Handler
     *
     * @param msg
     */
    private void getMachineListResult(Message msg) {
        // Only arg1 1 is handled. Any other value leaves the current device entries unchanged.
        switch (msg.arg1) {
            case 1:
                mMachineSelects.clear();
                mMachineSelects.add("所有设备");
                // With no payload, the list keeps just the all-devices entry.
                if (msg.obj==null) return;
                MachineListEntity machineList = (MachineListEntity) msg.obj;
                if (machineList.getList()!=null&&machineList.getList().size()>0){
                    for (MachineListEntity.ListBean listBean : machineList.getList()) {
                        mMachineSelects.add(listBean.getTerminalNo());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取回收未审核列表Handler
     *
     * @param msg
     */
    private void getMachineRecycleNoAuditListResult(Message msg) {
        // The dialog and the refresh or load-more indicator are stopped for every reply before
        // arg1 is checked.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                // On page 1 the old rows are dropped first, so results from a refresh or a filter
                // change never mix with earlier ones, even when the reply is empty.
                if (pageNum==1){
                    mNoAuditRecycle.clear();
                    adapter.notifyDataSetChanged();
                }
                if (msg.obj==null){
                    crfv.setEmptyView("暂无未审核数据");
                    return;
                }
                MachineRecycleAuditEntity entity = (MachineRecycleAuditEntity) msg.obj;
                // An empty page shows the empty view and leaves pageNum unchanged.
                if (entity.getList()==null||entity.getList().size()<=0){
                   crfv.setEmptyView("暂无未审核数据");
                    break;
                }else {
                mNoAuditRecycle.addAll(entity.getList());
                adapter.add(mNoAuditRecycle);
                // pages is the total page count in the reply. For example, with pages 3, loading
                // page 3 calls onNoMore and pageNum then becomes 4.
                if (pageNum>=entity.getPages()){
                    crfv.onNoMore();
                    }
                pageNum += 1;
                }
                break;
            case 2:
                // For arg1 2, any payload is shown as text in the empty view. With no payload, a
                // fixed data-error text is shown instead.
                crfv.setEmptyView(msg.obj==null?"数据信息出错":msg.obj+"");
                break;
            default:
                break;
        }
    }

    /**
     * 弹出组件
     */
    private void getSelectPopuwindow(final ArrayList<String> data, final int selectKind, View v, String animStyle) {
        // The popup takes the anchor row's width. It is kept in a field so the item listener can
        // dismiss it.
        window = PopwindowAndDialogUtils.getPopuwindow02(getContext(), v.getWidth(), 100, animStyle, data, v, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Clearing the field after dismissing means the next tap always builds a new
                // popup.
                window.dismiss();
                window = null;
                switch (selectKind) {
                    case TAGMACHINELIST: //设备列表
                        pageNum = 1;
                        tvMachineSelect.setText(mMachineSelects.get(position));
                        // Position 0 is the all-devices label, so it clears terminalNo instead of
                        // sending that label as a device number.
                        if (position==0){
                            terminalNo = "";
                        }else {
                            terminalNo = mMachineSelects.get(position);
                        }
                        getRecycleNoAuditList(areaCode,  terminalNo, type,  pageNum);
                        break;
                    case TAGMACHINERECYCLEAUDITLIST: //类型筛选
                        pageNum = 1;
                        tvTypeSelect.setText(mTypeSelects.get(position));
                        // The popup position is stored directly as type. Once a type is picked,
                        // only onExchange brings it back to -1.
                        type = position;
                        getRecycleNoAuditList(areaCode,  terminalNo, type,  pageNum);
                        break;
                }
            }
        });
        // Puts back the gray arrow when the popup closes, undoing the blue arrow that the opening
        // click listener set.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch (selectKind) {
                    case TAGMACHINELIST:
                        tvMachineSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.ic_arraygray), null);
                        break;
                    case TAGMACHINERECYCLEAUDITLIST:
                        tvTypeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.ic_arraygray), null);
                        break;
                }
            }
        });
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Replies
     * arrive with msg.what set to the tag the request was sent with.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGMACHINELIST:
                    getMachineListResult(msg);
                    break;
                case TAGMACHINERECYCLEAUDITLIST:
                    getMachineRecycleNoAuditListResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAuditItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes mNoAuditRecycle directly, so adapter rows must stay in the same
        // order as that list. The record is passed under the key "noAudit".
        bundle.putSerializable("noAudit", mNoAuditRecycle.get(position));

          RecycleAuditDetailActivity.startRecycleAuditDetailActivity(getActivity(),bundle);
}

    @Override
    public void onExchange(String areaCode) {
        // On an area change, the page and both filters are reset, the placeholder labels return,
        // and the device list and page 1 are both reloaded for the new area.
        pageNum = 1;
        terminalNo = "";
        this.areaCode = areaCode;
        type = -1;
        tvMachineSelect.setText("设备选择");
        tvTypeSelect.setText("类型筛选");
        getMachineList(this.areaCode);
        getRecycleNoAuditList(this.areaCode,  terminalNo,  type,  pageNum);
    }

    private void registerAuditOKBroadcast(){
        IntentFilter intentFilter = new IntentFilter(AUDIT_OK_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,intentFilter);
    }
    private class AuditOKBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 with the current device and type filters, without the loading
            // dialog.
            pageNum = 1;
            getRecycleNoAuditListRefresh(areaCode,  terminalNo,  type,pageNum);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver is removed when the fragment is
        // destroyed.
        unRegisterAuditOKBroadcast();
    }
    private void unRegisterAuditOKBroadcast(){
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

}
