/*
 * Runs an xUtils HTTP request and reduces the JSON reply envelope to one of two string callbacks
 * on the stored IResultService. Each entry point switches on requestType (1 for GET, 2 for POST)
 * and parses the body with fastjson into BaseEntity. A status of "OK" means success: OnSuccess
 * receives the data string, or a fallback when data is absent. Anything else sends the message or
 * error text to OnFail. The three variants differ only in that fallback and in whether null array
 * elements are stripped from the data. resultService must be set before a response arrives, since
 * every handler uses it.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenbelor.bean.BaseEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.TextUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @ClassName: BaseService
 */
public class BaseService {
    /**
     * Used by every callback of this instance. AuditSerevice creates one instance per request, so
     * each listener sees only its own response.
     */
    public IResultService resultService;

    /**
     * 设置回调
     */
    public void setIResultService(IResultService resultService) {
        // Replaces any earlier listener; a response that arrives later goes to whichever listener
        // is stored at that moment.
        this.resultService = resultService;
    }

    /**
     * 基础请求
     *
     * @param requestType 1为get请求，2为post请求
     */
    public void BaseAPISERVICE(final Activity activity, int requestType,
                               RequestParams params) {
        // A requestType other than 1 or 2 matches no case, so no request is sent and neither
        // callback ever fires.
        switch (requestType) {
            // get请求
            case 1:
                x.http().get(params, new Callback.CommonCallback<String>() {
                    // Cancellation is not reported, so a cancelled request reaches neither
                    // OnSuccess nor OnFail.
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // The log line goes through TextUtils.getStringText, but OnFail receives
                        // the raw getMessage() result, which may be null.
                        LogUtil.e(TextUtils.getStringText(arg0.getMessage()));
                        resultService.OnFail(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        // A null body is reported as a failure with a fixed message instead of
                        // being parsed.
                        if (arg0 != null) {
                            BaseEntity baseEntity = JSON.parseObject(arg0,
                                    BaseEntity.class);
                            LogUtil.d(arg0);
                            // Because the comparison starts from the literal, a missing status
                            // falls into the failure branch instead of throwing.
                            if ("OK".equals(baseEntity.getStatus())) {
                                if (baseEntity.getData() != null) {
                                    // Deletes null elements inside JSON arrays. A null is removed
                                    // only when a comma or [ comes before it and optional spaces
                                    // plus a comma or ] come after it. So [1, null,2] becomes
                                    // [1,,2] and [null] becomes [], while {"a":null} keeps its
                                    // null because a colon precedes it.
                                    baseEntity.setData(baseEntity.getData().toString().replaceAll("(?<=[,\\[])\\s*null(?=\\s*[,\\]])", ""));
                                    resultService.OnSuccess(baseEntity.getData());
                                } else {
                                    // When data is absent, the server message itself goes to
                                    // OnSuccess, so a success handler may receive plain text
                                    // rather than JSON.
                                    resultService.OnSuccess(baseEntity.getMessage());
                                }

                            } else {
                                // Any status other than OK becomes a failure carrying the server's
                                // message.
                                resultService.OnFail(baseEntity.getMessage());
                            }
                        } else {

                            resultService.OnFail("返回的数据为空");
                        }
                    }
                });
                break;
            // post请求
            case 2:
                // POST branch with the same handling as GET, except that the raw response is not
                // logged.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e(TextUtils.getStringText(arg0.getMessage()));
                        resultService.OnFail(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        if (arg0 != null) {
                            BaseEntity baseEntity = JSON.parseObject(arg0,
                                    BaseEntity.class);
                            if ("OK".equals(baseEntity.getStatus())) {
                                if (baseEntity.getData() != null) {
                                    baseEntity.setData(baseEntity.getData().toString().replaceAll("(?<=[,\\[])\\s*null(?=\\s*[,\\]])", ""));
                                    resultService.OnSuccess(baseEntity.getData());
                                } else {
                                    resultService.OnSuccess(baseEntity.getMessage());

                                }

                            } else {
                                resultService.OnFail(baseEntity.getMessage());
                            }
                        } else {

                            resultService.OnFail("返回的数据为空");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 获取当data为0时
     *
     * @param requestType 1为get请求，2为post请求
     */
    public void BaseAPISERVICE_one(final Activity activity, int requestType,
                                   RequestParams params) {
        // Same flow as BaseAPISERVICE, but the data string is passed on unchanged: neither branch
        // strips null elements.
        switch (requestType) {
            // get请求
            case 1:
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e(TextUtils.getStringText(arg0.getMessage()));
                        resultService.OnFail(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        if (arg0 != null) {
                            BaseEntity baseEntity = JSON.parseObject(arg0,
                                    BaseEntity.class);
                            LogUtil.d(arg0);
                            if ("OK".equals(baseEntity.getStatus())) {
                                if (baseEntity.getData() != null) {
                                    resultService.OnSuccess(baseEntity.getData());
                                } else {
                                    // The GET branch keeps the plain fallback of passing the
                                    // message, with no toast.
                                    resultService.OnSuccess(baseEntity.getMessage());
                                }

                            } else {
                                resultService.OnFail(baseEntity.getMessage());
                            }
                        } else {

                            resultService.OnFail("返回的数据为空");
                        }
                    }
                });
                break;
            // post请求
            case 2:
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e(TextUtils.getStringText(arg0.getMessage()));
                        resultService.OnFail(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        if (arg0 != null) {
                            BaseEntity baseEntity = JSON.parseObject(arg0,
                                    BaseEntity.class);
                            if ("OK".equals(baseEntity.getStatus())) {
                                if (baseEntity.getData() != null) {
                                    resultService.OnSuccess(baseEntity.getData());
                                } else {
                                    // A POST reply with no data shows the message as a short
                                    // toast, and OnSuccess then gets the string 0 instead of the
                                    // message. A caller can test for 0 to tell that case apart.
                                    Toast.makeText(activity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                    resultService.OnSuccess("0");
                                }

                            } else {
                                resultService.OnFail(baseEntity.getMessage());
                            }
                        } else {

                            resultService.OnFail("返回的数据为空");
                        }
                    }
                });
                break;
        }
    }

    /**
     * post请求data为空时提示返回的消息
     *
     * @param requestType 1为get请求，2为post请求
     */
    public void BaseAPISERVICE_two(final Context activity, int requestType,
                               RequestParams params) {
        // Accepts any Context rather than an Activity; the context is used only for the toast in
        // the POST branch.
        switch (requestType) {
            // get请求
            case 1:
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e(TextUtils.getStringText(arg0.getMessage()));
                        resultService.OnFail(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        if (arg0 != null) {
                            BaseEntity baseEntity = JSON.parseObject(arg0,
                                    BaseEntity.class);
                            LogUtil.d(arg0);
                            if ("OK".equals(baseEntity.getStatus())) {
                                if (baseEntity.getData() != null) {
                                    // Null array elements are stripped here as in BaseAPISERVICE,
                                    // unlike BaseAPISERVICE_one.
                                    baseEntity.setData(baseEntity.getData().toString().replaceAll("(?<=[,\\[])\\s*null(?=\\s*[,\\]])", ""));
                                    resultService.OnSuccess(baseEntity.getData());
                                } else {
                                    resultService.OnSuccess(baseEntity.getMessage());
                                }

                            } else {
                                resultService.OnFail(baseEntity.getMessage());
                            }
                        } else {

                            resultService.OnFail("返回的数据为空");
                        }
                    }
                });
                break;
            // post请求
            case 2:
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e(TextUtils.getStringText(arg0.getMessage()));
                        resultService.OnFail(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        if (arg0 != null) {
                            BaseEntity baseEntity = JSON.parseObject(arg0,
                                    BaseEntity.class);
                            if ("OK".equals(baseEntity.getStatus())) {
                                if (baseEntity.getData() != null) {
                                    baseEntity.setData(baseEntity.getData().toString().replaceAll("(?<=[,\\[])\\s*null(?=\\s*[,\\]])", ""));
                                    resultService.OnSuccess(baseEntity.getData());
                                } else {
                                    // A POST reply with no data shows the message as a toast and
                                    // also passes that same message to OnSuccess. The GET branch
                                    // passes it without a toast.
                                    Toast.makeText(activity, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                    resultService.OnSuccess(baseEntity.getMessage());

                                }

                            } else {
                                // A failure status reports the server message exactly as the other
                                // variants do.
                                resultService.OnFail(baseEntity.getMessage());
                            }
                        } else {

                            resultService.OnFail("返回的数据为空");
                        }
                    }
                });
                break;
        }
    }

}
