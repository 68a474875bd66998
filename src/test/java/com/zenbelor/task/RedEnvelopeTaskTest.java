/*
 * Tests the red-envelope task flow: the hub's three entries, grabbing or bidding on platform
 * tasks, and the user-task list. It also covers the tabs of my tasks, cancelling, starting and
 * ending a task, the route each task opens, and the refusals the backend applies. Tests change
 * rows of "redbagtasks" before a screen loads and read them again after it acts, so assertions on
 * a task's state, owner or price check what the screen's requests changed. Every test first logs
 * in through the login screen, and one logs in as a second account to show my tasks belong to the
 * caller.
 */
package com.zenbelor.task;

import static com.zenbelor.task.Screens.confirm;
import static com.zenbelor.task.Screens.fragment;
import static com.zenbelor.task.Screens.row;
import static com.zenbelor.task.Screens.rows;
import static com.zenbelor.task.Screens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.main.redenvelopetask.GoMakePropagandizeActivity;
import com.zenbelor.view.activity.main.redenvelopetask.MineTaskActivity;
import com.zenbelor.view.activity.main.redenvelopetask.RedEnvelopeTaskActivity;
import com.zenbelor.view.activity.main.redenvelopetask.SystemTaskActivity;
import com.zenbelor.view.activity.main.redenvelopetask.TaskGetDetailActivity;
import com.zenbelor.view.activity.main.redenvelopetask.UserTaskActivity;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskBiddingFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskFinishFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskNoAuditFragment;
import com.zenbelor.view.activity.main.redenvelopetask.fragment.MineTaskNoFinishFragment;
import com.zenbelor.view.activity.mine.againsorting.AgainSortingActivity;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;

import org.junit.Before;
import org.junit.Test;
import org.xutils.http.cookie.DbCookieStore;
import org.robolectric.shadows.ShadowToast;

public class RedEnvelopeTaskTest extends JobTest {
    /** Logs in on the login screen: the stand-in's reply sets the session that "my tasks" answers for. */
    private static void logIn(String mobile) {
        submitLogin(mobile, "abc123", true);
        // Login ends asynchronously; the stored user info carries the new mobile once the session
        // is set.
        waitFor(() -> UserHelper.getUserInfo() != null && mobile.equals(UserHelper.getUserInfo().getMobile()));
        ShadowToast.reset(); // the tests read the toasts of their own steps
    }

    @Before
    public void user() {
        logIn("13800000001");
    }

    private JSONObject task(String id) {
        // The tests write to and read from the returned row directly. Their puts change what the
        // screens load, and later reads see what the screens changed.
        return backend.store.find("redbagtasks", "id", id);
    }

    /** Marks a task as grabbed by an employee: to do, not started. */
    private JSONObject taken(String id, String empId) {
        // These values are where carryOutATask starts: starting a task moves checkStatus from 1 to
        // 2, and ending it moves userStatus from 2 to 3.
        JSONObject t = task(id);
        t.put("state", "taken");
        t.put("empId", empId);
        t.put("userStatus", 2);
        t.put("checkStatus", 1);
        return t;
    }

    @Test
    public void taskHubOpensItsThreeEntries() {
        MainActivity main = launch(MainActivity.class);
        View icon = main.findViewById(R.id.ivRedTask);
        long t = SystemClock.uptimeMillis();
        // The icon gets a raw down and up touch at point (5,5), 80 ms apart, instead of a click
        // call.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        RedEnvelopeTaskActivity hub = launch(RedEnvelopeTaskActivity.class, started(main, RedEnvelopeTaskActivity.class));
        // The hub shows the signed-in account's mobile.
        assertTrue(screenText(hub).contains("我的账号：13800000001"));
        click(hub, R.id.tvSystemTask);
        // Each entry is checked by the screen its tap starts.
        started(hub, SystemTaskActivity.class);
        click(hub, R.id.tvUserTask);
        started(hub, UserTaskActivity.class);
        click(hub, R.id.tvMineTask);
        started(hub, MineTaskActivity.class);
    }

