/*
 * Builds a bottom-anchored popup with three buttons inflated from a layout, dims the host Activity
 * window while it is open, and forwards each button tap to a listener. A static holder keeps one
 * instance per Activity through getGetInstance. showPopupWindow sets the button labels and records
 * the anchor view, and the click handlers later pass both back to the listener. The listener must
 * be set with setPopupWindowOnclick before any button is tapped, because the click handlers call
 * it directly. Every dismissal, whatever its route, restores full window alpha through the dismiss
 * listener.
 */
package com.zenbelor.view.custom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zenbelor.R;

public class PopuWindowUtils {

    /**
     * These three are static, so every instance shares them; showPopupWindow overwrites them with
     * the current labels, and the click handlers send them back as the buttonName argument.
     */
    static String buttonTop="BUTTON_TOP";
    static String  buttonMiddle="BUTTON_MIDDLE";
    static String buttonBottom="BUTTON_BOTTOM";


    /**
     * Holds the inflated popup layout; destoryPopupWindow sets it to null.
     */
    View view=null;
    /**
     * 弹出框工具类
     */

    public PopuWindowUtils(Activity context) {
        this.context=context;
        view = context.getLayoutInflater().inflate(R.layout.popupwindow, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setFocusable(true);


        btnTop = view.findViewById(R.id.btnTop);
        btnMiddle = view.findViewById(R.id.btnMiddle);
        btnBottom = view.findViewById(R.id.btnBottom);


        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the anchor view from the latest showPopupWindow call; if
                // the popup was opened without a show call, it is null.
                ipopupWindow.cameraOnclick(clickView,buttonTop);
                popupWindow.dismiss();
            }
        });
        btnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ipopupWindow.galleryOnclick(clickView,buttonMiddle);
                popupWindow.dismiss();
            }
        });
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one dismisses before calling the listener, so
                // dismissal and its alpha restore start before cancellOnclick runs.
                popupWindow.dismiss();
                ipopupWindow.cancellOnclick(clickView,buttonBottom);
            }
        });
        //设置窗口关闭监听，完成背景渐变（当然也可以用来处理点击窗外关闭的事件）
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal by a button, by a tap outside or by the back key all end here, so the
                // dimming from showPopupWindow is always undone.
                backgroundAlpha(1f);
            }
        });
    }



    /**
     * The new listener replaces any previous one and is used for every later button tap.
     */
    public void setPopupWindowOnclick(IpopupWindow listener){
        this.ipopupWindow = listener;
    }

    // 定义一个接口
    public interface IpopupWindow {
        /**
         * For each callback, view is the anchor recorded by showPopupWindow, and buttonName is the
         * label that call gave that button.
         */
        void cameraOnclick(View view,String buttonName);
        void galleryOnclick(View view,String buttonName);
        void cancellOnclick(View view,String buttonName);
    }

    public IpopupWindow ipopupWindow ;
    View clickView;
    public PopupWindow popupWindow = null;
    private  final Button btnTop;
    private  final Button btnMiddle;
    private  final Button btnBottom;
    Activity context;

    public static PopuWindowUtils getInstance;

    /**
     * The instance is kept for the Activity passed in. Later calls with that Activity return the
     * same instance; a different Activity, or a call after destoryPopupWindow, builds a new one.
     */
    public static PopuWindowUtils getGetInstance(Activity context){
        // The comparison is by reference, so only the exact same Activity object reuses the stored
        // popup.
        if (getInstance==null || getInstance.context!=context){
            getInstance = new PopuWindowUtils(context);
        }
        return getInstance;
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public  void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole Activity window beneath the popup: 0.4 dims it, and 1
        // restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes(); //获取当前Activity的属性对象
        lp.alpha = bgAlpha; //透明度 [0.0-1.0]
        context.getWindow().setAttributes(lp); //把修改后的属性设置到Activity的窗口上去
    }

    /**
     *  显示PopupWindow
     */
    public void showPopupWindow(String button1,String button2,String button3) {
        // Anchors on the Activity's decor view, which the listener then receives as its view
        // argument.
        showPopupWindow(context.getWindow().getDecorView(),button1,button2,button3);
    }
    /**
     *  显示PopupWindow
     */
    public  void showPopupWindow(View view,String button1,String button2,String button3) {
        clickView = view;
        this.buttonBottom=button3;
        this.buttonMiddle=button2;
        this.buttonTop=button1;
        btnTop.setText(buttonTop);
        btnMiddle.setText(buttonMiddle);
        btnBottom.setText(buttonBottom);
        //实现背景变暗
        backgroundAlpha(0.4f);

        // Dimming runs on every call, but the popup is shown only if it is not already open, so a
        // repeat call just relabels the buttons. The x and y offsets passed below are the
        // LayoutParams constants WRAP_CONTENT (-2) and MATCH_PARENT (-1), so the popup is shifted
        // by those pixel amounts from its bottom gravity.
        if (!popupWindow.isShowing()) {
            //显示位置  参3、4：x,y的偏移量
            popupWindow.showAtLocation(view, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }
    /**
     * 取消弹窗口
     */
    public void dissPopupWindow(){
        // A call while the popup is closed does nothing, so the dismiss listener does not fire
        // again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 关闭销毁弹窗口
     */
    public void destoryPopupWindow(){
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Clearing the static holder makes the next getGetInstance call build a fresh popup, even
        // for the same Activity.
        getInstance=null;
        view=null;
    }


}
