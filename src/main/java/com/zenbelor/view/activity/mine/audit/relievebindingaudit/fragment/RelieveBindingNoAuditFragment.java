/*
 * Lists the pending unbinding requests, with an audit button on each row; tapping a row opens its
 * detail screen. Requests go out through getRelieveBindingList and come back on mHandler.
 * getRelieveBindingListResult then fills noAuditEntity, the list the adapter also holds. Refresh,
 * community changes, searches and the AUDIT_OK_ACTION broadcast reset pageNum to 1 before
 * reloading, while load-more continues from the stored page. The broadcast receiver lives from
 * initView until onDestroy.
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

public class RelieveBindingNoAuditFragment extends BaseLazyloadFragment implements AdapterRelieveBindingAudit.OnNoAuditItemClickLisener, RelieveBindingActivity.onNoAuditExchangeCommunity,
        RelieveBindingActivity.onNoAuditSearchSubmitLisener {
    private static final int TAGAPPEALNOAUDIT = 1;
    private String areaCode = ""; //当前机构代码
    private CustomRefreshView crfv;
    private AdapterRelieveBindingAudit adapter;
    /**
     * Shared with the adapter by reference; it is cleared and appended here, never replaced.
     */
    private List<RelieveBindingEntity.ListBean> noAuditEntity;
    /**
     * Advanced only after a successful answer, so it always names the next page to fetch.
     */
    private int pageNum = 1;  //页码
    private String name = "";  //搜索的关键字

    public static final String AUDIT_OK_ACTION = "com.yiqu.action.AUDIT_OK_ACTION";
    private AuditOKBroadcastReceiver mReceiver;

    /**
     * Routes answers tagged TAGAPPEALNOAUDIT to the result handler and ignores any other tag.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGAPPEALNOAUDIT:
                    getRelieveBindingListResult(msg);
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        mReceiver = new AuditOKBroadcastReceiver();
        // Created first so the registration has a receiver; the matching unregister happens in
        // onDestroy.
        registerAuditOKBroadcast();
        noAuditEntity = new ArrayList<>();
        crfv = view.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        // Mode 0 makes each row show the audit button and hide the result icon and detail link.
        adapter = new AdapterRelieveBindingAudit(getContext(), noAuditEntity, 0, this);
        crfv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Reads the starting community code from the arguments; later requests use this value
        // until onExchange changes it.
        areaCode = (String) getArguments().get("areaCode");
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getRelieveBindingList(pageNum, areaCode, name);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_relieve_binding_no_audit;
    }

    @Override
    protected void initListener() {
        // Hands this fragment to RelieveBindingActivity through static setters so it receives
        // community and search events.
        RelieveBindingActivity.setonNoAuditExchangeCommunity(this);
        RelieveBindingActivity.setonNoAuditSearchSubmitLisener(this);
        // Depends on crfv, which initView assigns.
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getRelieveBindingList(pageNum, areaCode, name);
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last one loaded, since the last success already
                // advanced pageNum.
                getRelieveBindingList(pageNum, areaCode, name);
            }
        });
    }

    private void getRelieveBindingList(int pageNum, String areaCode, String name) {
        // The fixed "0" status argument is what separates this query from the finished list's.
        AuditSerevice.getRelieveBindingList(getActivity(), TAGAPPEALNOAUDIT, pageNum, 10, name, "0", areaCode, mHandler);
    }

    private void getRelieveBindingListResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // Stops any refresh or load-more indicator before the result is checked.
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                //请求结果正确
                if (msg.obj == null) {
                    return;
                }
                // Only a page-1 answer clears old rows; later pages are appended, e.g. page 2 adds
                // up to ten more rows below page 1.
                if (pageNum == 1) {
                    noAuditEntity.clear();
                    adapter.notifyDataSetChanged();
                }
                RelieveBindingEntity bean = (RelieveBindingEntity) msg.obj;
                // Shows the empty message when the size is zero or less; the appending below still
                // runs.
                if (bean.getSize() <= 0) {
                    //空
                    crfv.setEmptyView("暂无未审核数据");
                }
                noAuditEntity.addAll(bean.getList());
                adapter.add(noAuditEntity);
                // Disables further loading once the returned page number is at or past the total
                // pages.
                if (bean.getPageNum() >= bean.getPages()) {
                    crfv.onNoMore();
                }
                // Runs even for an empty page, so the next load-more asks for the following page.
                pageNum++;
                break;
            case 2:
                //请求结果错误
                crfv.setEmptyView(msg.obj == null ? "数据有误" : msg.obj.toString());
                break;
        }
    }

    @Override
    public void onNoAuditItemClick(View v, int position, int isNoAudit, RelieveBindingEntity.ListBean listBean) {
        // Passes mode 0 along so the detail screen opens in its pending form.
        RelieveBindingDetailActivity.startRelieveBindingDetailActivity(getActivity(), isNoAudit, listBean);
    }

    @Override
    public void onExchange(String communityCode) {
        // Switching community drops back to page 1 and keeps the keyword.
        pageNum = 1;
        areaCode = communityCode;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getRelieveBindingList(pageNum, areaCode, name);
    }

    @Override
    public void onSearchSubmit(View v, String likeStr) {
        // Storing the keyword first means later refreshes and load-mores keep filtering by it.
        name = likeStr;
        pageNum = 1;
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getRelieveBindingList(pageNum, areaCode, name);
    }

    private void registerAuditOKBroadcast() {
        IntentFilter filter = new IntentFilter(AUDIT_OK_ACTION);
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

    private class AuditOKBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An AUDIT_OK_ACTION broadcast reloads from page 1 without the loading dialog, so the
            // list picks up changes after an audit.
            pageNum = 1;
            getRelieveBindingList(pageNum, areaCode, name);
        }
    }
}
