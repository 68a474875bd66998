/*
 * Shows a remote project web page for the signed-in user inside the BrowserLayout. initDate
 * enables JavaScript, loads Urls.project with the user id as a query parameter, and exposes a
 * WebAppInterface to page scripts. It also registers a listener that copies each page title into
 * the toolbar and loads a bundled asset page when loading fails. The Back key first walks the web
 * history and only closes the activity when there is none, while the toolbar arrow closes it at
 * once. onDestroy hands browser teardown to BrowserLayout after the base teardown.
 */
package com.zenbelor.view.activity.main.project;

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

public class ProjectActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mBrowserLayout)
    BrowserLayout mBrowserLayout;
    private int index;

    /**
     * Opens this screen with an empty intent, so the page depends only on Urls.project and the
     * stored user id.
     */
    public static void startProjectActivity(Activity activity){
        Intent intent=new Intent(activity,ProjectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_project;
    }

    @Override
    protected void initView() {
        // Sets a starting title from resources; the webTitle callback overwrites it once the page
        // reports its own title.
        mYtoolsBar.setTitle(getResources().getString(R.string.str_Project));
    }

    @Override
    protected void initDate() {
        int index2=index;
        // JavaScript is switched on before the first load so the page's scripts run from the
        // start.
        mBrowserLayout.getWebView().getSettings().setJavaScriptEnabled(true);
        // The user id is appended as the only query parameter: with id 42 the request is
        // Urls.project + "?userId=42".
        mBrowserLayout.loadUrl(Urls.project + "?userId=" + UserHelper.getUserId());
        UserHelper.getUserId();
        LogUtil.e(Urls.project + "?userId=" + UserHelper.getUserId());

        // Page scripts reach the WebAppInterface methods through the global name "local_obj".
        mBrowserLayout.addJavascriptInterface(new WebAppInterface(this), "local_obj");
        mBrowserLayout.setWebViewTitle(new BrowserLayout.webTitleOnListener() {
            @Override
            public void webTitle(String title) {
                mYtoolsBar.setTitle(title);
            }

            @Override
            public void errorWeb() {
                // On a load error, shows the open.html file packaged in the app's assets instead
                // of the remote page.
                mBrowserLayout.loadUrl("file:///android_asset/open.html");
            }
        });
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectActivity.this.finish();
            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The Back key is consumed by returning true only when the web view has history to
                // go back through; otherwise the base handling runs and closes the screen as
                // usual.
                if (mBrowserLayout.getWebView().canGoBack()) {
                    mBrowserLayout.getWebView().goBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the browser after the base class has finished its own destroy work.
        mBrowserLayout.ondestory();
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
