/*
 * A vertical layout that builds, in code, a 2dp horizontal ProgressBar above a WebView that fills
 * the remaining height. A WebChromeClient drives the bar from load progress and forwards non-null
 * titles. A WebViewClient keeps links inside the view, shows the bar when a page starts, hides it
 * and makes this layout visible when a page finishes, and reports main-frame errors. onError and
 * loadUrl share two flags, so each load reports at most one error and a page loaded from inside
 * errorWeb cannot trigger errorWeb again. ondestory tears the WebView down and sets it to null.
 */
package com.zenbelor.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 网页容器：顶部加载进度条 + WebView。页面标题和加载失败通过 webTitleOnListener 回调；
 * 页面加载完成后本控件设为可见（页面可先隐藏，加载好再显示）。
 */
public class BrowserLayout extends LinearLayout {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private webTitleOnListener titleOnListener;

    /**
     * 网页标题、加载失败回调
     */
    public interface webTitleOnListener {
        void webTitle(String title);

        void errorWeb();
    }

    public BrowserLayout(Context context) {
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        // The horizontal style gives a determinate bar that can show progress from 0 to 100.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Converts 2dp to pixels for the bar's height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        mWebView = new WebView(context);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // Hidden once progress reaches 100, shown for any lower value.
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are not forwarded.
                if (titleOnListener != null && title != null) {
                    titleOnListener.webTitle(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在本控件内打开链接
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(GONE);
                // Shows the whole layout on every finished load, regardless of errors reported
                // earlier.
                BrowserLayout.this.setVisibility(VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只处理主页面的失败，图片等子资源失败不算
                if (request == null || request.isForMainFrame()) {
                    onError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This callback reports without any main-frame check. The once-per-load flag in
                // onError absorbs a duplicate from the newer callback.
                onError();
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Set by the first error of a load and cleared by loadUrl, unless loadUrl is called from
     * inside errorWeb.
     */
    private boolean errorReported = false;
    /**
     * True only while errorWeb is running.
     */
    private boolean inErrorCallback = false;

    private void onError() {
        // 新旧两个回调可能都到，同一次加载只报一次
        if (errorReported) {
            return;
        }
        errorReported = true;
        mProgressBar.setVisibility(GONE);
        if (titleOnListener != null) {
            inErrorCallback = true;
            // finally resets the flag even if the listener throws.
            try {
                titleOnListener.errorWeb();
            } finally {
                inErrorCallback = false;
            }
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // 失败回调里换载的备用页再失败时不再回调，避免反复加载
        if (!inErrorCallback) {
            errorReported = false;
        }
        mWebView.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void setWebViewTitle(webTitleOnListener titleOnListener) {
        this.titleOnListener = titleOnListener;
    }

    public boolean canGoBack() {
        // Returns false after ondestory has set the WebView to null.
        return mWebView != null && mWebView.canGoBack();
    }

    /**
     * 页面销毁时释放 WebView
     */
    public void ondestory() {
        if (mWebView != null) {
            // Stops loading and detaches both clients so no more callbacks reach this layout, then
            // removes the WebView from the hierarchy and destroys it.
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            // Setting it to null makes a second ondestory call do nothing and makes canGoBack
            // return false.
            mWebView = null;
        }
    }

}