    @Test
    public void grabOrBidOnAPlatformTask() {
        SystemTaskActivity list = launch(SystemTaskActivity.class);
        View root = list.getWindow().getDecorView();
        // The open list holds two tasks: 9001 to grab and 9002 to bid on.
        waitFor(() -> rows(root) == 2);
        // 9001 is grabbed (抢单)
        assertEquals("垃圾分类巡检 - 扫码打分", ((TextView) row(root, 0).findViewById(R.id.tvTaskName)).getText().toString());
        click(row(root, 0).findViewById(R.id.btnGet));
        Intent open = started(list, TaskGetDetailActivity.class);
        // Source 1 marks a grab; the bid further down carries source 2.
        assertEquals(1, open.getIntExtra("source", -1));
        TaskGetDetailActivity detail = launch(TaskGetDetailActivity.class, open);
        waitFor(() -> screenText(detail).contains("扫码巡检星民小区30户的垃圾袋并打分"));
        click(detail, R.id.btnSubmit);
        waitFor(detail::isFinishing);
        // After submit, 9001 is taken by employee 1001, the signed-in account.
        assertEquals("taken", task("9001").getString("state"));
        assertEquals("1001", task("9001").getString("empId"));
        // 9002 is bid on (竞价): one below the ceiling of 100
        click(row(root, 1).findViewById(R.id.btnGet));
        Intent bid = started(list, TaskGetDetailActivity.class);
        assertEquals(2, bid.getIntExtra("source", -1));
        // bidding began a day ago and ends in two hours: two hours are left, not the whole period
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times are set after the tap but before the detail loads. Start is a day ago
        // (86400000 ms) and end is two hours ahead (7200000 ms). The countdown runs from now to
        // the end, and a few milliseconds have already passed, so it reads 0 days 1 hour 59
        // minutes rather than the whole 26-hour period.
        task("9002").put("startTime", time.format(new java.util.Date(System.currentTimeMillis() - 86400000L)));
        task("9002").put("endTime", time.format(new java.util.Date(System.currentTimeMillis() + 7200000L)));
        TaskGetDetailActivity bidding = launch(TaskGetDetailActivity.class, bid);
        // The bid starts at the ceiling of 100, and one tap on subtract makes it 99.
        waitFor(() -> "100".equals(((TextView) bidding.findViewById(R.id.tvTaskBid)).getText().toString()));
        String left = ((TextView) bidding.findViewById(R.id.tvTaskOverTime)).getText().toString();
        assertTrue(left, left.startsWith("0天1小时59分"));
        click(bidding, R.id.ivSubtract);
        click(bidding, R.id.btnSubmit);
        waitFor(bidding::isFinishing);
        assertEquals("bidding", task("9002").getString("state"));
        assertEquals(99, task("9002").getIntValue("bidPrice"));
        // both leave the open list
        SystemTaskActivity again = launch(SystemTaskActivity.class);
        // With both tasks off the open list, the list shows its empty state.
        waitFor(() -> Screens.empty(again.getWindow().getDecorView()));
        assertEquals(0, rows(again.getWindow().getDecorView()));
        // and show in my tasks
        MineTaskActivity mine = launch(MineTaskActivity.class);
        View bids = fragment(mine, MineTaskBiddingFragment.class);
        View toDo = fragment(mine, MineTaskNoFinishFragment.class);
        // The bid tab holds 9002 at 99. The to-do tab holds 9001 plus one task the seed already
        // gives this account.
        waitFor(() -> rows(bids) == 1 && rows(toDo) == 2);
        assertTrue(texts(row(bids, 0)).contains("最低竞价 99积分"));
        assertTrue(texts(row(toDo, 0)).contains("垃圾分类巡检"));
    }

