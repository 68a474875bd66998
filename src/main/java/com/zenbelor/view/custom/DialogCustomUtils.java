/*
 * Wraps one AlertDialog whose content is a view inflated from a layout, and shares one instance
 * per Activity through getIntance. showDialog and showDialog2 fill the title, content and buttons,
 * and wire both buttons to close the dialog and call one of two callback slots, which is cleared
 * after a single click. showLoginPage instead turns the confirm button into a jump to the login
 * screen. Each show method calls style after show, which resizes the window and installs the
 * inflated view as its content.
 */
package com.zenbelor.view.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.view.activity.login.LoginActivity;

import org.xutils.common.util.LogUtil;

public class DialogCustomUtils  {
    /**
     * Shared instance returned by getIntance; showLoginPage's confirm click and destroyDialog set
     * it back to null.
     */
    public static DialogCustomUtils getIntance;
    Activity context;
    public  AlertDialog alertDialog=null;
    public   AlertDialog.Builder builder;
    public   Button btncancel;
    public  Button   btnok;
    View view;
    /**
     * One-shot: a button click clears it after calling it, so the callback must be set again
     * before each showDialog call that needs one.
     */
    public IDialogOnclick iDialogOnclick;
    /**
     * The slot used only by showDialog2, cleared after one click in the same way.
     */
    public IDialogOnclick iDialogOnclick2;
    public TextView tv_title;
    public TextView tvContent;
    public DialogCustomUtils(Activity context){
        this.context=context;
        builder = new AlertDialog.Builder(context);  //创建一个Dialog的builder
        view = LayoutInflater.from(context).inflate(R.layout.dialogview,null);    //loadView 用来显示的View 将xml布局文件转成该类

        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tvContent = (TextView)view.findViewById(R.id.tvContent);
        btncancel =(Button)view.findViewById(R.id.btncancel);
        btnok =(Button) view.findViewById(R.id.btnok);
        // The dialog is created once here and reused, so texts, visibility and listeners set by
        // one call persist into the next unless overwritten.
        alertDialog = builder.create();
    }

    public  void setiDialogOnclick(IDialogOnclick iDialogOnclick) {
        this.iDialogOnclick = iDialogOnclick;
    }
    public  void setiDialogOnclick2(IDialogOnclick iDialogOnclick2) {
        this.iDialogOnclick2 = iDialogOnclick2;
    }
    /**
     * A call with a different Activity creates a new instance bound to that Activity; calls with
     * the same Activity return the existing instance.
     */
    public static DialogCustomUtils getIntance(Activity context){
        if (getIntance==null || getIntance.context!=context){
            getIntance=new DialogCustomUtils(context);
        }
         return getIntance;
    }

    public void showDialog(String title, String content, String cancelName, String positiveName, boolean hiddenCencel) {
        if(hiddenCencel){
            btncancel.setVisibility(View.GONE);
        }else {
            btncancel.setVisibility(View.VISIBLE);
        }
        tv_title.setText(title);
        btncancel.setText(cancelName);
        // With empty content the content view is hidden and the title gets the color666666 color;
        // otherwise the content is shown and the title uses colorTitleColor.
        if (TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
            tv_title.setTextColor(context.getResources().getColor(R.color.color666666));
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            tv_title.setTextColor(context.getResources().getColor(R.color.colorTitleColor));
        }

        // An empty positiveName leaves whatever text the button already had from the layout or a
        // previous call.
        if (!TextUtils.isEmpty(positiveName)){
            btnok.setText(positiveName);
        }
        btnok.setOnClickListener((View v)-> {
                alertDialog.cancel();
                if (iDialogOnclick != null) {
                    iDialogOnclick.setPositiveButton();
                    iDialogOnclick=null;
                }
        });

        btncancel.setOnClickListener( (View v)->{
                    alertDialog.cancel();
                    if (iDialogOnclick != null) {
                        iDialogOnclick.setNegativeButton();
                         iDialogOnclick=null;
                    }
        });

      // If showing fails with BadTokenException, the error is only logged and style still runs.
      try {
          if (!alertDialog.isShowing())
              alertDialog.show();
      }catch (WindowManager.BadTokenException e){
          LogUtil.d(e.getMessage());
      }
        style(view);
    }

    public void showDialog2(String title, String content, String cancelName, String positiveName, boolean hiddenCencel) {

        if(hiddenCencel){
            btncancel.setVisibility(View.GONE);
        }else {
            btncancel.setVisibility(View.VISIBLE);
        }
        tv_title.setText(title);
        btncancel.setText(cancelName);
        if (TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
            tv_title.setTextColor(context.getResources().getColor(R.color.color666666));
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            tv_title.setTextColor(context.getResources().getColor(R.color.colorTitleColor));
        }

        if (!TextUtils.isEmpty(positiveName)){
            btnok.setText(positiveName);
        }
        btnok.setOnClickListener((View v)-> {
            alertDialog.cancel();
            if (iDialogOnclick2 != null){
                    iDialogOnclick2.setPositiveButton();
                iDialogOnclick2=null;

            }
        });

        btncancel.setOnClickListener( (View v)->{
            alertDialog.cancel();
            if (iDialogOnclick2 != null) {
                iDialogOnclick2.setNegativeButton();
          iDialogOnclick2=null;
            }
        });

        if (!alertDialog.isShowing())
            alertDialog.show();
        style(view);
    }

    /**
     * Shows a single button that opens the login screen. The content text view is made visible.
     */
    public  void showLoginPage(String title,String content,String positiveName){
        btncancel.setVisibility(View.GONE);
        tv_title.setText(title);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        tv_title.setTextColor(context.getResources().getColor(R.color.colorTitleColor));
        if (!TextUtils.isEmpty(positiveName)){
            btnok.setText(positiveName);
        }

        // After this click alertDialog is null, so this object must not be shown again; getIntance
        // then builds a new one.
        btnok.setOnClickListener((View v)-> {
            LoginActivity.startLoginActivity2(context);
                alertDialog.dismiss();
                alertDialog=null;
                // the dialog is gone, so the shared instance must be recreated on next use
                getIntance=null;

        });

        if (!alertDialog.isShowing())
                   alertDialog.show();
        style(view);
    }
    /**
     * Sizes the window from the display: on a 1080 by 1920 display, width is (int)(1080 * 0.72) =
     * 777 and height is (int)(1920 * 0.22) = 422.
     */
    private void style(View view) {
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();     //获取属性对象
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        window.setBackgroundDrawableResource(R.drawable.circulartranslant);

        attributes.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.72);
        attributes.height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.22);
        window.setAttributes(attributes);
        window.setContentView(view);
    }
    /**
     * Dismisses the dialog and drops the shared instance; alertDialog itself is kept, so this
     * object can still be shown again.
     */
    public void destroyDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            getIntance=null;
        }
    }

    public interface IDialogOnclick {
        void  setPositiveButton();
        void  setNegativeButton();
    }
    public void setCanceledOnTouchOutside(boolean isDimiss){
        alertDialog.setCanceledOnTouchOutside(isDimiss);
    }
}
