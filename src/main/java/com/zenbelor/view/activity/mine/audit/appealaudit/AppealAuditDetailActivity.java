/*
 * Shows one appeal for review and, while it is still unreviewed, lets the reviewer pass or reject
 * it. The appeal comes either as a serialized list bean in the Intent or is fetched by resident id
 * through HouseHoldService. Both server calls reply through the shared handler, which routes each
 * Message by its what tag. auditState, point and ycoin are set by the UI listeners and read only
 * when the confirmed submission is sent. A successful submission closes the page and sends two
 * local broadcasts.
 */
package com.zenbelor.view.activity.mine.audit.appealaudit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AppealAuditListEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申诉审核详情
 * isNoAuditApply 0是未审核
 * 1 是已经审批了
 * */
public class AppealAuditDetailActivity extends BaseActivity {
    /**
     * Request tags passed to the service calls and returned as Message.what, so the handler can
     * tell a submit reply from a detail reply.
     */
    private static final int TAGSUBMITAPPEAL = 1;
    private static final int TAGAPPEALDETAIL = 2;
    @ViewInject(R.id.btnExchangePoint)
    CheckBox btnExchangePoint;
    @ViewInject(R.id.btnExchangeYcoin)
    CheckBox btnExchangeYcoin;
    @ViewInject(R.id.tvAuditTime)
    TextView tvAuditTime;
    @ViewInject(R.id.tvUserAuditState)
    TextView tvUserAuditState;
    @ViewInject(R.id.tvAppealDescribe)
    TextView tvAppealDescribe;
    @ViewInject(R.id.tvAppealTime)
    TextView tvAppealTime;
    @ViewInject(R.id.ivShow)
    ImageView ivShow;
    @ViewInject(R.id.tvOriginalUserName)
    TextView tvOriginalUserName;
    @ViewInject(R.id.tvAppealAddress)
    TextView tvAppealAddress;
    @ViewInject(R.id.tvAppealUserPhone)
    TextView tvAppealUserPhone;
    @ViewInject(R.id.tvAppealUserName)
    TextView tvAppealUserName;
    @ViewInject(R.id.rlBtnSubmit)
    RelativeLayout rlBtnSubmit;
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.tvUserAuditStateTitle)
    TextView tvUserAuditStateTitle;
    @ViewInject(R.id.tvAuditEmployeeName)
    TextView tvAuditEmployeeName;
    @ViewInject(R.id.tvAuditEmployeeNameTitle)
    TextView tvAuditEmployeeNameTitle;
    @ViewInject(R.id.tvAuditIsExchangeWelfareTitle)
    TextView tvAuditIsExchangeWelfareTitle;
    @ViewInject(R.id.tvAuditTimeTitle)
    TextView tvAuditTimeTitle;
    @ViewInject(R.id.etAuditOpinion)
    EditText etAuditOpinion;
    @ViewInject(R.id.rgUserAuditState)
    RadioGroup rgUserAuditState;
    @ViewInject(R.id.rb1)
    RadioButton rb1;
    @ViewInject(R.id.rb2)
    RadioButton rb2;
    @ViewInject(R.id.btnSubmit)
    Button btnSubmit;
    private Dialog dialog;//选择对话框

    /**
     * Starts at 1, so a submission made without touching the radio group sends "1", the same value
     * the rb1 branch sets; rb2 sets 2.
     */
    private int auditState = 1;//审核状态
    /**
     * Sent as a string with the submission: 2 while btnExchangePoint is checked, 0 otherwise.
     */
    private int point = 0;
    /**
     * Sent as a string with the submission: 1 while btnExchangeYcoin is checked, 0 otherwise.
     */
    private int ycoin = 0;
    /**
     * Picks the layout in initView and decides in setDataTopage whether the stored opinion is
     * filled in; any value other than 0 is treated as reviewed.
     */
    int isNoAudit = 0;//0为未审核
    /**
     * Replaced by the Intent's bean or by the first fetched list item, and read by the submit and
     * image clicks for the id and image.
     */
    AppealAuditListEntity.ListBean auditBean = new AppealAuditListEntity.ListBean();
    /**
     * Used from a list of appeals, where the bean already holds everything the page shows, so no
     * network call is made.
     */
    public static void startAppealAuditDetailActivity(Activity act,
                                                      int isNoAuditApply,
                                                      AppealAuditListEntity.ListBean auditBean){
        Intent intent = new Intent(act,AppealAuditDetailActivity.class);
        intent.putExtra("isNoAudit",isNoAuditApply);
        intent.putExtra("auditBean",auditBean);
        act.startActivity(intent);
    }

    /**
     * Opens the page with only a resident id, so initView fetches the appeal; isNoAudit then stays
     * 0 and the unreviewed layout is used.
     */
    public static void startAppealAuditDetailActivity(Activity act,
                                                      String residentId){
        Intent intent = new Intent(act,AppealAuditDetailActivity.class);
        intent.putExtra("residentId",residentId);
        act.startActivity(intent);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_appeal_audit_detail;
    }

    @Override
    protected void initView() {
        // The 0 default of getIntExtra is also the field's start value, so a missing extra means
        // unreviewed.
        if(getIntent().hasExtra("isNoAudit")){
            isNoAudit = getIntent().getIntExtra("isNoAudit",0);
        }
        if(getIntent().hasExtra("auditBean")){
            auditBean = (AppealAuditListEntity.ListBean) getIntent().getSerializableExtra("auditBean");
        }
        // The unreviewed branch shows the input controls; the reviewed branch shows the read-only
        // reviewer, status and time fields and disables the opinion box.
        if(isNoAudit == 0){//未审核
            ytbar.setTitle("申诉审核");
            tvUserAuditStateTitle.setText("是否通过：");//为否就显示这两个数据
            rgUserAuditState.setVisibility(View.VISIBLE);
            rlBtnSubmit.setVisibility(View.VISIBLE);
            tvAuditIsExchangeWelfareTitle.setVisibility(View.VISIBLE);
            btnExchangeYcoin.setVisibility(View.VISIBLE);
            btnExchangePoint.setVisibility(View.VISIBLE);
        }else{//已审核
            ytbar.setTitle("审核详情");
            tvUserAuditStateTitle.setText("审核状态：");
            tvAuditEmployeeNameTitle.setVisibility(View.VISIBLE);
            tvAuditEmployeeName.setVisibility(View.VISIBLE);
            tvUserAuditState.setVisibility(View.VISIBLE);
            tvAuditTimeTitle.setVisibility(View.VISIBLE);
            tvAuditTime.setVisibility(View.VISIBLE);
            etAuditOpinion.setEnabled(false);
        }
        // A residentId extra takes precedence over a bean: the page is then filled only by the
        // fetch reply, and an empty id leaves it blank with no request.
        if(getIntent().hasExtra("residentId")){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("residentId"))){//有住户id就从接口获取申诉数据
                HouseHoldService.residentappeal(this,TAGAPPEALDETAIL,getIntent().getStringExtra("residentId"),handler);
            }
        }else{
            // Fills the page at once from the bean passed in, with no request.
            setDataTopage(auditBean);
        }
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        //监听后退按钮
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //监听审核状态
        rgUserAuditState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                switch (checkedId){
                    case R.id.rb1://通过
                        auditState = 1;
                        break;
                    case R.id.rb2://不通过
                        auditState = 2;
                        break;
                }
            }
        });
        //监听是否兑换积分和印币单选按钮变化事件
        btnExchangeYcoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Only the checked state matters, so toggling back and forth always ends on the
                // value that matches the box.
                if(isChecked){
                    ycoin = 1;
                }else{
                    ycoin = 0;
                }
            }
        });
        //监听是否兑换积分和印币单选按钮变化事件
        btnExchangePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    point = 2;
                }else{
                    point = 0;
                }
            }
        });
    }
    /**
     * Fills every text view from the bean, substituting fixed placeholder text for each empty
     * field, and loads the image with Glide, which uses the loading drawable both while waiting
     * and on error.
     */
    private void setDataTopage(AppealAuditListEntity.ListBean appealAuditInfo){
        // Returns before touching any view, so a null bean leaves the layout defaults in place.
        if(appealAuditInfo == null){
            return;
        }
        tvAppealUserName.setText(TextUtils.isEmpty(appealAuditInfo.getUserName()) ? "未设置" : appealAuditInfo.getUserName());
        tvAppealUserPhone.setText(TextUtils.isEmpty(appealAuditInfo.getUserPhone()) ? "账号有误" : appealAuditInfo.getUserPhone());
        tvAppealAddress.setText(TextUtils.isEmpty(appealAuditInfo.getResidentFullName()) ? "地址有误" : appealAuditInfo.getResidentFullName());
        tvOriginalUserName.setText(TextUtils.isEmpty(appealAuditInfo.getOriginalResidentName()) ? "未设置" : appealAuditInfo.getOriginalResidentName());//设置原户主名称
        Glide.with(this).load(appealAuditInfo.getImages()).placeholder(R.mipmap.bg_loading_img).error(R.mipmap.bg_loading_img).into(ivShow);//设置图片
        tvAppealTime.setText(TextUtils.isEmpty(appealAuditInfo.getCreateDate()) ? "申诉时间有误" : appealAuditInfo.getCreateDate());//申诉时间有可能一为空

        tvAuditTime.setText(TextUtils.isEmpty(appealAuditInfo.getUpdateDate()) ? "审核时间有误" : appealAuditInfo.getUpdateDate());//如果设置未空则为时间有误
        tvAppealDescribe.setText(TextUtils.isEmpty(appealAuditInfo.getRemarks()) ? "无申诉描述" : appealAuditInfo.getRemarks());//设置申诉描述
        tvAuditEmployeeName.setText(TextUtils.isEmpty(appealAuditInfo.getEmployeeName()) ? "未设置" : appealAuditInfo.getEmployeeName());
        // Only "1" and "2" set text; any other status leaves tvUserAuditState unchanged. A null
        // status would throw, because a switch on a String calls hashCode.
        switch (appealAuditInfo.getAppealStatus()){//申诉审核状态
            case "1":
                tvUserAuditState.setText("通过");
                break;
            case "2":
                tvUserAuditState.setText("不通过");
                break;
        }
        // An unreviewed page keeps the opinion box empty for the reviewer to type into.
        if(isNoAudit != 0){//已审核了
            etAuditOpinion.setText(TextUtils.isEmpty(appealAuditInfo.getAppealRemarks()) ? "无审核意见" : appealAuditInfo.getAppealRemarks());
        }
    }

    /**
     * 事件
     * */
    @Event(value = {R.id.btnSubmit,R.id.ivShow})
    private void click(View v){
        switch (v.getId()){
            case R.id.btnSubmit://提交
                // Submits against the id of whichever bean is currently held, the passed one or
                // the fetched one.
                showDialog(auditBean.getId());
                break;
            case R.id.ivShow://查看大图
                // Opens the full-size viewer at index 0 with the bean's image value.
                ShowBigImageActivity.ImgShow(this,auditBean.getImages(),0);
                break;
        }
    }
    /**
     * 提示对话框
     */
    private void showDialog(String appalId){
        // The dialog field is assigned before the listener can run, so the listener's dialog
        // reference is the dialog just built.
        dialog = PopwindowAndDialogUtils.notarizeDialog(this, "您确认要提交审核吗？", "确认", "取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.yes://提交
                        // The request is started before the dialog closes; its reply comes back
                        // later through the handler as TAGSUBMITAPPEAL.
                        submitAppealAudit(appalId);
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        break;
                    case R.id.no://取消
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        break;
                }
            }
        });
        // Shows the new dialog; the old one stored in the field is overwritten without being
        // dismissed here.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
    /**
     * 提交审核
     * */
    private void submitAppealAudit(String appealId){
        // The opinion is sent as typed, empty text included; no length or emptiness check is made
        // here.
        String auditIdea = etAuditOpinion.getText().toString();
        // All numeric choices are turned into strings, for example auditState 2, point 0 and ycoin
        // 1 become "2", "0" and "1".
        AuditSerevice.submitAppealAudit(this,TAGSUBMITAPPEAL,appealId, UserHelper.getUserInfo().getId(),String.valueOf(auditState),auditIdea,String.valueOf(point),String.valueOf(ycoin),handler);
    }
    /**
     * 获取申诉详情
     * */
    private void getAppealDetial(Message msg){
        // The reply can arrive after the activity is gone, so views and the loading dialog are not
        // touched then.
        if (isDestroyed()) {
            return;
        }
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        // arg1 carries the outcome: 1 for success with the entity in obj, 2 for failure with a
        // message in obj; any other value only closes the loading dialog.
        switch (msg.arg1){
            case 1://成功
                // A null obj or an empty list on success is treated as a failed load, and the page
                // keeps its current contents.
                if(msg.obj == null || ((AppealAuditListEntity) msg.obj).getList().isEmpty()){
                    Toast.makeText(this,"获取数据失败",Toast.LENGTH_SHORT).show();
                }else{
                    AppealAuditListEntity appealAuditListEntity = (AppealAuditListEntity) msg.obj;
                    // Only the first appeal of the returned list is shown and kept for submission.
                    auditBean = appealAuditListEntity.getList().get(0);
                    setDataTopage(auditBean);//设置页面数据
                }
                break;
            case 2:
                // Concatenating with "" turns the failure object into text for the toast.
                Toast.makeText(this,""+msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Unlike getAppealDetial, this has no isDestroyed check before it touches the loading dialog.
     */
    private void submitAppealAuditResult(Message msg){
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        switch (msg.arg1){
            case 1:
                // finish() only schedules the close, so the broadcast on the next line is still
                // sent.
                finish();
                sendBroadcast();//发送通知
                break;
            case 2:
                // Falls back to a fixed failure text when the service gives no message.
                Toast.makeText(this,msg.obj == null ? "审核失败" : msg.obj.toString(),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 发送通知，提醒待我审核刷新和已审核刷新
     * */
    private void sendBroadcast(){
        // Both actions are sent locally so the pending and reviewed lists can refresh.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yiqu.action.AUDIT_OK_ACTION"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yiqu.action.AUDIT_FINISH_ACTION"));
    }
    /**
     * Created on the thread that builds the activity, so both result methods run there and may
     * update views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGSUBMITAPPEAL://提交审核结果
                    submitAppealAuditResult(msg);
                    break;
                case TAGAPPEALDETAIL://申诉详情
                    getAppealDetial(msg);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open confirmation dialog so it does not outlive the activity.
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    protected int statusColor() {
        // Returns 0 to the base class's status bar color hook.
        return 0;
    }
}
