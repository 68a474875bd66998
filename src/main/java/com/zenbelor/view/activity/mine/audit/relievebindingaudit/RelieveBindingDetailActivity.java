/*
 * Shows one unbinding request and lets the auditor pass or reject it. The caller sends an
 * isNoAudit flag and a serialized ListBean. If an "id" extra is present, the detail is also
 * fetched through AuditSerevice and redrawn when the reply reaches handler. In pending mode
 * (isNoAudit 0) the pass/fail radio group and submit button are shown; in any other mode the audit
 * result fields are shown and the opinion box is disabled. Submitting asks for confirmation, posts
 * the decision, and on success sends two local broadcasts and closes.
 */
package com.zenbelor.view.activity.mine.audit.relievebindingaudit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.RelieveBindingEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RelieveBindingDetailActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.tvAppealUserName)
    TextView tvAppealUserName;
    @ViewInject(R.id.tvAppealUserPhone)
    TextView tvAppealUserPhone;
    @ViewInject(R.id.tvAppealAddress)
    TextView tvAppealAddress;
    @ViewInject(R.id.tvAppealTime)
    TextView tvAppealTime;
    @ViewInject(R.id.tvAppealDescribe)
    TextView tvAppealDescribe;
    @ViewInject(R.id.rb1)
    RadioButton rb1;
    @ViewInject(R.id.rb2)
    RadioButton rb2;
    @ViewInject(R.id.rgUserAuditState)
    RadioGroup rgUserAuditState;
    @ViewInject(R.id.etAuditOpinion)
    EditText etAuditOpinion;
    @ViewInject(R.id.tvUserAuditStateTitle)
    TextView tvUserAuditStateTitle;
    @ViewInject(R.id.tvUserAuditState)
    TextView tvUserAuditState;
    @ViewInject(R.id.tvAuditEmployeeName)
    TextView tvAuditEmployeeName;
    @ViewInject(R.id.tvAuditTime)
    TextView tvAuditTime;
    @ViewInject(R.id.btnSubmit)
    Button btnSubmit;
    @ViewInject(R.id.rlBtnSubmit)
    RelativeLayout rlBtnSubmit;
    @ViewInject(R.id.tvAuditEmployeeNameTitle)
    TextView tvAuditEmployeeNameTitle;
    @ViewInject(R.id.tvAuditTimeTitle)
    TextView tvAuditTimeTitle;
    private Dialog dialog;
    /**
     * Changed only by the radio group listener: 1 for rb1 and 3 for rb2. If the user never changes
     * the selection, 1 is submitted, sent as a string.
     */
    private int auditState = 1;//1通过 3不通过
    int isNoAudit = 0;//0未审核 1已审核
    /**
     * Starts as an empty bean, so the screen renders and submit reads this object even when no
     * auditBean extra arrives.
     */
    RelieveBindingEntity.ListBean auditBean = new RelieveBindingEntity.ListBean();
    /**
     * Both request codes share handler, which routes each reply by msg.what.
     */
    private final static int TAGSUBMITRELIEVEBINDING = 1;
    private final static int TAGGETRELIEVEBINDINGDETAIL = 2;
    String id = "";

    /**
     * The bean travels as a Serializable extra and is read back with getSerializableExtra in
     * initView.
     */
    public static void startRelieveBindingDetailActivity(Activity activity, int isNoAudit, RelieveBindingEntity.ListBean bean) {
        Intent intent = new Intent(activity, RelieveBindingDetailActivity.class);
        intent.putExtra("isNoAudit", isNoAudit);
        intent.putExtra("auditBean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_relieve_binding_detail;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra("isNoAudit")) {
            isNoAudit = getIntent().getIntExtra("isNoAudit", 0);
        }
        if (getIntent().hasExtra("auditBean")) {
            auditBean = (RelieveBindingEntity.ListBean) getIntent().getSerializableExtra("auditBean");
        }
        // When an id is given, the first render below uses the extra or the empty bean;
        // getDetailResult later overwrites auditBean and draws the screen again.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
            getDetail(id);
        }

        if (isNoAudit == 0) {
            ytbar.setTitle("解绑审核");
            tvUserAuditStateTitle.setText("是否通过：");
            rgUserAuditState.setVisibility(View.VISIBLE);
            rlBtnSubmit.setVisibility(View.VISIBLE);
        } else {
            ytbar.setTitle("解绑详情");
            tvUserAuditStateTitle.setText("审核状态：");
            tvAuditEmployeeNameTitle.setVisibility(View.VISIBLE);
            tvAuditEmployeeName.setVisibility(View.VISIBLE);
            tvUserAuditState.setVisibility(View.VISIBLE);
            tvAuditTimeTitle.setVisibility(View.VISIBLE);
            tvAuditTime.setVisibility(View.VISIBLE);
            etAuditOpinion.setEnabled(false);
        }

        setDataTopage(auditBean);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Maps the checked button to the status codes that setDataTopage reads back from
        // cancelStatus: "1" means pass and "3" means fail.
        rgUserAuditState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1://通过
                        auditState = 1;
                        break;
                    case R.id.rb2://未通过
                        auditState = 3;
                        break;
                }
            }
        });
    }

    /**
     * A null bean leaves the screen as it is. Each empty field is replaced by fixed placeholder
     * text, so no view is left blank.
     */
    private void setDataTopage(RelieveBindingEntity.ListBean bean) {
        if (bean == null) {
            return;
        }
        tvAppealUserName.setText(TextUtils.isEmpty(bean.getUserName()) ? "未设置" : bean.getUserName());
        tvAppealUserPhone.setText(TextUtils.isEmpty(bean.getUserPhone()) ? "账号有误" : bean.getUserPhone());
        tvAppealAddress.setText(TextUtils.isEmpty(bean.getResidentName()) ? "地址有误" : bean.getResidentName());
        tvAppealTime.setText(TextUtils.isEmpty(bean.getOpetime()) ? "申诉时间有误" : bean.getOpetime());
        tvAuditTime.setText(TextUtils.isEmpty(bean.getVerifytime()) ? "审核时间有误" : bean.getVerifytime());
        tvAppealDescribe.setText(TextUtils.isEmpty(bean.getDescription()) ? "无申诉描述" : bean.getDescription());
        tvAuditEmployeeName.setText(TextUtils.isEmpty(bean.getOperator()) ? "未设置" : bean.getOperator());
        // Only statuses "1" and "3" get a label; any other value leaves tvUserAuditState
        // unchanged.
        if (bean.getCancelStatus() != null) {
            switch (bean.getCancelStatus()) {
                case "1"://通过
                    tvUserAuditState.setText("通过");
                    break;
                case "3"://不通过
                    tvUserAuditState.setText("不通过");
                    break;
                default:
                    break;
            }
        }

        // In pending mode this box is the opinion input, so it is filled from the bean only on the
        // finished screen.
        if (isNoAudit != 0) {
            etAuditOpinion.setText(TextUtils.isEmpty(bean.getVerifyopinion()) ? "无审核意见" : bean.getVerifyopinion());
        }

    }


    /*点击事件*/
    @Event({R.id.btnSubmit})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Submits auditBean's id, which comes from the extra or, once fetched, from the
                // detail reply. It does not use the id field.
                showDialog(auditBean.getId());
                break;
        }
    }


    /*确认审核*/
    private void showDialog(String id) {
        dialog = PopwindowAndDialogUtils.notarizeDialog(this, "您确认要提交审核吗？", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.yes:
                        // The request is sent first and the loading progress shown afterwards;
                        // submitAppealAuditResult hides that progress when the reply comes.
                        submitAppealAudit(id);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }

                        break;
                    case R.id.no:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //接口
    /*提交解绑审核*/
    private void submitAppealAudit(String id) {
        // Sends the request id, the bean's user and resident ids, the current user's name as the
        // auditor, the status code and the opinion text. The reply comes back under
        // TAGSUBMITRELIEVEBINDING.
        AuditSerevice.submitRelieveBindingAudit(this, TAGSUBMITRELIEVEBINDING, id,auditBean.getUserId(),auditBean.getResidentId(), UserHelper.getUserInfo().getName(), String.valueOf(auditState), etAuditOpinion.getText().toString(), handler);
    }
    /*获取解绑详情*/
    private void getDetail(String id){
        // The progress shown here is dismissed in getDetailResult, whatever the outcome.
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        AuditSerevice.getRelieveBindingDetail(this,TAGGETRELIEVEBINDINGDETAIL,id,  handler);

    }


    //获取接口结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGSUBMITRELIEVEBINDING:
                    submitAppealAuditResult(msg);
                    break;
                case TAGGETRELIEVEBINDINGDETAIL:
                    getDetailResult(msg);
                    break;

            }
        }
    };

    /*提交解绑审核结果*/
    private void submitAppealAuditResult(Message msg) {
        // The progress is hidden before checking arg1, so it also closes on results other than 1
        // or 2.
        if (loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1://成功
                // On success the broadcasts go out before finish, so any open list screens hear
                // about the change.
                sendBroadcast();
                finish();
                break;
            case 2://失败
                // Shows the server's message when msg.obj carries one; otherwise it shows a fixed
                // failure text.
                Toast.makeText(this, msg.obj == null ? "审核失败" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }

    }
    /*获取解绑详情结果*/
    private void getDetailResult(Message msg){
        if (loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1://成功
                if (msg.obj == null) {
                    return;
                }
                // Replacing the bean means a later submit uses the fetched id, userId and
                // residentId.
                auditBean = (RelieveBindingEntity.ListBean) msg.obj;
                setDataTopage(auditBean);
                break;
            case 2://失败
                Toast.makeText(this, msg.obj == null ? "获取数据失败" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /*发送广播通知已审核，以及待审核的界面更新*/
    private void sendBroadcast() {
        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // process for these two action strings.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yiqu.action.AUDIT_OK_ACTION"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yiqu.action.AUDIT_FINISH_ACTION"));
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
