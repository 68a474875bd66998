/*
 * Shows a paged list of the logged-in user's scoring records: barrel-effect records when the
 * "isTongXiao" extra is 1, otherwise open-bag records. getData picks the request by mode and sends
 * the current page, a page size of 10, the user id, the last login area and the handler to
 * InspectionService. Replies come back as Messages, and the what tag routes each one to the
 * matching result method. Both result methods share objectList and pageNum: page 1 clears the
 * list, each page that carries a list is appended, and pageNum then advances. Tapping a row packs
 * that record into a Bundle and opens the detail screen.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.BarrelEffectScoreRecordEntity;
import com.zenbelor.bean.OpenBagScoreRecordEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.Inspection.adapter.AdapterEarrelEffectScoreRecord;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class BarrelEffectScoreRecordActivity extends BaseActivity implements AdapterEarrelEffectScoreRecord.OnBarrelEffectRecordClickLisener {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;

    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;

    private AdapterEarrelEffectScoreRecord adapter;
    /**
     * The same list instance is handed to the adapter in initView, so the result methods fill it
     * in place.
     */
    List<Object> objectList;

    /**
     * Next page to request. It starts at 1, rises after each reply that carries a list, and
     * pull-to-refresh resets it to 1.
     */
    int pageNum = 1;

    // 1 表示桶效评分记录，否则为开袋评分记录
    int isTongXiao = 0;

    /**
     * Tags passed to the service calls as Message.what, so handleMessage can tell which request a
     * reply answers.
     */
    private final static int TAGGETTONGXIAORECORD = 1;
    private final static int TAGGETOPENBAGRECORD = 2;

    /**
     * 1 -----------获取通校分箱记录
     * 2 -----------获取开袋记录
     */

    Handler handler = new Handler(){
        // The handler is built with the no-argument constructor while the activity is being
        // constructed, so replies run on the main thread, where touching the views is allowed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGGETTONGXIAORECORD:
                    //获取桶效评分记录
                    getTongXiaoRecordResult(msg);
                    break;
                case TAGGETOPENBAGRECORD:
                    getOpenBagRecordResult(msg);
                    break;
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_barrel_effect_score_record;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // Without the extra, isTongXiao stays 0 and the screen shows open-bag records.
        if (getIntent().hasExtra("isTongXiao")) {
            isTongXiao = getIntent().getIntExtra("isTongXiao", 0);
        }

        objectList = new ArrayList<>();

        ytbar.setTitle("评分记录");
        adapter = new AdapterEarrelEffectScoreRecord(objectList,this);
        crfv.setAdapter(adapter);
        adapter.setOnBarrelEffectRecordClickLisener(this);

    }

    @Override
    protected void initDate() {
        getData();
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 so the result method clears old rows. Load-more
                // keeps pageNum, which already moved on after the last page arrived.
                pageNum = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    private void getData() {
        if(isTongXiao == 1){
            getTongXiaoRecord(pageNum);
        }else{
            getOpenBagRecord(pageNum);
        }
    }

    private void getTongXiaoRecord(int num){
        // The empty-view text is set before each request so that it matches the record type being
        // loaded.
        crfv.setEmptyView("暂无桶效评分记录");
        InspectionService.tongXiaoRecordList(this,TAGGETTONGXIAORECORD, num,10,
                UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getLastLoginArea(), handler);
    }

    private void getOpenBagRecord(int num){
        crfv.setEmptyView("暂无开袋评分记录");
        InspectionService.openBagRecordList(this,TAGGETOPENBAGRECORD, num,10,
                UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getLastLoginArea(), handler);
    }

    /*
    桶效评分记录查询结果
     */
    private void getTongXiaoRecordResult(Message msg){
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        // arg1: 1 成功, 2 失败
        switch (msg.arg1) {
            case 1:
                // Clearing happens before the null checks, so a page-1 reply with no data still
                // empties objectList.
                if (pageNum == 1) {
                    objectList.clear();
                }
                if (msg.obj == null) {
                    return;
                }
                BarrelEffectScoreRecordEntity bean = (BarrelEffectScoreRecordEntity)msg.obj;
                if (bean.getList() == null) {
                    return;
                }

                objectList.addAll(bean.getList());
                // This passes the whole accumulated list, not only the new page.
                adapter.add(objectList);

                // If the server reports page 3 of 3, onNoMore stops further loads, and pageNum
                // still becomes 4.
                if (bean.getPageNum() >= bean.getPages()) {
                    crfv.onNoMore();
                }
                // This line is only reached when a list arrived; the early returns above leave
                // pageNum unchanged, so the next load asks for the same page again.
                pageNum++;
                break;
            case 2:
                // On failure, the server's message is shown if it sent one, otherwise a generic
                // retry notice.
                crfv.setEmptyView(msg.obj == null ? "请求失败，请稍后再试" : msg.obj.toString());
                break;
        }
    }

    /*
    开袋评分记录查询结果
     */
    private void getOpenBagRecordResult(Message msg){
        // Works the same way as the barrel-effect result method, but casts the reply to
        // OpenBagScoreRecordEntity.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        // arg1: 1 成功, 2 失败
        switch (msg.arg1) {
            case 1:
                if (pageNum == 1) {
                    objectList.clear();
                }
                if (msg.obj == null) {
                    return;
                }
                OpenBagScoreRecordEntity bean = (OpenBagScoreRecordEntity)msg.obj;
                if (bean.getList() == null) {
                    return;
                }

                objectList.addAll(bean.getList());
                adapter.add(objectList);

                if (bean.getPageNum() >= bean.getPages()) {
                    crfv.onNoMore();
                }
                pageNum++;
                break;
            case 2:
                crfv.setEmptyView(msg.obj == null ? "请求失败，请稍后再试" : msg.obj.toString());
                break;
        }
    }

    @Override
    public void onBarrelEffectRecordClick(View v, int postion, Object bean) {
        Bundle bdle = new Bundle();
        // The Bundle key, "BarrelEffect" or "OpenBag", tells the detail screen which record type
        // it holds. Any other bean type opens nothing.
        if(bean instanceof BarrelEffectScoreRecordEntity.ListBean){
            bdle.putSerializable("BarrelEffect",(BarrelEffectScoreRecordEntity.ListBean) bean);
            BarrelEffectScoreRecordDetailActivity.startBarrelEffectScoreRecordDetailActivity(BarrelEffectScoreRecordActivity.this,bdle);
        }else  if(bean instanceof OpenBagScoreRecordEntity.ListBean){
            bdle.putSerializable("OpenBag",(OpenBagScoreRecordEntity.ListBean) bean);
            BarrelEffectScoreRecordDetailActivity.startBarrelEffectScoreRecordDetailActivity(BarrelEffectScoreRecordActivity.this,bdle);
        }
    }

    /**
     * The caller's Bundle carries the "isTongXiao" extra that selects the mode.
     */
    public static void startBarrelEffectScoreRecordActivity(Activity context, Bundle bdle){
        Intent itn = new Intent(context,BarrelEffectScoreRecordActivity.class);
        itn.putExtras(bdle);
        context.startActivity(itn);
    }
}
