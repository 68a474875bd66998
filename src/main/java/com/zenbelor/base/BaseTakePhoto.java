/*
 * Creates one TakePhoto per page on first use, with this activity as both its host and its result
 * listener. The default handlers log the outcome, and failures are also shown as a short toast.
 */
package com.zenbelor.base;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

import org.xutils.common.util.LogUtil;

/**
 * 拍照页面基类：在 BaseActivity 的框架上提供 TakePhoto，
 * 取图结果回到 takeSuccess / takeFail / takeCancel，子类重写并先调用 super。
 */
public abstract class BaseTakePhoto extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    /**
     * 本页面的 TakePhoto，第一次使用时创建，结果回调给本页面
     */
    public TakePhoto getTakePhoto() {
        // Created on the first call and reused after that, so every caller on this page shares one
        // instance.
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // A result without an image logs null instead of throwing.
        LogUtil.d("takeSuccess：" + (result.getImage() == null ? null : result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.e("takeFail：" + msg);
        // Whatever message the library reports is shown to the user unchanged.
        showShortToast(msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.d("takeCancel");
    }
}
