/*
 * Changes the signed-in user's password. Three fields are checked for emptiness, the new password
 * must match its confirmation, and one request sends the old and new values to the server. The
 * reply comes back on mHandler tagged with TAGUPDATAPWD. An arg1 of 1 closes the screen after a
 * toast, and an arg1 of 2 shows the server's text. The loading dialog is shown before the request
 * and dismissed by either reply.
 */
package com.zenbelor.view.activity.mine.person;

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
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.utils.avalidations.EditTextValidator;
import com.zenbelor.utils.avalidations.ValidationModel;
import com.zenbelor.utils.avalidations.utils.EmptyPwdValidation;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ModifyActivity extends BaseActivity {
    @ViewInject(R.id.etOldPwd)
    EditText etOldPwd;
    @ViewInject(R.id.etNewPwd)
    EditText etNewPwd;
    @ViewInject(R.id.etConfirmPwd)
    EditText etConfirmPwd;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    EditTextValidator editTextValidator;
    /**
     * Request tag handed to updatepwd. The handler matches msg.what against it, so the two must
     * stay equal.
     */
    private  final  int TAGUPDATAPWD =1;

    public static void startModifyActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle(getResources().getString(R.string.str_modifyPwd));
        // Registers one EmptyPwdValidation per field. onclick calls validate() on this object, so
        // it must exist before the commit button is tapped.
        editTextValidator = new EditTextValidator(this)
                .add(new ValidationModel(etOldPwd, new EmptyPwdValidation()))
                .add(new ValidationModel(etNewPwd, new EmptyPwdValidation()))
                .add(new ValidationModel(etConfirmPwd, new EmptyPwdValidation())).execute();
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

    @Event({ R.id.btnCommit})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                if (editTextValidator.validate()) {
                    // Both fields are compared exactly as typed. The request below sends
                    // the old and new passwords exactly as typed.
                    if (etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                        // The isShowing check avoids calling show() on a dialog that is already
                        // up.
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        // User id, mobile and employee type come from the cached profile in
                        // UserHelper, not from the form.
                        apiService.updatepwd(this, TAGUPDATAPWD, UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getMobile(), etOldPwd.getText().toString(), etNewPwd.getText().toString(), UserHelper.getUserInfo().getEmployeeType(), mHandler);

                    }else{
                        // On a mismatch no request is sent and the dialog is never shown, so
                        // nothing needs dismissing.
                        Toast.makeText(this,"新密码与确认新密码不一致",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Created in a field initializer with no Looper argument, so it posts to the thread that
     * builds the activity, which is the UI thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGUPDATAPWD://修改密码
                    // Any arg1 other than 1 or 2 leaves the dialog showing.
                    switch (msg.arg1) {
                        case 1:
                            Toast.makeText(ModifyActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            ModifyActivity.this.finish();

                            break;
                        case 2:
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            // Concatenating with an empty string turns a null msg.obj into the
                            // text null instead of throwing.
                            Toast.makeText(getApplicationContext(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

            }
        }
    };
}
