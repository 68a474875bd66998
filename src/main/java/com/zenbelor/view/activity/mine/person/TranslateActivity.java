/*
 * Settings sub-screen with a notification checkbox and a row showing the app's file cache size.
 * The size is filled in by initDate and refreshed after the cache is cleared, which happens only
 * after the user confirms a dialog opened by tapping the row; the back arrow closes the screen.
 */
package com.zenbelor.view.activity.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.FilecacheUtils;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.RowView;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.ViewInject;

public class TranslateActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.cb_NewInfo)
    CheckBox cb_NewInfo;
    @ViewInject(R.id.rvclear)
    RowView rvclear;

    @Override
    protected int getContentId() {
        return R.layout.activity_translate;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    public static void startTranslateActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, TranslateActivity.class));
        AnimationUtils.animPage(mActivity, 0);
    }

    @Override
    protected void initView() {

        mYtoolsBar.setTitle(getResources().getString(R.string.str_translate));
        rvclear.getTitle().setText(getResources().getString(R.string.str_clear));
    }

    @Override
    protected void initDate() {
        // Concatenating with an empty string turns whatever getTotalCacheSize returns into display
        // text.
        rvclear.getContentText().setText(""+ FilecacheUtils.getTotalCacheSize(TranslateActivity.this));
    }

    @Override
    protected void initListeter() {
        cb_NewInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is inherited from BaseActivity; a fresh listener is attached on every tap
                // of the row, with a cancel button and a confirm button.
                dialog.showDialog("温馨提示","确定要清除缓存吗？","取消","确定",false);
                dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                    @Override
                    public void setPositiveButton() {
                        // Clearing is followed by a new size query, so the row shows the size left
                        // after clearing instead of the value set in initDate.
                        FilecacheUtils.clearAllCache(TranslateActivity.this);
                        rvclear.getContentText().setText(""+FilecacheUtils.getTotalCacheSize(TranslateActivity.this));
                    }

                    @Override
                    public void setNegativeButton() {

                    }
                });
            }
        });
    }
}
