/*
 * Shows audited entries page by page in a pull-to-refresh list backed by an adapter in mode 1.
 * Every load path calls getAuditFinishList: the first data load, pull-down refresh, load-more, an
 * area change from the host activity, and a local audit-OK broadcast. The reply comes back as a
 * Message on mHandler, and getAuditFinishListResult merges it into auditFinishEntity. pageNum is
 * the shared cursor, reset to 1 for a fresh load and advanced after each non-empty page, so
 * load-more asks for the next page.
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

public class EverydayBagFinishFragment extends BaseLazyloadFragment implements EverydayBagAuditActivity.onAuditFinishExchangeCommunity, AdapterEverydayBagToAudit.OnNoAuditItemClickLisener{
    private CustomRefreshView crfv;
    private AdapterEverydayBagToAudit adapter;
    /**
     * The adapter is given this same list instance, so appending here and then notifying updates
     * the rows.
     */
    private List<EverydayBagToAuditEntity.ListBean> auditFinishEntity;
    private String areaCode = "";
    private static final int TAGEVERYDAYBAGAUDITFINISH = 1;
    private int pageNum = 1;

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the fragment, and
     * results are applied on that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TAGEVERYDAYBAGAUDITFINISH) {
                getAuditFinishListResult(msg);
            }
        }
    };
    @Override
    protected void initView(View view) {
        // The receiver must exist before it is registered, and onDestroy unregisters this same
        // instance.
        mReceiver = new AuditFinishBroadcastReceiver();
        registerAuditFinishBroadcast();
        crfv = (CustomRefreshView) view.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        auditFinishEntity = new ArrayList<>();
        adapter = new AdapterEverydayBagToAudit(getContext(),auditFinishEntity,1,this);
        crfv.setAdapter(adapter);

        // Registers this fragment with the host activity so that area switches reach onExchange.
        EverydayBagAuditActivity.setonAuditFinishExchangeCommunity(this);
    }

    private AuditFinishBroadcastReceiver mReceiver;
    public static final String AUDIT_FINISH_ACTION = "com.yiqu.action.AUDIT_FINISH_ACTION";
    private void registerAuditFinishBroadcast() {
        // Listens for the to-audit fragment's AUDIT_OK_ACTION, so a broadcast sent with that
        // action also reloads this list from page 1.
        IntentFilter filter=new IntentFilter(EverydayBagToAuditFragment.AUDIT_OK_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterAuditFinishBroadcast();
    }

    private void unRegisterAuditFinishBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    protected void initData() {
        // Requires that the fragment was created with an arguments bundle holding "areaCode".
        this.areaCode = (String) getArguments().get("areaCode");
        if (loadingProgress != null && !loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        pageNum = 1;
        getAuditFinishList(pageNum,areaCode);
    }

    @Override
    protected void initListener() {
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                getAuditFinishList(pageNum,areaCode);
            }

            @Override
            public void onLoadMore() {

                // pageNum is not reset, because it already points at the page after the last one
                // loaded.
                getAuditFinishList(pageNum,areaCode);
            }
        });
    }

    public void getAuditFinishList(int pageNum,String areaCode){
        // Passes 1, 1 to the same service call where the to-audit list passes 0, 0. The tag routes
        // the reply back through mHandler.
        AuditSerevice.getEverydayBagNoAuditList(getActivity(),TAGEVERYDAYBAGAUDITFINISH, areaCode,1, 1,pageNum,mHandler);
    }

    private void getAuditFinishListResult(Message msg) {
        crfv.complete();
        loadingProgress.dismiss();
        // An arg1 of 1 carries a page of data in obj, and an arg1 of 2 carries error text in obj
        // that is shown as the empty view.
        switch (msg.arg1) {
            case 1:
                // A fresh load clears the old rows before appending, so a refresh does not
                // duplicate entries.
                if (pageNum == 1) {
                    auditFinishEntity.clear();
                    adapter.notifyDataSetChanged();
                }
                if (msg.obj == null) {
                    crfv.setEmptyView("暂无已完成数据");
                    return;
                }
                EverydayBagToAuditEntity responseBody = (EverydayBagToAuditEntity) msg.obj;
                if (responseBody.getList() != null && responseBody.getList().size() > 0) {
                    auditFinishEntity.addAll(responseBody.getList());
                    adapter.add(auditFinishEntity);
                    // For example, with 3 pages, loading page 3 gives 3 >= 3, so load-more is
                    // switched off and pageNum becomes 4.
                    if (pageNum >= responseBody.getPages()) {
                        crfv.onNoMore();
                    }
                    pageNum++;
                } else {
                    // An empty page also sets the empty view, even when it is a later page.
                    crfv.setEmptyView("暂无已完成数据");
                }
                break;
            case 2:
                crfv.setEmptyView(msg.obj == null ? "数据信息出错" : "" + msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_everyday_bag_finish;
    }

    @Override
    public void onExchange(String areaCode) {
        pageNum = 1;
        this.areaCode = areaCode;
        getAuditFinishList(pageNum, areaCode);
    }

    @Override
    public void onNoAuditItemClick(View view, int position, int isNoAudit, EverydayBagToAuditEntity.ListBean listBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("noAudit",listBean);
        bundle.putInt("isNoAudit",isNoAudit);
        EverydayBagAuditSubmitOrDetailActivity.startEverydayBagAuditSubmitActivity(getActivity(),bundle);
    }

    private class AuditFinishBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNum = 1;
            getAuditFinishList(pageNum,areaCode);
        }
    }
}
