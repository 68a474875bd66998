// Stand-in for the TakePhoto library (outside code that no registry serves), written from its
// callers (com.jph.takephoto.CustomHelper, BaseTakePhoto and the screens that extend it).
// A camera and a gallery are devices: here a "shot" is a small solid-colour picture made with
// android.graphics.Bitmap. It is cropped to the asked aspect, saved at the output Uri (or in the
// cache dir), compressed as configured, and handed back on the main thread as a TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final String TAG = "TakePhotoImpl";
    // 拍出的图片大小（4:3）
    private static final int SHOT_WIDTH = 64;
    private static final int SHOT_HEIGHT = 48;
    private static final int[] COLORS = {Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0x21, 0x96, 0xF3),
            Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0x9C, 0x27, 0xB0)};
    private static int shots;

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;
    // 无相册、无旋转，选项只保存
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        // Makes exactly limit pictures (at least one, even for 0 or less) with no selection step,
        // whereas the library's multi-pick screen lets the user choose up to limit images.
        take(Math.max(1, limit), null, options);
    }

    @Override
    public void onPickFromGallery() {
        take(1, null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        take(1, outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        take(1, outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        take(1, outPutUri, options);
    }

    /**
     * The dialog flag has no effect here: compressing a small picture is immediate.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    /**
     * 结果在主线程稍后返回，如同从相机/相册界面回来；界面已销毁则不返回
     */
    private void take(final int count, final Uri outPutUri, final CropOptions cropOptions) {
        // This stub never calls takeCancel: every request that runs ends in takeSuccess or
        // takeFail, while the library reports takeCancel when the user leaves the camera or
        // gallery without a result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) return;
                ArrayList<TImage> images = new ArrayList<>();
                try {
                    for (int i = 0; i < count; i++) {
                        Bitmap bitmap = shoot();
                        if (cropOptions != null) bitmap = crop(bitmap, cropOptions);
                        File file = i == 0 ? outputFile(outPutUri) : null;
                        if (file == null) file = cacheFile(".png");
                        write(bitmap, file);
                        TImage image = TImage.of(file.getPath());
                        if (compressConfig != null) compress(bitmap, image);
                        images.add(image);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "take photo failed", e);
                    listener.takeFail(TResult.of(images), "图片保存失败：" + e.getMessage());
                    return;
                }
                listener.takeSuccess(TResult.of(images));
            }
        });
    }

    private static Bitmap shoot() {
        Bitmap bitmap = Bitmap.createBitmap(SHOT_WIDTH, SHOT_HEIGHT, Bitmap.Config.ARGB_8888);
        synchronized (TakePhotoImpl.class) {
            bitmap.eraseColor(COLORS[shots++ % COLORS.length]);
        }
        return bitmap;
    }

    /**
     * 居中裁剪到 aspectX:aspectY
     */
    private static Bitmap crop(Bitmap bitmap, CropOptions options) {
        // The library lets the user pick the crop area on a crop screen; here the largest centred
        // region of that aspect is cut, e.g. 1:1 on the 64x48 shot gives 48x48 taken from x 8, y
        // 0.
        int ax = options.getAspectX();
        int ay = options.getAspectY();
        if (ax <= 0 || ay <= 0) return bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = (int) ((long) w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ax / ay);
        }
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        if (cw == w && ch == h) return bitmap;
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /**
     * Scales the long side down to maxPixel, then lowers the JPEG quality until the file fits
     * maxSize (or the quality reaches 10).
     */
    private void compress(Bitmap bitmap, TImage image) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longSide = Math.max(w, h);
        if (maxPixel > 0 && longSide > maxPixel) {
            float scale = maxPixel / (float) longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("压缩失败");
            }
            if (out.size() <= compressConfig.getMaxSize() || quality <= 10) break;
            quality -= 10;
        }
        // 保留原图时压缩图另存，否则覆盖原图
        File target = compressConfig.isEnableReserveRaw() ? cacheFile("_compress.jpg") : new File(image.getOriginalPath());
        try (OutputStream os = new FileOutputStream(target)) {
            out.writeTo(os);
        }
        image.setCompressPath(target.getPath());
        image.setCompressed(true);
    }

    /**
     * 调用方给的 file Uri，目录不可写时返回 null
     */
    private static File outputFile(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) return null;
        File file = new File(uri.getPath());
        File parent = file.getParentFile();
        if (parent == null || !(parent.isDirectory() || parent.mkdirs()) || !parent.canWrite()) return null;
        return file;
    }

    private File cacheFile(String suffix) throws IOException {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录 " + dir);
        synchronized (TakePhotoImpl.class) {
            return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + shots + suffix);
        }
    }

    /**
     * .png 存 PNG，其余存 JPEG
     */
    private static void write(Bitmap bitmap, File file) throws IOException {
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (OutputStream os = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 95, os)) {
                throw new IOException("无法写入 " + file);
            }
        }
    }
}
