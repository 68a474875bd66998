/*
 * Shows one red-envelope task's details and lets the user claim it or, when opened with source 2,
 * bid on it. initView reads taskId, type and source from the launching Intent, sets the title and
 * extra row by source, and requests the detail. Every server reply returns on the shared handler,
 * keyed by the TAG constants, and each result method branches on arg1: 1 carries the result and 2
 * a failure message shown as a toast. showData fills the views, seeds minePrice from the original
 * price and wires the minus and plus buttons that adjust it. For bidding, a countdown runnable
 * re-posts itself on the same handler every second until time runs out, and onDestroy removes it.
 */
package com.zenbelor.view.activity.main.redenvelopetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.RedEnvelopeTaskService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.RedEnvelopeTaskDetailEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class TaskGetDetailActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;

    /**
     * Stays empty when the Intent has no taskId, and is then sent as-is in every request.
     */
    String id = "";
    /**
     * Passed only to the detail request.
     */
    int mType = 0;
    /**
     * Chooses the title, the extra visible row and the submit action: 0 and 1 submit a claim, 2
     * submits a bid; any other value leaves the title unchanged and makes submit do nothing.
     */
    int source = 0;
    @ViewInject(R.id.tvTaskContent)
    TextView tvTaskContent;
    @ViewInject(R.id.tvSentArea)
    TextView tvSentArea;
    @ViewInject(R.id.tvTaskType)
    TextView tvTaskType;
    @ViewInject(R.id.tvTaskValue)
    TextView tvTaskValue;
    @ViewInject(R.id.tvTimeStart)
    TextView tvTimeStart;
    @ViewInject(R.id.tvTimeEnd)
    TextView tvTimeEnd;
    @ViewInject(R.id.tvTaskCheckoutType)
    TextView tvTaskCheckoutType;
    @ViewInject(R.id.tvTaskBidding)
    TextView tvTaskBidding;
    @ViewInject(R.id.tvSentPerson)
    TextView tvSentPerson;

    @ViewInject(R.id.tvSentAccount)
    TextView tvSentAccount;
    @ViewInject(R.id.tvTaskNowNum)
    TextView tvTaskNowNum;
    @ViewInject(R.id.tvTaskTotalNum)
    TextView tvTaskTotalNum;

    @ViewInject(R.id.rlTaskNum)
    RelativeLayout rlTaskNum;
    @ViewInject(R.id.rlAccount)
    RelativeLayout rlAccount;
    @ViewInject(R.id.rlTaskBidding)
    RelativeLayout rlTaskBidding;
    @ViewInject(R.id.tvTaskOverTime)
    TextView tvTaskOverTime;
    @ViewInject(R.id.tvTaskBid)
    TextView tvTaskBid;
    @ViewInject(R.id.ivSubtract)
    ImageView ivSubtract;
    @ViewInject(R.id.ivAdd)
    ImageView ivAdd;
    @ViewInject(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Used as Message.what so the handler can route each reply to its result method.
     */
    public static final int TAGGETTASKDETAIL = 1;
    public static final int TAGGETTASK = 2;
    public static final int TAGBIDDINGTASK = 3;
    /**
     * Milliseconds left in the bidding window, counted down by runnable.
     */
    private long timeDifference = 0;
    /**
     * Bid amount shown in tvTaskBid; the minus and plus listeners keep it between 0 and the task's
     * original price, and it stays 0 until the detail arrives.
     */
    int minePrice = 0;

    /**
     * 启动本页面
     *
     * @param from   从哪跳转过来
     * @param bundle 数据集合
     */
    public static void startTaskGetDetailActivity(Activity from, Bundle bundle) {
        Intent intent = new Intent(from, TaskGetDetailActivity.class);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_task_get_detail;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("taskId")) {
            id = intent.getStringExtra("taskId");
        }
        if (intent.hasExtra("type")) {
            mType = intent.getIntExtra("type", 0);
        }
        if (intent.hasExtra("source")) {
            source = intent.getIntExtra("source", 0);
        }
        switch (source) {
            case 1:
                ytbar.setTitle("抢单");
                rlTaskNum.setVisibility(View.VISIBLE);
                break;
            case 2:
                ytbar.setTitle("竞价");
                rlTaskBidding.setVisibility(View.VISIBLE);
                break;
            case 0:
                ytbar.setTitle("领取");
                break;
        }
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }

        // The reply arrives on handler as TAGGETTASKDETAIL and is shown by showData.
        getDetail(id, mType);
    }

    @Override
    protected void initListeter() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a bid, the amount sent is whatever minePrice currently shows.
                switch (source) {
                    case 0:
                        getTask(id);
                        break;
                    case 1:
                        getTask(id);
                        break;
                    case 2:
                        getbidDingTask(id, minePrice);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getDetail(String redBagTaskId, int type) {
        RedEnvelopeTaskService.getTaskDetail(this, TAGGETTASKDETAIL, redBagTaskId, type, handler);
    }

    private void getTask(String redBagTaskId) {
        // The user's id, name and mobile are read from UserHelper at each call.
        RedEnvelopeTaskService.getRedBagTask(this, TAGGETTASK, redBagTaskId, UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getName(), UserHelper.getUserInfo().getMobile(), handler);
    }

    private void getbidDingTask(String redBagTaskId, int offerAmount) {
        // Argument order here is mobile, id, name, unlike getTask's id, name, mobile.
        RedEnvelopeTaskService.bidDingRedBagTask(this, TAGBIDDINGTASK, redBagTaskId, offerAmount, UserHelper.getUserInfo().getMobile(), UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getName(), handler);
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on that
     * thread's looper; runnable is also posted here, and posted runnables do not reach
     * handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETTASKDETAIL:
                    getDetailResult(msg);
                    break;
                case TAGGETTASK:
                    getTaskResult(msg);

                    break;
                case TAGBIDDINGTASK:
                    getbidDingTaskResult(msg);

                    break;
            }
        }
    };

    private void getDetailResult(Message msg) {
        // A success with a null obj shows nothing.
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    RedEnvelopeTaskDetailEntity info = (RedEnvelopeTaskDetailEntity) msg.obj;
                    showData(info);
                }
                break;
            case 2:
                Toast.makeText(TaskGetDetailActivity.this, msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void getTaskResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                // A successful claim closes the page.
                finish();
                break;
            case 2:
                Toast.makeText(TaskGetDetailActivity.this, msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void getbidDingTaskResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                finish();
                break;
            case 2:
                Toast.makeText(TaskGetDetailActivity.this, msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showData(final RedEnvelopeTaskDetailEntity info) {
        tvSentPerson.setText(TextUtils.isEmpty(info.getCreatorName()) ? "暂无发布者信息" : info.getCreatorName());
        tvSentAccount.setText(TextUtils.isEmpty(info.getCreatorPhone()) ? "暂无发布账号信息" : info.getCreatorPhone());
        tvSentArea.setText(TextUtils.isEmpty(info.getAreaName()) ? "暂无发布区域信息" : info.getAreaName());
        tvTaskType.setText(TextUtils.isEmpty(info.getOrdermodelName()) ? "暂无任务类型信息" : info.getOrdermodelName());
        // Picks the unit suffix for reward and original price; any other rewardway leaves both
        // views unchanged.
        switch (info.getRewardway()) {
            case 0:
                tvTaskValue.setText(info.getRewardPoint() + "元");
                tvTaskBidding.setText(info.getOriginalPrice()+"元");
                break;
            case 1:
                tvTaskValue.setText(info.getRewardPoint() + "睿积分");
                tvTaskBidding.setText(info.getOriginalPrice()+"睿积分");
                break;
            case 2:
                tvTaskValue.setText(info.getRewardPoint() + "积分");
                tvTaskBidding.setText(info.getOriginalPrice()+"积分");
                break;
        }
        tvTaskContent.setText(TextUtils.isEmpty(info.getOrderContent()) ? "暂无任务内容信息" : info.getOrderContent());
        // Empty times fall back to a zeroed placeholder after the start or end label.
        tvTimeStart.setText(TextUtils.isEmpty(info.getBeginTime()) ? "起 0000-00-00  00:00:00" : "起 " + info.getBeginTime());
        tvTimeEnd.setText(TextUtils.isEmpty(info.getFinishTime()) ? "止 0000-00-00  00:00:00" : "止 " + info.getFinishTime());
        // Any other taskCheck value leaves the text unchanged.
        switch (info.getTaskCheck()) {
            case 0:
                tvTaskCheckoutType.setText("系统自动审核");
                break;
            case 1:
                tvTaskCheckoutType.setText("人工审核");
                break;
        }

        tvTaskNowNum.setText("" + info.getValidOrderNum());
        tvTaskTotalNum.setText("" + info.getTaskNum());

        // Only the bidding view has a countdown; run() is called directly, so the first tick
        // subtracts 1000 before it displays, e.g. 90,500 ms remaining first shows 89,500 ms as
        // 0天0小时1分29秒.
        if (source==2) {
            timeDifference = getTimeDifference(info.getStartTime(), info.getEndTime());
            runnable.run();
        }
        // Reset to the original price on each showData, so plus starts disabled because the bid is
        // already at its ceiling.
        minePrice=info.getOriginalPrice();
        tvTaskBid.setText(minePrice + "");
        ivAdd.setEnabled(false);
        ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAdd.setEnabled(true);
                // At 0 the click only disables minus and changes nothing, so it takes one extra
                // click to disable it: from 2, clicks show 1, then 0, and the third click
                // disables.
                if (minePrice== 0) {
                    ivSubtract.setEnabled(false);
                    return;
                }
                minePrice--;
                tvTaskBid.setText(minePrice + "");
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSubtract.setEnabled(true);
                // The ceiling is the task's original price; like minus, reaching it takes one more
                // click before plus is disabled.
                if (minePrice == info.getOriginalPrice()){
                    ivAdd.setEnabled(false);
                    return;
                }
                minePrice++;
                tvTaskBid.setText(minePrice + "");
            }
        });
    }

    /**
     * Returns end minus the later of start and now in milliseconds, with both times in
     * "yyyy-MM-dd HH:mm:ss". Returns 0 when either is empty or fails to parse.
     */
    private long getTimeDifference(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime)) {
            return 0;
        }
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }
        // Parses in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        try {
            date1 = sdf.parse(startTime);
            date2 = sdf.parse(endTime);
            // Counts from the later of start and now: start 10:00, now 10:30, end 11:00 gives
            // 1,800,000 ms; if the end has passed the result is negative and runnable clamps it to
            // 0.
            return date2.getTime() - Math.max(date1.getTime(), System.currentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将毫秒数转换为天时分秒
     */
    private String getResidueTime(long time) {
        // Splits the milliseconds by integer division into whole days, then hours, minutes and
        // seconds left over within each larger unit; for example 90,061,000 ms gives 1天1小时1分1秒.
        String timeDay = time / (1000 * 60 * 60 * 24) + "天";
        String timeHour = time / (1000 * 60 * 60) - 24 * (time / (1000 * 60 * 60 * 24)) + "小时";
        String timeMinute = time / (1000 * 60) - 24 * 60 * (time / (1000 * 60 * 60 * 24)) - 60 * (time / (1000 * 60 * 60) - 24 * (time / (1000 * 60 * 60 * 24))) + "分";
        String timeSecond = time / 1000 - 24 * 60 * 60 * (time / (1000 * 60 * 60 * 24)) - 60 * 60 * (time / (1000 * 60 * 60) - 24 * (time / (1000 * 60 * 60 * 24))) - 60 * (time / (1000 * 60) - 24 * 60 * (time / (1000 * 60 * 60 * 24)) - 60 * (time / (1000 * 60 * 60) - 24 * (time / (1000 * 60 * 60 * 24)))) + "秒";
        return timeDay + timeHour + timeMinute + timeSecond;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clamping to 0 makes a negative or spent window display all zeros and end the loop.
            timeDifference = Math.max(0, timeDifference - 1000);//时间差-1000毫秒，就是-1秒
            tvTaskOverTime.setText(getResidueTime(timeDifference));//调用时间转换方法，转换时间显示

            //每隔1秒（1000毫秒）更新一次时间
            if (timeDifference > 0) {
                // Re-posts only while time remains, so the last text shown is 0天0小时0分0秒.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending countdown so it stops updating views after the page is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
