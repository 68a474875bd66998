/*
 * Shows the paginated list of finished machine recycle audits for an area code, using the adapter
 * in its audited mode over a list this fragment owns. Each load goes through
 * getRecycleNoAuditListRefresh to AuditSerevice, whose reply comes back to mHandler and is applied
 * by getMachineRecycleNoAuditListResult. pageNum is the shared cursor: the initial load,
 * pull-to-refresh, refresh, area changes from RecycleAuditActivity and the local audit-finish
 * broadcast all reset it to 1, and each non-empty page advances it so load-more asks for the next
 * one. The broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.zenbelor.view.activity.mine.audit.recycleaudit.fragment;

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
import com.zenbelor.bean.MachineRecycleAuditEntity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.adapter.AdapterMachineRecycleAuditList;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

public class RecycleAuditFinishFragment extends BaseLazyloadFragment implements RecycleAuditActivity.onAuditFinishExchangeCommunity{

    private CustomRefreshView crfv;
    private List<MachineRecycleAuditEntity.ListBean> mAuditFinish;
    private AdapterMachineRecycleAuditList adapter;
    /**
     * Message what code that ties service replies to this fragment's result handler.
     */
    private static final int TAGMACHINERECYCLEAUDITLIST=1;
    /**
     * Next page to request; it is reset to 1 for a reload and incremented only after a successful
     * non-empty page.
     */
    private int pageNum=1;

    private String areaCode = "";
    /**
     * Local broadcast action that triggers a reload from page 1.
     */
    public final static String AUDIT_FINISH_ACTION = "com.yiqu.action.AUDIT_FINISH_ACTION";
    private AuditFinishBroadcastReceiver mReceiver;

    @Override
    protected void initView(View view) {
        //注册审核完成广播
        mReceiver = new AuditFinishBroadcastReceiver();
        // mReceiver is created before registering because the same instance is later passed to
        // unregisterReceiver in onDestroy.
        registerAuditOKBroadcast();


        mAuditFinish=new ArrayList<>();

        crfv=view.findViewById(R.id.crfv);
        crfv.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        // Mode 1 makes rows show audit results instead of accepting taps.
        adapter=new AdapterMachineRecycleAuditList(getActivity(),mAuditFinish,1);
        crfv.setAdapter(adapter);

        // Lets RecycleAuditActivity call onExchange when the selected area changes.
        RecycleAuditActivity.setonAuditFinishExchangeCommunity(RecycleAuditFinishFragment.this);
    }


    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only TAGMACHINERECYCLEAUDITLIST replies are handled; any other what value is
            // ignored.
            switch (msg.what){
                case TAGMACHINERECYCLEAUDITLIST:
                    getMachineRecycleNoAuditListResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.fragment_recycle_audit_finish;
    }

    @Override
    protected void initData() {
        // The area code comes from the fragment arguments under "areaCode" and is kept so later
        // refreshes and load-more reuse it.
        areaCode=(String)getArguments().get("areaCode");

        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        pageNum=1;
        getRecycleNoAuditListRefresh(areaCode,"",-1,pageNum);
    }

    @Override
    protected void initListener() {
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                getRecycleNoAuditListRefresh(areaCode,"",-1,pageNum);
            }

            @Override
            public void onLoadMore() {
                // Load-more leaves pageNum alone, since the last successful page already advanced
                // it.
                getRecycleNoAuditListRefresh(areaCode,"",-1,pageNum);
            }
        });
    }


    public void refresh(){
        pageNum=1;
        getRecycleNoAuditListRefresh(areaCode,"",-1,pageNum);
    }



    /**
     * Requests one page of the finished machine recycle audit list.
     */
    private void getRecycleNoAuditListRefresh(String areaCode,String parameter,int isNoAudit,int pageNum){
        // The service posts its result to mHandler tagged with TAGMACHINERECYCLEAUDITLIST; the
        // fixed -1 and 1 arguments are sent the same on every call.
        AuditSerevice.getMachineAuditList(getActivity(), TAGMACHINERECYCLEAUDITLIST,areaCode, -1, 1, pageNum,parameter,isNoAudit,mHandler);
    }

    private void getMachineRecycleNoAuditListResult(Message msg){

        // The progress dialog and refresh spinner are stopped first so they end whatever the
        // outcome.
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        crfv.complete();

        // An arg1 of 1 carries a MachineRecycleAuditEntity in obj, and an arg1 of 2 carries an
        // error.
        switch (msg.arg1) {
            case 1:
                // A first-page reply clears old rows before the result is checked, so an empty
                // reload leaves an empty list rather than stale data.
                if(pageNum==1){
                    mAuditFinish.clear();
                    adapter.notifyDataSetChanged();
                }
                // Empty replies return before pageNum is advanced, so a later load-more asks for
                // the same page again.
                if(msg.obj==null){
                    crfv.setEmptyView("暂无已完成数据");
                    return;
                }
                MachineRecycleAuditEntity mb=(MachineRecycleAuditEntity)msg.obj;
                if(mb.getList()==null || mb.getList().size()<=0){
                    crfv.setEmptyView("暂无已完成数据");
                    return;
                }

                mAuditFinish.addAll(mb.getList());
                // mAuditFinish is the list the adapter already holds, so this call only redraws
                // it.
                adapter.add(mAuditFinish);

                // Example: with 3 pages in total, loading page 3 makes 3 >= 3 true, so the view
                // stops offering more and pageNum moves on to 4.
                if (pageNum >=mb.getPages() ) {

                    crfv.onNoMore();
                }
                pageNum+=1;

                break;
            case 2:
                // The error text from obj goes into the empty view, or a fixed message when obj is
                // null.
                crfv.setEmptyView(msg.obj==null?"数据信息出错":""+msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onExchange(String areaCode) {
        pageNum=1;
        this.areaCode=areaCode;
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        getRecycleNoAuditListRefresh(this.areaCode,"",-1,pageNum);
    }



    //注册审核完成广播
    private void registerAuditOKBroadcast() {
        IntentFilter intentFilter = new IntentFilter(AUDIT_FINISH_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView so the local broadcast manager no longer
        // holds it.
        super.onDestroy();
        //注销广播
        unRegisterAuditOKBroadcast();
    }

    private void unRegisterAuditOKBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    private class AuditFinishBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the first page for the current area when an audit-finish broadcast arrives.
            pageNum = 1;
            getRecycleNoAuditListRefresh(areaCode, "", -1, pageNum);
        }
    }

}
