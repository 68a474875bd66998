/*
 * Shows the current user's tasks fetched with status 3 as a paged list that supports
 * pull-to-refresh and load-more. RedEnvelopeTaskService.getMineTaskList is called with this
 * fragment's handler. handleMessage sends replies tagged TAGGETMINETASKLIST to
 * getMineTaskListResult, which appends rows and updates the adapter. The pageNum field ties the
 * steps together: it is reset to 1 on resume and refresh and incremented after each applied reply.
 * The item button callbacks are empty.
 */
package com.zenbelor.view.activity.main.redenvelopetask.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.api.RedEnvelopeTaskService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.MineRedEnvelopeTaskEntity;
import com.zenbelor.view.activity.main.redenvelopetask.adapter.AdapterTaskList02;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:待审核 红包任务
 */
public class MineTaskNoAuditFragment extends BaseLazyloadFragment implements AdapterTaskList02.OnButtonClickLisener {

    private static final int TAGGETMINETASKLIST = 1;

    CustomRefreshView crfv;

    /**
     * Next 1-based page to request; a value of 1 makes the next applied reply replace the list
     * instead of extending it.
     */
    private int pageNum = 1;
    private List<MineRedEnvelopeTaskEntity.listBean> taskList;
    private AdapterTaskList02 adapterTaskList02;


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETMINETASKLIST:
                    getMineTaskListResult(msg);
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Resetting before the request means returning to this screen always shows the first page
        // afresh.
        pageNum = 1;
        getMineTaskList(pageNum);//获取任务列表
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine_task_no_audit;
    }

    @Override
    protected void initView(View view) {

        taskList = new ArrayList<>();

        crfv = view.findViewById(R.id.crfv);
        // 3 here matches the status sent in getMineTaskList.
        adapterTaskList02 = new AdapterTaskList02(getActivity(), taskList, 3);
        crfv.setAdapter(adapterTaskList02);
        adapterTaskList02.setOnButtonClickLisener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getMineTaskList(pageNum);
            }

            @Override
            public void onLoadMore() {
                // Uses the already-advanced pageNum, so the next unseen page is fetched.
                getMineTaskList(pageNum);
            }
        });

    }

    /**
     * 获取我的红包任务列表
     */
    private void getMineTaskList(int pageNum) {
        int status = 3;
        // Fixed page size of 10, with status 3 as the filter; the reply is posted to handler.
        RedEnvelopeTaskService.getMineTaskList(getActivity(), TAGGETMINETASKLIST, pageNum, 10, status, handler);
    }

    /**
     * 获取我的红包任务列表 回调处理
     *
     * @param msg
     */
    private void getMineTaskListResult(Message msg) {

        // Called before any check, so the indicator stops even when the reply is empty or a
        // failure.
        crfv.complete();

        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        Object object;
        switch (msg.arg1) {
            case 1://操作成功
                if (msg.obj == null) return;
                MineRedEnvelopeTaskEntity list = (MineRedEnvelopeTaskEntity) msg.obj;
                if (list.getList() == null) return;
                // A first-page reply replaces the old rows.
                if (pageNum == 1) {
                    taskList.clear();
                }
                taskList.addAll(list.getList());
                adapterTaskList02.add(taskList);
                // Example: pageNum 1 with pages 1 disables further loading at once; pages 4 keeps
                // it on and pageNum moves to 2.
                if (list.getPageNum() >= list.getPages()) {//当前页数 大于等于 总页数，没有更多数据
                    crfv.onNoMore();
                }
                pageNum++;

                break;
            case 2://操作失败
                // Without a server message the fixed fallback text is shown; arg1 values other
                // than 1 and 2 leave the view unchanged.
                object = msg.obj == null ? "请求失败，请稍后再试！" : msg.obj;
                crfv.setEmptyView(object.toString());
                break;
        }
    }

    @Override
    public void onButtonClick(View view, int position, MineRedEnvelopeTaskEntity.listBean taskInfo) {

    }

    @Override
    public void onButtonCancelClick(View view, int position, MineRedEnvelopeTaskEntity.listBean taskInfo) {

    }
}
