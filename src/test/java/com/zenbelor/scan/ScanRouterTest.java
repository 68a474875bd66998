/*
 * Checks how the Home scan routes a code according to its shape. Each scan goes through the
 * code-entry screen instead of a camera, and its result is handed back to MainActivity with
 * receiveResult, which opens the screen or dialog for that shape. Assertions read the extras of
 * started intents, static fields of the target screens, shown dialogs and toasts. An employee with
 * fewer rights checks that refused scans start nothing.
 */
package com.zenbelor.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenbelor.R;
import com.zenbelor.account.AccountJobTest;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.bean.InspectionBean;
import com.zenbelor.bean.OnLineOrderDetailsEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.main.equipmentshipment.ShipmentActivity;
import com.zenbelor.view.activity.main.household.HouseholdDetailActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreActivity;
import com.zenbelor.view.activity.mine.gift.GiftListActivity;
import com.zenbelor.view.activity.mine.gift.ScanTwoCodeExchangeActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagActivity;
import com.zenbelor.view.qrcode.ManualInPutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ScanRouterTest extends AccountJobTest {
    /**
     * The same 64-character household code, used for the resident-menu scans.
     */
    private static final String HOUSEHOLD_CODE = "d23de324177fb9ab6bd250df204bd0d5a2a7d5a514afa265f9ea32891f036638";

    /** Bottom-bar Scan, the code typed on the code-entry screen, and its result back in MainActivity. */
    private static void scan(MainActivity main, String code) {
        // Clearing the started activities first makes awaitStarted return this scan's entry
        // screen, not one left over from an earlier scan.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.bm_tv_zxing);
        Intent camera = awaitStarted(main);
        ManualInPutActivity input = launch(ManualInPutActivity.class, camera);
        type(input, R.id.etManualInput, code);
        click(input, R.id.btnCommit);
        ShadowActivity entered = shadowOf(input);
        // Delivers whatever result code and intent the entry screen set as MainActivity's activity
        // result, the way a returning scanner would.
        shadowOf(main).receiveResult(camera, entered.getResultCode(), entered.getResultIntent());
    }

    private MainActivity home(String mobile) {
        signIn(mobile);
        return launch(MainActivity.class);
    }

    @Test
    public void scanEachCodeShape() {
        MainActivity main = home("13800000001");
        // The bottom-bar Scan opens the manual entry screen.
        assertEquals(ManualInPutActivity.class.getName(), scanScreen(main));

        // a device: the stand-in tells its type, a bag machine opens stocking
        scan(main, "FED0001");
        Intent shipment = awaitStarted(main, ShipmentActivity.class);
        assertEquals("FED0001", shipment.getStringExtra("terminalNo"));
        // The device lookup supplies the terminal type and garbage type that are passed on to the
        // stocking screen.
        assertEquals("10", shipment.getStringExtra("terminalType"));
        assertEquals("1", shipment.getStringExtra("garbageType"));

        // 12 characters: a bag's barcode, scored for the household that put it out
        scan(main, "330108000001");
        InspectionBean bag = (InspectionBean) awaitStarted(main, ClassificationScoreActivity.class).getSerializableExtra("inspectionBean");
        assertEquals(Long.valueOf(20001), bag.getResidentId());

        // a roll of bags: confirmed for the current area, then handed out
        scan(main, "BAG20261201000001-000030");
        // The confirmation names the current area. After yes, the roll's start number is the part
        // before the dash, and its area code is that area.
        Dialog confirm = shownDialog("你确认将该垃圾袋发放在“星民小区”吗？");
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.yes));
        awaitStarted(main, SendBagActivity.class);
        SendBagMessageEntity roll = (SendBagMessageEntity) staticField(SendBagActivity.class, "sendBagEntity");
        assertEquals("BAG20261201000001", roll.getStartNo());
        assertEquals("330108001001001", roll.getAreaCode());

        // a household's 64-character code: the resident menu with scoring, here a gift
        scan(main, HOUSEHOLD_CODE);
        Dialog menu = shownDialog("户码/手机号");
        // A household code's menu includes scoring, while a phone number's menu does not, as the
        // next test checks.
        assertTrue(texts(menu.getWindow().getDecorView()).contains("巡检打分"));
        click(menu.findViewById(R.id.give_present));
        Intent gifts = awaitStarted(main, GiftListActivity.class);
        assertTrue(gifts.getBooleanExtra("isScanOneScan", false));
        assertEquals("王建国", ((ScanOrInputUserEntity) gifts.getSerializableExtra("ScanOrInputUserEntity")).getUserName());

        // an online-shop order
        scan(main, "EGO202612150001");
        awaitStarted(main, ScanTwoCodeExchangeActivity.class);
        OnLineOrderDetailsEntity order = (OnLineOrderDetailsEntity) staticField(ScanTwoCodeExchangeActivity.class, "info");
        assertEquals("环保购物袋", order.getName());
    }

    /**
     * The entry screen's hint confirms it accepts a phone number or a bag code. The class name of
     * the started intent is returned for the caller to check.
     */
    private static String scanScreen(MainActivity main) {
        click(main, R.id.bm_tv_zxing);
        Intent camera = awaitStarted(main);
        // Camera("扫一扫"): the code-entry screen asks for a phone number or a bag code
        ManualInPutActivity input = launch(ManualInPutActivity.class, camera);
        assertEquals("请输入手机号/垃圾袋编码", ((android.widget.EditText) input.findViewById(R.id.etManualInput)).getHint().toString());
        return camera.getComponent().getClassName();
    }

    /** Scans a resident's code or phone and taps a button of the resident menu. */
    private static void residentMenu(MainActivity main, String code, int button) {
        scan(main, code);
        click(shownDialog("户码/手机号").findViewById(button));
    }

    @Test
    public void aPhoneNumberOpensTheResidentMenu() {
        MainActivity main = home("13800000001");
        scan(main, "13900000001");
        Dialog menu = shownDialog("户码/手机号");
        assertFalse(texts(menu.getWindow().getDecorView()).contains("巡检打分"));
        click(menu.findViewById(R.id.btnhousehold));
        ClassGradeHouseHoldEntity.ListBean house = (ClassGradeHouseHoldEntity.ListBean)
                awaitStarted(main, HouseholdDetailActivity.class).getSerializableExtra("houseInfo");
        // The household detail receives the resident's id and area code from the phone lookup.
        assertEquals(20001L, house.getResidentId());
        assertEquals("330108001001001", house.getAreaCode());

        // the other buttons, from a household code
        residentMenu(main, HOUSEHOLD_CODE, R.id.inspection);
        InspectionBean scored = (InspectionBean) awaitStarted(main, ClassificationScoreActivity.class).getSerializableExtra("inspectionBean");
        assertEquals(Long.valueOf(20001), scored.getResidentId());
        residentMenu(main, HOUSEHOLD_CODE, R.id.propagandize);
        awaitStarted(main, PropagandaActivity.class);
        // The propaganda screen keeps the resident id in a static field, as a Long.
        assertEquals(20001L, staticField(PropagandaActivity.class, "rId"));
        residentMenu(main, "13900000002", R.id.scene_recycle);
        awaitStarted(main, ShoppingRecoveryActivity.class);
        residentMenu(main, HOUSEHOLD_CODE, R.id.btndeleteYcoin);
        // Point deduction asks for an amount in a dialog instead of starting a screen.
        assertNotNull(shownDialog("请输入要扣除的睿积分数"));
    }

    @Test
    public void scansThatFindNothingOrAreNotAllowed() {
        MainActivity main = home("13800000001");
        // A code that resolves to nothing, or to something already used, gives a toast and opens
        // nothing further.
        assertEquals("该订单已兑换", toastAfter(() -> scan(main, "EGO202612150002")));
        assertEquals("未查询到该袋子的投放信息", toastAfter(() -> scan(main, "330108009999")));
        assertEquals("该区间的袋子已发放", toastAfterIssued(main));
        scan(main, "13900009999");
        Dialog menu = shownDialog("户码/手机号");
        assertEquals("未查询到该住户信息", toastAfter(() -> click(menu.findViewById(R.id.btnhousehold))));

        MainActivity limited = home("13800000002"); // G1, J1 only
        // Each refusal is checked before any lookup result is used. No bag confirmation is shown
        // and no activity is started.
        assertEquals("您没有设备上架权限，无法使用该功能！", toastAfter(() -> scan(limited, "FED0001")));
        assertEquals("您没有巡检权限，无法使用该功能！", toastAfter(() -> scan(limited, "330108000001")));
        assertEquals("您没有手工发袋权限，无法使用该功能！", toastAfter(() -> scan(limited, "BAG20261201000001-000030")));
        assertNull(shownDialog("你确认将该垃圾袋发放在"));
        assertNull(shadowOf(limited).getNextStartedActivity());
    }

    private String toastAfterIssued(MainActivity main) {
        // Marking the roll that starts the scanned range as issued makes the confirmed hand-out
        // fail with the already-issued toast.
        backend.store.find("bagrolls", "startNo", "BAG20261201000031").put("issued", true);
        return toastAfter(() -> {
            scan(main, "BAG20261201000031-000060");
            click(shownDialog("你确认将该垃圾袋发放在").findViewById(R.id.yes));
        });
    }
}
