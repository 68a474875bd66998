/*
 * Sets up every page in a fixed order in onCreate: it registers with AppManager, sets the layout,
 * injects views, colours the status bar, builds the loading and alert dialogs, and then calls the
 * three init hooks. onDestroy dismisses whichever of those dialogs is still showing and
 * unregisters the page. Static helpers cover number parsing, whitespace stripping, checking
 * whether an intent can be resolved, and hiding the keyboard.
 */
package com.zenbelor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenbelor.utils.AppManager;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.progress.LoadingProgress;

import org.xutils.x;

/**
 * 页面基类：setContentView(getContentId()) 后由 xUtils 注入 @ViewInject/@Event，
 * 设置状态栏颜色，再依次调用 initView、initDate、initListeter。
 */
public abstract class BaseActivity extends BaseAct {
    /**
     * 加载框
     */
    protected LoadingProgress loadingProgress;
    /**
     * 提示框
     */
    protected DialogCustomUtils dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        setContentView(getContentId());
        // 布局设置后注入，子类的 @ViewInject 字段与 @Event 方法才能找到对应的 View
        x.view().inject(this);
        setStatusColor(statusColor());
        // Both dialogs are assigned before the init hooks run, so subclasses can use them from
        // initView, initDate or initListeter.
        loadingProgress = LoadingProgress.createDialog(this);
        loadingProgress.onWindowFocusChanged(true, "加载中");
        dialog = new DialogCustomUtils(this);
        // The hooks run after injection, so injected fields are already bound inside them.
        initView();
        initDate();
        initListeter();
    }

    /**
     * @return 布局 id
     */
    protected abstract int getContentId();

    /**
     * @return 状态栏颜色资源 id，0 为主题默认颜色
     */
    protected int statusColor() {
        // Subclasses override this with a colour resource id; the default 0 leaves the window
        // colour alone.
        return 0;
    }

    protected abstract void initView();

    protected abstract void initDate();

    protected abstract void initListeter();

    private void setStatusColor(int colorRes) {
        // Zero is skipped because it is not a valid resource id, and ContextCompat.getColor would
        // throw for it.
        if (colorRes == 0) return;
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 字符串转 double，空或格式不对时返回 defaultValue
     */
    public static double convertToDouble(String number, double defaultValue) {
        // Blank input such as "  " returns defaultValue; " 3.5 " is trimmed and parses to 3.5.
        if (number == null || number.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text such as "abc" falls back to defaultValue instead of throwing.
            return defaultValue;
        }
    }

    /**
     * 去除字符串中的空白字符
     */
    public static String replaceBlank(String str) {
        return CustomCrumbsActivity.replaceBlank(str);
    }

    /**
     * 是否有应用能打开该 intent（如百度地图）
     */
    public static boolean checkApkExist(Context context, Intent intent) {
        // Returns false when no installed app declares a matching activity, so callers can check
        // this before calling startActivity.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyBoard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 sets no restriction, so the keyboard is hidden whether it was shown
            // explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs that are still showing are dismissed before super.onDestroy, so their windows
        // are not left on a finished activity.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        if (dialog != null && dialog.alertDialog != null && dialog.alertDialog.isShowing()) {
            dialog.alertDialog.dismiss();
        }
        // Unregistered only after the dialogs are closed, mirroring the add in onCreate.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
