/*
 * Shows a paged, searchable list of system tasks, fetched through RedEnvelopeTaskService and drawn
 * by AdapterTaskList01 inside a CustomRefreshView. Each request goes through getTaskList, and the
 * reply arrives as a Message on the handler field, which routes it to getTaskListResult. pageNum
 * and searchName are the shared state. onResume, pull-to-refresh and search reset pageNum to 1,
 * while each successful page advances it.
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

/**
 * 类说明：系统任务
 */
public class SystemTaskActivity extends BaseActivity implements AdapterTaskList01.OnTaskGetClickLisener{
    /**
     * The Message.what code for the task-list request; the handler acts on no other code.
     */
    private static final int TAGGETTASKLIST = 1;
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.etSearch)
    EditText etSearch;
    @ViewInject(R.id.ivGoSearch)
    ImageView ivGoSearch;
    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;
    private List<RedEnvelopeTaskEntity.ListBean> taskInfos;
    private AdapterTaskList01 adapterTaskList01;

    /**
     * Next page to request; it starts at 1 and grows only after a successful reply with a non-null
     * list.
     */
    private int pageNum = 1;    //  页码
    private String searchName = "";     //  搜索

    @Override
    protected int getContentId() {
        return R.layout.activity_system_task;
    }

    @Override
    protected void initDate() {

    }

    /**
     * 启动当前页面
     */
    public static void startSystemTaskActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SystemTaskActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume means coming back from a detail screen replaces the
        // list with fresh data.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        pageNum = 1;
        getTaskList(pageNum, searchName);
    }

    @Override
    protected void initView() {
        ytbar.setTitle("平台红包");
        taskInfos = new ArrayList<RedEnvelopeTaskEntity.ListBean>();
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
                // The trimmed keyword is stored before the request, so later refreshes and
                // load-more calls keep the same filter.
                searchName = etSearch.getText().toString().trim();
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                getTaskList(pageNum, searchName);
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }


    /**
     * 获取任务列表
     * @param page
     * @param keyword
     */
    private void getTaskList(int page, String keyword){
        // The request sends the field pageNum, not the page argument; every caller here passes
        // pageNum, so the two agree.
        RedEnvelopeTaskService.getTaskList(this,
                TAGGETTASKLIST,
                pageNum, 10,
                1, 1,
                keyword,
                UserHelper.getUserInfo().getLastLoginArea(),
                UserHelper.getUserInfo().getId(),
                handler);

    }

    private void getTaskListResult(Message msg){
        // The spinner and the refresh view's loading state both end before the branch, so they
        // stop on success and on failure alike.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        switch (msg.arg1){
            case 1:
                if (msg.obj != null) {
                    RedEnvelopeTaskEntity data = (RedEnvelopeTaskEntity) msg.obj;
                    if(data.getList() != null){
                        // Clearing only on page 1 makes a reset replace the rows while later pages
                        // append. Example: with 3 pages, loading page 3 gives getPageNum() 3 >=
                        // getPages() 3, so onNoMore is called and pageNum becomes 4.
                        if (pageNum == 1) {
                            taskInfos.clear();
                        }
                        taskInfos.addAll(data.getList());
                        adapterTaskList01.add(taskInfos);
                        if (data.getPageNum() >= data.getPages()) {
                            crfv.onNoMore();
                        }
                        pageNum++;
                    }
                }
                break;
            case 2:
                // Failure shows the message object as text, or a default retry message when none
                // is given.
                crfv.setEmptyView(msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString());
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * replies are handled on the main looper, where views may be changed.
     */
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

    @Override
    public void onTaskGetClick(View view, int itemType, int position, RedEnvelopeTaskEntity.ListBean listBean) {
        Bundle bundle = new Bundle();
        // The task id is sent as a string, and itemType is forwarded as source beside a fixed type
        // of 1.
        bundle.putString("taskId", listBean.getId()+"");
        bundle.putInt("type", 1);
        bundle.putInt("source", itemType);
        TaskGetDetailActivity.startTaskGetDetailActivity(SystemTaskActivity.this, bundle);

    }
}
