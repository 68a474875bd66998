/*
 * Shows one form for collecting a new household member or editing an existing one, chosen by the
 * isAdd extra: 0 adds under the given resident, and 1 edits the passed MemberMessageEntity. In
 * edit mode the form is prefilled, name and phone are locked, and the entity's customer type
 * decides whether the member number row or the relation row is shown. Relation, marital status and
 * birthday are picked through dialogs, while the text fields are read only on commit. The values
 * are packed into a map for MemberInfoService, whose reply comes back through mHandler.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.MemberMessageEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 添加更改人员信息
 */
public class AddAndUpdateMemberActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvMemberRelationTitle)
    TextView tvMemberRelationTitle;
    @ViewInject(R.id.etMemberName)
    EditText etMemberName;
    @ViewInject(R.id.tvMemberTitle)
    TextView tvMemberTitle;
    @ViewInject(R.id.etMemberNum)
    EditText etMemberNum;
    @ViewInject(R.id.tvMemberRelation)
    TextView tvMemberRelation;
    @ViewInject(R.id.tvMemberBirthday)
    TextView tvMemberBirthday;
    @ViewInject(R.id.tvMemberMarriage)
    TextView tvMemberMarriage;
    @ViewInject(R.id.etMemberPhone)
    EditText etMemberPhone;
    @ViewInject(R.id.etIndustry)
    EditText etIndustry;
    @ViewInject(R.id.etCompanyName)
    EditText etCompanyName;
    @ViewInject(R.id.etUnitAddress)
    EditText etUnitAddress;
    @ViewInject(R.id.etMemberInCome)
    EditText etMemberInCome;
    @ViewInject(R.id.etMemberConsume)
    EditText etMemberConsume;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    private String residentId;
    /**
     * Choices offered by the relation dialog; the picked string itself, not its index, is what is
     * sent as the relation.
     */
    String[] memberRelations = {"妻子","丈夫","爸爸","妈妈","儿子","女儿","亲戚"};
    String[] maritalStatus = {"已婚","未婚"};
    /**
     * These strings hold the form state sent to the server. Most are refreshed from the views on
     * commit, but memberRelation and maritalStatu are set only by the dialogs or from the entity.
     */
    String name = "";
    String memberNum = "";
    String memberRelation = "";
    String birthday = "";
    String maritalStatu = "";
    String phone = "";
    String industry = "";
    String companyName = "";
    String unitAddress = "";
    String inCome = "";
    String consume = "";
    /**
     * 0 means add and 1 means edit; it stays 0 if the intent carries no isAdd extra.
     */
    private int isAdd =  00;
    private MemberMessageEntity entity;
    /**
     * Edit launcher: passes the existing member but no residentId, so residentId stays null in
     * this mode.
     */
    public static void startAddAndUpdateMemberActivity(Activity activity, MemberMessageEntity entity,int isAdd) {
        Intent intent = new Intent(activity, AddAndUpdateMemberActivity.class);
        intent.putExtra("MemberMessageEntity", entity);
        intent.putExtra("isAdd", isAdd);
        activity.startActivity(intent);
    }
    /**
     * Add launcher: passes only the resident id that the new member is attached to.
     */
    public static void startAddAndUpdateMemberActivity(Activity activity, String residentId,int isAdd) {
        Intent intent = new Intent(activity, AddAndUpdateMemberActivity.class);
        intent.putExtra("residentId", residentId);
        intent.putExtra("isAdd", isAdd);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_add_and_update_member;
    }

    @Override
    protected void initDate()
    {

    }

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        if(intent.hasExtra("residentId")){
            residentId = intent.getStringExtra("residentId");
        }
        if (intent.hasExtra("isAdd")){
            // Read with 0 as the fallback, so only an explicit 1 enters edit mode.
            isAdd = intent.getIntExtra("isAdd",0);
            if (isAdd == 1){
                if(intent.hasExtra("MemberMessageEntity")){
                    entity = (MemberMessageEntity) intent.getSerializableExtra("MemberMessageEntity");
                    // Seeds the marital status from the entity, so an update keeps it unless the
                    // dialog picks another value.
                    maritalStatu = TextUtils.isEmpty(entity.getMaritalStatus())?"":entity.getMaritalStatus();
                    addView(entity);
                    //成员类型：1成员2亲属
                    if (1 == entity.getCustomerType()){
                    //常规信息
                        tvMemberTitle.setVisibility(View.VISIBLE);
                        // Customer type 1 shows the member number row and hides the relation row;
                        // type 2 does the reverse, matching which field the update map sends.
                        etMemberNum.setVisibility(View.VISIBLE);
                    //亲戚
                        tvMemberRelationTitle.setVisibility(View.GONE);
                        tvMemberRelation.setVisibility(View.GONE);

                        // Concatenation turns the value into text, but the commit handler rereads
                        // it from etMemberNum anyway.
                        memberNum = entity.getMemberNum()+"";
                    }else if (2 == entity.getCustomerType()){
                        //常规信息
                        tvMemberTitle.setVisibility(View.GONE);
                        etMemberNum.setVisibility(View.GONE);
                        //亲戚
                        tvMemberRelationTitle.setVisibility(View.VISIBLE);
                        tvMemberRelation.setVisibility(View.VISIBLE);

                        // The relation is never reread from the view, so this assignment is what
                        // the update sends unless the relation dialog is used.
                        memberRelation = entity.getRelation();
                    }
                }
                //不可修改信息
                etMemberName.setEnabled(false);
                // Name and phone are made read-only in edit mode by disabling them, removing focus
                // and dropping the key listener; they are still read and sent with the update.
                etMemberName.setFocusable(false);
                etMemberName.setKeyListener(null);

                etMemberPhone.setEnabled(false);
                etMemberPhone.setFocusable(false);
                etMemberPhone.setKeyListener(null);
                //title
                mYtoolsBar.setTitle("成员信息修改");
            }else if (isAdd == 0){
                // Add mode keeps every field editable and only sets the title.
                mYtoolsBar.setTitle("成员信息采集");
            }
        }
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMemberRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRelationDialog();
            }
        });
        tvMemberMarriage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaritalStatusDialog();
            }
        });
        tvMemberBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date straight into the text view in yyyy-MM-dd
                // form, and commit reads it back from there.
                PopwindowAndDialogUtils.getDatePicker(AddAndUpdateMemberActivity.this,tvMemberBirthday,"yyyy-MM-dd");
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // All free-text fields are copied into the state strings before branching, so
                 // both request maps see the current input.
                 name = etMemberName.getText().toString();
                 memberNum = etMemberNum.getText().toString();
                 birthday = tvMemberBirthday.getText().toString();
                 phone = etMemberPhone.getText().toString();
                 industry = etIndustry.getText().toString();
                 companyName = etCompanyName.getText().toString();
                 unitAddress = etUnitAddress.getText().toString();
                 inCome = etMemberInCome.getText().toString();
                 consume = etMemberConsume.getText().toString();

                // Name and phone are required only when adding; an edit is sent without these
                // checks because those two fields hold the locked existing values.
                if(isAdd == 0){
                    if (TextUtils.isEmpty(name)){
                        showShortToast("请输入姓名！");
                        return;
                    }
                    if (TextUtils.isEmpty(phone)){
                        showShortToast("请输入手机号！");
                        return;
                    }
                    addMeberMessage();
                }else {
                    updateMeberMessage();
                }
            }
        });
    }

    private void addView(MemberMessageEntity entity) {
        if (entity!=null){

            // Null or empty values become empty text, so the views never show null.
            etMemberName.setText(TextUtils.isEmpty(entity.getUserName())?"":entity.getUserName());

            // Only the field matching the customer type is filled; initView hides the other row.
            if(1 == entity.getCustomerType()){
                etMemberNum.setText(TextUtils.isEmpty(entity.getMemberNum())?"":entity.getMemberNum());
            }else if (2 == entity.getCustomerType()){
                tvMemberRelation.setText(entity.getRelation()!=null?entity.getRelation():"");
            }
            tvMemberBirthday.setText(entity.getBirthday());
            tvMemberMarriage.setText(entity.getMaritalStatus()!=null?entity.getMaritalStatus():"");

            etMemberPhone.setText(entity.getUserPhone()!=null?entity.getUserPhone():"");
            etIndustry.setText(entity.getIndustry()!=null?entity.getIndustry():"");
            etCompanyName.setText(entity.getCompany()!=null?entity.getCompany():"");
            etUnitAddress.setText(entity.getCompanyAddress()!=null?entity.getCompanyAddress():"");
            etMemberInCome.setText(entity.getAnnualIncome()!=null?entity.getAnnualIncome():"");
            etMemberConsume.setText(entity.getConsumption()!=null?entity.getConsumption():"");
        }
    }

    private void showRelationDialog(){
        PopwindowAndDialogUtils.getChooseStringDialog(AddAndUpdateMemberActivity.this, memberRelations, new PopwindowAndDialogUtils.setOnitemClick() {
            @Override
            public void OnitemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the picked string and mirrors it in the label; for example, position 4
                // gives 儿子.
                memberRelation = memberRelations[position];
                tvMemberRelation.setText(memberRelation);
            }
        }).show();
    }
    private void showMaritalStatusDialog(){
        PopwindowAndDialogUtils.getChooseStringDialog(AddAndUpdateMemberActivity.this, maritalStatus, new PopwindowAndDialogUtils.setOnitemClick() {
            @Override
            public void OnitemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 gives 已婚 and position 1 gives 未婚; the string is what the request
                // sends.
                maritalStatu = maritalStatus[position];
                tvMemberMarriage.setText(maritalStatu);
            }
        }).show();
    }
    private HashMap<Object,Object> getAddParameterMap(){
        // Add requests always send customerType 2, together with the creating user's id from
        // UserHelper and the resident id from the intent. They include both the relation and the
        // member number.
        HashMap<Object,Object> mMap = new HashMap<>();
        mMap.put("userName",name);
        mMap.put("relation",memberRelation);
        mMap.put("memberNum",memberNum);
        mMap.put("birthday",birthday);
        mMap.put("maritalStatus",maritalStatu);
        mMap.put("userPhone",phone);
        mMap.put("industry",industry);
        mMap.put("company",companyName);
        mMap.put("companyAddress",unitAddress);
        mMap.put("annualIncome",inCome);
        mMap.put("consumption",consume);
        mMap.put("createBy", UserHelper.getUserInfo().getId());
        mMap.put("customerType",2);
        mMap.put("residentId",residentId);
        return mMap;
    }
    private HashMap<Object,Object> getUpdateParameterMap(){
        HashMap<Object,Object> mMap = new HashMap<>();
        mMap.put("userName",name);
        // Only the field belonging to the entity's customer type is sent, and the entity id picks
        // the record to change; this map reads entity, which is set only in edit mode.
        if( 2 == entity.getCustomerType() ){
            mMap.put("relation",memberRelation);
        }
        if(1 == entity.getCustomerType() ){
            mMap.put("memberNum",memberNum);
        }
        mMap.put("birthday",birthday);
        mMap.put("maritalStatus",maritalStatu);
        mMap.put("userPhone",phone);
        mMap.put("industry",industry);
        mMap.put("company",companyName);
        mMap.put("companyAddress",unitAddress);
        mMap.put("annualIncome",inCome);
        mMap.put("consumption",consume);
        mMap.put("id",entity.getId());
        return mMap;
    }
    /**
     * Passed as the message what with each request and matched again by mHandler to route the
     * reply.
     */
    private static final int TAGADDMEMBERMSG = 1;
    private static final int TAGUPDATEMEMBERMSG = 2;
    private void addMeberMessage(){
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // The map is built at call time, so it reflects the values just copied from the views.
        MemberInfoService.addMemberMessage(this,TAGADDMEMBERMSG,getAddParameterMap(),mHandler);
    }
    private void updateMeberMessage(){
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        MemberInfoService.updateMemberMessage(this,TAGUPDATEMEMBERMSG,getUpdateParameterMap(),mHandler);
    }
    //handler
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Replies with any other what value are ignored.
            switch (msg.what){
                case TAGADDMEMBERMSG://添加
                    addMeberMessageR(msg);
                    break;
                case TAGUPDATEMEMBERMSG://修改
                    updateMeberMessageR(msg);
                    break;
                default:
                    break;
            }
        }
    };
    private void addMeberMessageR(Message message){
        // The loading dialog is dismissed before arg1 is checked, so it is hidden for every reply,
        // including codes other than 1 and 2.
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        // 1 shows a success toast and closes the screen; 2 shows a failure toast and leaves the
        // form open; other codes do nothing further.
        switch (message.arg1){
            case 1://数据
                showShortToast("添加成功！");
                finish();
                break;
            case 2:
                showShortToast("添加失败！");
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as the add result: the dialog is dismissed first, and only code 1 closes the
     * screen after an edit.
     */
    private void updateMeberMessageR(Message message){
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        switch (message.arg1){
            case 1://数据
                showShortToast("修改成功！");
                finish();
                break;
            case 2:
                showShortToast("修改失败！");
                break;
            default:
                break;
        }
    }


    @Override
    protected int statusColor()
    {
        return 0;
    }
}
