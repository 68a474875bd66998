/*
 * Collects a new password twice and submits it with the phone number and code that the launching
 * screen passed in. startResetPwdActivity puts "phone" and "code" into the intent extras, and the
 * commit click reads them back out. A click first runs verPwd, which uses the validator built in
 * initView and then an equality check. It then shows the loading progress and calls
 * apiService.changePwd with mHandler. The reply arrives in mHandler under TAGCHANGEPWD, and its
 * arg1 decides whether the screen closes or shows the returned message.
 */
package com.zenbelor.view.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.avalidations.EditTextValidator;
import com.zenbelor.utils.avalidations.ValidationModel;
import com.zenbelor.utils.avalidations.utils.EmptynewPwdValidation;
import com.zenbelor.utils.avalidations.utils.PwdnewValidation;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ResetPwdActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_reset_pwd;
    }
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.etNewPwd)
    EditText etNewPwd;
    @ViewInject(R.id.etConfirmPwd)
    EditText etConfirmPwd;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    /**
     * The what-code that ties the changePwd request to its reply in mHandler; messages with any
     * other what are ignored.
     */
    private final int TAGCHANGEPWD=0x01;
    /**
     * Stays null until initView runs, so verPwd depends on initView having been called before any
     * commit click.
     */
    EditTextValidator validator=null;
    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.getTitle().setVisibility(View.GONE);
        mYtoolsBar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mYtoolsBar.getLeftArray().setImageResource(R.mipmap.ic_arrayleftblue);
        // Both rules check etNewPwd only; etConfirmPwd is covered by the separate equality test in
        // verPwd.
        validator=new EditTextValidator(this)
                .add(new ValidationModel(etNewPwd, new EmptynewPwdValidation()))
                .add(new ValidationModel(etNewPwd, new PwdnewValidation()))
                .execute();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without sending any request.
                finish();
            }
        });
    }
    @Event({R.id.btnCommit})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.btnCommit:
                // The request goes out only when verPwd passes; the progress shown here is
                // dismissed by mHandler when the reply arrives.
                if(verPwd()){
                    loadingProgress.show();
                    // Phone and code come from the extras written by startResetPwdActivity; if
                    // they are absent, getStringExtra returns null and that null is passed on.
                    apiService.changePwd(this,TAGCHANGEPWD,getIntent().getStringExtra("phone"),
                            etNewPwd.getText().toString(),getIntent().getStringExtra("code"),mHandler);
                }
                break;
        }
    }
    /**
     * 校验新密码，并确认两次输入一致
     */
    private boolean verPwd(){
        // A validator failure returns before the comparison, so the mismatch toast only appears
        // once the new password passes its rules.
        if(!validator.validate()){
            return false;
        }
        // Exact string comparison, so "abc123" and "abc123 " count as different and block the
        // request.
        if(!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())){
            Toast.makeText(this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
            return false;
        }
        return  true;
    }
    /**
     * The extra keys "phone" and "code" must match the keys read in onclick.
     */
    public static void startResetPwdActivity(Activity activity,String phone,String code){
        activity.startActivity(new Intent(activity,ResetPwdActivity.class)
                .putExtra("phone",phone)
                .putExtra("code",code));
        // Plays the page transition on the calling activity with argument 1; the other launchers
        // here pass 0.
        AnimationUtils.animPage(activity,1);
    }
    /**
     * Created without a Looper, so it binds to the thread that constructs the activity, the main
     * thread; handleMessage can therefore touch views and dialogs.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==TAGCHANGEPWD){
                switch (msg.arg1){
                    // arg1 1 is success: toast, hide progress, close the screen.
                    case 1:
                        Toast.makeText(ResetPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        loadingProgress.dismiss();
                        finish();
                        break;
                    // arg1 2 shows msg.obj as text, so obj must be non-null here; any other arg1
                    // leaves the progress dialog as it is.
                    case 2:
                        loadingProgress.dismiss();
                        Toast.makeText(ResetPwdActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    };
}
