/*
 * Shows the current user's attendance records as a web page: initDate enables JavaScript, loads
 * Urls.signRecord with the user id as employeeId, exposes a WebAppInterface as local_obj and
 * copies each page title into the toolbar. The back key steps through web history before falling
 * back to closing the screen, and onDestroy releases the browser layout.
 */
package com.zenbelor.view.activity.mine.sign;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.interfaces.WebAppInterface;
import com.zenbelor.utils.Urls;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.BrowserLayout;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mBrowserLayout)
    BrowserLayout mBrowserLayout;
    @Override
    protected int getContentId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDate() {
        mBrowserLayout.getWebView().getSettings().setJavaScriptEnabled(true);

        // The URL is the base address plus a query, so for user id 42 it ends in ?employeeId=42.
        mBrowserLayout.loadUrl(Urls.signRecord+"?employeeId="+UserHelper.getUserId());
LogUtil.e(Urls.signRecord+"?employeeId="+UserHelper.getUserId());
        // Page scripts reach the WebAppInterface under the name local_obj.
        mBrowserLayout.addJavascriptInterface(new WebAppInterface(this), "local_obj");
        mBrowserLayout.setWebViewTitle(new BrowserLayout.webTitleOnListener() {
            @Override
            public void webTitle(String title) {
                mYtoolsBar.setTitle(title);
            }
            @Override
            public void errorWeb() {

            }

        });

    }

    @Override
    protected void initListeter() {
        //返回键
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only leaves the screen when the WebView has no history; otherwise it goes back one
        // page and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            if (mBrowserLayout.getWebView().canGoBack()) {
                mBrowserLayout.getWebView().goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBrowserLayout.ondestory();

    }



    public static void startWebViewActivity(Activity activity) {
        Intent intent = new Intent(activity,WebViewActivity.class);
        activity.startActivity(intent);

    }
}
