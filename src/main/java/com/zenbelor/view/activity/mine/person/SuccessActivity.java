/*
 * Confirmation screen shown after a reset succeeds: it titles the toolbar from str_resetSuccess,
 * closes when the back arrow is tapped, and answers its acknowledge button with a toast.
 */
package com.zenbelor.view.activity.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SuccessActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.imgIcon)
    ImageView imgIcon;
    @ViewInject(R.id.btnIKnow)
    Button btnIKnow;

    @Override
    protected int getContentId() {
        return R.layout.activity_success;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    public static void startSuccessActivity(Activity mActivity){
        mActivity.startActivity(new Intent(mActivity, SuccessActivity.class));
        // The page animation is applied from the calling activity right after the new screen is
        // requested.
        AnimationUtils.animPage(mActivity,0);
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle(getResources().getString(R.string.str_resetSuccess));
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

    @Event({R.id.btnIKnow})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.btnIKnow:
                Toast.makeText(this,"我知道了",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
