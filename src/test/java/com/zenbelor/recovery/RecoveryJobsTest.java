/*
 * Drives the recycling-order screens end to end against the superclass's backend store. The queue
 * screen has four tabs with a counter each, and the helpers open it, wait for counts and rows,
 * open the recycling screen and type quantities per goods. Assertions check both what the screens
 * show and what was written to the orders, households and events records afterwards. Several tests
 * rely on the store's fixed starting data: four counters of 3 1 2 3, household 20003 at 300
 * points, and order 60004 accepted.
 */
package com.zenbelor.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.service.ServiceVoiceAnnouncements;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.agency.AgencyActivity;
import com.zenbelor.view.activity.mine.recovery.OrderDetailActivity;
import com.zenbelor.view.activity.mine.recovery.RecoveryActivity;
import com.zenbelor.view.activity.mine.recovery.RecoverySuccessActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/** Recycling orders (jobs § G): the queue, accepting, cancelling, on-site recycling, editing, viewing, the voice alert. */
public class RecoveryJobsTest extends JobTest {
    /**
     * A 64-character household code that is scanned from the queue toolbar. It leads to the
     * resident whose phone the recycling screen then shows.
     */
    private static final String WANG_CODE = "d23de324177fb9ab6bd250df204bd0d5a2a7d5a514afa265f9ea32891f036638";

