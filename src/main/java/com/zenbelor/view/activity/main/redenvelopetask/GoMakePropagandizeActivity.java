/*
 * Shows one red-envelope task and moves it from start to finish. initView reads the taskType and
 * taskId extras, picks the visible section and title, and asks for the task detail. Every network
 * call (detail, start, finish, scan lookup) posts its reply to the shared handler, which routes it
 * by its what code to a result method; there arg1 of 1 is handled as success and 2 as failure,
 * with obj holding the failure text. showData fills the views and binds both buttons, and the
 * submit button goes through a confirm dialog to startTask or endTask. A successful start reloads
 * the detail, a successful finish closes the screen, and scanned barcodes are looked up and opened
 * in ClassificationScoreActivity.
 */
package com.zenbelor.view.activity.main.redenvelopetask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.api.RedEnvelopeTaskService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.InspectionBean;
import com.zenbelor.bean.RedEnvelopeTaskDetailEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreActivity;
import com.zenbelor.view.activity.mine.againsorting.AgainSortingActivity;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * The scan callback interface is registered with the base class in initDate, so scan results reach
 * setIScanResultListener.
 */
public class GoMakePropagandizeActivity extends BaseActivity implements BaseAct.IScanResultListener {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.tvPropagandizeHousehold)
    TextView tvPropagandizeHousehold;
    @ViewInject(R.id.btnGoMake)
    Button btnGoMake;
    @ViewInject(R.id.llTaskMsg)
    LinearLayout llTaskMsg;
    @ViewInject(R.id.llSupervise)
    LinearLayout llSupervise;
    @ViewInject(R.id.btnSuperviseSignIn)
    Button btnSuperviseSignIn;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvNowTime)
    TextView tvNowTime;
    @ViewInject(R.id.tvStartSignInState)
    TextView tvStartSignInState;
    @ViewInject(R.id.tvStartSignInTime)
    TextView tvStartSignInTime;
    @ViewInject(R.id.tvEndSignInState)
    TextView tvEndSignInState;
    @ViewInject(R.id.tvEndSignInTime)
    TextView tvEndSignInTime;
    @ViewInject(R.id.mvSupervise)
    MapView mvSupervise;
    @ViewInject(R.id.rlAccount)
    RelativeLayout rlAccount;
    @ViewInject(R.id.tvSentPerson)
    TextView tvSentPerson;
    @ViewInject(R.id.tvSentAccount)
    TextView tvSentAccount;
    @ViewInject(R.id.tvSentArea)
    TextView tvSentArea;
    @ViewInject(R.id.tvTaskContent)
    TextView tvTaskContent;
    @ViewInject(R.id.tvTimeStart)
    TextView tvTimeStart;
    @ViewInject(R.id.tvTimeEnd)
    TextView tvTimeEnd;
    @ViewInject(R.id.tvTaskCheckoutType)
    TextView tvTaskCheckoutType;
    @ViewInject(R.id.tvTaskType)
    TextView tvTaskType;
    @ViewInject(R.id.tvTaskValue)
    TextView tvTaskValue;
    @ViewInject(R.id.rvMsg)
    RecyclerView rvMsg;
    @ViewInject(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Default used when the taskType extra is missing; 1 matches no case in initView, so the
     * layout's own visibility and title stay as they are.
     */
    int taskType = 1;
    /**
     * Left empty when no taskId extra is passed; that empty id is then sent as-is to the detail
     * request.
     */
    String taskId = "";

    //Handler 消息类型
    public static final int TAGGETTASKDETAIL = 1;
    /**
     * Passed to the service calls as the reply message's what code; the values must stay distinct
     * because handleMessage switches on them.
     */
    public static final int TAGSTARTMAKETASK = 2;
    public static final int TAGFINISHMAKETASK = 3;

    /**
     * what code for the barcode lookup started in setIScanResultListener.
     */
    public static final int TAGSCANDETAIL = 4;


    /**
     * Kept in a field so the dialog's own click listener can dismiss it; each getDialogComit call
     * replaces it.
     */
    private Dialog comitDislog;


    /**
     * Copies the caller's bundle into the intent; initView reads the "taskType" and "taskId" keys
     * from it.
     */
    public static void startGoMakePropagandizeActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, GoMakePropagandizeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs the activity lifecycle forwarded to it; this runs after
        // super.onCreate, which must already have bound the injected mvSupervise.
        mvSupervise.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvSupervise.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvSupervise.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base teardown, the reverse of the order used in
        // onCreate.
        mvSupervise.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_go_make_propagandize;
    }

    @Override
    protected void initView() {
        // Each extra is read only if present, so the field defaults above survive an intent
        // without it.
        Intent intent = getIntent();
        if (intent.hasExtra("taskType")) {
            taskType = intent.getIntExtra("taskType", 0);
        }
        if (intent.hasExtra("taskId")) {
            taskId = intent.getStringExtra("taskId");
        }

        // Types 5 to 7 show the task-info block (type 5 also hides the go button), type 8 shows
        // the supervise block, and any other value changes no visibility and sets no title.
        switch (taskType) {
            case 5:
                llTaskMsg.setVisibility(View.VISIBLE);
                btnGoMake.setVisibility(View.GONE);
                ytbar.setTitle("入户宣传");

                btnGoMake.setVisibility(View.GONE);
                break;
            case 6:
                llTaskMsg.setVisibility(View.VISIBLE);
                ytbar.setTitle("巡检");
                break;
            case 7:
                llTaskMsg.setVisibility(View.VISIBLE);
                ytbar.setTitle("二次分拣");
                break;
            case 8:
                llSupervise.setVisibility(View.VISIBLE);
                ytbar.setTitle("分类督导");
                break;
        }
        // Always requests the detail with check status 2, whatever the task type; the reply comes
        // back as TAGGETTASKDETAIL.
        getDetail(taskId, 2);
    }


    @Override
    protected void initDate() {

        // Registers this activity so barcodes from the base class's scanner reach
        // setIScanResultListener.
        setiScanResultListener(GoMakePropagandizeActivity.this);
    }

    @Override
    protected void initListeter() {

    }


    private void getDetail(String taskId, int checkStatus) {

        // Shares one progress dialog with the other requests; it is shown only if not already up,
        // and the matching result method dismisses it.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        RedEnvelopeTaskService.getTaskDetail(GoMakePropagandizeActivity.this,
                TAGGETTASKDETAIL, taskId, checkStatus, handler);
    }

    private void startTask(String taskId) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        RedEnvelopeTaskService.startMakeTask(GoMakePropagandizeActivity.this, TAGSTARTMAKETASK,
                taskId, handler);
    }

    private void endTask(String taskId) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }

        RedEnvelopeTaskService.finishMakeTask(GoMakePropagandizeActivity.this, TAGFINISHMAKETASK,
                taskId, handler);
    }

    /**
     * 处理开始任务结果
     */
    private void startTaskResult(Message msg) {
        // On success the progress dialog is left up on purpose: getDetail finds it already
        // showing, and getDetailResult dismisses it after showData has redrawn the submit label
        // with the new check status.
        switch (msg.arg1) {
            case 1:
                getDetail(taskId, 2);
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(GoMakePropagandizeActivity.this,
                        (msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString()),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 处理结束任务结果
     */
    private void endTaskResult(Message msg) {
        // Dismisses first so the dialog is gone whether the screen then finishes on success or
        // stays with a toast on failure.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                finish();
                break;
            case 2:
                Toast.makeText(GoMakePropagandizeActivity.this,
                        (msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString()),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     *
     * 处理获取详细数据结果
     */
    private void getDetailResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // A successful reply with a null obj leaves the views untouched and shows no message.
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    showData((RedEnvelopeTaskDetailEntity) msg.obj);
                }
                break;
            case 2:
                Toast.makeText(GoMakePropagandizeActivity.this,
                        (msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString()),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 处理扫码任务结果
     */
    private void scanCodeDetail(Message msg) {
        // On success the looked-up bean gets the barcode saved in setIScanResultListener and is
        // passed as "inspectionBean" to ClassificationScoreActivity; a null result shows an
        // "unrecognised code" toast. The progress dialog is dismissed in both arg1 branches after
        // the other work.
        switch (msg.arg1) {
            case 1:
                LogUtil.e(msg.toString());
                if (msg.obj != null) {
                    InspectionBean bean = (InspectionBean) msg.obj;
                    bean.setBarcode(barCode);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inspectionBean", bean);
                    ClassificationScoreActivity.startClassificationScoreActivity(GoMakePropagandizeActivity.this, bundle);
                } else {
                    Toast.makeText(GoMakePropagandizeActivity.this, "无法识别此编码", Toast.LENGTH_SHORT).show();
                }

                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                Toast.makeText(GoMakePropagandizeActivity.this,
                        (msg.obj == null ? "请求失败，请稍后再试！" : msg.obj.toString()),
                        Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }

    }


    /**
     * 处理结果
     */
    private void showData(RedEnvelopeTaskDetailEntity info) {
        // Each creator field falls back to a fixed "no information" text when the value is null or
        // empty.
        tvSentPerson.setText((TextUtils.isEmpty(info.getCreatorName()) ?
                "暂无发布者信息" :
                info.getCreatorName()));
        tvSentAccount.setText((TextUtils.isEmpty(info.getCreatorPhone()) ?
                "暂无发布账号信息" :
                info.getCreatorPhone()));
        tvSentArea.setText((TextUtils.isEmpty(info.getAreaName()) ?
                "暂无发布区域信息" :
                info.getAreaName()));

        // Check status 1 labels the submit button as start and 2 as finish; any other status
        // leaves the label unchanged. The same two values choose the confirm text in the submit
        // listener below.
        if (1 == info.getCheckStatus()) {
            btnSubmit.setText("开始任务");
        } else if (2 == info.getCheckStatus()) {
            btnSubmit.setText("结束任务");
        }

        if (6 == info.getTaskType()) {
            // For a patrol task (type 6) the patrol type appends a mode suffix to the model name:
            // model "A" with patrol type 2 shows "A - 选户打分". A patrol type outside 1 to 3 sets
            // neither the type text nor the go-button label.
            switch (info.getPatrolType()) {
                case 1:
                    tvTaskType.setText((!TextUtils.isEmpty(info.getOrdermodelName()) ?
                            info.getOrdermodelName() + " - 扫码打分" :
                            "暂无任务类型信息"));
                    tvPropagandizeHousehold.setText("已扫码打分数 5/30 次");
                    btnGoMake.setText("去扫码");
                    break;
                case 2:
                    tvTaskType.setText((!TextUtils.isEmpty(info.getOrdermodelName()) ?
                            info.getOrdermodelName() + " - 选户打分" :
                            "暂无任务类型信息"));
                    tvPropagandizeHousehold.setText("已选户打分数 5/30 次");
                    btnGoMake.setText("去选户");
                    break;
                case 3:
                    tvTaskType.setText((!TextUtils.isEmpty(info.getOrdermodelName()) ?
                            info.getOrdermodelName() + " - 开袋打分" :
                            "暂无任务类型信息"));
                    tvPropagandizeHousehold.setText("已开袋打分数 5/30 次");
                    btnGoMake.setText("去开袋");
                    break;
            }

        } else if (5 == info.getTaskType()) {
            tvPropagandizeHousehold.setText("宣传户信息 （已宣传3/30）");
            tvTaskType.setText((!TextUtils.isEmpty(info.getOrdermodelName()) ?
                    info.getOrdermodelName() :
                    "暂无任务类型信息"));

        } else if (7 == info.getTaskType()) {
            tvPropagandizeHousehold.setText("已分拣重量 500/1000 kg");
            tvTaskType.setText((!TextUtils.isEmpty(info.getOrdermodelName()) ?
                    info.getOrdermodelName() :
                    "暂无任务类型信息"));

            btnGoMake.setText("去分拣");
        } else if (8 == info.getTaskType()) {
            tvTaskType.setText((!TextUtils.isEmpty(info.getOrdermodelName()) ?
                    info.getOrdermodelName() :
                    "暂无任务类型信息"));

        }


        // The reward way picks the unit appended to the reward amount: a reward of 5 with way 2
        // shows "5积分"; an unlisted way leaves the text as it was.
        switch (info.getRewardway()) {
            case 0:
                tvTaskValue.setText(info.getRewardPoint() + "元");
                break;
            case 1:
                tvTaskValue.setText(info.getRewardPoint() + "睿积分");
                break;
            case 2:
                tvTaskValue.setText(info.getRewardPoint() + "积分");
                break;
        }


        tvTaskContent.setText((TextUtils.isEmpty(info.getOrderContent()) ?
                "暂无任务内容信息" :
                info.getOrderContent()));
        // Missing begin or finish times are shown as an all-zero timestamp after the 起/止 prefix.
        tvTimeStart.setText((TextUtils.isEmpty(info.getBeginTime()) ?
                "起 0000-00-00  00:00:00" :
                "起 " + info.getBeginTime()));
        tvTimeEnd.setText((TextUtils.isEmpty(info.getFinishTime()) ?
                "止 0000-00-00  00:00:00" :
                "止 " + info.getFinishTime()));
        //是否人工审核 0否 1是
        switch (info.getTaskCheck()) {
            case 0:
                tvTaskCheckoutType.setText("系统自动审核");
                break;
            case 1:
                tvTaskCheckoutType.setText("人工审核");
                break;
        }

        // Bound again on every showData call, so the click uses the latest detail. Patrol type 1
        // starts a camera scan, 2 opens CustomCrumbsActivity with ClassificationScoreActivity as
        // its target, and 3 opens BarrelEffectScoreActivity with isTongXiao 0; type 7 opens
        // AgainSortingActivity with an empty bundle, and other types do nothing.
        btnGoMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (info.getTaskType()) {
                    //巡检：6 ,二次分拣：7
                    case 6:
                        switch (info.getPatrolType()) {
                            //1:扫码打分;2:选户打分;3:开袋打分
                            case 1:
                                Camera("扫码打分");
                                break;
                            case 2:
                                CustomCrumbsActivity.startCustomCrumbsActivity(GoMakePropagandizeActivity.this,
                                        false,
                                        true,
                                        false,
                                        ClassificationScoreActivity.class);
                                break;
                            case 3:
                                Bundle bundle = new Bundle();
                                bundle.putInt("isTongXiao", 0);
                                BarrelEffectScoreActivity.startBarrelEffectScoreActivity(GoMakePropagandizeActivity.this, bundle);
                                break;
                        }

                        break;
                    case 7:

                        Bundle bundle = new Bundle();
                        AgainSortingActivity.startAgainSortingActivity(GoMakePropagandizeActivity.this, bundle);
                        break;

                }
            }
        });

        // Passes the entity's own id and check status into the confirm dialog; a status other than
        // 1 or 2 makes the click do nothing.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == info.getCheckStatus()) {
                    getDialogComit("开始任务后将无法取消，确认开始任务吗？",
                            info.getId(),
                            info.getCheckStatus());
                } else if (2 == info.getCheckStatus()) {
                    getDialogComit("确认提交红包任务吗？",
                            info.getId(),
                            info.getCheckStatus());
                }

            }
        });

    }

    /**
     * 开始/结束任务前确认提示框
     */
    private void getDialogComit(String massage, String taskId, int status) {
        // Any button dismisses the dialog, but only the R.id.yes button acts: status 1 calls
        // startTask and status 2 calls endTask, both with the taskId parameter, which hides the
        // field of the same name.
        comitDislog = PopwindowAndDialogUtils.notarizeDialog(GoMakePropagandizeActivity.this,
                massage,
                "确定",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comitDislog.isShowing()) {
                            comitDislog.dismiss();
                        }
                        if (v.getId() == R.id.yes) {
                            switch (status) {
                                case 1:
                                    startTask(taskId);
                                    break;
                                case 2:
                                    endTask(taskId);
                                    break;
                            }
                        }

                    }
                });
        // Shown only if not already visible, since the dialog is created just above.
        if (!comitDislog.isShowing()) {
            comitDislog.show();
        }
    }

    /**
     * Holds the last scanned code until the asynchronous lookup returns, so scanCodeDetail can
     * attach it to the bean; a second scan before that reply replaces it.
     */
    private String barCode = "";

    @Override
    public void setIScanResultListener(String barCode) {
        // Shows the shared progress dialog, which scanCodeDetail dismisses when the lookup reply
        // arrives.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }

        this.barCode = barCode;
        InspectionService.scanCodeQueary(this, TAGSCANDETAIL, barCode, handler);
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper and all result methods run on the UI thread. A what code it does
     * not know is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETTASKDETAIL:
                    getDetailResult(msg);
                    break;
                case TAGSTARTMAKETASK:
                    startTaskResult(msg);
                    break;
                case TAGFINISHMAKETASK:
                    endTaskResult(msg);
                    break;
                case TAGSCANDETAIL:
                    scanCodeDetail(msg);
                    break;

            }
        }
    };


}
