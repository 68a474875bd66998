/*
 * Checks how the app reacts to push broadcasts, running under Robolectric. Each push is built as
 * an intent with the push SDK's action and its JSON in EXTRA_EXTRA, then sent through the
 * application so its manifest-declared receiver gets it. Opened notifications are judged by the
 * next activity the shadow application recorded as started. Received ones are judged by their
 * effects: the stored user, started services, broadcast badge counts and scheduled alarms. The
 * tests use the superclass's sign-in, launch and waitFor helpers and its backend store.
 */
package com.zenbelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.service.AlarmReceiver;
import com.zenbelor.service.ServiceAngleSign;
import com.zenbelor.service.ServiceVoiceAnnouncements;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditDetailActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingDetailActivity;
import com.zenbelor.view.activity.mine.recovery.RecoveryActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderDetailActivity;
import com.zenbelor.view.fragment.MainFragment;
import com.zenbelor.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Pushes arrive as the broadcasts the push SDK sends, and reach the app's own receiver through its manifest. */
public class PushTest extends JobTest {
    /**
     * Every broadcast, started activity and started service the tests check is read back from this
     * application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends one push and then idles the main looper, so the receiver has already run when this
     * returns and callers can assert straight away.
     */
    private void push(String action, String extras) {
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity takes the oldest started intent not yet taken, so each call sees what
     * this push started. It returns null if nothing was started, and callers then fail on
     * getComponent.
     */
    private Intent opened(String extras) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationLeadsWhereItsTypeSays() {
        signIn("13800000001");
        // The type chooses both the screen and the queue tab. recycle_order_send opens
        // RecoveryActivity on state 1, and user cancel opens it on state 4. The default of 0 in
        // getIntExtra means a missing extra fails the check.
        Intent send = opened("{\"type\":\"recycle_order_send\"}");
        assertEquals(RecoveryActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(1, send.getIntExtra("state", 0));
        assertEquals(4, opened("{\"type\":\"recycle_order_user_cancel\"}").getIntExtra("state", 0));
        // A mistake push opens the recycling screen in edit mode, with isRec true and the push's
        // community code passed on.
        Intent mistake = opened("{\"type\":\"recycle_order_mistake\",\"id\":\"7\",\"commcode\":\"330108001001001\"}");
        assertEquals(ShoppingRecoveryActivity.class.getName(), mistake.getComponent().getClassName());
        assertTrue(mistake.getBooleanExtra("isRec", false));
        assertEquals("330108001001001", mistake.getStringExtra("commcode"));
        Intent appeal = opened("{\"type\":\"resident_binding_appeal\",\"id\":\"20001\"}");
        assertEquals(AppealAuditDetailActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("20001", appeal.getStringExtra("residentId"));
        Intent cancel = opened("{\"type\":\"resident_binding_caneal\",\"id\":\"9\"}");
        assertEquals(RelieveBindingDetailActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("9", cancel.getStringExtra("id"));
        // All three work-order types go to the same detail screen with the push's id.
        for (String type : new String[]{"work_order_create", "work_order_assign", "work_order_comment"}) {
            Intent work = opened("{\"type\":\"" + type + "\",\"id\":\"3\"}");
            assertEquals(WorkOrderDetailActivity.class.getName(), work.getComponent().getClassName());
            assertEquals("3", work.getStringExtra("id"));
        }
        // A type with no route, and a push with no type at all, both land on MainActivity.
        assertEquals(MainActivity.class.getName(), opened("{\"type\":\"news\"}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened("{\"title\":\"hi\"}").getComponent().getClassName());
    }

    @Test
    public void openedNotificationWithNoUserOpensLogin() {
        // With nobody signed in, even a type that has a route leads to login.
        assertEquals(LoginActivity.class.getName(),
                opened("{\"type\":\"recycle_order_send\"}").getComponent().getClassName());
    }

    @Test
    public void employeePushChangesAuthorityAndBringsBackHome() {
        signIn("13800000001");
        // before any screen asks for the profile, whose replies also store the user
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"app_employee\",\"employeeType\":\"G1,K1\"}");
        // The employee type comes straight from the received push's employeeType, with no profile
        // request in between.
        assertEquals("G1,K1", UserHelper.getUserInfo().getEmployeeType());

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.bm_tv_mine);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof MineFragment);
        // The opened intent is resolved through the package manager, not read from getComponent,
        // so the check holds whether it names its component or only matches MainActivity's intent
        // filter.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"app_employee\"}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        // The already running MainActivity has switched from the Mine tab back to its home
        // fragment.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        assertTrue(shown instanceof MainFragment);
    }

    @Test
    public void userMessageBroadcastReloadsTheUser() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The stored employee changes first, so the new position name can only reach UserHelper by
        // reloading after the local broadcast.
        backend.store.find("employees", "id", "1001").put("positionName", "组长");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.zenbelor.usermsg"));
        waitFor(() -> "组长".equals(UserHelper.getUserInfo().getPositionName()));
    }

    @Test
    public void newOrderPushStartsTheVoiceAlert() {
        signIn("13800000001");
        // A received recovery-order push starts the voice announcement service.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"id\":\"7\",\"type\":\"work_order_recovery\"}");
        assertEquals(ServiceVoiceAnnouncements.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void badgeServiceSumsTheCountsAndComesBackByAlarm() {
        signIn("13800000001");
        // startCommand(0, 1) passes flags 0 and start id 1, as a plain first start would.
        Robolectric.buildService(ServiceAngleSign.class).create().startCommand(0, 1);
        // badgeCount returns -1 while no badge broadcast exists, so this waits for the first one.
        waitFor(() -> badgeCount() >= 0);
        // the unread to-do items of 1001 that the Home counters show, as the stand-in holds them
        int unread = backend.store.where("events", e -> "1001".equals(e.getString("employeeId"))
                && "0".equals(e.getString("eventStatus")) && e.getString("badgeType") != null).size();
        assertTrue(unread > 0);
        assertEquals(unread, badgeCount());

        // After counting, the service has scheduled an alarm whose PendingIntent targets
        // AlarmReceiver. Delivering that intent by hand starts the service again, which closes the
        // loop.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(ServiceAngleSign.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void homeCountersTagTheEmployeesCommunities() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        // Loading the Home counters sets push tags for each community of the employee, checked
        // here by both community codes.
        waitFor(() -> JPushInterface.getTags(main).contains("330108001001002"));
        assertTrue(JPushInterface.getTags(main).contains("330108001001001"));
    }

    /**
     * Walks the recorded broadcasts from newest to oldest, so it returns the latest badge_count.
     * It returns -1 when none carries the extra.
     */
    private int badgeCount() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).hasExtra("badge_count")) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
