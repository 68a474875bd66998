/*
 * Implementers receive one boolean per call and react to it.
 */
package com.zenbelor.interfaces;

/**
 * webview是否回退
 */

public interface XCBrowserBackListener {
    void canBack(boolean isCanBack);
}
