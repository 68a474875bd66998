/*
 * Shows a paged, searchable list of user red-envelope tasks. onResume, pull-to-refresh and the
 * search button reset pageNum to 1 and request that page; load-more requests the current pageNum.
 * Replies come through handler to getTaskListResult, which clears the list on page 1, appends the
 * new items, hands the whole list to the adapter, signals the last page and advances pageNum.
 * searchName holds the last submitted search term, which refresh and load-more reuse.
 */
package com.zenbelor.view.activity.main.redenvelopetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenbelor.R;
import com.zenbelor.api.RedEnvelopeTaskService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.RedEnvelopeTaskEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.redenvelopetask.adapter.AdapterTaskList01;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class UserTaskActivity extends BaseActivity implements AdapterTaskList01.OnTaskGetClickLisener {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;
    @ViewInject(R.id.etSearch)
    EditText etSearch;
    @ViewInject(R.id.ivGoSearch)
    ImageView ivGoSearch;

    private List<RedEnvelopeTaskEntity.ListBean> taskInfos;

    private AdapterTaskList01 adapterTaskList01;

    /**
     * Next page to request; it advances only after a successful reply with a non-null list.
     */
    private int pageNum = 1;
    /**
     * Changed only by the search button, so text typed but not yet searched is ignored.
     */
    private String searchName = "";

    private static final int TAGGETTASKLIST = 1;

    /**
     * 启动本页面
     *
     * @param from   从哪跳转过来
     * @param bundle 数据集合
     */
    public static void startUserTaskActivity(Activity from, Bundle bundle) {
        Intent intent = new Intent(from, UserTaskActivity.class);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    /**
     * Reloads from page 1 on every resume, including the first one after initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        pageNum = 1;
        getTaskList(pageNum, searchName);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_user_task;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        ytbar.setTitle("用户红包");

        taskInfos = new ArrayList<>();
        adapterTaskList01 = new AdapterTaskList01(this, taskInfos);
        crfv.setAdapter(adapterTaskList01);

        adapterTaskList01.setOnTaskGetClickLisener(this);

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
                pageNum = 1;
                getTaskList(pageNum, searchName);
            }

            @Override
            public void onLoadMore() {
                getTaskList(pageNum, searchName);
            }
        });
        ivGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                searchName = etSearch.getText().toString().trim();
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                getTaskList(pageNum, searchName);
            }
        });
    }

    private void getTaskList(int pageNum, String searchName) {
        // The pageNum parameter is unused; the field this.pageNum is what is sent, with page size
        // 10, the fixed values 1 and 2, and the user's last login area and id.
        RedEnvelopeTaskService.getTaskList(this, TAGGETTASKLIST, this.pageNum, 10, 1, 2, searchName, UserHelper.getUserInfo().getLastLoginArea(), UserHelper.getUserInfo().getId(), handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETTASKLIST:
                    getTaskListResult(msg);
                    break;
            }
        }
    };

    private void getTaskListResult(Message msg) {
        // Both the loading dialog and the refresh view's loading state end before branching, so
        // success and failure each stop them.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    RedEnvelopeTaskEntity info = (RedEnvelopeTaskEntity) msg.obj;
                    if (info.getList() != null) {
                        // The check must come before pageNum++ below, so only a first-page reply
                        // replaces the list.
                        if (pageNum == 1) {
                            taskInfos.clear();
                        }
                        taskInfos.addAll(info.getList());
                        // The full accumulated list, not only the new page, is handed to the
                        // adapter.
                        adapterTaskList01.add(taskInfos);
                        // For example, a reply with pageNum 3 of pages 3 marks the list as
                        // finished.
                        if (info.getPageNum() >= info.getPages()) {
                            crfv.onNoMore();
                        }
                        // Advances even after the last page.
                        pageNum++;
                    }
                }
                break;
            case 2:
                // Failures show their message, or a default one, as the list's empty view.
                crfv.setEmptyView(msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString());
                break;
        }
    }

    @Override
    public void onTaskGetClick(View v, int type, int position, RedEnvelopeTaskEntity.ListBean taskInfo) {

    }
}
