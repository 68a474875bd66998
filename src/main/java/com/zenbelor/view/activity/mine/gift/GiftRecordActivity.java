/*
 * Shows the current user's gift exchange records in two tabs, one per record type, with paging.
 * The static isOnLine picks the tab and carries over between instances, so
 * startGiftRecordActivity(activity, state) sets it before launch. Each onResume and each radio
 * change calls setline. setline restyles the tabs, builds a fresh adapter over the shared lists
 * and fetches the current page. Replies reach showOnLineData for tab 0 or showData for tab 1
 * through mHandler. The two tabs share pageNum, which is reset to 1 on every switch, refresh and
 * resume.
 */
package com.zenbelor.view.activity.mine.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdatperGiftRecord;
import com.zenbelor.api.GiftService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.DownLineExchangeRecordEntity;
import com.zenbelor.bean.GiftExchangeRecordEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GiftRecordActivity extends BaseActivity {
    /**
     * Tags for the two record requests: mHandler routes 1 to showData and 2 to showOnLineData.
     */
    private final int TAGGIFTEXCHANGERECORD = 1;//礼品兑换记录
    private final int TAGONLINEEXCHANGERECORD = 2;//线上兑换记录
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.rgGroup)
    RadioGroup rgGroup;
    @ViewInject(R.id.rbOnLine)
    RadioButton rbOnLine;
    @ViewInject(R.id.rbDownLine)
    RadioButton rbDownLine;
    @ViewInject(R.id.rlOnLine)
    RelativeLayout rlOnLine;
    @ViewInject(R.id.rlDownLine)
    RelativeLayout rlDownLine;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;

    /**
     * Static, so its value carries over to later launches through the one-argument launcher. For
     * any value other than 0 or 1, onResume and the refresh listener fetch nothing.
     */
    private static int isOnLine = 0;//0:线上兑换，1：线下兑换
    AdatperGiftRecord adatperOnLine = null;
    AdatperGiftRecord adatperDownLine = null;
    private int pageNum = 1;
    /**
     * Rows for tab 0, filled by showOnLineData; the adapter for either tab is built with both
     * lists.
     */
    List<DownLineExchangeRecordEntity.ListBean> onLineBeans;
    /**
     * Rows for tab 1, filled by showData.
     */
    List<GiftExchangeRecordEntity.ListBean> listBeans;
    /**
     * Leaves isOnLine at its previous value, which is 0 if nothing has set it in this process.
     */
    public static void startGiftRecordActivity(Activity activity){
        Intent intent=new Intent(activity,GiftRecordActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }
    public static void startGiftRecordActivity(Activity activity,int isOnLineState){
        isOnLine = isOnLineState;
        Intent intent=new Intent(activity,GiftRecordActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_gift_record;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        onLineBeans = new ArrayList<>();
        listBeans = new ArrayList<>();
        mYtoolsBar.setTitle("礼品兑换");
        mYtoolsBar.getrightContent().setTextSize(16);
        // A tab change restarts paging at page one before setline rebuilds the adapter and
        // reloads.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pageNum = 1;
                switch (checkedId){
                    case R.id.rbOnLine:
                        isOnLine = 0;
                        setline(0);
                        break;
                    case R.id.rbDownLine:
                        isOnLine = 1;
                        setline(1);
                        break;
                }
            }
        });

    }

    /**
     * Builds a new adapter on every call from both shared lists and the tab id, and attaches it to
     * the refresh view; the other tab's field keeps its older adapter.
     */
    private void getAdapter(int id){
        switch (id){
            case 0:
                adatperOnLine = new AdatperGiftRecord(GiftRecordActivity.this,onLineBeans,listBeans,id);
                mCustomRefreshView.setAdapter(adatperOnLine);
                break;
            case 1:
                adatperDownLine = new AdatperGiftRecord(GiftRecordActivity.this,onLineBeans,listBeans,id);
                mCustomRefreshView.setAdapter(adatperDownLine);
                break;
        }
    }
    @Override
    protected void initListeter() {
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // A refresh reloads page one of whichever tab isOnLine names; the reply handlers
                // clear the old rows when pageNum is 1.
                if(isOnLine == 0){
                    //线上兑换记录
                    getOnLineGoodsRecordList(pageNum);
                }else if(isOnLine == 1){
                    //线下兑换记录
                    getGiftExchangeRrcord(pageNum);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more always advances the page; the last page is detected in the reply
                // handlers from the server's page counters, not here.
                pageNum++;
                if(isOnLine == 0){
                    //线上兑换记录
                    getOnLineGoodsRecordList(pageNum);
                }else if(isOnLine == 1){
                    //线下兑换记录
                    getGiftExchangeRrcord(pageNum);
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
     * Created on the main thread with the field initialisers, so both reply handlers run where
     * views can be updated.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGIFTEXCHANGERECORD:
                    showData(msg);
                    break;
                case TAGONLINEEXCHANGERECORD:
                    showOnLineData(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void setline(int id) {
        // The spinner is shown on every tab switch and dismissed by the matching reply handler.
        loadingProgress.show();
        switch (id){
            case 0:
                isOnLine = 0;
                rbOnLine.setTextColor(getResources().getColor(R.color.color306ba9));
                rbDownLine.setTextColor(getResources().getColor(R.color.colorTitleColor));
                rlOnLine.setBackgroundColor(getResources().getColor(R.color.color306ba9));
                rlDownLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                // The adapter is created before the request because the reply handler writes into
                // adatperOnLine or adatperDownLine.
                getAdapter(0);
                getOnLineGoodsRecordList(pageNum);
                break;
            case 1:
                isOnLine = 1;
                rbOnLine.setTextColor(getResources().getColor(R.color.colorTitleColor));
                rbDownLine.setTextColor(getResources().getColor(R.color.color306ba9));
                rlOnLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                rlDownLine.setBackgroundColor(getResources().getColor(R.color.color306ba9));
                getAdapter(1);
                getGiftExchangeRrcord(pageNum);
                break;
        }
    }

    private void getOnLineGoodsRecordList(int page) {
        // The owner id comes from UserHelper.getUserInfo(), and the page is passed as given.
        GiftService.getOnLineGoodsRecordList(GiftRecordActivity.this,TAGONLINEEXCHANGERECORD, UserHelper.getUserInfo().getId()  ,page,mHandler);
    }

    private void getGiftExchangeRrcord(int page) {
        GiftService.getGiftExchangeRecord(GiftRecordActivity.this, TAGGIFTEXCHANGERECORD, UserHelper.getUserInfo().getId(), page, mHandler);
    }

    private void showData(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                if (msg.obj != null) {
                    GiftExchangeRecordEntity obj = (GiftExchangeRecordEntity) msg.obj;
                    // A null list stops here with the empty view. An empty list also shows it but
                    // still runs the paging steps below, which add no rows.
                    if (obj.getList() == null) {
                        mCustomRefreshView.setEmptyView("暂无更多数据");
                        mCustomRefreshView.complete();
                        loadingProgress.dismiss();
                        return;
                    }else if(obj.getList()!=null && obj.getList().size() <= 0){
                        mCustomRefreshView.setEmptyView("暂无更多数据");
                        mCustomRefreshView.complete();
                        loadingProgress.dismiss();
                    }
                    // Page one replaces the rows, so refreshes and tab switches start clean; later
                    // pages append.
                    if(pageNum  == 1){
                        listBeans.clear();
                    }
                    // The server's page counters decide the end: page 3 of 3 reports no more.
                    if (obj.getPageNum() >= obj.getPages()) {
                        mCustomRefreshView.onNoMore();
                    }
                    listBeans.addAll(obj.getList());
                    // The full accumulated list goes to the adapter each time.
                    adatperDownLine.addDownLines(listBeans);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                // Stepping pageNum back makes the next load-more request the page that just
                // failed; page one is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                mCustomRefreshView.onError();
                Toast.makeText(getApplicationContext(), "获取礼品兑换记录失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void showOnLineData(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                if (msg.obj != null) {
                    DownLineExchangeRecordEntity obj = (DownLineExchangeRecordEntity) msg.obj;
                    if (obj.getList() == null) {
                        mCustomRefreshView.setEmptyView("暂无更多数据");
                        mCustomRefreshView.complete();
                        loadingProgress.dismiss();
                        return;
                    }else if(obj.getList()!=null && obj.getList().size() <= 0){
                        mCustomRefreshView.setEmptyView("暂无更多数据");
                        mCustomRefreshView.complete();
                        loadingProgress.dismiss();
                    }
                    // As in showData, page one replaces the online rows while later pages append
                    // to them.
                    if(pageNum  == 1){
                        onLineBeans.clear();
                    }
                    if (obj.getPageNum() >= obj.getPages()) {
                        mCustomRefreshView.onNoMore();
                    }
                    onLineBeans.addAll(obj.getList());
                    adatperOnLine.addOnLines(onLineBeans);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.onError();
                Toast.makeText(getApplicationContext(), "获取礼品兑换记录失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reloads the current tab from page one, so records changed on
        // other screens appear.
        pageNum = 1;
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        switch (isOnLine) {
            case 0:
                setline(0);
                break;
            case 1:
                setline(1);
                break;
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
