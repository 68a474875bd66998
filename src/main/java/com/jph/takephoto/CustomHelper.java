/*
 * Sets up a TakePhoto instance for one of two flows, picking from the gallery or capturing with
 * the camera. Each flow targets a new jpg under external storage /temp. Before the pick starts,
 * each flow applies compression, the options for TakePhoto's own gallery and rotation correction,
 * and a square crop, so these settings are in place when the flow begins.
 */
package com.jph.takephoto;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class CustomHelper {
    public static void setTakGalleryePhoto(TakePhoto takePhoto) {
        // The file name is the current time in milliseconds, so each call gets a new file, for
        // example /temp/1700000000000.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The /temp folder is created if it is missing, so the picked or captured image has a
        // place to be written.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        // The count parses to 1, which is not greater than 1, so the single-image gallery pick
        // with crop is the path taken.
        if (Integer.parseInt("1") > 1) {
            takePhoto.onPickMultipleWithCrop(Integer.parseInt("1"), getCropOptions());
        } else {
            takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
        }
    }

    public static void setTakePhoto(TakePhoto takePhoto) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    private static void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);           //使用TakePhoto自带相册
        builder.setCorrectImage(true);          //纠正拍照的照片旋转角度
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private static void configCompress(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(null, false);
        int maxSize = Integer.parseInt("102400");
        int width = Integer.parseInt("800");
        int height = Integer.parseInt("800");
        // The max pixel value is the larger side, 800 when both sides are 800, so the longer edge
        // of the compressed image is limited to it.
        int size = Math.max(width, height);
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(size).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    private static CropOptions getCropOptions() {
        int height = Integer.parseInt("800");
        int width = Integer.parseInt("800");
        CropOptions.Builder builder = new CropOptions.Builder();
        // Aspect 800:800 reduces to 1:1, so the crop is square. The crop itself uses TakePhoto's
        // own crop screen.
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
