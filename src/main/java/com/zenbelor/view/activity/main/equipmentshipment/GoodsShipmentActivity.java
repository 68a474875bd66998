/*
 * Drives a restocking screen for one device: it loads the device's tiers and its goods catalogue,
 * shows the pathways of the selected tier, and lets the user put goods into a pathway or empty a
 * whole tier. Every request goes through PutAwayService with a tag and this activity's handler,
 * and the handler sends each reply to the dispose method for that tag. The selected tier and
 * pathway are kept in fields shared by the click listeners and the request methods. Put-away and
 * empty replies can carry a pathway list, which is handed straight to the pathway adapter without
 * a separate pathway request.
 */
package com.zenbelor.view.activity.main.equipmentshipment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.api.PutAwayService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.GoodsShipmentGoodsEntity;
import com.zenbelor.bean.GoodsShipmentTierAndPathwayEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.customdialogandpopuwindow.AddGoodsDialog;
import com.zenbelor.view.activity.main.equipmentshipment.adapter.AdapterPathWayList;
import com.zenbelor.view.activity.main.equipmentshipment.adapter.AdapterTierList;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GoodsShipmentActivity extends BaseActivity {

    /**
     * These lists start empty in initView, and the two adapters are built on them there. Later
     * replies assign new list objects to these fields and pass them to the adapters through add.
     */
    List<GoodsShipmentTierAndPathwayEntity> mTierList;
    List<GoodsShipmentTierAndPathwayEntity> mPathWayList;
    List<GoodsShipmentGoodsEntity> mGoodsList;
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    private AdapterTierList adapterTierList;
    private AdapterPathWayList adapterPathWayList;
    @ViewInject(R.id.rvTiers)
    RecyclerView rvTiers;
    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;
    private AddGoodsDialog dialog;
    /**
     * mTierChoose is set to the first tier when tiers arrive and again on each tier tap. It feeds
     * the refresh, empty and put-away requests. mPathWayChoose is set on each pathway tap and
     * supplies the channel id for put-away.
     */
    GoodsShipmentTierAndPathwayEntity mTierChoose;
    GoodsShipmentTierAndPathwayEntity mPathWayChoose;
    /**
     * Device number taken from the launch intent. It stays empty when the extra is absent, and it
     * is sent with every request this activity makes.
     */
    String terminalNo = "";
    /**
     * Each request passes one of these tags, which comes back as msg.what so the handler can route
     * the reply. The values must stay distinct.
     */
    private static final int TAG_GOODSSHIPMENT_GETTIERS = 1;
    private static final int TAG_GOODSSHIPMENT_GETPATHWAY = 2;
    private static final int TAG_GOODSSHIPMENT_GETGOODS = 3;
    private static final int TAG_GOODSSHIPMENT_GOODSPUTAWAY = 4;
    private static final int TAG_GOODSSHIPMENT_EMPTYTIERGOODS = 5;
    private Dialog emptyDialog;

    @Override
    protected int getContentId() {
        return R.layout.activity_goods_shipment;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent mIntent = getIntent();
        if(mIntent.hasExtra("terminalNo")){
            terminalNo = mIntent.getStringExtra("terminalNo");
        }

        mTierList=new ArrayList<>();
        mPathWayList=new ArrayList<>();
        mGoodsList=new ArrayList<>();
        ytbar.setTitle(R.string.str_goods_shipment_title);
        ytbar.getrightContent().setText("清空商品");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvTiers.setLayoutManager(mLayoutManager);
        adapterTierList = new AdapterTierList(this, mTierList);
        rvTiers.setAdapter(adapterTierList);

        adapterPathWayList=new AdapterPathWayList(this,mPathWayList);
        crfv.setAdapter(adapterPathWayList);
        //永久关闭加载更多
        crfv.setLoadMoreEnable(false);
    }

    @Override
    protected void initDate() {
        // Tiers and goods are requested one after the other, and their replies may arrive in
        // either order. Only the tier reply goes on to request pathways.
        getTiers();
        getGoodsList();
    }

    @Override
    protected void initListeter() {
         ytbar.getrightContent().setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
               // No tier is selected before tiers arrive or when the tier list is empty, so the
               // button does nothing in those cases.
               if(mTierChoose==null) return;
               getEmptyGoodsDialog("您确定清空“"+mTierChoose.getFloorNumName()+"”的商品吗？");
             }
         });
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapterTierList.setOnTierItemClickLisener(new AdapterTierList.OnTierItemClickLisener() {
            @Override
            public void onTierItemClick(View view, int position, GoodsShipmentTierAndPathwayEntity goodsShipmentTierAndPathwayEntity) {
                // Selecting a tier replaces the shown pathways with that tier's pathways. The
                // choice is also remembered for later refresh, empty and put-away calls.
                mTierChoose=goodsShipmentTierAndPathwayEntity;
                getPathWay(mTierChoose.getFloorNum());
            }
        });

        adapterPathWayList.setOnPathWayItemClickLLisener(new AdapterPathWayList.OnPathWayItemClickLisener() {
            @Override
            public void onPathWayItemClick(View view, int position, GoodsShipmentTierAndPathwayEntity goodsShipmentTierAndPathwayEntity) {
                mPathWayChoose=goodsShipmentTierAndPathwayEntity;
                // The title joins the tier name and the pathway name. For example, tier "A" and
                // pathway "3" give "A(3)".
                String dialgoTitle=mTierChoose.getFloorNumName()+"("+goodsShipmentTierAndPathwayEntity.getChannelNumName()+")";
                // The dialog gets the goods list this field holds at tap time. A later goods reply
                // replaces the field but does not reach a dialog that is already built.
                getDialog(dialgoTitle,mGoodsList,goodsShipmentTierAndPathwayEntity);
            }
        });

        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // With no tier selected there is nothing to reload, so the refresh indicator is
                // closed at once. Otherwise it stays open until disposeGetPathWayData calls
                // complete.
                if(mTierChoose==null){
                    crfv.complete();
                    return;
                }
                getPathWay(mTierChoose.getFloorNum());
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void getDialog(String tierAndPathWayInfo,List<GoodsShipmentGoodsEntity> goodsList,GoodsShipmentTierAndPathwayEntity pathWayEntity){
        // Each pathway tap builds a new dialog, and the dialog field always points at the latest
        // one.
        dialog = new AddGoodsDialog(this,tierAndPathWayInfo,goodsList,pathWayEntity);
        if (this.dialog != null && !dialog.isShowing()){
            dialog.show();
        }
        dialog.setConfirmAndCancelClickLisener(new AddGoodsDialog.onConfirmAndCancelClickLisener() {
            @Override
            public void onConfirmClick(View v, final GoodsShipmentGoodsEntity entity, final int num) {
              // Put-away uses the goods id and count from the dialog, the selected tier's floor
              // number, the tapped pathway's id and the device number.
              goodsPutAway(entity.getId(),num,mTierChoose.getFloorNum(),mPathWayChoose.getId(),terminalNo);
            }
            @Override
            public void onCancelClick() {
                if (dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    private void getEmptyGoodsDialog(String content){
        // One listener serves both buttons and tells them apart by view id. Only the yes button
        // starts the empty request, and the dialog is dismissed for either button.
        emptyDialog = PopwindowAndDialogUtils.notarizeDialog(GoodsShipmentActivity.this, content, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyDialog.isShowing()){
                    emptyDialog.dismiss();
                }
                if (v.getId()==R.id.yes){
                 emptyTierGoodsData(mTierChoose.getFloorNum(),terminalNo);
                }
            }
        });
        emptyDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the add-goods dialog when the activity is destroyed.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }



    private void getTiers(){
        // The progress shown here is not closed in the tier reply when tiers exist. It stays up
        // through the chained pathway request and is dismissed in disposeGetPathWayData.
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        PutAwayService.getTierListService(GoodsShipmentActivity.this,TAG_GOODSSHIPMENT_GETTIERS,terminalNo,handler);
    }

    private void getPathWay(int floorNum){
        // No progress is shown here because the reply handler dismisses any progress left open by
        // getTiers.
        PutAwayService.getPathWayListService(GoodsShipmentActivity.this,TAG_GOODSSHIPMENT_GETPATHWAY,terminalNo,floorNum,handler);
    }

    private void getGoodsList(){
        // The goods request shows no progress, and its reply does not dismiss any.
        PutAwayService.getGoodsListService(GoodsShipmentActivity.this,TAG_GOODSSHIPMENT_GETGOODS,terminalNo,handler);
    }

    private void goodsPutAway(String goodsId,int goodsNum,int floorNum,long channelId,String deviceId){
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        PutAwayService.upDateGoodsDataService(GoodsShipmentActivity.this,TAG_GOODSSHIPMENT_GOODSPUTAWAY,goodsId,goodsNum,floorNum,channelId,deviceId,handler);
    }

    private void emptyTierGoodsData(int floorNum,String deviceId){
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        PutAwayService.emptyTierGoodsDataService(GoodsShipmentActivity.this,TAG_GOODSSHIPMENT_EMPTYTIERGOODS,floorNum,deviceId,handler);
    }



    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Tags not listed here are ignored.
            switch (msg.what){
                case TAG_GOODSSHIPMENT_GETTIERS:
                    disposeGetTiersData(msg);
                    break;
                case TAG_GOODSSHIPMENT_GETPATHWAY:
                    disposeGetPathWayData(msg);
                    break;
                case TAG_GOODSSHIPMENT_GETGOODS:
                    disposeGoodsListData(msg);
                    break;
                case TAG_GOODSSHIPMENT_GOODSPUTAWAY:
                    disposeGoodsPutAwayData(msg);
                    break;
                case TAG_GOODSSHIPMENT_EMPTYTIERGOODS:
                    disposeemptyTierGoodsData(msg);
                    break;
            }

        }
    };

    private void disposeGetTiersData(Message msg){
        // An arg1 of 1 means obj is read as a result list. An arg1 of 2 means obj is shown as
        // toast text. Any other value is ignored.
        switch (msg.arg1) {
            case 1:
                if(msg.obj!=null){
                    mTierList=(List<GoodsShipmentTierAndPathwayEntity>) msg.obj;
                    adapterTierList.add(mTierList);
                    if(!mTierList.isEmpty()){
                        // The first tier is selected automatically so that pathways appear without
                        // a tap.
                        mTierChoose=mTierList.get(0);
                        getPathWay(mTierChoose.getFloorNum());
                    }else if(loadingProgress.isShowing()){
                        loadingProgress.dismiss();
                    }
                }
                break;
            case 2:
                if(loadingProgress.isShowing()) loadingProgress.dismiss();
                Toast.makeText(getApplicationContext(),""+msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void disposeGetPathWayData(Message msg){
        if(loadingProgress.isShowing()) loadingProgress.dismiss();
        // Stops both load-more and the refresh indicator whatever the outcome, so a pull to
        // refresh always ends with this reply.
        crfv.onNoMore();
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                if(msg.obj!=null){
                    mPathWayList=(List<GoodsShipmentTierAndPathwayEntity>) msg.obj;
                    adapterPathWayList.add(mPathWayList);
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(),""+msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void disposeGoodsListData(Message msg){
        switch (msg.arg1) {
            case 1:
                if(msg.obj!=null){
                    // Only the field is replaced. No adapter shows goods, so nothing else is
                    // updated.
                    mGoodsList=(List<GoodsShipmentGoodsEntity>) msg.obj;
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(),""+msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void disposeGoodsPutAwayData(Message msg){
        if(loadingProgress.isShowing()) loadingProgress.dismiss();
        crfv.onNoMore();
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                // A successful put-away closes the add-goods dialog. A failure leaves it open and
                // shows the toast over it.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if(msg.obj!=null){
                    // The reply is treated as the updated pathway list of the current tier, which
                    // saves a separate pathway request.
                    mPathWayList=(List<GoodsShipmentTierAndPathwayEntity>) msg.obj;
                    adapterPathWayList.add(mPathWayList);
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(),""+msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void disposeemptyTierGoodsData(Message msg){
        if(loadingProgress.isShowing()) loadingProgress.dismiss();
        crfv.onNoMore();
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if(msg.obj!=null){
                    // Like put-away, the empty reply can carry the refreshed pathway list for the
                    // tier.
                    mPathWayList=(List<GoodsShipmentTierAndPathwayEntity>) msg.obj;
                    adapterPathWayList.add(mPathWayList);
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(),""+msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
