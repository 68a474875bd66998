package com.zenbelor.utils;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的别名与标签：登录后以用户 id 为别名、负责的小区为标签，退出登录时删除。
 * 用法：JPushUtils.getInstance().setContext(context).setAlias(id)
 */
public class JPushUtils {

    private static JPushUtils instance;
    private Context context;
    /**
     * 每次请求的序号，回调中用来对应请求
     */
    private int sequence = 0;

    private JPushUtils() {
    }

    public static synchronized JPushUtils getInstance() {
        if (instance == null) {
            instance = new JPushUtils();
        }
        return instance;
    }

    /**
     * 推送用应用级 Context；页面已离开时（getContext() 为 null）沿用之前的
     */
    public JPushUtils setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    public JPushUtils setAlias(String alias) {
        JPushInterface.setAlias(context, ++sequence, alias);
        return this;
    }

    public JPushUtils deleteAlias() {
        JPushInterface.deleteAlias(context, ++sequence);
        return this;
    }

    /**
     * 覆盖已有标签
     */
    public JPushUtils setTags(Set<String> tags) {
        JPushInterface.setTags(context, ++sequence, tags);
        return this;
    }

    /**
     * 在已有标签上新增
     */
    public JPushUtils addTags(Set<String> tags) {
        JPushInterface.addTags(context, ++sequence, tags);
        return this;
    }

    public JPushUtils cleanTags() {
        JPushInterface.cleanTags(context, ++sequence);
        return this;
    }
}