    /** The queue opened on a tab, as the tiles (no state) and the pushes (state) open it, once its counts are in. */
    private RecoveryActivity queue(int state, String counts) {
        // The state extra picks the opening tab, from 1 to 4. Waiting for the exact counter text
        // means the counts request has come back before the caller reads anything.
        RecoveryActivity queue = launch(RecoveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecoveryActivity.class).putExtra("state", state));
        waitFor(() -> counts.equals(counts(queue)));
        return queue;
    }

    /**
     * Joins the four counters in tab order. Accepting order 60003, for example, turns 3 1 2 3 into
     * 2 2 2 3: one fewer waiting and one more accepted.
     */
    private static String counts(RecoveryActivity queue) {
        return text(queue, R.id.tvNum) + " " + text(queue, R.id.tvNum2) + " " + text(queue, R.id.tvNum3) + " " + text(queue, R.id.tvNum4);
    }

    /**
     * Waits until the list has rows or shows its empty view, so an empty tab yields zero rows
     * instead of racing the load. Tests call this again inside waitFor to see a tab's new
     * contents.
     */
    private static List<View> orders(RecoveryActivity queue) {
        CustomRefreshView list = queue.findViewById(R.id.mCustomRefreshView);
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() > 0 || list.isEmptyViewShowing());
        return listRows(list.getRecyclerView());
    }

    private JSONObject order(String id) {
        return backend.store.find("orders", "id", id);
    }

    private int points(String householdId) {
        // fastjson's getIntValue gives 0 when the key is missing, so a household without points
        // reads as 0.
        return backend.store.find("households", "id", householdId).getIntValue("points");
    }

    /** The goods rows of the type shown, after tapping the type with that name. */
    private static List<View> goodsOf(ShoppingRecoveryActivity screen, String type) {
        // Tapping the type row's content fills the detail list with that type's goods. A type name
        // that matches no row throws an AssertionError instead of returning an empty list.
        for (View row : listRows(screen.findViewById(R.id.mRecyclerViewType))) {
            if (texts(row).contains(type)) {
                click(row.findViewById(R.id.rlContent));
                return listRows(screen.findViewById(R.id.mRecyclerViewDetail));
            }
        }
        throw new AssertionError("no goods type " + type);
    }

    /**
     * Idling after setText lets the main-thread work triggered by the edit update the total before
     * callers read tvYibi.
     */
    private static void weigh(ShoppingRecoveryActivity screen, String type, String goods, String quantity) {
        for (View row : goodsOf(screen, type)) {
            if (texts(row).contains(goods)) {
                ((EditText) row.findViewById(R.id.etNum)).setText(quantity);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no goods " + goods);
    }

    /**
     * Returns once the goods types have loaded or the error view is visible, so a load failure
     * does not hang. The caller's assertions then show which of the two happened.
     */
    private static ShoppingRecoveryActivity recycling(Intent started) {
        assertEquals(ShoppingRecoveryActivity.class.getName(), started.getComponent().getClassName());
        ShoppingRecoveryActivity screen = launch(ShoppingRecoveryActivity.class, started);
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.mRecyclerViewType)).getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.rlError).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void workTheOrderQueue() {
        signIn("13800000001");
        // Tab 1 holds the three waiting orders, matching the first counter.
        RecoveryActivity queue = queue(1, "3 1 2 3");
        List<View> waiting = orders(queue);
        assertEquals(3, waiting.size());
        assertTrue(texts(waiting.get(0)).contains("等待接单"));
        assertTrue(texts(waiting.get(0)).contains("旧空调一台"));
        // Each tab button reloads the list: tab 2 shows 1 row, tab 3 shows 2 and tab 4 shows 3,
        // matching the counters 3 1 2 3.
        click(queue, R.id.rlTowItem);
        waitFor(() -> orders(queue).size() == 1);
        assertTrue(texts(orders(queue).get(0)).contains("刘洋"));
        assertTrue(texts(orders(queue).get(0)).contains("去回收"));
        click(queue, R.id.rlThreeItem);
        waitFor(() -> orders(queue).size() == 2);
        click(queue, R.id.rlForeItem);
        waitFor(() -> orders(queue).size() == 3);
        assertTrue(texts(orders(queue).get(0)).contains("未回收"));
        assertTrue(texts(orders(queue).get(2)).contains("已完成"));
    }

    @Test
    public void acceptAnOrder() {
        signIn("13800000001");
        RecoveryActivity queue = queue(1, "3 1 2 3");
        // A waiting row's button opens the order detail for that order's id, not the recycling
        // screen.
        click(orders(queue).get(0).findViewById(R.id.btnCommit));
        Intent started = awaitStarted(queue);
        assertEquals("60003", started.getStringExtra("id"));
        OrderDetailActivity detail = launch(OrderDetailActivity.class, started);
        waitFor(() -> "待接单".equals(text(detail, R.id.tvOrderState)));
        assertEquals("周芳", text(detail, R.id.tvName));
        // Accepting sets publishStatue to 2 and records employee 1001 as the recycler. Reopening
        // on tab 2 shows the counters moved to 2 2 2 3.
        click(detail, R.id.btnCommit);
        assertEquals("接单成功", awaitToast());
        assertTrue(detail.isFinishing());
        assertEquals("2", order("60003").getString("publishStatue"));
        assertEquals("1001", order("60003").getString("recycleId"));
        queue(2, "2 2 2 3");
    }

    @Test
    public void cancelAnAcceptedOrder() {
        signIn("13800000001");
        RecoveryActivity queue = queue(2, "3 1 2 3");
        // Cancelling an accepted order puts it back to waiting (publishStatue 1). That turns 3 1 2
        // 3 into 4 0 2 3 and leaves tab 2 empty.
        click(orders(queue).get(0).findViewById(R.id.btnCancel));
        assertEquals("取消订单成功", awaitToast());
        waitFor(() -> "4 0 2 3".equals(counts(queue)));
        waitFor(() -> ((CustomRefreshView) queue.findViewById(R.id.mCustomRefreshView)).isEmptyViewShowing());
        assertEquals(0, orders(queue).size());
        assertEquals("1", order("60004").getString("publishStatue"));
    }

    @Test
    public void recycleOnSite() {
        signIn("13800000001");
        RecoveryActivity queue = queue(2, "3 1 2 3");
        click(orders(queue).get(0).findViewById(R.id.btnCommit));
        ShoppingRecoveryActivity screen = recycling(awaitStarted(queue));
        assertEquals("13900000003", text(screen, R.id.tvPhone));
        // Weighing two goods of different types adds both to one total, shown as 30.
        weigh(screen, "纸类", "纸板", "2.5");
        weigh(screen, "金属", "易拉罐", "10");
        assertEquals("30", text(screen, R.id.tvYibi));
        click(screen, R.id.btnCommit);
        Intent success = awaitStarted(screen);
        assertEquals(RecoverySuccessActivity.class.getName(), success.getComponent().getClassName());
        RecoverySuccessActivity done = launch(RecoverySuccessActivity.class, success);
        ViewGroup items = done.findViewById(R.id.mYListView);
        waitFor(() -> ((android.widget.ListView) items).getAdapter().getCount() == 2);
        String shown = texts(done.getWindow().getDecorView()) + texts(listRows(items).get(0)) + texts(listRows(items).get(1));
        assertTrue(shown, shown.contains("30") && shown.contains("纸板") && shown.contains("易拉罐") && shown.contains("20睿积分"));
        // The order is completed (publishStatue 3). Household 20003 gains exactly that total: 300
        // + 30 = 330.
        assertEquals("3", order("60004").getString("publishStatue"));
        assertEquals(330, points("20003"));
    }

    @Test
    public void recycleOnSiteFromTheScans() {
        signIn("13800000001");
        // the queue's toolbar scan of a resident's household code: a recycling without an order
        RecoveryActivity queue = queue(1, "3 1 2 3");
        // The toolbar's right button opens the scanner, which the superclass scan helper
        // completes.
        click(((YtoolsBar) queue.findViewById(R.id.mYtoolsBar)).getRightArray());
        scan(queue, WANG_CODE);
        ShoppingRecoveryActivity screen = recycling(awaitStarted(queue));
        assertEquals("13900000001", text(screen, R.id.tvPhone));
        weigh(screen, "家电", "冰箱", "1");
        click(screen, R.id.btnCommit);
        awaitStarted(screen);
        assertEquals(700, points("20001"));
        // A recycling with no order still adds a record to tab 3, so its counter goes from 2 to 3
        // and the others stay the same.
        queue(3, "3 1 3 3");

        // the Home scan menu's 现场回收 on a resident's phone
        MainActivity main = launch(MainActivity.class);
        // The Home scan of a resident's phone shows the resident menu, whose scene_recycle button
        // opens the same recycling screen.
        click(main, R.id.bm_tv_zxing);
        scan(main, "13900000004");
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.scene_recycle));
        ShoppingRecoveryActivity fromMenu = recycling(started(main, ShoppingRecoveryActivity.class));
        assertEquals("赵敏", text(fromMenu, R.id.tvName));
        assertTrue(texts(listRows(fromMenu.findViewById(R.id.mRecyclerViewType)).get(1)).contains("塑料"));
    }

    @Test
    public void recycleOnSiteFromATodo() {
        signIn("13800000001");
        // A to-do of eventType 3 that points at order 60004. Its eventStatus starts at 0 and is
        // expected to be 2 after the recycling is submitted from it.
        JSONObject todo = new JSONObject();
        todo.put("id", "5901");
        todo.put("employeeId", "1001");
        todo.put("eventType", "3");
        todo.put("eventStatus", "0");
        todo.put("eventId", "60004");
        todo.put("title", "回收订单");
        todo.put("content", "星民小区2幢1单元101室 易拉罐一袋");
        todo.put("createTime", "2026-12-17 08:00:00");
        backend.store.insert("events", todo);
        AgencyActivity todos = launch(AgencyActivity.class);
        CustomRefreshView list = todos.findViewById(R.id.mCustomRefreshView);
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        View item = listRows(list.getRecyclerView()).get(0);
        assertTrue(texts(item).contains("易拉罐一袋"));
        click(item.findViewById(R.id.rlListener));
        Intent started = awaitStarted(todos);
        // The started intent carries the to-do's own id as eventId, and that is what links the
        // submission back to the event.
        assertEquals("5901", started.getStringExtra("eventId"));
        ShoppingRecoveryActivity screen = recycling(started);
        weigh(screen, "金属", "易拉罐", "30");
        click(screen, R.id.btnCommit);
        awaitStarted(screen);
        assertEquals("3", order("60004").getString("publishStatue"));
        assertEquals("2", todo.getString("eventStatus"));
        assertEquals(330, points("20003"));
    }

    @Test
    public void pointsMustBeAboveZeroAndAtMost50000() {
        signIn("13800000001");
        RecoveryActivity queue = queue(2, "3 1 2 3");
        click(orders(queue).get(0).findViewById(R.id.btnCommit));
        ShoppingRecoveryActivity screen = recycling(awaitStarted(queue));
        click(screen, R.id.btnCommit);
        // Submitting with nothing weighed is refused before any request, with the empty-basket
        // toast.
        assertEquals("请选择回收商品", awaitToast());
        // a refused quantity falls back to the row's own last one, not to another row's
        weigh(screen, "纸类", "纸板", "3");
        weigh(screen, "纸类", "书本", "1.25");
        // Two rows of the same type keep their own quantities, so the total covers both.
        assertEquals("24", text(screen, R.id.tvYibi));
        weigh(screen, "家电", "空调", "99");
        // Resetting the recorded toasts makes awaitToast return the toast from the next click
        // rather than an earlier one.
        ShadowToast.reset();
        click(screen, R.id.btnCommit);
        // A large appliance quantity pushes the total past the 50000-point limit, and submitting
        // is refused.
        assertEquals("回收物品不能高于50000睿积分", awaitToast());
        // the basket's 清空 takes the total with it
        click(screen, R.id.rlXiangzi);
        click(screen, R.id.tvDelete);
        assertEquals("0", text(screen, R.id.tvYibi));
        ShadowToast.reset();
        click(screen, R.id.btnCommit);
        assertEquals("请选择回收商品", awaitToast());
        // Nothing refused was saved: the order stays accepted (2) and the household stays at 300.
        assertEquals("2", order("60004").getString("publishStatue"));
        assertEquals(300, points("20003"));
    }

    @Test
    public void anOrderIsAcceptedOnce() {
        signIn("13800000001");
        // Two detail screens of the same waiting order are open at once. Only the first accept
        // succeeds, and the second gets the already-accepted toast and stays open.
        OrderDetailActivity first = launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "60001"));
        OrderDetailActivity second = launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "60001"));
        waitFor(() -> "待接单".equals(text(second, R.id.tvOrderState)) && "待接单".equals(text(first, R.id.tvOrderState)));
        click(first, R.id.btnCommit);
        assertEquals("接单成功", awaitToast());
        ShadowToast.reset();
        click(second, R.id.btnCommit);
        assertEquals("该订单已被接单", awaitToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void editARecycledOrder() {
        signIn("13800000001");
        RecoveryActivity queue = queue(3, "3 1 2 3");
        View wrong = orders(queue).get(0);
        // The first row of tab 3 carries the mistake mark, and its button opens the recycling
        // screen in edit mode (isRec).
        assertTrue(texts(wrong).contains("订单信息有误"));
        click(wrong.findViewById(R.id.btnCommit));
        Intent started = awaitStarted(queue);
        assertTrue(started.getBooleanExtra("isRec", false));
        ShoppingRecoveryActivity screen = recycling(started);
        // In edit mode the earlier weighings are loaded, so the total starts at 42. Setting the
        // cans to 20 brings it to 50, which is saved as the order's point.
        waitFor(() -> "42".equals(text(screen, R.id.tvYibi)));
        weigh(screen, "金属", "易拉罐", "20");
        assertEquals("50", text(screen, R.id.tvYibi));
        click(screen, R.id.btnCommit);
        assertEquals("编辑成功", awaitToast());
        assertTrue(screen.isFinishing());
        assertEquals(50, order("60006").getIntValue("point"));
        assertEquals("3", order("60006").getString("publishStatue"));
        assertEquals(708, points("20007"));
    }

    @Test
    public void editAnOrderFromTheMistakePush() {
        signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The mistake push itself carries the resident's name, mobile and address, and the
        // recycling screen shows them as given.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"recycle_order_mistake\",\"id\":\"60006\","
                        + "\"commcode\":\"330108001001001\",\"recycleName\":\"吴磊\",\"userId\":\"30007\","
                        + "\"mobile\":\"13900000007\",\"address\":\"星民小区2幢1单元201室\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ShoppingRecoveryActivity screen = recycling(shadowOf(app).getNextStartedActivity());
        assertEquals("吴磊|13900000007|星民小区2幢1单元201室", text(screen, R.id.tvName) + "|"
                + text(screen, R.id.tvPhone) + "|" + text(screen, R.id.tvAddress));
        waitFor(() -> "42".equals(text(screen, R.id.tvYibi)));
        weigh(screen, "金属", "易拉罐", "20");
        click(screen, R.id.btnCommit);
        assertEquals("编辑成功", awaitToast());
        assertEquals(50, order("60006").getIntValue("point"));
    }

    @Test
    public void viewFinishedCancelledAndExpiredOrders() {
        signIn("13800000001");
        RecoveryActivity queue = queue(4, "3 1 2 3");
        // Tab 4 lists the expired, cancelled and finished orders in that order, and each detail
        // screen shows the matching state.
        String[] states = {"已过期", "已取消", "已完成"};
        for (int i = 0; i < 3; i++) {
            click(orders(queue).get(i).findViewById(R.id.llContent));
            OrderDetailActivity detail = launch(OrderDetailActivity.class, awaitStarted(queue));
            String state = states[i];
            waitFor(() -> state.equals(text(detail, R.id.tvOrderState)));
        }
        // A finished order's detail shows its saved total and its weighed goods.
        OrderDetailActivity done = launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "60007"));
        waitFor(() -> "600".equals(text(done, R.id.tvYibi)));
        assertTrue(texts(listRows(done.findViewById(R.id.mYListView)).get(0)).contains("冰箱"));
    }

    private ServiceController<ServiceVoiceAnnouncements> voice() {
        // Registering Chinese as available lets the service's text-to-speech use that language
        // under Robolectric.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        ServiceVoiceAnnouncements.startServiceVoiceAnnouncements(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built with the intent the static starter produced, so it sees the same
        // extras a real start would give it.
        return Robolectric.buildService(ServiceVoiceAnnouncements.class, started).create().startCommand(0, 1);
    }

    @Test
    public void voiceAlertForNewOrders() {
        signIn("13800000001");
        ServiceController<ServiceVoiceAnnouncements> service = voice();
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls onInit itself with SUCCESS, and only then does the service speak its
        // prompt.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有新的订单生成，请尽快接单", shadowOf(tts).getLastSpokenText());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // The service is still running right after speaking, and has stopped itself once 15
        // seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void noVoiceAlertWithoutNewOrders() {
        // This employee has no waiting orders. The service shows the no-orders toast, stops itself
        // and never creates a TextToSpeech.
        signIn("13800000002");
        ServiceController<ServiceVoiceAnnouncements> service = voice();
        assertEquals("没有该状态订单！", awaitToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(null, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
