/*
 * A Dialog whose nested Builder collects a message and up to two button labels, each with a
 * listener. create inflates R.layout.dialog_sign and wires them up. The message goes into the time
 * TextView. A button whose label was never set is hidden; otherwise it calls its listener with the
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, falling back to dismiss when the listener is
 * null. create returns the dialog without showing it.
 */
package com.zenbelor.view.activity.mine.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbelor.R;

/**
 * 签到成功弹框：显示签到时间，带确定/取消按钮
 */
public class DialogSignActivity extends Dialog {

    public DialogSignActivity(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Null unless setMessage was called, in which case the TextView shows nothing.
         */
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a separate dialog from the builder's current values.
         */
        public DialogSignActivity create() {
            final DialogSignActivity dialog = new DialogSignActivity(context);
            dialog.setContentView(R.layout.dialog_sign);
            ((TextView) dialog.findViewById(R.id.tv_dialog_sign_time)).setText(message);
            bind(dialog, (Button) dialog.findViewById(R.id.btn_dialog_sign_ok), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.btn_dialog_sign_cancel), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bind(final DialogSignActivity dialog, Button button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // A null label means the button was never configured, so it is removed from the
            // layout.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, dismissing is left to that listener; the button
                    // does not close the dialog itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
