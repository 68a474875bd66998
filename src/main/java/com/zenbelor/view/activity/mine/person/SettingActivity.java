/*
 * Settings screen that labels its rows, shows the app version, and opens a screen through that
 * screen's static start method when a row is tapped. Rows and the exit button share one xUtils
 * @Event handler, while the toolbar back arrow gets a plain listener in initListeter. Logging out
 * runs in a fixed order: stored user info is cleared, open activities are finished, the login
 * screen is started, the exit flag is saved, and the push alias and tags are removed.
 */
package com.zenbelor.view.activity.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AppManager;
import com.zenbelor.utils.AppUtil;
import com.zenbelor.utils.JPushUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.utils.sp.PreferencesHelper;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.login.PrivacyPolicyActivity;
import com.zenbelor.view.activity.login.UserAgreementActivity;
import com.zenbelor.view.custom.RowView;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.rvPersonInfo)
    RowView rvPersonInfo;
    @ViewInject(R.id.rvResetPwd)
    RowView rvResetPwd;
    @ViewInject(R.id.rvResetPhone)
    RowView rvResetPhone;
    @ViewInject(R.id.rvTranslate)
    RowView rvTranslate;
    @ViewInject(R.id.rvabout)
    RowView rvabout;
    @ViewInject(R.id.rvprivacypolicy)
    RowView rvpolicy;
    @ViewInject(R.id.rv_user_agreement)
    RowView rvagreement;

    @Override
    protected int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Launches this screen from the given activity; unlike the launchers of SuccessActivity and
     * TranslateActivity, no page animation follows.
     */
    public static void startSettingActivity(Activity mActivity){
        mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle(getResources().getString(R.string.str_setting));
        rvPersonInfo.getTitle().setText(getResources().getString(R.string.str_PersonInfo));
        rvResetPwd.getTitle().setText(getResources().getString(R.string.str_resetPwd));
        rvResetPhone.getTitle().setText(getResources().getString(R.string.str_ResetPhone));
        rvTranslate.getTitle().setText(getResources().getString(R.string.str_translate));
        rvabout.getTitle().setText(getResources().getString(R.string.str_about));
        // The privacy policy and service agreement titles are literal text, not string resources,
        // so they read the same under any resource locale.
        rvpolicy.getTitle().setText("隐私政策");
        rvagreement.getTitle().setText("服务协议");

        // Prefixes the version name with v, so a version name of 1.2.0 shows as v1.2.0.
        rvabout.getContentText().setText("v" + AppUtil.getVersionName(this));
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

    /**
     * xUtils routes clicks on every listed id to this private method; btnExit has no field here,
     * so the code knows it only by its id. The toolbar back arrow is not in the list and is
     * handled in initListeter.
     */
    @Event({R.id.rvPersonInfo,R.id.rvResetPwd,R.id.rvResetPhone,R.id.rvTranslate,R.id.btnExit,R.id.rvabout
    ,R.id.rv_user_agreement,R.id.rvprivacypolicy})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.rvPersonInfo:
                PersonInfoActivity.startPersonInfoActivity(this);
                break;
            case R.id.rvResetPwd:
                ModifyActivity.startModifyActivity(this);
                break;
            case R.id.rvResetPhone:
                ResetPhoneActivity.startResetPhoneActivity(this);
                break;
            case R.id.rvTranslate:
                TranslateActivity.startTranslateActivity(this);
                break;
            case R.id.rv_user_agreement:
                UserAgreementActivity.startUserAgreementActivity(this);
                break;
            case R.id.rvprivacypolicy:
                PrivacyPolicyActivity.startPrivacyPolicyActivity(this);
                break;
            case R.id.rvabout:
                AboutActivity.startAboutActivity(this);
                break;
            case R.id.btnExit:

                UserHelper.clearUserInfo();
                // The login screen is started only after finishAllActivity, which keeps it out of
                // whatever that call finishes.
                AppManager.getInstance().finishAllActivity();
                LoginActivity.startLoginActivity(SettingActivity.this);

                // remember that the user logged out
                PreferencesHelper.saveBoolean("Exit",true);
                // setContext passes this activity to the JPushUtils singleton before each call, so
                // both the alias removal and the tag clearing run with a context.
                JPushUtils.getInstance().setContext(this).deleteAlias();
                JPushUtils.getInstance().setContext(this).cleanTags();
                break;
        }
    }

}
