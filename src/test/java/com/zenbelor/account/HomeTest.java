/*
 * Tests the home screen's badge counters, the version check made when MainActivity starts, and the
 * authority checks on home and Mine tiles, all against records in backend.store. Expected badge
 * values are counted from the same store the app reads, so events inserted before launch change
 * both sides alike. settle gives start-up requests a fixed window before a check that something
 * did not appear.
 */
package com.zenbelor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.R;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.fragment.MainFragment;

import org.junit.Test;

public class HomeTest extends AccountJobTest {
    /**
     * A hidden badge reads as "", the same value unread() gives for zero events, so the two can be
     * compared directly.
     */
    private static String badge(MainActivity main, int id) {
        TextView v = main.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /**
     * Inserts one unread event (status "0"); eventType and badgeType both get the given type, so a
     * filter on either field matches it.
     */
    private void unreadEvent(String employeeId, String badgeType) {
        JSONObject ev = new JSONObject();
        ev.put("employeeId", employeeId);
        ev.put("eventType", badgeType);
        ev.put("badgeType", badgeType);
        ev.put("eventStatus", "0");
        ev.put("title", "回收订单");
        backend.store.insert("events", ev);
    }

    /** What a badge should show: the employee's unread to-do events (of one badge type), "" for none. */
    private String unread(String employeeId, String badgeType) {
        // Counts the employee's events whose status is "0"; a null badgeType counts every type,
        // which is what the Mine to-do badge is compared with.
        int n = backend.store.where("events", ev -> employeeId.equals(ev.getString("employeeId"))
                && "0".equals(ev.getString("eventStatus"))
                && (badgeType == null || badgeType.equals(ev.getString("badgeType")))).size();
        // Zero maps to "" to match badge() for a counter that is not shown.
        return n == 0 ? "" : String.valueOf(n);
    }

    @Test
    public void homeAndMineCounters() {
        signIn("13800000001");
        // One event for the signed-in employee and one for employee 1002, so the second must not
        // reach this account's badges.
        unreadEvent("1001", "3");
        unreadEvent("1002", "5");
        MainActivity main = launch(MainActivity.class);
        // The counters come from a request answered after launch, so the test waits for the first
        // one before reading any.
        waitFor(() -> !badge(main, R.id.tvInspectionNews).isEmpty());
        assertEquals(unread("1001", "2"), badge(main, R.id.tvInspectionNews));
        assertEquals(unread("1001", "0"), badge(main, R.id.tvPropagandaNews));
        assertEquals("1", badge(main, R.id.tvRecyclerNews)); // the seeded recycling event is read
        assertEquals("", badge(main, R.id.tvHouseHoldNews)); // another employee's
        // the 30 s poll of the recycling queue (RecoveryArea's route): whatever it answers, Home stays
        MainFragment.mainFragment.getnumRecoveryList();
        settle();
        assertEquals(unread("1001", "2"), badge(main, R.id.tvInspectionNews));

        // The Mine tab has its own to-do counter, compared below with this employee's unread
        // events of every type.
        click(main, R.id.bm_tv_mine);
        waitFor(() -> !badge(main, R.id.tv_num_gimBacklog).isEmpty());
        assertEquals(unread("1001", null), badge(main, R.id.tv_num_gimBacklog));
        // the profile is its own request, answered apart from the counter
        waitFor(() -> texts(main.findViewById(R.id.svMine)).contains("张明"));
    }

    private void publish(String version, String mode) {
        JSONObject v = new JSONObject();
        v.put("os", "android");
        v.put("latestVersion", version);
        v.put("updateMode", mode);
        v.put("url", "http://127.0.0.1/app-" + version + ".apk");
        v.put("description", "新版本" + version);
        backend.store.insert("appversions", v);
    }

    private static Dialog updateDialog() {
        return shownDialog("发现新版本");
    }

    /** Lets the app's start-up requests come back (for a check that nothing shows). */
    private static void settle() {
        // The deadline is fixed before waiting, so the call returns no sooner than 1.5 s later,
        // giving queued responses time to arrive.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void appVersionCheckWhenMainStarts() {
        signIn("13800000001");
        // the app is 1.0.4, the seeded latest version: nothing to offer
        launch(MainActivity.class);
        settle();
        assertNull(updateDialog());

        // mode 1: a dialog the user may close, its button opens the download in a browser
        publish("1.0.5", "1");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("新版本1.0.5"));
        click(dialog.findViewById(R.id.yes));
        // In mode 1 the button closes the dialog as well as starting the download.
        assertFalse(dialog.isShowing());
        // The started intent is a chooser; the wrapped intent in EXTRA_INTENT carries the
        // published apk address as its data.
        Intent chooser = awaitStarted(main);
        assertEquals("http://127.0.0.1/app-1.0.5.apk",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // mode 0: forced, the dialog stays after the button and can't be cancelled
        publish("1.0.6", "0");
        main = launch(MainActivity.class);
        waitFor(() -> updateDialog() != null);
        dialog = updateDialog();
        // Forced mode has no close button, so looking it up gives null.
        assertNull(dialog.findViewById(R.id.no));
        click(dialog.findViewById(R.id.yes));
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // Dismissed by hand because shownDialog only skips dialogs that are not showing; left
        // open, this forced dialog would be found again in the mode 2 check.
        dialog.dismiss();

        // mode 2: no dialog
        publish("1.0.7", "2");
        launch(MainActivity.class);
        settle();
        assertNull(updateDialog());
    }

    @Test
    public void aTileWithoutAuthorityOpensNothing() {
        signIn("13800000002"); // codes G1, J1
        MainActivity main = launch(MainActivity.class);
        // Drops intents started during launch, so the null checks below see only what the tile
        // clicks started.
        shadowOf(main).clearNextStartedActivities();
        // The recycling tile gives only a toast for this account and starts nothing.
        assertEquals("您没有回收权限，无法使用该功能！", toastAfter(() -> click(main, R.id.ll_mainfragment_rlorder)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The propaganda tile still opens, so the refusal above comes from that tile's authority
        // rather than from the whole screen.
        click(main, R.id.ll_mainfragment_propaganda);
        assertEquals(PropagandaActivity.class.getName(), awaitStarted(main).getComponent().getClassName());

        click(main, R.id.bm_tv_mine);
        // The same rule holds for a tile on the Mine tab: a toast and no started screen.
        assertEquals("您没有设备管理权限，无法使用该功能！", toastAfter(() -> click(main, R.id.gimMachinemanage)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
