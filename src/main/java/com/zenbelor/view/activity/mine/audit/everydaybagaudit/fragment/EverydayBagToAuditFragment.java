/*
 * Shows entries awaiting audit page by page in a pull-to-refresh list backed by an adapter in mode
 * 0, using the same flow as the finished list. Every load calls getNoAuditList, the reply arrives
 * on mHandler, and getNoAuditListResult merges it into noAuditEntity. This fragment also defines
 * AUDIT_OK_ACTION and listens for it itself, reloading from page 1 whenever it arrives. pageNum is
 * the cursor shared by refresh, load-more, area changes and the receiver.
 */
package com.zenbelor.view.activity.mine.audit.everydaybagaudit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.EverydayBagToAuditEntity;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.EverydayBagAuditActivity;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.EverydayBagAuditSubmitOrDetailActivity;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.adapter.AdapterEverydayBagToAudit;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

public class EverydayBagToAuditFragment extends BaseLazyloadFragment implements EverydayBagAuditActivity.onNoAuditExchangeCommunity, AdapterEverydayBagToAudit.OnNoAuditItemClickLisener{

    CustomRefreshView crfv;
    private AdapterEverydayBagToAudit adapter;
    /**
     * Shared by reference with the adapter, so rows appended here appear once the adapter is
     * notified.
     */
    private List<EverydayBagToAuditEntity.ListBean> noAuditEntity;
    private String areaCode="";
    private static final int TAGEVERYDAYBAGNOAUDIT = 1;
    private int pageNum = 1;

    /**
     * Bound to the thread that creates the fragment, so service replies are handled on that
     * thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TAGEVERYDAYBAGNOAUDIT) {
                getNoAuditListResult(msg);
            }
        }
    };

    @Override
    protected void initView(View view) {
        mReceiver = new AuditOKBroadcastReceiver();
        registerAuditOKBroadcast();
        crfv = (CustomRefreshView) view.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        noAuditEntity = new ArrayList<>();
        adapter = new AdapterEverydayBagToAudit(getContext(),noAuditEntity,0,this);
        crfv.setAdapter(adapter);

        // Registers with the host activity so that area switches are delivered to onExchange.
        EverydayBagAuditActivity.setonNoAuditExchangeCommunity(this);
    }
    private AuditOKBroadcastReceiver mReceiver;
    /**
     * The finished-list fragment registers for this same action, so one broadcast refreshes both
     * lists.
     */
    public static final String AUDIT_OK_ACTION = "com.yiqu.action.AUDIT_OK_ACTION";
    private void registerAuditOKBroadcast() {
        IntentFilter filter=new IntentFilter(AUDIT_OK_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterAuditOKBroadcast();
    }

    private void unRegisterAuditOKBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    protected void initData() {
        this.areaCode = (String) getArguments().get("areaCode");
        if (loadingProgress != null && !loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Unlike the finished list, this does not reset pageNum, so it uses whatever value pageNum
        // holds, which is 1 on the first load.
        getNoAuditList(pageNum,areaCode);
    }

    @Override
    protected void initListener() {
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                getNoAuditList(pageNum,areaCode);
            }

            @Override
            public void onLoadMore() {
                // The last non-empty page advanced pageNum, so this fetches the following page.
                getNoAuditList(pageNum,areaCode);
            }
        });
    }

    public void getNoAuditList(int pageNum,String areaCode) {
        // Passes 0, 0 to the same service call where the finished list passes 1, 1.
        AuditSerevice.getEverydayBagNoAuditList(getActivity(),TAGEVERYDAYBAGNOAUDIT,areaCode, 0,0,pageNum,mHandler);
    }

    private void getNoAuditListResult(Message msg){
        crfv.complete();
        loadingProgress.dismiss();
        switch (msg.arg1) {
            case 1:
                // Clearing on page 1 stops refreshes and area switches from leaving old rows above
                // the new ones.
                if (pageNum == 1) {
                    noAuditEntity.clear();
                    adapter.notifyDataSetChanged();
                }
                if (msg.obj == null) {
                    crfv.setEmptyView("暂无未审核数据");
                    return;
                }
                EverydayBagToAuditEntity responseBody = (EverydayBagToAuditEntity) msg.obj;
                if (responseBody.getList() != null && responseBody.getList().size() > 0) {
                    noAuditEntity.addAll(responseBody.getList());
                    adapter.add(noAuditEntity);
                    // For example, with 2 pages, the second page gives 2 >= 2, so load-more stops
                    // and pageNum moves to 3.
                    if (pageNum >= responseBody.getPages()) {
                        crfv.onNoMore();
                    }
                    pageNum++;
                } else {
                    crfv.setEmptyView("暂无未审核数据");
                }
                break;
            case 2:
                // Shows the obj text, or a fallback when obj is null, through setEmptyView.
                crfv.setEmptyView(msg.obj == null ? "数据信息出错" : "" + msg.obj);
                break;
            default:
                break;
        }

    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_everyday_bag_to_audit;
    }

    @Override
    public void onExchange(String areaCode) {
        pageNum = 1;
        this.areaCode = areaCode;
        getNoAuditList(pageNum, this.areaCode);
    }

    @Override
    public void onNoAuditItemClick(View view, int position, int isNoAudit, EverydayBagToAuditEntity.ListBean listBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("noAudit",listBean);
        bundle.putInt("isNoAudit",isNoAudit);
        EverydayBagAuditSubmitOrDetailActivity.startEverydayBagAuditSubmitActivity(getActivity(),bundle);
    }

    private class AuditOKBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every AUDIT_OK_ACTION broadcast restarts paging for the current area.
            pageNum = 1;
            getNoAuditList(pageNum,areaCode);
        }
    }
}
