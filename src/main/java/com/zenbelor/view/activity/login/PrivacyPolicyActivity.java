/*
 * Shows the privacy policy screen under a toolbar titled with its name, with a back arrow that
 * finishes it. It can be opened from an Activity with the usual page animation or from a plain
 * Context without one.
 */
package com.zenbelor.view.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.ViewInject;

/*隐私协议*/
public class PrivacyPolicyActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    /**
     * The Activity overload also runs the page transition with mode 0.
     */
    public static void startPrivacyPolicyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        AnimationUtils.animPage(activity, 0);
    }
    /**
     * The Context overload starts the screen without any page animation.
     */
    public static void startPrivacyPolicyActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("隐私政策");
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

        // The toolbar's left arrow closes only this screen and returns to whichever one opened it.
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
