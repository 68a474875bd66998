/*
 * Shows a web page from Urls.about inside a BrowserLayout, gives its scripts a WebAppInterface
 * bridge, and copies the page title into the toolbar. The base-class hooks set the layout, load
 * the page in initDate and wire the toolbar back arrow in initListeter. onKeyDown lets the
 * hardware back key step back through the page history before it leaves the screen.
 */
package com.zenbelor.view.activity.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.interfaces.WebAppInterface;
import com.zenbelor.utils.Urls;
import com.zenbelor.view.custom.BrowserLayout;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mBrowserLayout)BrowserLayout mBrowserLayout;

    /**
     * 传递的是Activity
     * @param mActivity
     */
    public static void startAboutActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, AboutActivity.class);
        mActivity.startActivity(intent);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDate() {
        mBrowserLayout.setVisibility(View.GONE);
        // JavaScript is switched on before loadUrl, so the page's scripts already run on its first
        // load.
        mBrowserLayout.getWebView().getSettings().setJavaScriptEnabled(true);
        mBrowserLayout.loadUrl(Urls.about);
        LogUtil.e(Urls.about);
        mBrowserLayout.addJavascriptInterface(new WebAppInterface(this), "local_obj");
        // Each title the page reports replaces the toolbar title. errorWeb is empty, so a failed
        // load changes nothing on screen.
        mBrowserLayout.setWebViewTitle( new BrowserLayout.webTitleOnListener() {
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
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and returns true to consume the key. Only when
        // there is no history left, or for any other key, does super handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBrowserLayout.canGoBack()) {
                mBrowserLayout.getWebView().goBack();
                return true;
            }
        }

            return super.onKeyDown(keyCode,event) ;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBrowserLayout.ondestory();
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
