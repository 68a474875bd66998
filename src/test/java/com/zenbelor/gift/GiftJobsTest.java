/*
 * Walks the gift jobs through the UI and checks the backend store afterwards. It covers exchanging
 * a listed gift for a resident reached by code or from the Home scan menu, the refusals for too
 * few points or an unknown resident, redeeming an online-shop order by its code, and the two tabs
 * of exchange records. The helpers run the shared path: list the gifts, tap exchange on one by
 * name, scan a resident code, then launch the detail screen from the intent the list fired.
 * Outcomes are read from toasts and from stored points, stock and exchange rows.
 */
package com.zenbelor.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.gift.GiftDetailActivity;
import com.zenbelor.view.activity.mine.gift.GiftListActivity;
import com.zenbelor.view.activity.mine.gift.GiftRecordActivity;
import com.zenbelor.view.activity.mine.gift.GiveSuccessActivity;
import com.zenbelor.view.activity.mine.gift.ScanTwoCodeExchangeActivity;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Gifts (jobs § H): exchanging a gift for a resident, redeeming an online-shop order, the exchange records. */
public class GiftJobsTest extends JobTest {
    /**
     * A scannable resident code, used as an opaque value; both the Home scan menu and the gift
     * list accept it in place of a phone number.
     */
    private static final String LIU_CODE = "309aebeb0f52927fb5393075ca0465eb056a25f5f175eff7e98c368f4677643c";

