/*
 * Runs the home screen: a bottom menu swaps fragments in one frame, a scanned code is routed to a
 * server lookup, and a floating red-envelope icon can be dragged or tapped. Scan text arrives in
 * setIScanResultListener, and getScanCode sorts it by prefix and length. It then either calls a
 * service directly or shows a chooser dialog whose buttons set isHoeseCode before asking for user
 * data. Every service reply is posted to mHandler with a TAG constant as msg.what, where arg1 1
 * carries a result object and arg1 2 carries a text that is toasted. The matching handler then
 * opens the next activity. mCode and isHoeseCode are shared state between the dialog callbacks and
 * those handlers, so a dialog button must set them before the request it starts is answered.
 */
package com.zenbelor.view.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenbelor.R;
import com.zenbelor.api.GiftService;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.InspectionService;
import com.zenbelor.api.MainService;
import com.zenbelor.api.PutAwayService;
import com.zenbelor.api.SendBagService;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.bean.InspectionBean;
import com.zenbelor.bean.OnLineOrderDetailsEntity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.interfaces.OnBottomMenuListener;
import com.zenbelor.service.ServiceAngleSign;
import com.zenbelor.utils.AppManager;
import com.zenbelor.utils.JPushUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.VerificationPhoneCodeUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.equipmentshipment.GoodsShipmentActivity;
import com.zenbelor.view.activity.main.equipmentshipment.ShipmentActivity;
import com.zenbelor.view.activity.main.household.HouseholdDetailActivity;
import com.zenbelor.view.activity.main.redenvelopetask.RedEnvelopeTaskActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreActivity;
import com.zenbelor.view.activity.mine.gift.GiftListActivity;
import com.zenbelor.view.activity.mine.gift.ScanTwoCodeExchangeActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagActivity;
import com.zenbelor.view.custom.BottomMenu;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.GifImageView;
import com.zenbelor.view.fragment.MainFragment;
import com.zenbelor.view.fragment.MineFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

/**
 * Registers itself with BaseAct through setiScanResultListener in initView, so scan text is
 * delivered to setIScanResultListener only after that call.
 */
@SuppressWarnings("all")
public class MainActivity extends BaseActivity implements BaseAct.IScanResultListener {
    /**
     * These constants are the msg.what values that tell mHandler which request a reply belongs to,
     * so each must stay distinct.
     */
    private static final int TAGGETUSERMESSAGE = 1;

    private static final int TAGSENDBAGCODE = 2;

    private static final int TAGGETGRADEMESSAGE = 3;

    private static final int TAGGETONLINEORDER = 4;

    private static final int TAGGETTERMINALSTATE = 5;
    private static final int TAGGETAPPVERSION = 6;
    /**
     * Used only for the user-info reload that the local broadcast "com.zenbelor.usermsg" starts.
     */
    private static final int TAGUSERINFO = 7;
    @ViewInject(R.id.mBottomMenu)
    BottomMenu mBottomMenu;

    @ViewInject(R.id.ivRedTask)
    GifImageView ivRedTask;
    /**
     * Touch point inside the icon at ACTION_DOWN. MotionEvent coordinates are relative to the
     * view, and the view itself moves, so each move's offset from this grab point is the amount
     * still needed to keep the grab point under the finger.
     */
    float downX;
    float downY;
    MainFragment mainFragment = null;
    MineFragment mineFragment = null;

    /**
     * Chooser button that started the user lookup, read by getUserMessage(Message): 1 gift list, 2
     * recovery, 3 propaganda, 4 household detail. At its starting value of -1, or after the
     * inspection button (which does not set it), a user result matches no case and only the
     * loading indicator is closed.
     */
    int isHoeseCode = -1;

    /**
     * Last scan text with spaces removed. The dialog buttons read it later, and by the time a user
     * taps one, the assignment in setIScanResultListener has finished.
     */
    String mCode = "";

    /**
     * Passed to the chooser dialog. It is set true for an 11-digit phone number and false for a
     * 64-character code, and left unchanged by the other scan branches.
     */
    boolean isPhone = false;

