/*
 * Wraps one private SharedPreferences file for storing strings, booleans and objects, with objects
 * turned into JSON by a shared Gson. Each object is keyed by its class's fully qualified name.
 * init must run first with any Context. It stores the application context's preferences in a
 * static field that every other method reads. Writes go through apply, so they reach the in-memory
 * copy at once and reach disk in the background.
 */
package com.zenbelor.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地存储：SharedPreferences 中按 key 保存字符串、布尔值，
 * 对象以类名为 key 存为 gson 的 JSON。使用前须在 Application 中 init。
 */
public class PreferencesHelper {

    private static final String SP_NAME = "zenbelor_sp";
    /**
     * Null until init runs. Every save, get and remove dereferences it, so a call made before init
     * throws a NullPointerException.
     */
    private static SharedPreferences sp;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public static String getData(String key) {
        return sp.getString(key, null);
    }

    public static void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 以对象的类名为 key 保存，同一类只保留最新的一个；null 不保存
     */
    public static void saveData(Object obj) {
        if (obj == null) return;
        // The key comes from the runtime class. An object saved as a subclass instance is
        // therefore read back only by getData with that subclass, not with its parent type.
        sp.edit().putString(obj.getClass().getName(), gson.toJson(obj)).apply();
    }

    /**
     * 没有保存过或 JSON 无法解析时返回 null
     */
    public static <T> T getData(Class<T> clazz) {
        String json = sp.getString(clazz.getName(), null);
        if (json == null) return null;
        try {
            // A stored value that no longer matches the class's shape makes Gson throw, and that
            // is turned into null here.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(Class<?> clazz) {
        sp.edit().remove(clazz.getName()).apply();
    }
}