    private static List<View> rows(Activity screen) {
        CustomRefreshView list = screen.findViewById(R.id.mCustomRefreshView);
        // Either a loaded row or the shown empty view ends the wait, so an empty list yields no
        // rows.
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() > 0 || list.isEmptyViewShowing());
        return listRows(list.getRecyclerView());
    }

    /** Taps 兑换 on the gift with that name. */
    private static void choose(Activity gifts, String name) {
        // Matches any text in the row, so the first row whose texts include the name is the one
        // tapped.
        for (View row : rows(gifts)) {
            if (texts(row).contains(name)) {
                click(row.findViewById(R.id.btnOK));
                return;
            }
        }
        throw new AssertionError("no gift " + name);
    }

    /** From the gift list: a gift, then the resident's code → the confirmation screen. */
    private GiftDetailActivity giftFor(String gift, String residentCode) {
        GiftListActivity gifts = launch(GiftListActivity.class);
        choose(gifts, gift);
        scan(gifts, residentCode);
        // Here the list starts the detail only after the code is scanned; from the scan menu,
        // where the resident is already known, the tap alone starts it.
        Intent started = awaitStarted(gifts);
        assertEquals(GiftDetailActivity.class.getName(), started.getComponent().getClassName());
        return launch(GiftDetailActivity.class, started);
    }

    private int points(String householdId) {
        // Reads the stored balance, so tests check what the exchange wrote and not only what the
        // screen shows.
        return backend.store.find("households", "id", householdId).getIntValue("points");
    }

    private int stock(String giftId) {
        return backend.store.find("gifts", "id", giftId).getIntValue("stock");
    }

    /** A Home scan: the scan button, then the code given to the scanner. */
    private static MainActivity homeScan(String code) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.bm_tv_zxing);
        scan(main, code);
        return main;
    }

    @Test
    public void exchangeAGiftForAResident() {
        signIn("13800000001");
        GiftListActivity gifts = launch(GiftListActivity.class);
        String shown = texts(rows(gifts).get(0)) + texts(rows(gifts).get(1)) + texts(rows(gifts).get(2));
        assertEquals(3, rows(gifts).size());
        assertTrue(shown, shown.contains("环保购物袋") && shown.contains("洗洁精") && shown.contains("电饭煲"));
        GiftDetailActivity detail = giftFor("洗洁精", "13900000002");
        assertEquals("洗洁精", text(detail, R.id.tvName));
        assertEquals("150", text(detail, R.id.tvYibi));
        assertEquals("13900000002", text(detail, R.id.tvUser));
        click(detail, R.id.btnCommit);
        assertEquals("礼品兑换成功！", awaitToast());
        Intent success = awaitStarted(detail);
        assertEquals(GiveSuccessActivity.class.getName(), success.getComponent().getClassName());
        // isOnLine is 1 for a staff gift exchange and 0 for a redeemed shop order, as the
        // redemption test asserts.
        assertEquals(1, success.getIntExtra("isOnLine", -1));
        assertEquals(50, points("20002"));
        assertEquals(9, stock("8002"));
    }

    @Test
    public void exchangeAGiftFromTheScanMenu() {
        signIn("13800000001");
        MainActivity main = homeScan(LIU_CODE);
        // The scan opens a menu dialog for that resident; its gift option starts the gift list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.give_present));
        GiftListActivity gifts = launch(GiftListActivity.class, started(main, GiftListActivity.class));
        choose(gifts, "环保购物袋");
        GiftDetailActivity detail = launch(GiftDetailActivity.class, awaitStarted(gifts));
        assertEquals("13900000003", text(detail, R.id.tvUser));
        click(detail, R.id.btnCommit);
        assertEquals("礼品兑换成功！", awaitToast());
        assertEquals(250, points("20003"));
        assertEquals(19, stock("8001"));
    }

    @Test
    public void tooFewPointsOrAnUnknownResidentExchangeNothing() {
        signIn("13800000001");
        GiftDetailActivity detail = giftFor("电饭煲", "13900000001");
        // The appliance costs more than this resident holds, so the exchange fails, and points,
        // stock and the one-row exchange table stay as they were.
        click(detail, R.id.btnCommit);
        assertEquals("赠送礼品失败！", awaitToast());
        assertEquals(100, points("20001"));
        assertEquals(2, stock("8003"));
        assertEquals(1, backend.store.table("giftexchanges").size());

        GiftListActivity gifts = launch(GiftListActivity.class);
        choose(gifts, "电饭煲");
        ShadowToast.reset();
        // An unknown phone number is rejected with a toast as soon as it is scanned.
        scan(gifts, "13911112222");
        assertEquals("未查询到该住户信息", awaitToast());
    }

    @Test
    public void redeemAnOnlineShopOrder() {
        signIn("13800000001");
        MainActivity main = homeScan("EGO202612150001");
        ScanTwoCodeExchangeActivity redeem = launch(ScanTwoCodeExchangeActivity.class, started(main, ScanTwoCodeExchangeActivity.class));
        assertEquals("环保购物袋", text(redeem, R.id.tvGoodsName));
        assertEquals("EGO202612150001", text(redeem, R.id.tvGoodsOrderCode));
        assertEquals("王建国", text(redeem, R.id.tvUserName));
        click(redeem, R.id.btnAffirm);
        assertEquals("礼品兑换成功！", awaitToast());
        Intent success = awaitStarted(redeem);
        assertEquals(0, success.getIntExtra("isOnLine", -1));
        assertEquals("1", backend.store.find("shoporders", "orderCode", "EGO202612150001").getString("orderStatus"));

        // a redeemed order: its code is refused, and the confirmation can't go through twice
        ShadowToast.reset();
        homeScan("EGO202612150001");
        assertEquals("该订单已兑换", awaitToast());
        // A confirmation screen opened afresh with a plain intent carrying no order extras is
        // refused, and the exchange table keeps its two rows.
        ScanTwoCodeExchangeActivity again = launch(ScanTwoCodeExchangeActivity.class, new Intent(redeem, ScanTwoCodeExchangeActivity.class));
        ShadowToast.reset();
        click(again, R.id.btnAffirm);
        assertEquals("赠送礼品失败！", awaitToast());
        assertEquals(2, backend.store.table("postexchanges").size());
    }

    @Test
    public void exchangeRecords() {
        // Makes one staff exchange and one order redemption, then opens the records from the
        // success screen.
        signIn("13800000001");
        GiftDetailActivity detail = giftFor("环保购物袋", LIU_CODE);
        click(detail, R.id.btnCommit);
        GiveSuccessActivity success = launch(GiveSuccessActivity.class, awaitStarted(detail));
        MainActivity main = homeScan("EGO202612150001");
        ScanTwoCodeExchangeActivity redeem = launch(ScanTwoCodeExchangeActivity.class, started(main, ScanTwoCodeExchangeActivity.class));
        click(redeem, R.id.btnAffirm);
        awaitStarted(redeem);

        click(success, R.id.tvGiftRecord);
        GiftRecordActivity records = launch(GiftRecordActivity.class, awaitStarted(success));
        // Waits on the first row's content as well as the count, so the check passes only once the
        // offline records are shown.
        waitFor(() -> rows(records).size() == 2 && texts(rows(records).get(0)).contains("刘洋"));
        String offline = texts(rows(records).get(0));
        assertTrue(offline, offline.contains("环保购物袋") && offline.contains("刘洋 13900000003") && offline.contains("50"));
        assertTrue(texts(rows(records).get(1)).contains("孙强"));

        records.findViewById(R.id.rbOnLine).performClick();
        // Waiting on row content too tells the online records apart from the offline ones still
        // shown right after the click.
        waitFor(() -> rows(records).size() == 2 && texts(rows(records).get(0)).contains("积分"));
        String online = texts(rows(records).get(0));
        assertTrue(online, online.contains("环保购物袋") && online.contains("80积分") && online.contains("13900000001"));
        assertTrue(texts(rows(records).get(1)).contains("洗衣液"));
    }
}
