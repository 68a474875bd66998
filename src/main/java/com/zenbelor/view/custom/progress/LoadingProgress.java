/*
 * A dialog with a fixed loading layout and an optional message that outside taps cannot close. The
 * one-argument constructor applies the LoadingProgressDialog theme.
 */
package com.zenbelor.view.custom.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbelor.R;

/**
 * 加载框：转圈加提示文字，用 show()/dismiss() 显示和关闭
 */
public class LoadingProgress extends Dialog {

    private TextView tvMessage;

    public LoadingProgress(Context context) {
        this(context, R.style.LoadingProgressDialog);
    }

    public LoadingProgress(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading_progress);
        tvMessage = (TextView) findViewById(R.id.lp_tv_message);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingProgress createDialog(Context context) {
        return new LoadingProgress(context);
    }

    /**
     * 设置是否可按返回键取消及提示文字
     *
     * @param cancelable 是否可取消（耗时操作传 false，避免用户中途关闭）
     * @param message    提示文字，空则不显示文字
     */
    public void onWindowFocusChanged(boolean cancelable, String message) {
        // This two-argument overload is separate from the framework's one-argument focus callback.
        // Calling it only sets cancelability and then the message.
        setCancelable(cancelable);
        setMessage(message);
    }

    public void setMessage(String message) {
        // Null or empty text hides the message view.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(android.view.View.GONE);
        } else {
            tvMessage.setText(message);
            tvMessage.setVisibility(android.view.View.VISIBLE);
        }
    }
}
