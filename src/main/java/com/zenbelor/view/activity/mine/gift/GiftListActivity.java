/*
 * Lists gifts twenty to a page and lets the user pick one to exchange for a user. Pages are loaded
 * through GiftService into mHandler, which sends TAGGIFTLIST replies to showGiftList and
 * TAGGETUSERMESSAGE replies to getUserMseeage. When the screen was opened with isScanOneScan true,
 * the user passed in the intent is used at once. Otherwise Camera is called, and a code delivered
 * to setIScanResultListener is looked up through HouseHoldService before GiftDetailActivity opens.
 * The bundle field, created when a gift is picked, carries the gift from the pick to the lookup
 * reply.
 */
package com.zenbelor.view.activity.mine.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdatperGift;
import com.zenbelor.api.GiftService;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.GiftListEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.interfaces.IGiftExchangeListener;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GiftListActivity extends BaseActivity implements BaseAct.IScanResultListener {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;

    /**
     * Created on each gift pick and reused by the scan callback and the user lookup reply, so a
     * pick must come before either of those.
     */
    private Bundle bundle;
    private final int TAGGIFTLIST = 1;//获取礼品列表
    private final int TAGGETUSERMESSAGE = 2;//获取用户信息
    /**
     * True when the caller has already identified the user, which lets a gift pick skip the scan
     * step.
     */
    private boolean isScanOneScan = false;
    /**
     * Holds every loaded page in order; adapter positions index into it when a gift is picked.
     */
    List<GiftListEntity.ListBean> giftList = null;
    private int pageNum = 1;
    /**
     * Total gift count from the last successful reply. It is compared with pageNum*20 to decide
     * whether more pages exist.
     */
    private int total = 0;
    private ScanOrInputUserEntity userMsg;

    public static void startGiftListActivity(Activity activity){
        Intent intent=new Intent(activity,GiftListActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }
    /**
     * The bundle's extras become the intent extras read in initView, such as isScanOneScan and
     * ScanOrInputUserEntity.
     */
    public static void startGiftListActivity(Activity activity,Bundle bundle){
        Intent intent=new Intent(activity,GiftListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void initDate() {

    }

    AdatperGift adatperGift = null;
    @Override
    protected void initView() {
        if(getIntent().hasExtra("isScanOneScan")){
            isScanOneScan = getIntent().getBooleanExtra("isScanOneScan", false);
        }
        if(getIntent().hasExtra("ScanOrInputUserEntity")){
            userMsg = (ScanOrInputUserEntity) getIntent().getSerializableExtra("ScanOrInputUserEntity");
        }
        // Created before the first request so showGiftList has a list to append to.
        giftList = new ArrayList<>();
        mYtoolsBar.setTitle("礼品兑换");
        mYtoolsBar.getrightContent().setVisibility(View.VISIBLE);
        mYtoolsBar.getrightContent().setText("兑换记录");
        mYtoolsBar.getrightContent().setTextSize(14);

        adatperGift = new AdatperGift(this);
        mCustomRefreshView.setAdapter(adatperGift);
        // The spinner shown here is dismissed by showGiftList on both the arg1 1 and arg1 2 paths.
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        getGiftList();
        //设置扫码
        setiScanResultListener(this);
    }

    @Override
    protected void initListeter() {
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page one and drops the old rows, so the reply's addAll
                // does not duplicate them.
                pageNum = 1;
                giftList.clear();
                getGiftList();
            }

            @Override
            public void onLoadMore() {
                // More pages exist while pageNum*20, the number of rows requested so far, is below
                // total. With total 45, pages 1 and 2 (20, then 40) ask for more, and at page 3
                // (60) onNoMore is called.
                if(pageNum*20<total){
                    pageNum+=1;
                    getGiftList();
                }else{
                    mCustomRefreshView.onNoMore();
                }
            }
        });

        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the record screen with state 1, which GiftRecordActivity stores in its static
        // isOnLine to choose the tab it loads first.
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转礼品兑换记录
                GiftRecordActivity.startGiftRecordActivity(GiftListActivity.this,1);
            }
        });

        adatperGift.setiGiftExchangeListener(new IGiftExchangeListener() {
            @Override
            public void setGiftExchangeListener(View v, int position) {
                bundle = new Bundle();
                // position comes from the adapter and is used directly on giftList, so both must
                // keep the same rows in the same order.
                bundle.putSerializable("gift",giftList.get(position));
                // With a known user the detail screen opens at once; otherwise the gift waits in
                // bundle until a scanned or typed code returns a user.
                if(isScanOneScan){
                    bundle.putSerializable("ScanOrInputUserEntity",userMsg);
                    GiftDetailActivity.startGiftDetailActivity(GiftListActivity.this,bundle);
                }else {
                    // 调扫码或者输入
                    Camera("礼品兑换");
                }
            }
        });

        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Created on the main thread with the field initialisers, so replies for both tags are handled
     * where views can be touched.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGIFTLIST:
                    showGiftList(msg);
                    break;
                case TAGGETUSERMESSAGE:
                    getUserMseeage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void getGiftList() {
        // Requests the current pageNum for the logged-in user, so callers set pageNum before
        // calling.
        GiftService.getGiftList(GiftListActivity.this, TAGGIFTLIST, UserHelper.getUserId(), pageNum, mHandler);
    }

    private void getUserMessage(String resultCode) {
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // resultCode is the scanned or typed code; the reply comes back to mHandler tagged
        // TAGGETUSERMESSAGE.
        HouseHoldService.scanOrInputGetUserMsg(GiftListActivity.this,TAGGETUSERMESSAGE,resultCode,mHandler);
    }

    private void showGiftList(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                // A success with no body only stops the spinner and refresh indicator and keeps
                // the current rows.
                if (msg.obj == null) {
                    return;
                }
                GiftListEntity obj = (GiftListEntity) msg.obj;
                // A null list shows the empty view; rows already loaded stay in giftList.
                if(obj.getList() == null){
                    mCustomRefreshView.setEmptyView("暂无更多数据");
                    mCustomRefreshView.complete();
                    loadingProgress.dismiss();
                    return;
                } else {
                    total = obj.getTotal();
                    // Uses the same arithmetic as onLoadMore: once pageNum*20 reaches total, no
                    // further load-more is offered.
                    if(pageNum*20>=total){
                        mCustomRefreshView.onNoMore();
                    }
                    giftList.addAll(obj.getList());
                    if (obj.getList() != null) {
                        // The whole accumulated list is handed to the adapter, not just the new
                        // page.
                        adatperGift.add(giftList);
                    }
                }
                break;
            case 2:
                // On failure the error view appears and msg.obj is shown as the toast text; string
                // concatenation prints "null" when it is absent.
                mCustomRefreshView.setErrorView();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void getUserMseeage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // The found user joins the bundle that already holds the picked gift, and the
                // detail screen's launcher reads both keys.
                if(msg.obj!=null){
                    ScanOrInputUserEntity obj = (ScanOrInputUserEntity) msg.obj;
                    //跳转到兑换详情页面
                    bundle.putSerializable("ScanOrInputUserEntity",obj);
                    GiftDetailActivity.startGiftDetailActivity(GiftListActivity.this,bundle);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj+"", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // 扫码监听
    @Override
    public void setIScanResultListener(String resultCode) {
        // A null code is ignored; otherwise the lookup starts and the code is also stored in the
        // bundle under resultCode.
        if (resultCode != null) {
            getUserMessage(resultCode);
            bundle.putString("resultCode", resultCode);
        }
    }



    @Override
    protected int statusColor() {
        return 0;
    }

}
