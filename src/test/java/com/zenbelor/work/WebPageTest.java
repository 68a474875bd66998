/*
 * Checks two screens that show a web page: the project page and the about page reached from
 * settings. Each test reads the URL the WebView last loaded and fetches that page with Http to
 * check its title. It then calls the WebView's clients by hand to check the error fallback, the
 * visibility and the toolbar title.
 */
package com.zenbelor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.zenbelor.R;
import com.zenbelor.utils.Urls;
import com.zenbelor.view.activity.main.project.ProjectActivity;
import com.zenbelor.view.activity.mine.person.AboutActivity;
import com.zenbelor.view.activity.mine.person.SettingActivity;
import com.zenbelor.view.custom.BrowserLayout;
import com.zenbelor.view.custom.YtoolsBar;

import org.junit.Test;

public class WebPageTest extends WorkJobTest {

    private static WebView web(android.app.Activity screen) {
        return ((BrowserLayout) screen.findViewById(R.id.mBrowserLayout)).getWebView();
    }

    @Test
    public void viewTheProjectPage() throws Exception {
        signIn("13800000001");
        ProjectActivity project = launch(ProjectActivity.class);
        WebView web = web(project);
        String url = shadowOf(web).getLastLoadedUrl();
        // The first worker is signed in, so the page URL carries userId 1001.
        assertEquals(Urls.project + "?userId=1001", url);
        assertTrue(Http.get(url).contains("<title>项目介绍</title>"));

        // when the page fails, the page from the app's assets is shown instead
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals("file:///android_asset/open.html", shadowOf(web).getLastLoadedUrl());
        // The asset page itself holds the failure message.
        assertTrue(new String(project.getAssets().open("open.html").readAllBytes(), "UTF-8").contains("页面加载失败"));
    }

    @Test
    public void aboutUsFromSettings() throws Exception {
        signIn("13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.rvabout);
        // awaitStarted is called without a class here, so the started component is checked
        // separately.
        android.content.Intent started = awaitStarted(setting);
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = launch(AboutActivity.class, started);
        WebView web = web(about);
        assertEquals(Urls.about, shadowOf(web).getLastLoadedUrl());
        assertTrue(Http.get(Urls.about).contains("<title>关于我们</title>"));
        // hidden until the page has loaded; then the page's title heads the screen
        assertEquals(View.GONE, about.findViewById(R.id.mBrowserLayout).getVisibility());
        // The end of the load and then the page title are fed to the clients by hand, in that
        // order.
        shadowOf(web).getWebViewClient().onPageFinished(web, Urls.about);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于我们");
        assertEquals(View.VISIBLE, about.findViewById(R.id.mBrowserLayout).getVisibility());
        assertEquals("关于我们", ((YtoolsBar) about.findViewById(R.id.mYtoolsBar)).getTitle().getText().toString());
    }
}
