/*
 * Shows the service-agreement layout under a toolbar whose title is set in code, with the back
 * arrow closing the screen. It has two static launchers: the Activity overload plays the page
 * transition with argument 0, and the Context overload starts the screen without any transition.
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

public class UserAgreementActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_user_agreement;
    }
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("服务协议");

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The back arrow simply finishes this screen.
              finish();
            }
        });
    }
    /**
     * Use this overload when a transition animation is wanted; it calls animPage on the caller
     * after starting the activity.
     */
    public static void startUserAgreementActivity(Activity activity){
        activity.startActivity(new Intent(activity,UserAgreementActivity.class));
        AnimationUtils.animPage(activity,0);
    }
    /**
     * Starts the screen without the page animation that the Activity overload plays.
     */
    public static void startUserAgreementActivity(Context context){
        context.startActivity(new Intent(context,UserAgreementActivity.class));

    }
}