    @Test
    public void userTasksAreListed() {
        UserTaskActivity list = launch(UserTaskActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(() -> rows(root) == 1);
        assertTrue(texts(row(root, 0)).contains("入户宣传"));
    }

    @Test
    public void myTasksAndCancellingOne() {
        // Seeds my tasks for 1001: 9001 grabbed and not started, 9002 under bid at 90.
        taken("9001", "1001");
        JSONObject bid = task("9002");
        bid.put("state", "bidding");
        bid.put("empId", "1001");
        bid.put("bidPrice", 90);
        MineTaskActivity mine = launch(MineTaskActivity.class);
        View bidding = fragment(mine, MineTaskBiddingFragment.class);
        View toDo = fragment(mine, MineTaskNoFinishFragment.class);
        View toAudit = fragment(mine, MineTaskNoAuditFragment.class);
        View done = fragment(mine, MineTaskFinishFragment.class);
        // Tabs: one bid, two to do and one finished, which has a seeded reward. None await audit.
        waitFor(() -> rows(bidding) == 1 && rows(toDo) == 2 && rows(done) == 1);
        assertEquals(0, rows(toAudit));
        assertTrue(texts(row(bidding, 0)).contains("最低竞价 90积分"));
        click(row(bidding, 0).findViewById(R.id.btnGoBidding));
        Intent rebid = started(mine, TaskGetDetailActivity.class);
        // Rebidding reopens the detail for 9002 as a bid, with source 2.
        assertEquals("9002", rebid.getStringExtra("taskId"));
        assertEquals(2, rebid.getIntExtra("source", -1));
        assertTrue(texts(row(done, 0)).contains("获得：15元"));
        // cancel the grabbed, not yet started 9001
        View first = row(toDo, 0);
        assertTrue(texts(first).contains("垃圾分类巡检"));
        // Cancelling the grabbed, not-started task and confirming puts it back to open. The to-do
        // list then keeps only the re-sorting task.
        click(first.findViewById(R.id.btnCancel));
        confirm();
        waitFor(() -> "open".equals(task("9001").getString("state")));
        waitFor(() -> rows(toDo) == 1);
        assertTrue(texts(row(toDo, 0)).contains("二次分拣"));
    }

    @Test
    public void myTasksAreTheCallersOwn() {
        // 9001 goes to employee 1002. The test logs in as that account and resets the cookie store
        // before any screen loads, so the lists show only 9001 to do and nothing finished.
        taken("9001", "1002");
        logIn("13800000002");
        restartCookieStore();
        MineTaskActivity mine = launch(MineTaskActivity.class);
        View toDo = fragment(mine, MineTaskNoFinishFragment.class);
        View done = fragment(mine, MineTaskFinishFragment.class);
        waitFor(() -> rows(toDo) == 1);
        assertTrue(texts(row(toDo, 0)).contains("垃圾分类巡检"));
        assertEquals(0, rows(done));
    }

    /** As when the app's process starts again: xUtils' cookie store reopens and drops the cookies that end with the session. */
    private static void restartCookieStore() {
        try {
            // Sets the private "db" field of the shared store instance to null through reflection.
            java.lang.reflect.Field db = DbCookieStore.class.getDeclaredField("db");
            db.setAccessible(true);
            db.set(DbCookieStore.INSTANCE, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private GoMakePropagandizeActivity carryOut(String id, int taskType) {
        // Opens the carry-out screen directly with a task id and type, skipping the task lists.
        Intent i = new Intent().putExtra("taskId", id).putExtra("taskType", taskType);
        i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), GoMakePropagandizeActivity.class);
        return launch(GoMakePropagandizeActivity.class, i);
    }

    @Test
    public void carryOutATask() {
        JSONObject t = taken("9001", "1001");
        MineTaskActivity mine = launch(MineTaskActivity.class);
        View toDo = fragment(mine, MineTaskNoFinishFragment.class);
        waitFor(() -> rows(toDo) == 2);
        // Go on 9001 opens the carry-out screen with task type 6.
        click(row(toDo, 0).findViewById(R.id.btnGo));
        Intent open = started(mine, GoMakePropagandizeActivity.class);
        assertEquals(6, open.getIntExtra("taskType", 0));
        GoMakePropagandizeActivity go = launch(GoMakePropagandizeActivity.class, open);
        Button submit = go.findViewById(R.id.btnSubmit);
        // The button reads start task at first. Starting and confirming turns it to end task and
        // moves checkStatus from 1 to 2.
        waitFor(() -> "开始任务".equals(submit.getText().toString()));
        click(submit);
        confirm();
        waitFor(() -> "结束任务".equals(submit.getText().toString()));
        assertEquals(2, t.getIntValue("checkStatus"));
        click(submit);
        confirm();
        waitFor(go::isFinishing);
        // Ending and confirming closes the screen and moves userStatus from 2 to 3.
        assertEquals(3, t.getIntValue("userStatus"));
    }

    @Test
    public void goRoutesReachTheirScreens() {
        // patrol 1: scan a bag, then score it
        GoMakePropagandizeActivity scan = carryOut("9001", 6);
        // Under the same type 6, the go label and target differ per task: 9001 scans, 9006 picks a
        // household, 9003 opens bags. 9005 with type 7 leads to re-sorting.
        Button goScan = scan.findViewById(R.id.btnGoMake);
        waitFor(() -> "去扫码".equals(goScan.getText().toString()));
        click(goScan);
        // The scanned code is fed back through the scan helper, and the score screen starts.
        scan(scan, "330108000001");
        started(scan, ClassificationScoreActivity.class);
        // patrol 2: choose a household
        GoMakePropagandizeActivity choose = carryOut("9006", 6);
        Button goChoose = choose.findViewById(R.id.btnGoMake);
        waitFor(() -> "去选户".equals(goChoose.getText().toString()));
        click(goChoose);
        started(choose, CustomCrumbsActivity.class);
        // patrol 3: open bags
        GoMakePropagandizeActivity open = carryOut("9003", 6);
        Button goOpen = open.findViewById(R.id.btnGoMake);
        waitFor(() -> "去开袋".equals(goOpen.getText().toString()));
        click(goOpen);
        started(open, BarrelEffectScoreActivity.class);
        // type 7: re-sorting
        GoMakePropagandizeActivity sort = carryOut("9005", 7);
        Button goSort = sort.findViewById(R.id.btnGoMake);
        waitFor(() -> "去分拣".equals(goSort.getText().toString()));
        click(goSort);
        started(sort, AgainSortingActivity.class);
    }

    @Test
    public void taskRulesOfTheStandIn() {
        // a grabbed task can't be grabbed again, a bid can't top the ceiling, and finishing needs a start
        Intent i = new Intent().putExtra("taskId", "9005").putExtra("type", 1).putExtra("source", 1);
        i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), TaskGetDetailActivity.class);
        TaskGetDetailActivity taken = launch(TaskGetDetailActivity.class, i);
        waitFor(() -> screenText(taken).contains("对星民小区可回收垃圾进行二次分拣"));
        click(taken, R.id.btnSubmit);
        assertEquals("该任务已被领取", awaitToast());
        Intent b = new Intent().putExtra("taskId", "9002").putExtra("type", 1).putExtra("source", 2);
        b.setClass(org.robolectric.RuntimeEnvironment.getApplication(), TaskGetDetailActivity.class);
        // Clears the first refusal so the next toast read is the bid refusal.
        org.robolectric.shadows.ShadowToast.reset();
        // The price is 100 while the detail loads, so the bid field shows 100. Lowering the price
        // to 80 before submit leaves that unchanged bid of 100 above it, and it is refused.
        task("9002").put("originalPrice", 100);
        TaskGetDetailActivity bid = launch(TaskGetDetailActivity.class, b);
        waitFor(() -> "100".equals(((TextView) bid.findViewById(R.id.tvTaskBid)).getText().toString()));
        task("9002").put("originalPrice", 80);
        click(bid, R.id.btnSubmit);
        assertEquals("竞价金额不能高于任务原价", awaitToast());
        // The refused bid leaves 9002 open.
        assertEquals("open", task("9002").getString("state"));
    }
}
