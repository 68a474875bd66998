/*
 * Lists finished appeal audits with paging, pull-to-refresh, a community filter and a name search.
 * Every trigger calls getAppealList with the current pageNum, areaCode and name, and mHandler
 * later passes the reply to getAppealListResult. That method clears the shared list on page 1,
 * appends the rows and moves pageNum forward. The hosting activity sends area changes and searches
 * through static setters, and a local broadcast on AUDIT_FINISH_ACTION reloads from page 1. A card
 * click opens the detail screen.
 */
package com.zenbelor.view.activity.mine.audit.appealaudit.fragment;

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
import com.zenbelor.bean.AppealAuditListEntity;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditDetailActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.adapter.AdapterAppealAudit;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉审核---已完成
 */

public class AppealAuditFinishFragment extends BaseLazyloadFragment implements AppealAuditActivity.onAuditFinishExchangeCommunity, AppealAuditActivity.onAuditFinishSearchSubmitLisener, AdapterAppealAudit.OnNoAuditItemClickLisener {
    //更新已完成列表的广播
    public static final String AUDIT_FINISH_ACTION = "com.yiqu.action.AUDIT_FINISH_ACTION";

    private final static int TAGAPPEALAUDITFINISH = 1;
    private AdapterAppealAudit adapter;

    private List<AppealAuditListEntity.ListBean> auditFinishEntity;
    private CustomRefreshView crfv;

    private AuditFinishBroadcastReceiver mReceiver;
    private String areaCode = "";
    /**
     * Holds the next page to request. Only a successful reply moves it forward, and refresh, area
     * change, search and the broadcast all reset it to 1.
     */
    private int pageNum = 1;
    private String name = "";

    @Override
    protected int setContentView() {
        return R.layout.fragment_appeal_audit_finish;
    }

    @Override
    protected void initView(View parentview) {
        // The receiver is registered here and unregistered in onDestroy through the same
        // LocalBroadcastManager instance.
        mReceiver = new AuditFinishBroadcastReceiver();
        registerAuditFinishBroadcast();

        auditFinishEntity = new ArrayList<>();
        crfv = parentview.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        // Mode 1 makes the adapter show finished rows with status icons, and it shares
        // auditFinishEntity by reference.
        adapter = new AdapterAppealAudit(getContext(), auditFinishEntity, 1, this);
        crfv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // This needs arguments holding a String under "areaCode"; the first load is page 1 with an
        // empty name.
        areaCode = (String) getArguments().get("areaCode");
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getAppealList(pageNum, areaCode, name);
    }

    @Override
    protected void initListener() {
        // The activity keeps the callbacks statically, so it reaches whichever fragment last
        // called these setters.
        AppealAuditActivity.setonAuditFinishExchangeCommunity(this);
        AppealAuditActivity.setonAuditFinishSearchSubmitLisener(this);
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getAppealList(pageNum, areaCode, name);
            }

            @Override
            public void onLoadMore() {
                // pageNum already points past the last loaded page, so no increment is needed
                // here.
                getAppealList(pageNum, areaCode, name);
            }
        });
    }

    //根据功能编码 提交Item点击事件接口
    @Override
    public void onNoAuditItemClick(View v, int postion, int addr, AppealAuditListEntity.ListBean item) {
        AppealAuditDetailActivity.startAppealAuditDetailActivity(getActivity(), addr, item);
    }

    private void getAppealList(int pageNum, String areaCode, String name) {
        // The parameter pageNum shadows the field. The only argument that differs from the
        // pending-list fragment is the string filter, "6" here and "0" there.
        AuditSerevice.getAppealList(getActivity(), 1, pageNum, 10, name, "6", areaCode, mHandler);
    }

    //获取申诉列表 回调函数
    private void getAppealListResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // The refresh or load-more indicator is stopped before either outcome is handled.
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                //成功后的操作
                if (msg.obj == null) return;
                // Page 1 means a fresh query, so old rows are dropped before the new ones are
                // appended.
                if (pageNum == 1) {
                    auditFinishEntity.clear();
                    adapter.notifyDataSetChanged();
                }
                AppealAuditListEntity auditFinishData = (AppealAuditListEntity) msg.obj;
                // The empty view is set, but the list is still appended and pageNum still moves
                // forward.
                if (auditFinishData.getSize() <= 0) {
                    crfv.setEmptyView("暂无已完成数据");
                }
                auditFinishEntity.addAll(auditFinishData.getList());
                adapter.add(auditFinishEntity);
                // For example, with pages = 3 the third reply has pageNum 3, and onNoMore stops
                // further load-more requests.
                if (auditFinishData.getPageNum() >= auditFinishData.getPages()) {
                    crfv.onNoMore();
                }
                // After page 1 loads, pageNum becomes 2, so the next onLoadMore requests page 2.
                pageNum++;
                break;
            case 2:
                //失败后的操作
                crfv.setEmptyView(msg.obj == null ? "数据有误" : msg.obj.toString());
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only messages whose what equals 1 are handled, and all others are dropped.
                case TAGAPPEALAUDITFINISH:
                    getAppealListResult(msg);
                    break;
            }
        }
    };

    @Override
    public void onExchange(String areaCode) {
        // A new area restarts from page 1, so the next reply clears the old area's rows.
        pageNum = 1;
        this.areaCode = areaCode;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getAppealList(pageNum, this.areaCode, name);
    }

    @Override
    public void onSearchSubmit(View v, String msg) {
        // The search text stays in use for every later refresh and load-more until the next search
        // replaces it.
        name = msg;
        pageNum = 1;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getAppealList(pageNum, areaCode, name);
    }

    //注册广播
    private void registerAuditFinishBroadcast() {
        // This string matches AUDIT_FINISH_ACTION, so senders use that constant.
        IntentFilter filter = new IntentFilter("com.yiqu.action.AUDIT_FINISH_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterAuditFinishBroadcast();
    }

    //取消注册广播
    private void unRegisterAuditFinishBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    private class AuditFinishBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 without showing the loading dialog, so the list refreshes
            // quietly.
            pageNum = 1;
            getAppealList(pageNum, areaCode, name);
        }
    }
}
