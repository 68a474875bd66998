/*
 * Shows one pending machine-recycle audit record and submits a pass or fail verdict with a
 * re-check weight. The record arrives as the serializable "noAudit" entry inside the "bundle"
 * extra set by startRecycleAuditDetailActivity, and initView reads it and fills the read-only
 * fields. The radio group sets isAuditOK, a submit needs a non-empty weight, and a confirm dialog
 * then calls AuditSerevice with the record id, the auditor id, the verdict, the weight and the
 * remark. The reply arrives on mHandler: success sends two local broadcasts and closes the screen,
 * and failure shows a toast.
 */
package com.zenbelor.view.activity.mine.audit.recycleaudit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.MachineRecycleAuditEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RecycleAuditDetailActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.tvUserAccount)
    TextView tvUserAccount;
    @ViewInject(R.id.tvAuditThrowType)
    TextView tvAuditThrowType;
    @ViewInject(R.id.tvMachineNo)
    TextView tvMachineNo;
    @ViewInject(R.id.tvThrowWeight)
    TextView tvThrowWeight;
    @ViewInject(R.id.tvThrowTime)
    TextView tvThrowTime;
    @ViewInject(R.id.etTwoAuditWeight)
    EditText etTwoAuditWeight;
    @ViewInject(R.id.etRemark)
    EditText etRemark;
    @ViewInject(R.id.rgAuditState)
    RadioGroup rgAuditState;
    @ViewInject(R.id.rb2)
    RadioButton rb2;
    @ViewInject(R.id.rb1)
    RadioButton rb1;

    /**
     * Set once in initView; it supplies the default weight and the record id for submission.
     */
    private MachineRecycleAuditEntity.ListBean noAuditBean;//待审核数据

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_recycle_audit_detail;
    }

    public static void startRecycleAuditDetailActivity(Activity activity,Bundle bundle){
        Intent intent=new Intent(activity,RecycleAuditDetailActivity.class);
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ytbar.setTitle("待审核");
        // Caps the remark at 100 characters.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Relies on the "bundle" extra, so this screen must be started through
        // startRecycleAuditDetailActivity.
        noAuditBean = (MachineRecycleAuditEntity.ListBean) bundle.getSerializable("noAudit");
        showData(noAuditBean);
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
        rgAuditState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    // These codes are sent as the audit state: 3 for reject, 2 for pass.
                    case R.id.rb1://不通过
                        isAuditOK=3;
                        break;
                    case R.id.rb2://通过
                        isAuditOK=2;
                        break;
                }
            }
        });
    }

    private void showData(MachineRecycleAuditEntity.ListBean bean) {
        if (null != bean) {
            tvUserAccount.setText(TextUtils.isEmpty(bean.getAccount()) ? "未设置" : bean.getAccount());
            tvAuditThrowType.setText(TextUtils.isEmpty(bean.getGarbageName()) ? "无" : bean.getGarbageName());
            tvMachineNo.setText(TextUtils.isEmpty(bean.getTerminalNo()) ? "无" : bean.getTerminalNo());
            tvThrowTime.setText(!TextUtils.isEmpty(bean.getOpeTime()) ? bean.getOpeTime() : "无");
            // Appends a kg unit, e.g. a weight of 2.5 shows as "2.5kg".
            tvThrowWeight.setText(bean.getWeight() + "kg");
        }
    }

    /**
     * xUtils binds these three view ids to this method.
     */
    @Event({R.id.btnAddTwoAuditWeight, R.id.btnSubmit, R.id.ivEditTextClear})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddTwoAuditWeight://添加二审重量(默认和用户投递重量一样)
                // Copies the delivered weight as the re-check default, e.g. 2.5 becomes "2.5" with
                // the cursor placed at index 3.
                String weight = String.valueOf(noAuditBean.getWeight());
                etTwoAuditWeight.setText(weight);
                etTwoAuditWeight.setSelection(weight.length());//设置光标位于文本末尾
                break;
            case R.id.btnSubmit://确认提交
                // The empty-weight check runs before the dialog, and submitAudit checks again.
                if (TextUtils.isEmpty(etTwoAuditWeight.getText().toString())){
                    showShortToast("请填写复审重量！");
                    return;
                }
                showDialog();//显示是否确定通过或不通过的dialog
                break;
            case R.id.ivEditTextClear:
                etRemark.setText("");
                break;
        }
    }
    /**
     * Starts at 3, so a submission made without touching the radio group is sent as a reject.
     */
    private int isAuditOK=3;//2：通过，3：不通过
    private Dialog dialog;
    private void showDialog() {
        // The dialog text is chosen from isAuditOK at the moment the dialog is shown.
        dialog = PopwindowAndDialogUtils.notarizeDialog(RecycleAuditDetailActivity.this,
                isAuditOK == 2 ? "您确认通过审核吗？" : "您确认不通过审核吗？",
                "确认",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every button dismisses the dialog; only the R.id.yes button goes on to
                        // submit.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        switch (v.getId()) {
                            case R.id.yes:
                                submitAudit();//确定提交数据
                                break;
                        }
                    }
                });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void submitAudit() {
        if (TextUtils.isEmpty(etTwoAuditWeight.getText().toString())){
            showShortToast("请输入复核重量");
            return;
        }
        // The loading indicator stays up until submitAuditResult handles the reply.
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        AuditSerevice.submitMachineRecycleAudit(RecycleAuditDetailActivity.this,
                TAGSUBMITRECYCLEAUDIT,
                noAuditBean.getId(),
                UserHelper.getUserInfo().getId(),
                isAuditOK,
                etTwoAuditWeight.getText().toString(),
                etRemark.getText().toString(),
                mHandler);
    }

    /**
     * Each activity has its own handler, so this value does not clash with the tag of the same
     * value in RecycleAuditActivity.
     */
    private static final int TAGSUBMITRECYCLEAUDIT = 1;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what){
                case TAGSUBMITRECYCLEAUDIT:
                    submitAuditResult(message);
                    break;
            }
        }
    };

    /**
     * 处理提交审核结果
     * @param message
     */
    private void submitAuditResult(Message message) {
        // Dismissed before branching so the indicator closes whatever arg1 holds.
        if (loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        // An arg1 of 1 means success and 2 means failure, with the server's message in obj or a
        // fallback text; any other value only closes the indicator.
        switch (message.arg1) {
            case 1://请求成功
                sendBroadcast();//发送广播修改待审和完成的数据
                finish();
                break;
            case 2://请求失败
                Toast.makeText(this,null==message.obj? "数据错误" :message.obj.toString() , Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 发送广播修改待审和完成的数据
     */
    private void sendBroadcast() {
        // Both actions are sent in-process so listeners for the pending and finished lists can
        // reload after this audit.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yiqu.action.AUDIT_OK_ACTION"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yiqu.action.AUDIT_FINISH_ACTION"));
    }
}
