/*
 * Shows a paged list of recycling orders split over four status tabs, with a scan button that
 * turns a scanned household code into a new recovery order. Each request goes through
 * RecoverySerivce or HouseHoldService with a tag and mHandler; the reply arrives as a Message
 * whose what is that tag and whose arg1 is handled as success when 1 and failure when 2, and
 * handleMessage routes it to one of four handlers. The fields state and pageNum are shared by the
 * tab listeners, the refresh listener, onResume and the cancel handler, and must be set before
 * each list request because getRecoveryList reads pageNum to decide whether to clear the list.
 */
package com.zenbelor.view.activity.mine.recovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterRecovery;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.bean.StateEntity;
import com.zenbelor.interfaces.ITabTopMenuListener;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.TabTopMenuView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class RecoveryActivity extends BaseActivity implements BaseAct.IScanResultListener {
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mTabTopMenuView)
    TabTopMenuView mTabTopMenuView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    AdapterRecovery adapterRecovery;
    /**
     * The one list shared with adapterRecovery: pages are appended into it, and a page-1 reply
     * clears it first.
     */
    ArrayList<RecoveryEntity.ListBean> listBeans = null;
    /**
     * Used as Message.what values so mHandler can tell which request a reply belongs to, so the
     * four tags must stay distinct.
     */
    public final int TAGRECOVERYLIST = 1;
    public final int TAGRECOVERYCANCELL = 2;
    public final int TAGSCANDETAIL = 3;
    public final int TAGSTATE = 4;
    /**
     * The selected tab, 1 to 4, sent as the status filter of every list request; the "state"
     * intent extra overrides it in onResume.
     */
    private int state = 1;
    /**
     * Server total of records for the current state; together with the page size of 20 it decides
     * when paging stops.
     */
    private int total = 0;
    private int pageNum = 1;

    public static void startRecoveryActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RecoveryActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_recovery;
    }

    /**
     * Shows the right toolbar icon used as the scan button, names the four tabs and binds the
     * adapter to the empty list that getRecoveryList fills later.
     */
    @Override
    protected void initView() {
        mYtoolsBar.setTitle("回收");
        mYtoolsBar.getRightArray().setVisibility(View.VISIBLE);
        mYtoolsBar.getRightArray().setImageResource(R.mipmap.ic_jia);

        mTabTopMenuView.setOneItemTitile("待处理");
        mTabTopMenuView.setTowItemTitile("待收取");
        mTabTopMenuView.setThreeItemTitile("已回收");
        mTabTopMenuView.setFourItemTitile("已完成");
        listBeans = new ArrayList<>();
        adapterRecovery = new AdapterRecovery(this, listBeans);
        mCustomRefreshView.setAdapter(adapterRecovery);
    }

    @Override
    protected void initDate() {

    }

    /**
     * Handles the household lookup that a scan starts. On success it copies phone, name, address
     * and village code into a new ListBean and opens ShoppingRecoveryActivity with it. On failure
     * the reply object is shown as a toast, and both paths hide the loading dialog.
     */
    private void scanCodeDetail(Message message) {
        switch (message.arg1) {
            case 1:
                LogUtil.e(message.toString());
                // A null reply object means the code could not be resolved, so the user gets a
                // toast instead of a new order.
                if (message != null && message.obj != null) {
                    ScanOrInputUserEntity entity = (ScanOrInputUserEntity) message.obj;
                    RecoveryEntity.ListBean listBean = new RecoveryEntity.ListBean();
                    listBean.setMobile("" + entity.getUserPhone());
                    listBean.setRecycleName(TextUtils.getStringText(entity.getUserName()));
                    listBean.setAddress(TextUtils.getStringText(entity.getFullName()));
                    listBean.setCommcode(TextUtils.getStringText(entity.getVillageCode()));
                    // An empty user id is stored as 0, so Long.valueOf is never called on an empty
                    // string.
                    if (android.text.TextUtils.isEmpty(entity.getUserId())) {
                        listBean.setUserId(0L);
                    } else {
                        listBean.setUserId(Long.valueOf(entity.getUserId()));
                    }

                    ShoppingRecoveryActivity.startShoppingRecoveryActivity(this, listBean);
                    Log.e("--yiqu--", listBean.getCommcode());
                } else {

                    Toast.makeText(this, "无法识别此编码", Toast.LENGTH_SHORT).show();
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                Toast.makeText(this, message.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * Merges one page of orders into listBeans. Because page 1 clears the list first, a refresh or
     * a tab switch replaces the rows instead of appending to them.
     */
    private void getRecoveryList(Message message) {
        switch (message.arg1) {
            case 1:
                if (pageNum == 1) {
                    listBeans.clear();
                }

                // A reply whose string form is 20 characters or shorter is treated as no data and
                // shows the empty view.
                if (message != null && message.obj != null && message.obj.toString().length() > 20) {
                    RecoveryEntity entity = (RecoveryEntity) message.obj;
                    total = entity.getTotal();
                    if (entity.getList().size() > 0) {
                        // With a page size of 20 and total 45, page 2 gives 40, which is not above
                        // 45, so more can load; page 3 gives 60, which is above 45, so no-more is
                        // shown.
                        if (pageNum * 20 > total) {
                            mCustomRefreshView.onNoMore();
                        }
                        for (int i = 0; i < entity.getList().size(); i++) {
                            listBeans.add(entity.getList().get(i));
                        }

                        adapterRecovery.updata(this, listBeans);
                    } else if (pageNum == 1) {
                        adapterRecovery.updata(this, listBeans);
                        mCustomRefreshView.setEmptyView("暂无更多数据");
                    }
                } else {
                    mCustomRefreshView.setEmptyView("暂无更多数据");
                }

                // Ends the refresh or load-more indicator whether or not data arrived.
                mCustomRefreshView.complete();

                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }

                break;
            case 2:
                // On failure the rows are removed, so no stale orders remain under the empty text.
                adapterRecovery.clear();
                mCustomRefreshView.setEmptyView("暂无更多信息");
                mCustomRefreshView.complete();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * After a cancel succeeds, page 1 of the current state and the tab counts are both reloaded,
     * because the cancelled order moves between statuses.
     */
    private void cancellOrder(Message message) {
        switch (message.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(this, message.obj + "", Toast.LENGTH_SHORT).show();
                pageNum = 1;
                RecoverySerivce.getRecoveryList(this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
                RecoverySerivce.getOrderCount(this, TAGSTATE, UserHelper.getUserId(), mHandler);
                break;
            case 2:
                Toast.makeText(this, message.obj + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Writes the four per-status counts into the tab badges in the same order as the tab titles:
     * initial, verified, recycle, completed.
     */
    private void getorderState(Message message) {
        switch (message.arg1) {
            case 1:
                StateEntity mStateEntity = (StateEntity) message.obj;
                mTabTopMenuView.setOneItem(mStateEntity.getInitial() + "");
                mTabTopMenuView.setTowItem(mStateEntity.getVerified() + "");
                mTabTopMenuView.setThreeItem(mStateEntity.getRecycle() + "");
                mTabTopMenuView.setFourItem(mStateEntity.getCompleted() + "");
                break;
            case 2:
                Toast.makeText(this, "" + (message.obj == null ? "错误数据" : message.obj), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The handler is created with no looper argument, so it binds to the thread that builds the
     * activity and runs the UI updates there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case TAGRECOVERYLIST:
                    getRecoveryList(message);
                    break;

                case TAGRECOVERYCANCELL:
                    cancellOrder(message);
                    break;

                case TAGSCANDETAIL:
                    scanCodeDetail(message);
                    break;

                case TAGSTATE:
                    getorderState(message);
                    break;
            }
        }
    };

    /**
     * Runs each time the screen comes to the front, so returning from ShoppingRecoveryActivity
     * reloads page 1 and the counts. setStyle highlights the tab that matches state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        pageNum = 1;
        if (getIntent().hasExtra("state")) {
            state = getIntent().getIntExtra("state", 1);
        }
        RecoverySerivce.getRecoveryList(this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
        RecoverySerivce.getOrderCount(this, TAGSTATE, UserHelper.getUserId(), mHandler);
        mTabTopMenuView.setStyle(state);
    }

    @Override
    protected void initListeter() {
        // Registers this activity to receive the result of the scanner opened by Camera.
        setiScanResultListener(this);

        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 and keeps the current state; tab counts are not
                // reloaded here.
                pageNum = 1;
                RecoverySerivce.getRecoveryList(RecoveryActivity.this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
            }

            @Override
            public void onLoadMore() {
                // With total 45: at pageNum 2, 40 is below 45, so page 3 is requested; at pageNum
                // 3, 60 is not below 45, so no-more is shown and no request is sent.
                if (pageNum * 20 < total) {
                    pageNum++;
                    RecoverySerivce.getRecoveryList(RecoveryActivity.this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
                } else {
                    mCustomRefreshView.onNoMore();
                }
            }
        });

        // Each tab resets to page 1, sets state to its position from 1 to 4, and reloads both the
        // list and the counts.
        mTabTopMenuView.setiTabTopMenuListener(new ITabTopMenuListener() {
            @Override
            public void setITabTopMenuOneListener() {
                pageNum = 1;
                state = 1;
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                RecoverySerivce.getRecoveryList(RecoveryActivity.this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
                RecoverySerivce.getOrderCount(RecoveryActivity.this, TAGSTATE, UserHelper.getUserId(), mHandler);
            }

            @Override
            public void setITabTopMenuTowListener() {
                pageNum = 1;
                state = 2;
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                RecoverySerivce.getRecoveryList(RecoveryActivity.this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
                RecoverySerivce.getOrderCount(RecoveryActivity.this, TAGSTATE, UserHelper.getUserId(), mHandler);
            }

            @Override
            public void setITabTopMenuThreeListener() {
                pageNum = 1;
                state = 3;
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                RecoverySerivce.getRecoveryList(RecoveryActivity.this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
                RecoverySerivce.getOrderCount(RecoveryActivity.this, TAGSTATE, UserHelper.getUserId(), mHandler);
            }

            @Override
            public void setITabTopMenuFourListener() {
                pageNum = 1;
                state = 4;
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                RecoverySerivce.getRecoveryList(RecoveryActivity.this, TAGRECOVERYLIST, state, UserHelper.getUserId(), pageNum, mHandler);
                RecoverySerivce.getOrderCount(RecoveryActivity.this, TAGSTATE, UserHelper.getUserId(), mHandler);
            }
        });

        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mYtoolsBar.getRightArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the scanner with this title; the code it reads comes back through
                // setIScanResultListener.
                Camera("扫户码回收");
            }
        });

        adapterRecovery.setiRecoveryListener(new AdapterRecovery.IRecoveryListener() {
            @Override
            public void setIRecoveryCancellListener(int id, RecoveryEntity.ListBean listBean) {
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }

                // Sends the order id, the current user id and the order's user id as strings; the
                // reply comes back under TAGRECOVERYCANCELL to cancellOrder.
                RecoverySerivce.recoveryCancell(RecoveryActivity.this, TAGRECOVERYCANCELL, "" + listBean.getId(), "" + UserHelper.getUserId(), "" + listBean.getUserId(), mHandler);
            }
        });
    }

    /**
     * Receives the scanned code and starts the household lookup, whose reply goes to
     * scanCodeDetail.
     */
    @Override
    public void setIScanResultListener(String result) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        HouseHoldService.scanOrInputGetUserMsg(this, TAGSCANDETAIL, result, mHandler);
    }
}
