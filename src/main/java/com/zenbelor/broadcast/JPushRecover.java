/*
 * Receives push-service broadcasts and acts on them by action. Registration, custom-message,
 * rich-push and connection broadcasts are only logged; received and opened notifications change
 * app state. For a received notification, processCustomMessage first saves any employee-type
 * change into the stored user info, and then a work-order-recovery type starts
 * ServiceVoiceAnnouncements. For an opened notification, a user with a non-empty user ID goes
 * through openActivity, which maps the EXTRA JSON's type to a screen; anyone else gets
 * LoginActivity with the whole push bundle. Every exception inside onReceive is caught and
 * dropped, so a bad push ends the broadcast silently.
 */
package com.zenbelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.bean.UserEntity;
import com.zenbelor.service.ServiceVoiceAnnouncements;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditDetailActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingDetailActivity;
import com.zenbelor.view.activity.mine.recovery.RecoveryActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderDetailActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class JPushRecover extends BroadcastReceiver {
    /**
     * Each value below is compared with the type field of the notification's EXTRA JSON using
     * exact, case-sensitive String.equals.
     */
    private static final String WORK_ORDER_RECOVERY = "work_order_recovery";//工单-任务回收推送
    private static final String WORK_ORDER_CREATE = "work_order_create";//工单-生成推送
    private static final String WORK_ORDER_ASSIGN = "work_order_assign";//工单-派单推送
    private static final String WORK_ORDER_COMMENT = "work_order_comment";//工单-评价推送
    private static final String RESIDEENT_BINDING_APPEAL = "resident_binding_appeal";//居民绑定申诉审核推送
    private static final String RESIDEENT_BINDING_CANEAL = "resident_binding_caneal";//居民解绑申请推送

    private static final String RECYCLE_ORDER_SEND = "recycle_order_send";//回收员接单推送(派遣)
    private static final String RECYCLE_ORDER_MISTAKE = "recycle_order_mistake";//拒单-上门审核推送
    private static final String RECYCLE_ORDER_USER_CANCEL = "recycle_order_user_cancel";//用户取消接单
    private static final String APP_EMPLOYEE = "app_employee";//员工信息变更推送
    TextToSpeech textToSpeech;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Extras can be null; printBundle then throws a NullPointerException on keySet before
            // any action is handled, and the outer catch swallows it.
            Bundle bundle = intent.getExtras();
            LogUtil.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d("[MyReceiver] 接收到推送下来的通知");
                // Runs before the check below and catches its own JSON errors. The employee type
                // is therefore saved even if the parsing below throws.
                processCustomMessage(context, bundle);
                JSONObject extrasJson = null;
                // A JSONException here jumps straight to the outer catch, so the voice check is
                // skipped.
                extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                // 检查附加数据中 type 键对应的值
                if (WORK_ORDER_RECOVERY.equals(extrasJson.optString("type"))){
                    ServiceVoiceAnnouncements.startServiceVoiceAnnouncements(context);
                }


            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d("[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                if (!TextUtils.isEmpty(UserHelper.getUserId())){
                    openActivity(context, bundle);
                }else {
                    Intent i = new Intent(context, LoginActivity.class);
                    // The push bundle rides along as extras, so the login screen receives the same
                    // EXTRA data.
                    i.putExtras(bundle);
                    // NEW_TASK is required to start an activity from a receiver's non-Activity
                    // context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.d("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra and picks the getter by key: the notification ID is read as an
        // int and the connection flag as a boolean. EXTRA is expanded into one line per JSON
        // field, and every other key goes through getString, which yields null for non-String
        // values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped, so no EXTRA lines appear.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.i( "This message has no Extra data");
                    continue;
                }
                try {
                    // For an EXTRA with fields type and id, two lines are added, each naming the
                    // EXTRA key and one field-value pair.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.e("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }



    private void processCustomMessage(Context context, Bundle bundle) {
        // Walks every key but acts only on the type key. When its value is APP_EMPLOYEE, the
        // employeeType field (an empty string if absent) is written into the stored user info and
        // saved back through UserHelper.
        JSONObject extrasJson = null;
        try {
            extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> iterators = extrasJson.keys();
            while(iterators.hasNext()){
                String key = iterators.next();
                String value=extrasJson.optString(key);
                if ("type".equals(key)){
                    if (APP_EMPLOYEE.equals(value)){
                        String employeeType = extrasJson.optString("employeeType");
                        UserEntity userInfo = UserHelper.getUserInfo();
                        userInfo.setEmployeeType(employeeType);
                        UserHelper.setSaveUserInfo(userInfo);
                    }
                }
            }
        } catch (JSONException e) {
            // Invalid EXTRA JSON is printed and ignored, and the user info stays unchanged.
            e.printStackTrace();
        }
    }

    //send msg to MainActivity
    private void openActivity(Context context, Bundle bundle) {
        // Stays null unless a type branch assigns it; a null after the loop falls back to
        // MainActivity.
        Intent mIntent = null;
        try {
            JSONObject extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it = extrasJson.keys();
            // Keys in a JSON object are unique, so at most one type branch runs per push.
            while (it.hasNext()) {
                String myKey = it.next();
                if ("type".equals(myKey)){
                    if (RECYCLE_ORDER_SEND.equals(extrasJson.optString(myKey))){//回收员接单推送(派遣)
                        mIntent = new Intent(context, RecoveryActivity.class);
                        // State 1 here versus 4 in the cancellation branch is the only difference
                        // between the two RecoveryActivity intents.
                        mIntent.putExtra("state",1);
                    }else if (RECYCLE_ORDER_USER_CANCEL.equals(extrasJson.optString(myKey))){//用户取消接单推送
                        mIntent = new Intent(context, RecoveryActivity.class);
                        mIntent.putExtra("state",4);
                    }else if (RECYCLE_ORDER_MISTAKE.equals(extrasJson.optString(myKey))){//误选-上门审核推送
                        mIntent = new Intent(context, ShoppingRecoveryActivity.class);
                        mIntent.putExtra("isRec",true);
                        // Each field is copied with optString, so a missing field arrives as an
                        // empty string rather than null.
                        mIntent.putExtra("commcode",extrasJson.optString("commcode"));
                        mIntent.putExtra("recycleName",extrasJson.optString("recycleName"));
                        mIntent.putExtra("id",extrasJson.optString("id"));
                        mIntent.putExtra("userId",extrasJson.optString("userId"));
                        mIntent.putExtra("mobile",extrasJson.optString("mobile"));
                        mIntent.putExtra("address",extrasJson.optString("address"));
                    }else if (RESIDEENT_BINDING_APPEAL.equals(extrasJson.optString(myKey))){//居民绑定申诉审核推送
                        mIntent = new Intent(context, AppealAuditDetailActivity.class);
                        // The JSON id is passed under the key residentId here, while the unbinding
                        // and work-order screens receive it as id.
                        mIntent.putExtra("residentId",extrasJson.optString("id"));
                    }else if (RESIDEENT_BINDING_CANEAL.equals(extrasJson.optString(myKey))){//居民解绑申请推送
                        mIntent = new Intent(context, RelieveBindingDetailActivity.class);
                        mIntent.putExtra("id",extrasJson.optString("id"));
                    }else if (WORK_ORDER_CREATE.equals(extrasJson.optString(myKey))||WORK_ORDER_ASSIGN.equals(extrasJson.optString(myKey))||WORK_ORDER_COMMENT.equals(extrasJson.optString(myKey))){//工单推送
                        // Example: type work_order_assign with id 42 opens WorkOrderDetailActivity
                        // with the extra id set to the string 42.
                        mIntent = new Intent(context, WorkOrderDetailActivity.class);
                        mIntent.putExtra("id",extrasJson.optString("id"));
                    }else if (APP_EMPLOYEE.equals(extrasJson.optString(myKey))){
                        // Sends only a local broadcast with action com.zenbelor.main. This
                        // action-only intent stays in mIntent, so the MainActivity fallback is
                        // skipped and startActivity below receives it as an implicit intent.
                        mIntent=new Intent();
                        mIntent.setAction("com.zenbelor.main");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                    }else {
                        // Any other type value sends this intent as a local broadcast and then
                        // opens MainActivity with the same intent.
                        mIntent = new Intent(context, MainActivity.class);
                        mIntent.setAction("com.zenbelor.main");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, before any assignment, so mIntent is
            // still null and MainActivity opens.
            e.printStackTrace();
        }
        if (mIntent == null){
            mIntent = new Intent(context, MainActivity.class);
        }
        // setFlags replaces any earlier flags on the chosen intent; an ActivityNotFoundException
        // from startActivity reaches onReceive's catch.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }



}
