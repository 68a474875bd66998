/*
 * Shows the current user's tasks fetched with status 2 as a paged, pull-to-refresh list. Each row
 * can open the task's promotion screen, or cancel the task after a confirmation dialog. Both
 * network calls go through RedEnvelopeTaskService with one handler, which routes replies by
 * Message.what: TAGGETMINETASKLIST to the list handler and TAGCANCELSENTTASK to the cancel
 * handler. pageNum is the next page to request; onResume and onRefresh reset it to 1, and each
 * applied list reply increments it. A successful cancel calls crfv.onRefresh() on the list view.
 */
package com.zenbelor.view.activity.main.redenvelopetask.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.api.RedEnvelopeTaskService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.MineRedEnvelopeTaskEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.redenvelopetask.GoMakePropagandizeActivity;
import com.zenbelor.view.activity.main.redenvelopetask.adapter.AdapterTaskList02;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:未完成 红包任务
 */
public class MineTaskNoFinishFragment extends BaseLazyloadFragment implements AdapterTaskList02.OnButtonClickLisener{

    private static final int TAGGETMINETASKLIST = 1;

    /**
     * Distinct from TAGGETMINETASKLIST so the shared handler can tell the two kinds of reply
     * apart.
     */
    private static final int TAGCANCELSENTTASK = 2;//取消任务

    CustomRefreshView crfv;

    private int pageNum = 1;
    private List<MineRedEnvelopeTaskEntity.listBean> taskList;
    private AdapterTaskList02 adapterTaskList02;

    /**
     * Holds the latest confirmation dialog; the click listener reads this field, so it is assigned
     * before the dialog is shown.
     */
    private Dialog cancelDialog;//取消任务 确认框

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETMINETASKLIST:
                    getMineTaskListResult(msg);
                    break;
                case TAGCANCELSENTTASK:
                    cancelSentTaskResult(msg);
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        // Each resume restarts at page 1, so the list is rebuilt from the server.
        getMineTaskList(pageNum);//获取任务列表
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine_task_no_finish;
    }

    @Override
    protected void initView(View view) {

        taskList = new ArrayList<>();

        crfv = view.findViewById(R.id.crfv);
        // 2 matches the status filter used in getMineTaskList.
        adapterTaskList02 = new AdapterTaskList02(getActivity(), taskList, 2);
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
                // No increment here; pageNum was advanced when the previous page was applied.
                getMineTaskList(pageNum);
            }
        });

    }

    /**
     * 获取我的红包任务列表
     */
    private void getMineTaskList(int pageNum) {
        int status = 2;
        RedEnvelopeTaskService.getMineTaskList(getActivity(), TAGGETMINETASKLIST, pageNum, 10, status, handler);
    }

    /**
     * 取消领取任务
     *
     * @param taskId
     */
    private void cancelSentTask(String taskId) {
        // Sends the task id with the logged-in user's id; the reply comes back on handler tagged
        // TAGCANCELSENTTASK.
        RedEnvelopeTaskService.cancelSentTask(getActivity(), TAGCANCELSENTTASK, taskId, UserHelper.getUserInfo().getId(), handler);
    }

    /**
     * 获取我的红包任务列表 回调处理
     *
     * @param msg
     */
    private void getMineTaskListResult(Message msg) {

        // Stops the indicator before any early return below.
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
                // A first-page reply replaces old rows instead of duplicating them.
                if (pageNum == 1) {
                    taskList.clear();
                }
                taskList.addAll(list.getList());
                adapterTaskList02.add(taskList);
                // Example: page 1 of 2 keeps load-more on and pageNum becomes 2; page 2 of 2 calls
                // onNoMore.
                if (list.getPageNum() >= list.getPages()) {//当前页数 大于等于 总页数，没有更多数据
                    crfv.onNoMore();
                }
                pageNum++;

                break;
            case 2://操作失败
                object = msg.obj == null ? "请求失败，请稍后再试！" : msg.obj;
                crfv.setEmptyView(object.toString());
                break;
        }
    }

    /**
     * 取消领取任务 回调处理
     *
     * @param msg
     */
    private void cancelSentTaskResult(Message msg) {
        Object object;
        switch (msg.arg1) {
            case 1://操作成功

                // The list is not edited locally; it is refreshed through the refresh view so it
                // reflects the server after the cancel.
                crfv.onRefresh();

                break;
            case 2://操作失败
                // On failure the error text, or the fixed fallback when the server sent none, is
                // shown as the list's empty view.
                object = msg.obj == null ? "请求失败，请稍后再试！" : msg.obj;
                crfv.setEmptyView(object.toString());
                break;
        }
    }

    @Override
    public void onButtonClick(View view, int position, MineRedEnvelopeTaskEntity.listBean taskInfo) {
        Bundle bundle = new Bundle();

        // taskType and taskId are the keys GoMakePropagandizeActivity is started with; getId() is
        // passed straight to putString here.
        bundle.putInt("taskType",taskInfo.getTaskType());
        bundle.putString("taskId",taskInfo.getId());// 任务id

        GoMakePropagandizeActivity.startGoMakePropagandizeActivity(getActivity(), bundle);

    }

    @Override
    public void onButtonCancelClick(View view, int position, MineRedEnvelopeTaskEntity.listBean taskInfo) {
        // The task name is quoted in the prompt; only the id is carried into the dialog's
        // callback.
        getCancelTaskDialog("您确认要取消领取“"+ taskInfo.getTaskName()+ "”红包任务吗？",taskInfo.getId());
    }

    /**
     * 显示取消领取任务 确认弹框
     */
    private void getCancelTaskDialog(String message,String taskId) {
        cancelDialog = PopwindowAndDialogUtils.notarizeDialog(getContext(), message, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed for either button before the choice is acted on.
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // Only the yes button sends the cancel request; no, or any other view id, just
                // closes the dialog.
                switch (view.getId()) {
                    case R.id.no:
                        break;
                    case R.id.yes:
                        cancelSentTask(taskId);
                        break;
                }
            }
        });
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

}
