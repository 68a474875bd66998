package com.zenbelor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛云图片上传：按顺序以七牛表单上传（字段 token、key、file，返回 {"key","hash"}）上传本地图片，
 * 全部成功后把各图片地址用 "," 连接交给 success，任一张失败即调用 failure。回调都在主线程。
 * 设置（系统属性）：qiniu.upload.host 上传地址，qiniu.domain 图片访问域名（默认同上传地址），
 * qiniu.token 上传凭证；未给凭证时用 qiniu.accessKey / qiniu.secretKey / qiniu.bucket 在本地签发。
 * 不用七牛 SDK 的 UploadManager：它每次上传都会另向七牛自己的服务器（uc.qbox.me）查询区域与 DNS，不受上传地址设置控制。
 */
public class QiniuUtil {

    public interface OnQiniuUploadListener {
        /**
         * @param urls 所有图片地址，以 "," 分隔；没有图片时为 ""
         */
        void success(String urls);

        void failure(String error);
    }

    private static final String DEFAULT_UPLOAD_HOST = "http://upload.qiniup.com";

    private final List<String> paths;
    private final OnQiniuUploadListener listener;
    private final List<String> urls = new ArrayList<>();

    public QiniuUtil(Context context, List<String> paths, OnQiniuUploadListener listener) {
        this.paths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        this.listener = listener;
    }

    public void upload() {
        urls.clear();
        uploadNext(0);
    }

    private void uploadNext(final int index) {
        if (index >= paths.size()) {
            if (listener != null) listener.success(TextUtils.join(",", urls));
            return;
        }
        String path = paths.get(index);
        // 已经是网络地址的不再上传
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            urls.add(path);
            uploadNext(index + 1);
            return;
        }
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            fail("图片不存在，请重新拍照");
            return;
        }
        final String key = "img_" + UUID.randomUUID().toString().replace("-", "") + getSuffix(file.getName());
        RequestParams params = new RequestParams(getUploadHost());
        params.setMultipart(true);
        try {
            params.addBodyParameter("token", getToken());
        } catch (Exception e) {
            fail("图片上传失败：" + e.getMessage());
            return;
        }
        params.addBodyParameter("key", key);
        params.addBodyParameter("file", file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String savedKey = key;
                try {
                    savedKey = new JSONObject(result).optString("key", key);
                } catch (Exception ignored) {
                }
                urls.add(getDomain() + "/" + savedKey);
                uploadNext(index + 1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                String msg = ex instanceof HttpException ? ((HttpException) ex).getResult() : null;
                if (TextUtils.isEmpty(msg)) msg = ex.getMessage();
                fail("图片上传失败" + (TextUtils.isEmpty(msg) ? "" : "：" + msg));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                fail("图片上传已取消");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void fail(String error) {
        if (listener != null) listener.failure(error);
    }

    private static String getUploadHost() {
        return trimSlash(System.getProperty("qiniu.upload.host", DEFAULT_UPLOAD_HOST));
    }

    private static String getDomain() {
        return trimSlash(System.getProperty("qiniu.domain", getUploadHost()));
    }

    /**
     * 上传凭证：accessKey:签名:编码后的上传策略
     */
    private static String getToken() throws Exception {
        String token = System.getProperty("qiniu.token");
        if (!TextUtils.isEmpty(token)) return token;
        String accessKey = System.getProperty("qiniu.accessKey", "zenbelor");
        String secretKey = System.getProperty("qiniu.secretKey", "zenbelor");
        String bucket = System.getProperty("qiniu.bucket", "zenbelor");
        JSONObject policy = new JSONObject();
        policy.put("scope", bucket);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encodedPolicy = urlSafeBase64(policy.toString().getBytes("UTF-8"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        String sign = urlSafeBase64(mac.doFinal(encodedPolicy.getBytes("UTF-8")));
        return accessKey + ":" + sign + ":" + encodedPolicy;
    }

    private static String urlSafeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static String getSuffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : ".jpg";
    }

    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
