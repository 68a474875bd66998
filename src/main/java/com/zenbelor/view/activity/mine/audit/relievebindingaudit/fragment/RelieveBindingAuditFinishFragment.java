/*
 * Lists the finished unbinding requests page by page and opens a detail screen when a row is
 * tapped. Every load goes through getRelieveBindingAuditList, and its answer comes back on
 * mHandler. getRelieveBindingAuditListResult then fills the list that the adapter shares. pageNum,
 * areaCode and name are shared state. Pull-to-refresh, community changes, searches and the local
 * broadcast all reset pageNum to 1 before reloading; load-more reuses the current page. The
 * receiver is registered in initView and unregistered in onDestroy.
 */
package com.zenbelor.view.activity.mine.audit.relievebindingaudit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.RelieveBindingEntity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingDetailActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.adapter.AdapterRelieveBindingAudit;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

public class RelieveBindingAuditFinishFragment extends BaseLazyloadFragment implements RelieveBindingActivity.onAuditFinishExchangeCommunity,
        RelieveBindingActivity.onAuditFinishSearchSubmitLisener, AdapterRelieveBindingAudit.OnNoAuditItemClickLisener {
    private String areaCode = "";
    private static final int TAGAPPEALAUDITFINISH = 1;
    private CustomRefreshView crfv;
    private AdapterRelieveBindingAudit adapter;
    /**
     * Same instance handed to the adapter, so clearing or appending here changes what the adapter
     * draws.
     */
    private List<RelieveBindingEntity.ListBean> auditFinishEntity;
    /**
     * Next page to request. It starts at 1 and goes up by one after each successful answer.
     */
    private int pageNum = 1;
    private String name = "";
    public static final String AUDIT_FINISH_ACTION = "com.yiqu.action.AUDIT_FINISH_ACTION";
    private AuditFinishBroadcastReceiver mReceiver;

    /**
     * Network answers arrive here. Only messages tagged TAGAPPEALAUDITFINISH are handled; any
     * other what value is dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGAPPEALAUDITFINISH:
                    getRelieveBindingAuditListResult(msg);
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        mReceiver = new AuditFinishBroadcastReceiver();
        // mReceiver must exist before registering, hence the order; onDestroy removes it.
        registerAuditFinishBroadcast();
        auditFinishEntity = new ArrayList<>();
        crfv = view.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        // Mode 1 makes rows show the result icon and detail link instead of the audit button.
        adapter = new AdapterRelieveBindingAudit(getContext(), auditFinishEntity, 1, this);
        crfv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The community code comes from the fragment arguments under the key "areaCode" and is
        // used in every request until onExchange replaces it.
        areaCode = (String) getArguments().get("areaCode");
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getRelieveBindingAuditList(pageNum, areaCode, name);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_relieve_binding_audit_finish;
    }

    @Override
    protected void initListener() {
        // Registers this fragment through static setters so RelieveBindingActivity can forward
        // community changes and search submits to it.
        RelieveBindingActivity.setonAuditFinishExchangeCommunity(this);
        RelieveBindingActivity.setonAuditFinishSearchSubmitLisener(this);
        // Uses crfv from initView, so initView must have run first.
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getRelieveBindingAuditList(pageNum, areaCode, name);
            }

            @Override
            public void onLoadMore() {
                // pageNum was already advanced by the last successful result, so this asks for the
                // page after the one shown.
                getRelieveBindingAuditList(pageNum, areaCode, name);
            }
        });
    }

    private void getRelieveBindingAuditList(int pageNum, String areaCode, String name) {
        // Every request here passes the fixed status argument "6", which keeps this list apart
        // from the pending one.
        AuditSerevice.getRelieveBindingList(getActivity(), TAGAPPEALAUDITFINISH, pageNum, 10, name, "6", areaCode, mHandler);
    }

    private void getRelieveBindingAuditListResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // Ends the refresh or load-more spinner whether the answer is a success or an error.
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                //请求结果正确
                if (msg.obj == null) {
                    return;
                }
                // The first page replaces the list. For example, after a refresh pageNum is 1, so
                // old rows are cleared, and the new ones are appended below.
                if (pageNum == 1) {
                    auditFinishEntity.clear();
                    adapter.notifyDataSetChanged();
                }
                RelieveBindingEntity bean = (RelieveBindingEntity) msg.obj;
                // With no results the empty view is shown, but the list is still appended and
                // pageNum still advances.
                if (bean.getSize() <= 0) {
                    //空
                    crfv.setEmptyView("暂无已完成数据");
                }
                auditFinishEntity.addAll(bean.getList());
                adapter.add(auditFinishEntity);
                // When the server's page number reaches its page count, e.g. page 3 of 3,
                // load-more is turned off.
                if (bean.getPageNum() >= bean.getPages()) {
                    crfv.onNoMore();
                }
                pageNum++;
                break;
            case 2:
                //请求结果错误
                crfv.setEmptyView(msg.obj == null ? "数据有误" : msg.obj.toString());
                break;
        }
    }

    @Override
    public void onExchange(String communityCode) {
        // A new community restarts from page 1 but keeps the current search keyword.
        pageNum = 1;
        areaCode = communityCode;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getRelieveBindingAuditList(pageNum, areaCode, name);
    }

    @Override
    public void onSearchSubmit(View v, String likeStr) {
        // A new keyword restarts from page 1 in the same community.
        name = likeStr;
        pageNum = 1;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getRelieveBindingAuditList(pageNum, areaCode, name);
    }

    @Override
    public void onNoAuditItemClick(View v, int position, int isNoAudit, RelieveBindingEntity.ListBean listBean) {
        // Opens the detail screen with the mode the adapter reported, which is 1 for this list.
        RelieveBindingDetailActivity.startRelieveBindingDetailActivity(getActivity(), isNoAudit, listBean);
    }

    private void registerAuditFinishBroadcast() {
        IntentFilter filter = new IntentFilter(AUDIT_FINISH_ACTION);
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

    private class AuditFinishBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any AUDIT_FINISH_ACTION broadcast reloads the first page with the current community
            // and keyword, without showing the loading dialog.
            pageNum = 1;
            getRelieveBindingAuditList(pageNum, areaCode, name);
        }
    }
}
