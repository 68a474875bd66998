/*
 * Shows a paged record of changes for one user and one point type, both passed in by
 * startWelfareChangeActivity. pointType picks the title and column label, and it is sent with
 * userId and pageNum to HouseHoldService. mHandler routes the reply to
 * getWelfareChangeRecordResult. pageNum is the page to ask for next: pull-to-refresh resets it to
 * 1, load-more reuses it, and each successful page advances it.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterWelfareChangeRecord;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.WeltareChangeEntity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class WelfareChangeActivity extends BaseActivity {

    private AdapterWelfareChangeRecord adapter;
    private List<WeltareChangeEntity.ListBean> listBeans;
    private static final int TAGGETWELTARECHANGE = 1;
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.textview_details)
    TextView textviewDetails;
    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;
    /**
     * Stays 0 when the extra is missing, which selects the generic title.
     */
    int pointType = 0;
    String userId = "";
    /**
     * Next page to request. It starts at 1 and increases by one after each reply that carries
     * data.
     */
    int pageNum = 1;

    public static void startWelfareChangeActivity(Activity activity, int type, String userId) {
        Intent intent = new Intent(activity, WelfareChangeActivity.class);
        intent.putExtra("point_type", type);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        listBeans = new ArrayList<>();
        if (getIntent().hasExtra("point_type")) {
            pointType = getIntent().getIntExtra("point_type", 0);
        }
        if (getIntent().hasExtra("user_id")) {
            userId = getIntent().getStringExtra("user_id");
        }
        // Types 1 to 3 each get their own title and column label; any other value uses the generic
        // pair.
        switch (pointType) {
            case 1://睿积分
                ytbar.setTitle("睿积分详情");
                textviewDetails.setText("睿积分值");
                break;
            case 2:
                ytbar.setTitle("积分详情");
                textviewDetails.setText("积分值");
                break;
            case 3:
                ytbar.setTitle("环保袋详情");
                textviewDetails.setText("环保袋数");
                break;
            default:
                ytbar.setTitle("详情");
                textviewDetails.setText("调整值");
                break;
        }
        adapter = new AdapterWelfareChangeRecord(this, listBeans, pointType);
        crfv.setAdapter(adapter);
        crfv.setEmptyView("暂无数据");

    }


    @Override
    protected void initDate() {
        // The result handler dismisses this progress whatever the outcome.
        if (loadingProgress != null && !loadingProgress.isShowing()) {
            loadingProgress.show();
        }

        getWelfareChangeRecord();


    }

    @Override
    protected int getContentId() {
        return R.layout.activity_welfare_change;
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getWelfareChangeRecord();
            }

            @Override
            public void onLoadMore() {
                getWelfareChangeRecord();
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETWELTARECHANGE:
                    getWelfareChangeRecordResult(msg);
                    break;
            }
        }
    };

    private void getWelfareChangeRecord() {
        HouseHoldService.getWeltareChangRecord(this, TAGGETWELTARECHANGE, pageNum, 3, pointType, userId, mHandler);
    }

    private void getWelfareChangeRecordResult(Message msg) {

        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // Ends the refresh or load-more state before the outcome is checked, so it also stops on
        // failure.
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                // A success without a body returns before pageNum moves, so the next load-more
                // asks for the same page again.
                if (msg.obj == null) {
                    return;
                }
                // Page 1 replaces the list, whether it came from the first load or a refresh;
                // later pages append to it.
                if (pageNum == 1) {
                    listBeans.clear();
                }
                WeltareChangeEntity entity = (WeltareChangeEntity) msg.obj;
                listBeans.addAll(entity.getList());
                adapter.add(listBeans);
                // Once the reply's page number reaches its page count, for example page 3 of 3,
                // load-more is switched off.
                if (entity.getPageNum() >= entity.getPages()) {
                    crfv.onNoMore();
                }

                pageNum++;
                break;
            case 2:
                String str;
                // On failure, the message text becomes the empty-view text, or a fallback when
                // there is no message; pageNum is unchanged.
                if (msg.obj == null) {
                    str = "数据错误";
                } else {
                    str = msg.obj.toString();
                }
                crfv.setEmptyView(str);
                break;

        }

    }
}