    private Dialog dialog01;
    private Dialog dialog02;
    private Dialog dialog03;
    private Dialog appVersonDialog;

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private UserExchangeBroadcast userExchangeBroadcast;

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Order of steps: request missing permissions, listen for the two local broadcasts, register
     * for scan results, show the main page, load the animated icon, attach its drag handler, then
     * start the background service.
     */
    @Override
    protected void initView() {
        iniPermission();
        userExchangeBroadcast = new UserExchangeBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenbelor.usermsg");
        filter.addAction("com.zenbelor.main");
        LocalBroadcastManager.getInstance(this).registerReceiver(userExchangeBroadcast, filter);
        setiScanResultListener(this);
        addFragment(mainFragment.newInstance());
        // DiskCacheStrategy.SOURCE makes Glide cache the original GIF data rather than decoded
        // frames.
        Glide.with(this).load(R.drawable.ic_hongbao_test).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivRedTask);
        hongBao();

        startservice();
    }

    /**
     * Runs on every initView. Under Android's service rules, starting a service that is already
     * running delivers another start command instead of creating a second instance.
     */
    public void startservice()   {
        Intent intent=new Intent(this, ServiceAngleSign.class);
        startService(intent);
    }

    /**
     * Queries the badge content provider. A null cursor leads to insert() instead. An empty cursor
     * returns at once, and in both the empty and non-empty cases the finally block closes the
     * cursor.
     */
    public void select() {
        final Uri CONTENT_URI = Uri.parse("content://com.sec.badge/apps");
        Cursor c = getContentResolver().query(CONTENT_URI, null, null, null, null);

        if(c == null) {
            insert();
            return;
        }
        try {   
            if (!c.moveToFirst())
                return;
            // moveToFirst already moved onto row 0, so rewinding to -1 lets the loop's first
            // moveToNext land on row 0 again rather than skipping it.
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                // Columns are read by position: index 1 is treated as the package name and index 2
                // as the class name.
                String packageName = c.getString(1);
                String className = c.getString(2);

                c.getInt(3);
                showShortToast("package: "+packageName+", class: "+className+", count: 123");
                Log.d("BadgeTest", "package: "+packageName+", class: "+className+", count: 123");
            }
        } finally {
            c.close();
        }
    }

    /**
     * Adds one provider row holding this app's package, a fixed class name and a badge count of 1.
     */
    public void insert() {
        ContentValues values = new ContentValues();
        values.put("package", getPackageName());
        values.put("class", "com.example.badge.activity.Test");
        values.put("badgecount", 1);
        getContentResolver().insert(Uri.parse("content://com.sec.badge/apps"), values);
    }

    /**
     * Sets badgecount to 99 on every provider row whose package column equals this app's package
     * name.
     */
    public void updatas(){
        ContentValues values = new ContentValues();
        values.put("badgecount",99);
        getContentResolver().update(
                Uri.parse("content://com.sec.badge/apps"), values, "package=?",new String[]{getPackageName()});
    }

    /**
     * Tries reflection first: it creates android.app.MiuiNotification and writes count into its
     * messageCount field. If any step throws, for example because the class is absent, it instead
     * broadcasts APPLICATION_MESSAGE_UPDATE naming package + "/.MainActivity".
     */
    private void setXiaoMiBadge(Context context,int count){
        try {
            Object mN = Class.forName("android.app.MiuiNotification").newInstance();
            Field mFilterField = mN.getClass().getDeclaredField("messageCount");
            mFilterField.setAccessible(true);
            // The conditional mixes a String and an int, so the int is boxed: a count of 0 gives
            // "" and a count of 5 gives "5".
            mFilterField.set(mN, String.valueOf(count == 0 ? "" : count));
        } catch (Exception e) {
            e.printStackTrace();
            Intent localIntent = new Intent(
                    "android.intent.action.APPLICATION_MESSAGE_UPDATE");
            localIntent.putExtra(
                    "android.intent.extra.update_application_component_name",
                    context.getPackageName() + "/.MainActivity");
            localIntent.putExtra(
                    "android.intent.extra.update_application_message_text",
                    String.valueOf(count == 0 ? "" : count));
            context.sendBroadcast(localIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected int statusColor() {
        return R.color.transition;
    }

    /**
     * The menu gets the activity before anything else uses it. The version request shows no
     * loading indicator, and its reply is handled under TAGGETAPPVERSION.
     */
    @Override
    protected void initDate() {
        mBottomMenu.setActivity(this);
        getAppNewVersion();
    }

    @Override
    protected void initListeter() {
        // The home callback always works, while scan and mine act only when UserHelper.isLogin is
        // true; otherwise the tap does nothing here.
        mBottomMenu.setOnBottomMenuListener(new OnBottomMenuListener() {
            @Override
            public void setOnPageListener() {
                addFragment(mainFragment.newInstance());
            }

            @Override
            public void setOnZXingListener() {
                if (UserHelper.isLogin(MainActivity.this)) {
                    Camera("扫一扫");
                }
            }

            @Override
            public void setOnMineListener() {
                if (UserHelper.isLogin(MainActivity.this)) {
                    addFragment(mineFragment.newInstance());
                }
            }
        });
    }

    /**
     * replace() removes whatever fragment is in mFrameLayout before adding the new one, so only
     * one page is shown at a time. A null fragment is ignored.
     */
    public final void addFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering makes a second pass skip the unregister call.
        if (userExchangeBroadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(userExchangeBroadcast);
            userExchangeBroadcast = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press shows the exit confirmation, and held-key repeats
        // fall through to super. Returning true keeps the default back action from finishing the
        // activity, and the positive button closes every activity through AppManager.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            dialog.showDialog("您确定退出程序吗？", "", "取消", "确定",false);
            dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                @Override
                public void setPositiveButton() {
                    AppManager.getInstance().finishAllActivity();
                }
                @Override
                public void setNegativeButton() {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setIScanResultListener(String pMsg) {
        if (pMsg == null)return;
        // replaceAll takes a regex, and " " matches only the space character, so " 138 0013 8000 "
        // becomes "13800138000", while tabs would stay.
        pMsg = pMsg.trim().replaceAll(" ", "");
        // getScanCode returns its input unchanged. It does its work by side effect, starting a
        // request or showing a dialog.
        mCode = getScanCode(pMsg);
    }

    /**
     * Rebuilds all three dialogs on each call and replaces the earlier references. It must run
     * before dialog01 or dialog02 is shown. dialog03 is built in the same call as dialog01, so it
     * exists whenever dialog01's button reaches it.
     */
    private void getPopuWindow() {
        dialog01 = PopwindowAndDialogUtils.getScanResultChooseDialog(MainActivity.this, "户码/手机号",isPhone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.inspection:
                        if (dialog01.isShowing()) {
                            dialog01.dismiss();
                        }
                        // Inspection goes straight to the grade lookup with the current mCode and
                        // leaves isHoeseCode unchanged.
                        getClassifyGradeMessage(mCode);
                        break;
                    case R.id.propagandize:
                        if (dialog01.isShowing()) {
                            dialog01.dismiss();
                        }
                        // isHoeseCode must be set before getUserMessage, because the reply handler
                        // reads it to pick the destination screen; the same holds for the three
                        // cases below.
                        isHoeseCode = 3;
                        getUserMessage(mCode);
                        break;
                    case R.id.btndeleteYcoin:
                        if (dialog01.isShowing()) {
                            dialog01.dismiss();
                        }
                        if(!dialog03.isShowing()){
                            dialog03.show();
                        }
                        break;

                    case R.id.scene_recycle:

                        if (dialog01.isShowing()) {
                            dialog01.dismiss();
                        }
                        isHoeseCode = 2;
                        getUserMessage(mCode);
                        break;
                    case R.id.give_present:
                        if (dialog01.isShowing()) {
                            dialog01.dismiss();
                        }
                        isHoeseCode = 1;
                        getUserMessage(mCode);
                        break;
                    case R.id.btnhousehold:
                        if (dialog01.isShowing()) {
                            dialog01.dismiss();
                        }
                        isHoeseCode = 4;
                        getUserMessage(mCode);
                        break;
                    default:
                        break;
                }
            }
        });
        // The prompt text includes the area name read from the stored user info when the dialog is
        // built. Confirming closes the dialog and sends mCode as a bag code.
        dialog02 = PopwindowAndDialogUtils.notarizeDialog(MainActivity.this, "你确认将该垃圾袋发放在“" + UserHelper.getUserInfo().getLastAreaName() + "”吗？", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.no:
                        if (dialog02.isShowing()) {
                            dialog02.dismiss();
                        }
                        break;
                    case R.id.yes:
                        if (dialog02.isShowing()) {
                            dialog02.dismiss();
                        }
                        sendBagCode(mCode);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog03 = PopwindowAndDialogUtils.canInputDialog(MainActivity.this, "请输入要扣除的睿积分数", "扣除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.no:
                        if (dialog03.isShowing()) {
                            dialog03.dismiss();
                        }
                        break;
                    case R.id.yes:
                        if (dialog03.isShowing()) {
                            dialog03.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The first matching branch wins, so order matters. Branch rules: starts with FED or ORYA and
     * shorter than 20 → terminal lookup; length 11 and a valid phone → phone chooser; other
     * lengths 11–14 → grade lookup; length 23–29 containing "-" → bag confirmation; exactly 64 →
     * chooser; starts with EGO → online order. For example, "EGO1234567890" has 13 characters and
     * reaches the grade lookup, not the order branch. Text matching none of these is ignored.
     */
    private String getScanCode(String pMsg) {
        if ((pMsg.startsWith("FED") || pMsg.startsWith("ORYA")) && pMsg.length() < 20) {
            // Each gated branch goes ahead only when Utils.judgeAuthority returns false for the
            // code given (D2, E1 or K1).
            if (!Utils.judgeAuthority(MainActivity.this, "D2", "您没有设备上架权限，无法使用该功能！")){
                getBagOrPaper(pMsg);
            }
        } else if (pMsg.length() >= 11 && pMsg.length() <= 14) {
            if (pMsg.length() == 11 && VerificationPhoneCodeUtil.isPhone(pMsg)){
                isPhone = true;
                getPopuWindow();
                if (!dialog01.isShowing()) {
                    dialog01.show();
                }
            } else {
                if (!Utils.judgeAuthority(MainActivity.this, "E1", "您没有巡检权限，无法使用该功能！")){
                    getClassifyGradeMessage(pMsg);
                }
            }
        }else if (pMsg.length() >= 23&&pMsg.length()<=29&&pMsg.contains("-")){
            if (!Utils.judgeAuthority(MainActivity.this, "K1", "您没有手工发袋权限，无法使用该功能！")){
                getPopuWindow();
                if (!dialog02.isShowing()) {
                    dialog02.show();
                }
            }
        }else if (pMsg.length() == 64 ) {
            isPhone = false;
             getPopuWindow();
            if (!dialog01.isShowing()) {
                dialog01.show();
            }
        } else if (pMsg.startsWith("EGO")) {
            getOnLineOrderDetails(pMsg);
        }

        return pMsg;
    }

    /**
     * Each request helper shows the shared loading indicator if it is hidden, then passes its TAG
     * and mHandler to the service. The matching handler is what dismisses the indicator.
     */
    private void getClassifyGradeMessage(String scanCode) {
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        InspectionService.scanCodeQueary(MainActivity.this, TAGGETGRADEMESSAGE, scanCode, mHandler);
    }

    private void getBagOrPaper(String scanCode) {
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        PutAwayService.scanGetTerminalStateService(MainActivity.this, TAGGETTERMINALSTATE, scanCode, mHandler);
    }

    private void getUserMessage(String userCodeOrTelephone) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        HouseHoldService.scanOrInputGetUserMsg(MainActivity.this, TAGGETUSERMESSAGE, userCodeOrTelephone, mHandler);
    }

    private void getOnLineOrderDetails(String orderId) {
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        GiftService.getOnLineGoodsOrder(MainActivity.this, TAGGETONLINEORDER, orderId, mHandler);
    }

    private void sendBagCode(String bagCode) {
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // The area code and name come from UserHelper's saved values, read at the moment of
        // sending.
        SendBagService.scanBagCodeGetMessage(MainActivity.this, TAGSENDBAGCODE, UserHelper.getSaveAreaCode(), UserHelper.getSaveAreaName(), bagCode, mHandler);
    }

    private void getAppNewVersion() {
        MainService.getAppVersonUpdateMsg(MainActivity.this, TAGGETAPPVERSION, mHandler);
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper. Field
     * initializers run while the activity is constructed on the main thread, so replies are
     * handled on the UI thread and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Handler methods share names with the request helpers, and Java picks between them by
            // parameter type: a Message argument selects the result handler.
            switch (msg.what) {
                case TAGGETUSERMESSAGE:
                    getUserMessage(msg);
                    break;
                case TAGSENDBAGCODE:
                    disposeResult(msg);
                    break;
                case TAGGETGRADEMESSAGE:
                    getClassifyGradeMessage(msg);
                    break;
                case TAGGETONLINEORDER:
                    getOnLineOrderDetails(msg);
                    break;
                case TAGGETTERMINALSTATE:
                    disposeScanTerminalState(msg);
                    break;
                case TAGGETAPPVERSION:
                    getAppNewVersionResult(msg);
                    break;
                case TAGUSERINFO:
                    getUserInfo(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * arg1 1 closes the loading indicator and, if a bean came back, passes it to the score screen
     * as a Serializable extra. arg1 2 toasts the text, and concatenation with "" turns a null obj
     * into "null".
     */
    private void getClassifyGradeMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    InspectionBean inspectionBean = (InspectionBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inspectionBean", inspectionBean);
                    ClassificationScoreActivity.startClassificationScoreActivity(MainActivity.this, bundle);
                }

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Same two-way pattern: a non-null order bean opens the exchange screen under the key
     * "onLineOrderDetailsEntity", and an error text is toasted.
     */
    private void getOnLineOrderDetails(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    OnLineOrderDetailsEntity onLineOrderDetailsEntity = (OnLineOrderDetailsEntity) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("onLineOrderDetailsEntity", onLineOrderDetailsEntity);
                    ScanTwoCodeExchangeActivity.startScanTwoCodeExchangeActivity(MainActivity.this, bundle);
                }

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * The destination is chosen by isHoeseCode, which the chooser set before the request. Each
     * case copies only the fields its target screen needs from ScanOrInputUserEntity.
     */
    private void getUserMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    ScanOrInputUserEntity scanOrInputUserEntity = (ScanOrInputUserEntity) msg.obj;
                    Bundle bundle = new Bundle();
                    switch (isHoeseCode) {
                        case 1:
                            bundle.putSerializable("ScanOrInputUserEntity", scanOrInputUserEntity);
                            bundle.putBoolean("isScanOneScan", true);
                            GiftListActivity.startGiftListActivity(MainActivity.this, bundle);
                            break;
                        case 2:
                            RecoveryEntity.ListBean mListBean = new RecoveryEntity.ListBean();
                            // Concatenating with "" turns a null field into the text "null"; for
                            // example, a missing phone becomes "null", not an empty value.
                            mListBean.setMobile(scanOrInputUserEntity.getUserPhone() + "");
                            mListBean.setRecycleName(scanOrInputUserEntity.getUserName() + "");
                            mListBean.setAddress(scanOrInputUserEntity.getFullName() + "");
                            mListBean.setCommcode(scanOrInputUserEntity.getVillageCode() + "");
                            // An empty id becomes null. A non-numeric id makes Long.valueOf throw
                            // NumberFormatException.
                            mListBean.setUserId(!TextUtils.isEmpty(scanOrInputUserEntity.getUserId()) ? Long.valueOf(scanOrInputUserEntity.getUserId()) : null);
                            ShoppingRecoveryActivity.startShoppingRecoveryActivity(MainActivity.this, mListBean);
                            break;
                        case 3:
                            bundle.putLong("residentId", scanOrInputUserEntity.getId());
                            PropagandaActivity.startPropagandaActivity(MainActivity.this, bundle);
                            break;
                        case 4:
                            ClassGradeHouseHoldEntity.ListBean listBean = new ClassGradeHouseHoldEntity.ListBean();
                            listBean.setUserName(scanOrInputUserEntity.getUserName());
                            listBean.setUserPhone(scanOrInputUserEntity.getUserPhone());
                            listBean.setFullName(scanOrInputUserEntity.getFullName());
                            listBean.setCustomerId(scanOrInputUserEntity.getUserId());
                            listBean.setResidentId(scanOrInputUserEntity.getId());
                            // An empty village code or name is stored as "" rather than null.
                            listBean.setAreaCode(TextUtils.isEmpty(scanOrInputUserEntity.getVillageCode()) ? "" : scanOrInputUserEntity.getVillageCode());
                            listBean.setAreaName(!TextUtils.isEmpty(scanOrInputUserEntity.getVillageName()) ? scanOrInputUserEntity.getVillageName() : "");
                            listBean.setResidentQuartersState(scanOrInputUserEntity.getResidentQuartersState());
                            bundle.putSerializable("houseInfo", listBean);
                            HouseholdDetailActivity.startHouseholdDetailActivity(MainActivity.this, bundle);
                            break;
                    }
                }

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * A non-null result opens the bag screen under the key "SendBagMessage". The error branch
     * calls obj.toString(), so it relies on a non-null message.
     */
    private void disposeResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    SendBagMessageEntity sendBagMessageEntity = (SendBagMessageEntity) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SendBagMessage", sendBagMessageEntity);
                    SendBagActivity.startSendBagActivity(MainActivity.this, bundle);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * terminalType decides the screen: 10, 11, 12, 13, 15 or 19 opens ShipmentActivity with the
     * terminal number, type and garbage type as strings, and 16 opens GoodsShipmentActivity with
     * the terminal number alone. Any other value, such as 14 or 17, only closes the loading
     * indicator.
     */
    private void disposeScanTerminalState(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    Map map = (Map) msg.obj;
                    // The map value is cast to Integer and unboxed, so it must be present and
                    // numeric.
                    int terminalState = (Integer) map.get("terminalType");
                    if (terminalState == 10 || terminalState == 11 || terminalState == 12
                            || terminalState == 13 || terminalState == 15 || terminalState == 19) {
                        Intent intent = new Intent(MainActivity.this, ShipmentActivity.class);
                        intent.putExtra("terminalNo",  map.get("terminalNo").toString());
                        intent.putExtra("terminalType", map.get("terminalType").toString());
                        intent.putExtra("garbageType", map.get("garbageType").toString());
                        startActivity(intent);
                    } else if (terminalState == 16) {
                        Intent intent = new Intent(MainActivity.this, GoodsShipmentActivity.class);
                        intent.putExtra("terminalNo",  map.get("terminalNo").toString());
                        startActivity(intent);
                    }
                }

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Only arg1 1 is handled, and no loading indicator is involved. When
     * Utils.versionCompare(currentVersion, latestVersion) returns true, nothing is shown.
     */
    private void getAppNewVersionResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    Map map = (Map) msg.obj;
                    boolean isVersion = Utils.versionCompare((String) map.get("currentVersion"), (String) map.get("latestVersion"));
                    if (isVersion){
                        return;
                    }else{
                        // updateMode must be a numeric string. "0" shows a forced dialog, "1"
                        // shows an optional one and "2" shows nothing, while any other number
                        // matches no case. Non-numeric text makes parseInt throw
                        // NumberFormatException.
                        int modle = Integer.parseInt((String) map.get("updateMode"));
                        switch (modle){
                            case 0:
                                getAppVersonUpdateDialog((String) map.get("latestVersion"),
                                        (String) map.get("description"),
                                        (String) map.get("url"),
                                        true);
                                break;
                            case 1:
                                getAppVersonUpdateDialog((String) map.get("latestVersion"),
                                        (String) map.get("description"),
                                        (String) map.get("url"),
                                        false);
                                break;
                            case 2:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call replaces appVersonDialog. A click opens versionUrl through a browser chooser; only
     * when isCoerce is false is the dialog dismissed first, so a forced update stays on screen.
     */
    private void getAppVersonUpdateDialog(String versonName, String updateMsg, final String versionUrl, final boolean isCoerce) {
        appVersonDialog = PopwindowAndDialogUtils.appVersonUpdateDialog(MainActivity.this, versonName, updateMsg, isCoerce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCoerce) {
                    appVersonDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(versionUrl));
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        });
        if (!appVersonDialog.isShowing()) {
            appVersonDialog.show();
        }
    }

    /**
     * Only arg1 1 is handled. The responsible-community list is turned into push tags before the
     * user entity is saved.
     */
    private void getUserInfo(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.obj == null) return;
                UserEntity mlist = (UserEntity) msg.obj;

                // String.split drops trailing empty parts: "A,B,A," gives ["A","B","A"], and the
                // set then holds {A, B}. An empty string gives [""], so the set holds one empty
                // tag.
                String str[] = mlist.getResponsibleCommunity().split(",");
                Set<String> set = new HashSet<>();

                for (int i = 0; i < str.length; ++i) {
                    set.add(str[i]);
                }

                JPushUtils.getInstance().setContext(this).addTags(set);

                UserHelper.setSaveUserInfo(mlist);
                break;
        }
    }

    /**
     * LocalBroadcastManager delivers broadcasts on the main thread, so onReceive can replace
     * fragments and post requests directly.
     */
    private class UserExchangeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "com.zenbelor.usermsg" reloads the user info, and the result arrives as TAGUSERINFO.
            // "com.zenbelor.main" switches back to the main page.
            switch (intent.getAction()) {
                case "com.zenbelor.usermsg":
                    apiService.getUserInfo(MainActivity.this, TAGUSERINFO, UserHelper.getUserId(), mHandler);
                    break;
                case "com.zenbelor.main":
                    addFragment(mainFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Collects only the three permissions not yet granted and asks for them together with request
     * code 1. When all are already granted, no request is made.
     */
    private void iniPermission(){

        List<String> permissionList = new ArrayList<>();
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(!permissionList.isEmpty()){
            ActivityCompat.requestPermissions(MainActivity.this,permissionList.toArray(new String[permissionList.size()]),1);
        }
    }
    /**
     * Set on any ACTION_MOVE and cleared on ACTION_UP. Together with the x position it tells a tap
     * apart from a drag.
     */
    boolean isMove = false;
    /**
     * Screen width and height are read once when the listener is attached. During a drag the icon
     * stays inside the screen: x within 0 to screenW - width, and y within 0 to screenH - height.
     */
    private void hongBao(){
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        final int screenW = outMetrics.widthPixels;
        final int screenH = outMetrics.heightPixels;
        ivRedTask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX= event.getX();
                        downY= event.getY();
                        downImageViewX = ivRedTask.getX();
                        // Returning true on ACTION_DOWN claims the gesture, so the move and up
                        // events for this touch are delivered here.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        float moveX = event.getX()-downX;
                        float moveY = event.getY()-downY;
                        float x = ivRedTask.getX();
                        float y = ivRedTask.getY();
                        int w =  ivRedTask.getWidth();
                        int h =  ivRedTask.getHeight();
                        // Example: screenW 1080, icon width 120, x 1000 and moveX 30 give 1150 >
                        // 1080, so x is clamped to 960. A move that would make x zero or negative
                        // pins it at 0.
                        if (w + x + moveX > screenW){
                            ivRedTask.setX(screenW-w);
                        }else if (x + moveX  <= 0){
                            ivRedTask.setX(0);
                        }else{
                            ivRedTask.setX(x+moveX);
                        }

                        if (h + y + moveY > screenH){
                            ivRedTask.setY(screenH-h);
                        }else if (y + moveY <= 0){
                            ivRedTask.setY(0);
                        }else{
                            ivRedTask.setY(y+moveY);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // x1 is read before the snap moves the icon, so the tap check below
                        // compares the drop position with the touch-down position.
                        float x1 = ivRedTask.getX();
                        // snap to the nearer screen edge
                        if ( x1 > screenW/2){
                            ivRedTask.setX(screenW - ivRedTask.getWidth());
                        }else{
                            ivRedTask.setX(0);
                        }
                        // A tap needs both an unchanged x and no move event. It opens the
                        // red-envelope task screen and returns false instead of true.
                        if (downImageViewX == x1 && !isMove){
                            RedEnvelopeTaskActivity.startRedEnvelopeTaskActivity(MainActivity.this);
                            isMove = false;
                            return false;
                        }
                        isMove = false;
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed, and isMove is left as it
                // was.
                return false;
            }
        });
    }
    /**
     * The icon's x position at ACTION_DOWN, compared at ACTION_UP to detect a tap.
     */
    float downImageViewX;
}
