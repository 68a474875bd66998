/*
 * Runs a chain of four server calls that share one Handler. First comes an SMS code request; then,
 * on commit, a password check, a code check and a profile update, each routed back by its TAG
 * constant in msg.what. A successful reply starts the next call, so the loading dialog shown at
 * the start of commit stays up across the chain, while an arg1 of 2 shows msg.obj and dismisses
 * it. The code request also starts a 60-second countdown on its button, which onDestroy cancels.
 * Each step rereads the input fields, so every call uses the values as they stand when that step
 * runs.
 */
package com.zenbelor.view.activity.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.utils.avalidations.EditTextValidator;
import com.zenbelor.utils.avalidations.ValidationModel;
import com.zenbelor.utils.avalidations.utils.EmptyPhoneValidation;
import com.zenbelor.utils.avalidations.utils.EmptyPwdValidation;
import com.zenbelor.utils.avalidations.utils.EmptyVertifyValidation;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Changes the bound phone number. The user requests an SMS code for the new number. On commit the
 * form is validated, the code is verified for the new number, and the number is saved.
 */
public class ResetPhoneActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.etNewPhone)
    EditText etNewPhone;
    @ViewInject(R.id.etVerCode)
    EditText etVerCode;
    @ViewInject(R.id.btnVerCode)
    Button btnVerCode;
    @ViewInject(R.id.etLoginPwd)
    EditText etLoginPwd;
    EditTextValidator editTextValidator;
    /**
     * Null until the first code is sent; each send replaces it with a new running timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tags passed to apiService and echoed back as msg.what. They must be distinct for the handler
     * to tell the four replies apart.
     */
    private final int TAGCODE =2;
    private final int TAGVERCODE =3;
    private final int TAGUPDATA =4;
    private final int TAGLOGIN =5;

    public static void startResetPhoneActivity(Activity activity) {
        Intent intent = new Intent(activity, ResetPhoneActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_reset_phone;
    }

    @Override
    protected void initView() {
        mYtoolsBar.getTitle().setText(getResources().getString(R.string.str_resetPhone));

        // Phone, code and password each get their own empty check, and validate() runs them in
        // onclick on commit only.
        editTextValidator =new EditTextValidator(this).add(new ValidationModel(etNewPhone,new EmptyPhoneValidation()))
                .add(new ValidationModel(etVerCode,new EmptyVertifyValidation())).add(new ValidationModel(etLoginPwd,new EmptyPwdValidation()))
                .execute();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick never touches the button after the screen is
        // gone. The null check covers a screen closed before any code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Event({R.id.btnVerCode,R.id.btnCommit})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                // When validation passes, the login password is checked first, then the code for the
                // new number; the reply sends the number on and SuccessActivity opens once it is saved.
                if (editTextValidator.validate()) {
                    if (!loadingProgress.isShowing()){
                        loadingProgress.show();
                    }
                    // The current number from the cached profile is paired with the typed
                    // password, so a wrong password stops the chain before the code is checked.
                    apiService.Login(ResetPhoneActivity.this,TAGLOGIN,UserHelper.getUserInfo().getMobile(),etLoginPwd.getText().toString(),mHandler);
                }
                break;
            case R.id.btnVerCode:
                // This path runs no validator, so the new-number field is sent as typed, even if
                // empty.
                if (!loadingProgress.isShowing()){
                    loadingProgress.show();
                }
                apiService.sendCode(ResetPhoneActivity.this,TAGCODE,etNewPhone.getText().toString(),mHandler);
                break;

        }
    }
    private void DownTime() {
        // 60000 ms in total with a tick every 1000 ms. The label shows whole seconds left by
        // integer division, so 59500 ms reads 59s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                btnVerCode.setText("已获取" + "(" + l / 1000 + "s)");
                // Each tick reapplies the disabled look, so a send cannot be repeated until
                // onFinish makes the button clickable again.
                btnVerCode.setClickable(false);
                btnVerCode.setTextSize(12);
                btnVerCode.setAlpha((float) 0.4);
                btnVerCode.setBackground(getResources().getDrawable(R.drawable.buttongraybg));
                btnVerCode.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void onFinish() {
                // Restores the normal look and lets the user ask for a new code.
                btnVerCode.setText("重新发送");
                btnVerCode.setClickable(true);
                btnVerCode.setTextSize(13);
                btnVerCode.setAlpha((float) 1);
                btnVerCode.setBackground(getResources().getDrawable(R.drawable.buttonbg));
                btnVerCode.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }.start();

    }
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGCODE:
                    switch (msg.arg1) {
                        case 1:
                            // The countdown starts only after the server accepts the request, not
                            // on the tap.
                            DownTime();
                            Toast.makeText(ResetPhoneActivity.this,"已经发送",Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                        case 2:
                            Toast.makeText(ResetPhoneActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                    }
                    break;
                case TAGLOGIN:
                    switch (msg.arg1) {
                        case 1:
                            // Password accepted: the dialog stays up and the code typed for the
                            // new number is checked next.
                            apiService.verCode(ResetPhoneActivity.this,TAGVERCODE,etNewPhone.getText().toString(),etVerCode.getText().toString(),mHandler);
                            break;
                        case 2:
                            Toast.makeText(ResetPhoneActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                    }
                    break;
                case TAGVERCODE:
                    switch (msg.arg1) {
                        case 1:
                            UserEntity user = UserHelper.getUserInfo();
                            // Every field except the mobile comes from the cached profile, so only
                            // the phone number changes on the server.
                            apiService.updataUserInfo(ResetPhoneActivity.this,TAGUPDATA,user.getId(),etNewPhone.getText().toString(),
                                    user.getHeadImg(),user.getGender(),user.getBirthday(),user.getEmployeeType(),mHandler);
                            break;
                        case 2:
                            Toast.makeText(ResetPhoneActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                    }
                    break;
                case TAGUPDATA:
                    // This is the last step, so the dialog is dismissed whatever the result.
                    if (loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                    switch (msg.arg1) {
                        case 1:
                            UserEntity user = UserHelper.getUserInfo();
                            // The cached profile is updated and saved with the new number, so
                            // later calls that read UserHelper send it.
                            user.setMobile(etNewPhone.getText().toString());
                            UserHelper.setSaveUserInfo(user);
                            SuccessActivity.startSuccessActivity(ResetPhoneActivity.this);
                            break;
                        case 2:
                            Toast.makeText(ResetPhoneActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };
}
