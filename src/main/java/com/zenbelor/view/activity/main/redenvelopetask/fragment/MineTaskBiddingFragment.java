/*
 * Shows the current user's red-envelope tasks that are in bidding as a paged list with
 * pull-to-refresh and load-more. Each fetch goes through RedEnvelopeTaskService with this
 * fragment's handler. The reply comes back as a Message tagged TAGGETMINETASKLIST, and
 * handleMessage routes it to getMineTaskListResult. The pageNum field is the next page to request:
 * onResume and onRefresh reset it to 1, and each accepted reply advances it. Tapping an item's
 * button opens the task detail screen.
 */
package com.zenbelor.view.activity.main.redenvelopetask.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.api.RedEnvelopeTaskService;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.BiddingMineRedBagTaskListEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.redenvelopetask.TaskGetDetailActivity;
import com.zenbelor.view.activity.main.redenvelopetask.adapter.AdapterTaskList03;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:竞价中 红包任务
 */
public class MineTaskBiddingFragment extends BaseLazyloadFragment implements AdapterTaskList03.OnButtonClickLisener {

    /**
     * Message.what code for list replies; the service is given this value and the handler switches
     * on it.
     */
    private static final int TAGGETMINETASKLIST = 1;

    CustomRefreshView crfv;

    /**
     * Next 1-based page to request. getMineTaskListResult uses it to decide whether to clear the
     * list and to drop replies carrying any other page.
     */
    private int pageNum = 1;
    private List<BiddingMineRedBagTaskListEntity.listBean> taskList;
    private AdapterTaskList03 adapterTaskList03;


    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * message codes other than TAGGETMINETASKLIST fall through and are ignored.
     */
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
        // Reloading from page 1 on every resume keeps the list current after returning from the
        // detail screen; because pageNum is 1, the reply replaces the rows instead of appending.
        pageNum = 1;
        getMineTaskList(pageNum);//获取任务列表
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine_task_bidding;
    }

    @Override
    protected void initView(View view) {

        taskList = new ArrayList<>();

        crfv = view.findViewById(R.id.crfv);
        adapterTaskList03 = new AdapterTaskList03(getActivity(), taskList);
        crfv.setAdapter(adapterTaskList03);
        adapterTaskList03.setOnButtonClickLisener(this);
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
                // No increment here: pageNum was already advanced when the previous page was
                // accepted.
                getMineTaskList(pageNum);
            }
        });

    }

    /**
     * 获取我竞价中的红包任务列表
     */
    private void getMineTaskList(int pageNum) {
        // Requests 10 items per page for the logged-in user's id; the result arrives later as a
        // Message on handler.
        RedEnvelopeTaskService.getBiddingMineRedBagTaskList(getActivity(), TAGGETMINETASKLIST, pageNum, 10,
                UserHelper.getUserInfo().getId(),handler);
    }

    /**
     * 获取我竞价中的红包任务列表 回调处理
     *
     * @param msg
     */
    private void getMineTaskListResult(Message msg) {

        // Ends the refresh or load-more indicator before any early return, so a reply with no body
        // still stops it.
        crfv.complete();

        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        Object object;
        switch (msg.arg1) {
            case 1://操作成功
                if (msg.obj == null) return;
                BiddingMineRedBagTaskListEntity list = (BiddingMineRedBagTaskListEntity) msg.obj;
                if (list.getList() == null) return;
                // A reply for a page other than the one now expected is out of date and is dropped.
                if (list.getPageNum() != pageNum) return;
                // Page 1 means a fresh load, so old rows are discarded rather than duplicated.
                if (pageNum == 1) {
                    taskList.clear();
                }
                taskList.addAll(list.getList());
                adapterTaskList03.add(taskList);
                // Example: a reply for page 1 of 3 leaves load-more enabled and pageNum becomes 2;
                // a reply for page 3 of 3 calls onNoMore.
                if (list.getPageNum() >= list.getPages()) {//当前页数 大于等于 总页数，没有更多数据
                    crfv.onNoMore();
                }
                pageNum++;

                break;
            case 2://操作失败
                // Falls back to a fixed message when the server sent none; arg1 values other than
                // 1 and 2 do nothing.
                object = msg.obj == null ? "请求失败，请稍后再试！" : msg.obj;
                crfv.setEmptyView(object.toString());
                break;
        }
    }

    /**
     * 查看详情
     *
     * @param view
     * @param position
     * @param taskInfo
     */
    @Override
    public void onButtonClick(View view, int position, BiddingMineRedBagTaskListEntity.listBean taskInfo) {
        Bundle bundle = new Bundle();
        // The id is turned into a string by concatenation; type 1 and source 2 are passed
        // unchanged to TaskGetDetailActivity.
        bundle.putString("taskId",taskInfo.getId()+"");
        bundle.putInt("type",1);
        bundle.putInt("source",2);

        TaskGetDetailActivity.startTaskGetDetailActivity(getActivity(), bundle);
    }

}
