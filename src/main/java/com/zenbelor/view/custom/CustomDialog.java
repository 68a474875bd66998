/*
 * Shows a score result in a modal dialog built from a custom layout. getIntance lazily creates one
 * shared instance, which inflates the layout into an AlertDialog and wires the close and commit
 * buttons. setScore picks a pass or fail background and text colour, and ShowDialog toggles the
 * dialog, setting the custom view as window content once it is shown. Both buttons report through
 * ICustomDialogListener. Commit also runs onDistroyDialog, which clears the static instance,
 * dialog and builder, so the next getIntance builds a fresh dialog tied to the Activity passed
 * then.
 */
package com.zenbelor.view.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.interfaces.ICustomDialogListener;

/**
 * 功能描述：我的自定义dialog
 */
public class CustomDialog {

    /**
     * Single shared instance. getIntance builds it once, and onDistroyDialog clears it, its dialog
     * and builder so the next call builds a fresh one.
     */
    public static CustomDialog customDialog;
    public static AlertDialog alertDialog;
    public static AlertDialog.Builder builder;
    View view;
    Activity activity;
    ICustomDialogListener iCustomDialogListener;
    TextView tvClose,tvScore;
    Button btnCommit;
    RelativeLayout rlBg;

    /**
     * initView must run before Listener, because Listener attaches click handlers to the views
     * that initView finds.
     */
    public CustomDialog(Activity context) {
        activity = context;
        initView(context);
        Listener();
    }
    /**
     * While an instance exists, the Activity argument is ignored, so a different Activity only
     * takes effect after onDistroyDialog has cleared the instance.
     */
    public static CustomDialog getIntance(Activity context) {
        if (customDialog == null) {
            customDialog = new CustomDialog(context);
        }
        return customDialog;
    }

    public void setiCustomDialogListener(ICustomDialogListener iCustomDialogListener) {
        this.iCustomDialogListener = iCustomDialogListener;
    }

    public void initView(Activity context) {
        builder = new AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.activity_custom_dialog, null);
        rlBg = view.findViewById(R.id.rlBg);
        tvClose = view.findViewById(R.id.tvClose);
        tvScore = view.findViewById(R.id.tvScore);
        btnCommit = view.findViewById(R.id.btnCommit);
        // The dialog is created without a content view; style installs the inflated view after the
        // dialog is first shown.
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A pass needs a score strictly above the standard: score 80 with standard 80 takes the fail
     * branch, and 81 takes the pass branch. Returns this so ShowDialog can be chained.
     */
    public CustomDialog setScore(int score,int standard){
        if (score>standard){
            rlBg.setBackgroundResource(R.mipmap.ic_dialogok);
            tvScore.setTextColor(activity.getResources().getColor(R.color.colorffb500));
        }else{
            rlBg.setBackgroundResource(R.mipmap.ic_dialogfail);
            tvScore.setTextColor(activity.getResources().getColor(R.color.colorTitleColor));
        }
        tvScore.setText(score+"");
        return this;
    }

    /**
     * Acts as a toggle: calling it while the dialog is showing dismisses it. It does nothing once
     * onDistroyDialog has set alertDialog to null.
     */
    public void ShowDialog() {
        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
                // style runs after show so the custom view replaces the content the AlertDialog
                // sets up when it is shown.
                style(view);
            } else {
                alertDialog.dismiss();
            }
        }
    }

    private void style(View view) {
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.circulartranslant);
        window.setAttributes(lp);
        window.setContentView(view);
    }

    private void Listener(){
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both handlers dismiss only when a listener is set; with no listener, taps on
                // close or commit leave the dialog open.
                if (iCustomDialogListener != null){
                    iCustomDialogListener.CustomDialogCloseListener();
                    alertDialog.dismiss();
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCustomDialogListener != null){
                    iCustomDialogListener.CustomDialogListener();
                    alertDialog.dismiss();
                    // Only commit clears the shared state; close just dismisses, so the same
                    // instance and dialog can be shown again.
                    onDistroyDialog();
                }
            }
        });
    }
    public void onDistroyDialog(){
        if (customDialog != null){
            alertDialog.cancel();
            alertDialog.dismiss();
            customDialog = null;
            alertDialog = null;
            builder = null;
        }
    }

}
