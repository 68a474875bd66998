// Stand-in for the TakePhoto library (outside code that no registry serves), written from its
// callers (com.jph.takephoto.CustomHelper, BaseTakePhoto and the screens that extend it).
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * 拍照 / 从相册取图；结果交给 TakeResultListener
 */
public interface TakePhoto {

    /**
     * 从相册选多张并裁剪
     */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    void onPickFromGallery();

    /**
     * 从相册选一张，裁剪后存到 outPutUri
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 拍照，存到 outPutUri
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * 拍照，裁剪后存到 outPutUri
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 开启压缩；config 为 null 时不压缩
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
