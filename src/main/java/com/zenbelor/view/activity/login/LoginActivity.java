/*
 * Logs the user in with phone and password, but only after the agreement radio button is checked
 * and the validator passes. The request goes through apiService.Login, and mHandler handles the
 * reply. On success, the handler registers the push alias (user id) and a tag (last login area),
 * opens MainActivity and asks AppManager to finish all activities. On failure it shows the error
 * and deletes the push alias. Other taps open the forgot-password, user agreement and privacy
 * policy screens or clear an input field.
 */
package com.zenbelor.view.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.AppManager;
import com.zenbelor.utils.CodeUtils;
import com.zenbelor.utils.JPushUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.utils.avalidations.EditTextValidator;
import com.zenbelor.utils.avalidations.ValidationModel;
import com.zenbelor.utils.avalidations.utils.EmptyPhoneValidation;
import com.zenbelor.utils.avalidations.utils.EmptyPwdValidation;
import com.zenbelor.utils.avalidations.utils.PwdValidation;
import com.zenbelor.view.activity.main.MainActivity;

import java.util.HashSet;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*登录*/
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.etPhone)
    EditText etPhone;
    @ViewInject(R.id.etPwd)
    EditText etPwd;
    /**
     * Checks the phone for emptiness and the password twice: once for emptiness and once with
     * PwdValidation.
     */
    EditTextValidator editTextValidator;
    @ViewInject(R.id.ll_login_weixin)
    LinearLayout login_weixin;
    @ViewInject(R.id.ll_login_qq)
    LinearLayout login_QQ;

    @ViewInject(R.id.et_login_verification_code)
    EditText et_verification_code;//验证码


    @ViewInject(R.id.btn_login_verification_code_item)
    ImageView btn_verification_code_item;
    /**
     * 当前验证码
     */
    private String codeStr;
    /**
     * 验证码
     */
    private CodeUtils codeUtils;
    @ViewInject(R.id.rb_loging_agree)
    RadioButton rb_loging_agree;
    @ViewInject(R.id.rg_loging_agree)
    RadioGroup rg_loging_agree;
    /**
     * Mirrors rb_loging_agree and starts false, so login is refused until the user checks the
     * agreement.
     */
    boolean isChecked = false;

    /**
     * Both launchers open the same screen and differ only in the animation mode passed (0 here, 1
     * in startLoginActivity2).
     */
    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    public static void startLoginActivity2(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        AnimationUtils.animPage(activity, 1);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        editTextValidator = new EditTextValidator(this)
                .add(new ValidationModel(etPhone, new EmptyPhoneValidation()))
                .add(new ValidationModel(etPwd, new EmptyPwdValidation()))
                .add(new ValidationModel(etPwd, new PwdValidation()))
                .execute();

        //暂未开通微信登录
        login_weixin.setVisibility(View.GONE);
        // The QQ entry is hidden as well, so neither third-party login option is reachable.
        login_QQ.setVisibility(View.GONE);
    }

    @Override
    protected void initDate() {

    }


    /**
     * Clicks are delivered only for views whose ids appear in this numeric list, and the switch
     * below matches them against R.id names. A view therefore needs both an entry here and a case
     * there to react.
     */
    @Event({2131232221, 2131232235, 2131231571, 2131231195, 2131232209, 2131231074, 2131231109, 2131230869})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_commit:
                // The agreement check comes before field validation, so no validation message
                // shows until the box is checked.
                if (isChecked) {
                    if (editTextValidator.validate()) {
                        // Unlike ForgetPwdActivity, the dialog is shown without checking whether
                        // it is already visible.
                        loadingProgress.show();
                        apiService.Login(this, TAGLOGIN, etPhone.getText().toString(), etPwd.getText().toString(), mHandler);
                    }
                } else {
                    showShortToast("请勾选服务协议和隐私政策");
                }
                break;
            case R.id.tv_login_ForgetPwd://忘记密码
                ForgetPwdActivity.startForgetActivity(this);
                break;
            case R.id.tv_user_agreement:
                UserAgreementActivity.startUserAgreementActivity(this);
                break;
            case R.id.tv_privacypolicy:
                PrivacyPolicyActivity.startPrivacyPolicyActivity(this);
                break;
            case R.id.imgClear://清空手机号输入框
                etPhone.setText("");
                break;
            case R.id.img_password_Clear://清空密码输入框
                etPwd.setText("");
                break;
        }
    }

    /**
     * A compile-time constant, which is why it can be used as a case label in mHandler above its
     * declaration.
     */
    private final int TAGLOGIN = 1;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGLOGIN: {
                    switch (msg.arg1) {
                        case 1:
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            loadingProgress.dismiss();
//JPushUtils
                          HashSet<String>  tags=new HashSet<>();
                          // The tag set holds a single entry, the area of the user's last login.
                          tags.add(UserHelper.getUserInfo().getLastLoginArea());

                            // Uses the user id as the push alias, or an empty string when no user
                            // info is stored.
                            JPushUtils.getInstance().setContext(LoginActivity.this)
                                    .setAlias(UserHelper.getUserInfo() == null ? "" : UserHelper.getUserInfo().getId());
                        JPushUtils.getInstance().setContext(LoginActivity.this).setTags(tags);

                            // MainActivity is started first, and then the activity stack is
                            // cleared through AppManager.
                            MainActivity.startMainActivity(LoginActivity.this);
                            AppManager.getInstance().finishAllActivity();
                            break;
                        case 2:
                            // Falls back to a fixed failure message when the reply carries no
                            // text.
                            Toast.makeText(LoginActivity.this, msg.obj == null ? "登录失败" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                            loadingProgress.dismiss();
                            // Deletes any push alias on failure, so pushes are not routed to this
                            // device for a user who is not logged in.
                            JPushUtils.getInstance().setContext(LoginActivity.this).deleteAlias();

                            break;

                    }
                }
                break;

            }
        }
    };


    @Override
    protected void initListeter() {

        // Any change in the group recomputes isChecked from the single agreement button.
        rg_loging_agree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_loging_agree.isChecked()) {
                    isChecked = true;
                } else {
                    isChecked = false;

                }
            }
        });
    }
}
