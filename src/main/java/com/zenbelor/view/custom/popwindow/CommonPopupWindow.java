/*
 * Builds popup windows that dim the hosting activity's window while they show. Builder collects
 * the layout, size, animation, dim level and a view callback. create inflates the layout, applies
 * those settings, and makes the popup focusable and closable by outside touches. It then hands the
 * content view to the callback for binding. showAtLocation applies the dim level before showing
 * and dismiss resets it to 1, both through setWindowAlpha, which finds the activity behind the
 * context.
 */
package com.zenbelor.view.custom.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗，由 Builder 设置布局、宽高、动画和背景变暗程度后 create()。
 * 布局加载后交给 ViewInterface.getChildView 绑定控件；关闭时恢复背景亮度。
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;
    /**
     * create copies this value from the builder and showAtLocation reads it. A value of 1 leaves
     * the page unchanged.
     */
    private float backGroundLevel = 1.0f;

    /**
     * 弹窗布局加载后回调，用于查找和绑定布局里的控件
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Unwraps getBaseContext links until an Activity or a non-wrapper context is reached. The
     * non-wrapper case gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    //设置所在页面背景透明度，1 为不变暗
    private void setWindowAlpha(float alpha) {
        Activity activity = findActivity(mContext);
        // Without an activity, for example with an application context, the window is left alone
        // and the popup still shows.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // For example, level 0.5 sets the window alpha to 0.5 and adds the dim-behind flag. A
        // level of 1 clears the flag again.
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Brightness is restored only after the popup itself has gone.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId = 0;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation was chosen, and create then keeps the PopupWindow default.
         */
        private int animationStyle = -1;
        private float backGroundLevel = 1.0f;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param layoutResId 弹窗布局
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * @param level 背景亮度 0~1，越小越暗
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.viewInterface = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // layoutResId starts at 0, so setView must be called before create for inflation to
            // find a layout.
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.backGroundLevel = backGroundLevel;
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Runs last so the callback gets the content view of a popup whose settings are all in
            // place.
            if (viewInterface != null) {
                viewInterface.getChildView(contentView, layoutResId);
            }
            return popupWindow;
        }
    }
}
