// Stand-in for the JPush SDK (outside code that no registry serves), written from its callers:
// RYApplication, JPushUtils and the broadcasts JPushRecover reads. There is no push server here:
// the alias and the tags it is given are kept in memory and can be read back.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    // 广播 action，与 JPushRecover 判断的字符串一致
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    // extra 键
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debugMode;
    private static String registrationId;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers this install; the registration id is made once per process.
     */
    public static synchronized void init(Context context) {
        // The id is made here at once from a random UUID, whereas the JPush SDK gets it from its
        // server after registering, so the SDK's getRegistrationID can give an empty string for a
        // while after init.
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        log("init, registration id " + registrationId);
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    // ---------- alias ----------

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        // The alias is only kept in memory; the SDK sends it to its server and reports the outcome
        // to a receiver callback, which never happens here.
        JPushInterface.alias = alias;
        log("setAlias seq " + sequence + ": " + alias);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        log("deleteAlias seq " + sequence);
    }

    /**
     * 当前别名，未设置或已删除时为 null
     */
    public static synchronized String getAlias(Context context) {
        // The JPush SDK has no getter that returns the alias: its getAlias takes a sequence and
        // answers through a callback, and it reads tags with getAllTags in the same way.
        return alias;
    }

    // ---------- tags ----------

    /**
     * Replaces all tags with the given set.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
        log("setTags seq " + sequence + ": " + tags);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) tags.addAll(newTags);
        log("addTags seq " + sequence + ": " + tags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        if (oldTags != null) tags.removeAll(oldTags);
        log("deleteTags seq " + sequence + ": " + tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
        log("cleanTags seq " + sequence);
    }

    /**
     * 当前全部标签（只读副本）
     */
    public static synchronized Set<String> getTags(Context context) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    private static void log(String msg) {
        if (debugMode) Log.d(TAG, msg);
    }
}
