/*
 * Lets a user add a vehicle to a resident or edit an existing vehicle record, using one form with
 * owner, model, plate and a purchase-age spinner. The launcher that passes a CarMessageEntity puts
 * the screen in edit mode. The launcher that passes a resident id and code leaves it in add mode.
 * On submit, model and plate are checked, a loading dialog is shown and a MemberInfoService call
 * is made with mHanlder as the callback; the handler sends the reply to the add or update result
 * method.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zenbelor.R;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.CarMessageEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.ViewInject;

/**
*   添加修改车辆信息
**/
public class AddAndUpDateCarInfoActivity extends BaseActivity
{

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.et_carinfo_owner)    EditText et_carinfo_owner;
    @ViewInject(R.id.et_carinfo_type)     EditText et_carinfo_type;
    @ViewInject(R.id.et_carinfo_number)   EditText et_carinfo_number;
    @ViewInject(R.id.spinner_carinfo_time)  AppCompatSpinner spinner_carinfo_time;
    //参数
    private int isAdd = 1;
    /**
     * Set only when the CarInfo extra is present; the update request takes its id.
     */
    CarMessageEntity mCarMessageEntity = null;
    /**
     * Resident id and code stay empty strings in edit mode, because only the add launcher puts
     * them in the intent.
     */
    String residentId = "";
    String residentCode="";
    /**
     * Holds the text of the chosen spinner entry, not its index, so the server receives, for
     * example, 3年以内 for position 2.
     */
    String carUseTime = "";

    public static void startAddAndUpDataCarInfoActivity(Activity activity, String residentId,String residentCode) {
        Intent intent = new Intent(activity, AddAndUpDateCarInfoActivity.class);
        intent.putExtra("residentId", residentId);
        intent.putExtra("residentCode", residentCode);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * Edit-mode launcher: the entity travels as a Serializable extra, and its presence is what
     * switches isAdd to 0.
     */
    public static void startAddAndUpDataCarInfoActivity(Activity activity, CarMessageEntity mCarMessageEntity) {
        Intent intent = new Intent(activity, AddAndUpDateCarInfoActivity.class);
        intent.putExtra("CarInfo", mCarMessageEntity);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_add_and_up_data_car_info;
    }

    @Override
    protected void initDate() {

    }

    /*
     *  车辆信息
     * */
    private String[] carTime = {"请选择购买年限", "1年以内", "3年以内", "5年以内", "10年以内", "10年以上"};

    /**
     * Binds the fixed purchase-age list to the spinner before reading the intent, so the spinner
     * already has entries when addViewMsg calls setSelection.
     */
    @Override
    protected void initView() {
        //车辆信息
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, carTime);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_carinfo_time.setVisibility(View.VISIBLE);
        spinner_carinfo_time.setAdapter(adapter);
        //获取intent参数
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("CarInfo")) {
            isAdd = 0;
            mCarMessageEntity = (CarMessageEntity) mIntent.getSerializableExtra("CarInfo");
            addViewMsg(mCarMessageEntity);
        }
        if (mIntent.hasExtra("residentId")) {
            residentId = mIntent.getStringExtra("residentId");
        }
        if (mIntent.hasExtra("residentCode")) {
            residentCode = mIntent.getStringExtra("residentCode");
        }

        //修改还是添加
        if (isAdd == 0) {
            // Title and right-hand button text follow the mode, so the same button reads 修改 when
            // editing and 添加 when adding.
            mYtoolsBar.setTitle("修改信息");
            mYtoolsBar.setRightText("修改");
        }else  if( isAdd==1){
            mYtoolsBar.setTitle("添加信息");
            mYtoolsBar.setRightText("添加");
        }
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //年限
        spinner_carinfo_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into carTime because the adapter was built from that
                // same array; position 0 is the prompt entry, and its text is stored like the
                // others.
                carUseTime = carTime[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //完成
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode set in initView picks the request: edit sends the stored entity id, and
                // add sends the resident id and code; both pass the raw field text and the chosen
                // age text.
                if (isAdd == 0){//0不是添加
                    //服务器修改
                    updataCarInfo(mCarMessageEntity.getId(),et_carinfo_owner.getText().toString(),et_carinfo_type.getText().toString(),et_carinfo_number.getText().toString(),carUseTime);
                }else if(isAdd==1){
                    //服务器添加
                    addCarInfo(residentId,residentCode,et_carinfo_owner.getText().toString(),et_carinfo_type.getText().toString(),et_carinfo_number.getText().toString(),carUseTime);
                }
            }
        });
    }

    /*
     *   确认填写车辆信息(不是添加为修改)
     * */
    private void addViewMsg(CarMessageEntity mCarMessageEntity) {
        if (mCarMessageEntity != null) {
            // Empty entity values are shown as 暂无信息 in editable fields, so that text is what gets
            // submitted unless the user changes it.
            et_carinfo_owner.setText(TextUtils.isEmpty(mCarMessageEntity.getName()) ? "暂无信息" : mCarMessageEntity.getName());
            et_carinfo_type.setText(TextUtils.isEmpty(mCarMessageEntity.getType()) ? "暂无信息" : mCarMessageEntity.getType());
            et_carinfo_number.setText(TextUtils.isEmpty(mCarMessageEntity.getLicensePlate()) ? "暂无信息" : mCarMessageEntity.getLicensePlate());
            if (mCarMessageEntity.getServiceLife() != null) {
                // Compares the stored service life with each list entry by exact text; for
                // example, 5年以内 matches index 3 and selects it. With no match, the spinner keeps
                // its current entry.
                for (int positon = 0; positon < carTime.length; positon++) {
                    if (mCarMessageEntity.getServiceLife().equals(carTime[positon])) {
                        spinner_carinfo_time.setSelection(positon, true);
                    }
                }
                // Copied whether or not a list entry matched, so the stored value is sent with the
                // update even if it is not one of the listed options.
                carUseTime = mCarMessageEntity.getServiceLife();
            }
        }
    }
    //添加车辆
    private void addCarInfo(String residentId,String residentCode,String owner,String type,String number,String useTime) {
        //参数需要
        if ( TextUtils.isEmpty(type)) {
            showShortToast("请填写车型信息！");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showShortToast("请填写车牌号！");
            return;
        }
        // The dialog is shown only after both checks pass, so a failed check leaves no dialog to
        // dismiss.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // The current user's id comes from UserHelper; the reply arrives on mHanlder with what set
        // to TAGADDCARMSG.
        MemberInfoService.addCarInfo(this, TAGADDCARMSG,UserHelper.getUserInfo().getId(),residentId,residentCode,owner,type,number,useTime,mHanlder);
    }

    //修改车辆
    private void updataCarInfo(String carId,String owner,String type,String number,String useTime) {
        //参数需要
        if ( TextUtils.isEmpty(type)) {
            showShortToast("请填写车型信息！");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showShortToast("请填写车牌号！");
            return;
        }
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        MemberInfoService.updataCarInfo(this, TAGUPDATACARMSG,carId,UserHelper.getUserInfo().getId(),owner,type,number,useTime,mHanlder);
    }

    //TAG
    private static final int TAGADDCARMSG = 1;
    private static final int TAGUPDATACARMSG = 2;
    /**
     * The what field tells the add reply from the update reply, using the two tag constants above.
     */
    Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGADDCARMSG://添加
                    addCarMsgResult(msg);
                    break;
                case TAGUPDATACARMSG://修改
                    upDataCarMsgResult(msg);
                    break;
            }
        }
    };

    /* *
     *   添加车辆信息
     *
     * */
    private void addCarMsgResult(Message mMessage) {
        // arg1 carries the outcome: 1 dismisses the dialog, shows a success toast and closes the
        // screen; 2 dismisses the dialog and shows a failure toast but keeps the form open.
        switch (mMessage.arg1) {
            case 1://数据
                showShortToast("添加车辆信息成功！");
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("添加车辆信息失败！");
                break;
        }
    }

    /* *
     *   修改车辆信息
     *
     * */
    private void upDataCarMsgResult(Message mMessage) {
        switch (mMessage.arg1) {
            case 1://数据
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("修改车辆信息成功！");
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("修改车辆信息失败！");
                break;
        }
    }



    @Override
    protected int statusColor() {
        return 0;
    }
}
