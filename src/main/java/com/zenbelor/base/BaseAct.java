/*
 * Routes scan requests from activities and fragments through one request code. Camera or startScan
 * records which listener should get the result and opens one of two input pages. onActivityResult
 * then passes the returned text to that listener at most once. The pending target is cleared on
 * each result for that request code. When the target has been lost, the activity's registered
 * listener is used instead.
 */
package com.zenbelor.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbelor.view.activity.mine.sendbag.SendBagInputActivity;
import com.zenbelor.view.qrcode.ManualInPutActivity;

/**
 * 扫码基类：Camera(title) 打开扫码页，扫到的码交给 IScanResultListener。
 * 本机没有相机扫码，由项目自己的手输页代替：袋码区间用 SendBagInputActivity（起止码），
 * 其余用 ManualInPutActivity；两者都以 "inPutStr" 返回结果。
 */
public abstract class BaseAct extends AppCompatActivity {
    // 扫码请求码，不与子类自用的 1、2 冲突，且在 Fragment 允许的 16 位以内
    private static final int REQUESTCODE_SCAN = 1000;

    /**
     * 这些标题扫的是垃圾袋码（可为 "起始码-结束码" 区间），用起止码手输页
     */
    private static final String[] BAG_TITLES = {"发袋重扫", "手工发袋"};

    /**
     * The listener the activity registers for its own scans, and also the fallback target when the
     * pending one is gone.
     */
    private IScanResultListener iScanResultListener;
    /**
     * 本次扫码结果的接收者：Activity 自己注册的监听，或 Fragment 经 startScan 传入的监听
     */
    private IScanResultListener scanTarget;

    /**
     * 扫码结果监听
     */
    public interface IScanResultListener {
        void setIScanResultListener(String result);
    }

    public void setiScanResultListener(IScanResultListener iScanResultListener) {
        this.iScanResultListener = iScanResultListener;
    }

    /**
     * 打开扫码页
     *
     * @param title 扫码页标题，决定手输页的提示
     */
    public void Camera(String title) {
        // If no listener is registered yet, the result still goes to whatever listener is
        // registered when it arrives, through the fallback in onActivityResult.
        startScan(title, iScanResultListener);
    }

    /**
     * 打开扫码页，结果交给 target（BaseLazyloadFragment 也经此扫码）
     */
    void startScan(String title, IScanResultListener target) {
        // Replaces any earlier pending target, so only the latest request gets a callback.
        scanTarget = target;
        if (isBagTitle(title)) {
            SendBagInputActivity.startSendBagInputActivity(this, REQUESTCODE_SCAN);
        } else {
            // A null title becomes an empty string, so the input page always receives a value.
            ManualInPutActivity.startManualInPutActivity(this, title == null ? "" : title, REQUESTCODE_SCAN);
        }
    }

    private static boolean isBagTitle(String title) {
        if (title == null) return false;
        // Any title that contains the range keyword counts, even as part of a longer title; other
        // titles must equal a BAG_TITLES entry exactly.
        if (title.contains("区间码")) return true;
        for (String bagTitle : BAG_TITLES) {
            if (bagTitle.equals(title)) return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to subclasses.
        if (requestCode != REQUESTCODE_SCAN) return;
        // 页面重建后 scanTarget 丢失，退回到重新注册的监听
        IScanResultListener target = scanTarget != null ? scanTarget : iScanResultListener;
        // Cleared before the early returns, so a cancelled scan does not leave a stale target for
        // the next request.
        scanTarget = null;
        // 返回或取消时不回调
        if (resultCode != RESULT_OK || data == null || target == null) return;
        // Both input pages return the text under this key; a missing extra ends without a
        // callback.
        String code = data.getStringExtra("inPutStr");
        if (code == null) return;
        target.setIScanResultListener(code);
    }
}
