/*
 * Drives the bag handout screens end to end against the seeded backend store, checking both what
 * the screens show and what the store records afterward. Each test signs in, then moves through
 * the area overview, the range-entry screen the scan opens, and the handout screen. Where needed
 * it also visits the area picker or a household's bag record, using the Rows helpers to read list
 * rows and type a range. Robolectric does not deliver activity results by itself, so each return
 * from a child screen hands its result back through the shadow before the next assertion.
 */
package com.zenbelor.sendbag;

import static com.zenbelor.sendbag.Rows.all;
import static com.zenbelor.sendbag.Rows.enterCode;
import static com.zenbelor.sendbag.Rows.enterRange;
import static com.zenbelor.sendbag.Rows.rowWith;
import static com.zenbelor.sendbag.Rows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.address.CommunityChooseActivity;
import com.zenbelor.view.activity.main.household.GetBagRecordActivity;
import com.zenbelor.view.activity.mine.sendbag.ChooseAddressSendBagActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagInputActivity;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class SendBagTest extends JobTest {
    /**
     * Start code of a roll the seed has not yet issued; the three tests that hand it out find
     * their record in "handouts" by this value.
     */
    private static final String ROLL_START = "BAG20261201000001";

    @Before
    public void user() {
        // Every test runs as the same signed-in account, whose area the overview then shows.
        signIn("13800000001");
    }

    /** "yyyy-M" of the month before this one, as the overview's month list names it. */
    private static String lastMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // Calendar months count from 0, hence the +1, and nothing pads the month. With the clock
        // in March, add(-1) lands on February, MONTH is 1 and the result ends in "-2". In January
        // the year rolls back as well and the result ends in "-12".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }

    @Test
    public void areaHandOutOverview() {
        // the seeded roll of other-waste bags went to 刘洋 last month
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // Moves seeded handout 80001 onto the 10th of the previous month, so this month counts
        // nothing and last month holds exactly one record. %<tm reuses the same Calendar argument
        // and pads the month to two digits, unlike lastMonth.
        backend.store.find("handouts", "id", "80001")
                .put("createTime", String.format("%tY-%<tm-10 09:30:00", c));
        ChooseAddressSendBagActivity overview = launch(ChooseAddressSendBagActivity.class);
        // The caption switches to the unsent label once the overview has loaded, so the counts
        // below are read only after that.
        waitFor(() -> "未发户数".equals(text(overview, R.id.tvNotSendName)));
        assertEquals("星民小区", text(overview, R.id.tvComm));
        // With the only handout moved to last month, this month shows 0 sent and all 6 households
        // unsent.
        assertEquals("0", text(overview, R.id.tvOverSend));
        assertEquals("6", text(overview, R.id.tvNotSend));

        click(overview, R.id.llChooseTime);
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = (ListView) months.getContentView();
        // Three months are offered and position 1 is last month; the test picks it by clicking
        // that list item directly.
        assertEquals(3, lines.getAdapter().getCount());
        assertEquals(lastMonth(), lines.getAdapter().getItem(1));
        lines.performItemClick(null, 1, 1);
        // For last month one household is sent and the unsent count falls from 6 to 5, and that
        // one roll counts as other waste, not kitchen waste.
        waitFor(() -> "1".equals(text(overview, R.id.tvOverSend)));
        assertEquals(lastMonth(), text(overview, R.id.tvMonth));
        assertEquals("5", text(overview, R.id.tvNotSend));
        assertEquals("1", text(overview, R.id.tvOtherWaste));
        assertEquals("0", text(overview, R.id.tvPreMealGarbage));
        assertEquals("已发垃圾袋：1卷", text(overview, R.id.tv_activity_choose_address_send_bag_all));
        waitFor(() -> Rows.count(list(overview)) == 1);
        assertEquals("已发明细", text(overview, R.id.tvDetailsType));
        // Rows.all joins each row's texts with '|'. The ".*" lets any community and building
        // prefix stand before the unit address.
        assertTrue(all(list(overview)).matches("1\\|刘洋\\|13900000003\\|.*2幢1单元101室\\|其他垃圾袋\\|30\\|BAG20261101000001\\|\n"));

        // Switching the detail type lists the five unsent households, and the recipient is not
        // among them.
        click(overview, R.id.llChooseType);
        waitFor(() -> Rows.count(list(overview)) == 5);
        assertEquals("未发明细", text(overview, R.id.tvDetailsType));
        assertFalse(all(list(overview)).contains("刘洋"));
    }

    @Test
    public void issueRollOfBags() {
        // Built through a controller instead of launch so the same overview can be paused and
        // resumed later in the test.
        ActivityController<ChooseAddressSendBagActivity> shown = Robolectric.buildActivity(ChooseAddressSendBagActivity.class).setup();
        ChooseAddressSendBagActivity overview = shown.get();
        waitFor(() -> "未发户数".equals(text(overview, R.id.tvNotSendName)));
        click(overview, R.id.tvGuize);
        // enterRange fails the test unless the scan opened the range-entry screen and that screen
        // closed on commit.
        enterRange(overview, ROLL_START, "000030");
        // Confirming the range starts the handout screen from the overview, and the test launches
        // it with that same intent.
        Intent next = awaitStarted(overview);
        SendBagActivity send = launch(SendBagActivity.class, next);
        assertEquals(ROLL_START, text(send, R.id.tvStartCode));
        assertEquals("厨余垃圾袋", text(send, R.id.tvBagType));
        assertEquals("星民小区", text(send, R.id.tvSendComm));

        click(send, R.id.ivScanHouseCode);
        // The household code comes back as if typed; the handout screen looks up the resident and
        // fills in the name the wait watches for.
        enterCode(send, "13900000005");
        waitFor(() -> "孙强".equals(text(send, R.id.tvSendName)));
        click(send, R.id.btnCommit);
        assertEquals("发袋成功", awaitToast());
        assertTrue(send.isFinishing());

        // The record is keyed by the roll's start code: one record for resident 20005, bag type 1
        // (matching the kitchen-waste label shown above) and 30 bags. The roll itself must also be
        // marked issued.
        List<JSONObject> given = backend.store.where("handouts", o -> ROLL_START.equals(o.getString("startNo")));
        assertEquals(1, given.size());
        assertEquals("20005", given.get(0).getString("residentId"));
        assertEquals(1, given.get(0).getIntValue("bagType"));
        assertEquals(30, given.get(0).getIntValue("sendNum"));
        assertTrue(backend.store.find("bagrolls", "startNo", ROLL_START).getBooleanValue("issued"));

        // back on the overview: this month's kitchen-waste roll and the household
        shown.pause().resume();
        // After the pause and resume, the overview shows this month's single kitchen-waste roll
        // and lists the household among the sent.
        waitFor(() -> "1".equals(text(overview, R.id.tvPreMealGarbage)));
        assertEquals("1", text(overview, R.id.tvOverSend));
        assertTrue(all(list(overview)).contains("孙强|13900000005|"));
        assertTrue(all(list(overview)).contains("|厨余垃圾袋|30|" + ROLL_START));

        // and in the household's bag record
        GetBagRecordActivity bags = launch(GetBagRecordActivity.class, new Intent(overview, GetBagRecordActivity.class)
                .putExtra("customerId", "30005").putExtra("ResidentId", 20005L));
        // The bag record screen is opened for resident 20005, passed as a long extra. Its list
        // sits inside a CustomRefreshView, so rows are counted on the inner RecyclerView.
        RecyclerView records = ((CustomRefreshView) bags.findViewById(R.id.crfv)).getRecyclerView();
        waitFor(() -> Rows.count(records) == 1);
        // The single record row shows the 30 bags handed out.
        assertTrue(all(records).contains("30"));
    }

    @Test
    public void issueRollToAListedHousehold() {
        // a row of the unsent list: the roll goes to that household, no recipient to pick
        ChooseAddressSendBagActivity overview = launch(ChooseAddressSendBagActivity.class);
        // The unsent list has all 6 households. Tapping one starts the scan from the overview, so
        // the range goes to that household.
        click(overview, R.id.llChooseType);
        waitFor(() -> Rows.count(list(overview)) == 6);
        tap(rowWith(list(overview), "吴磊"));
        enterRange(overview, "BAG20261201000031", "000060");
        SendBagActivity send = launch(SendBagActivity.class, awaitStarted(overview));
        // The row already fixed the recipient, so the scan-user row is hidden and commit needs no
        // further choice.
        assertEquals(View.GONE, send.findViewById(R.id.llScanUser).getVisibility());
        assertEquals("吴磊", text(send, R.id.tvSendName));
        click(send, R.id.btnCommit);
        assertEquals("发袋成功", awaitToast());
        // Resident 20007 is the household whose row was tapped.
        assertEquals("20007", backend.store.find("handouts", "startNo", "BAG20261201000031").getString("residentId"));
    }

    @Test
    public void recipientPickedFromTheAreaTree() {
        ChooseAddressSendBagActivity overview = launch(ChooseAddressSendBagActivity.class);
        click(overview, R.id.tvGuize);
        enterRange(overview, ROLL_START, "000030");
        SendBagActivity send = launch(SendBagActivity.class, awaitStarted(overview));
        // Tapping the address opens the area picker with state "SendBagUserMessage", which is
        // checked before the picker is launched.
        click(send, R.id.tvSendAddress);
        Intent pick = awaitStarted(send);
        assertEquals("SendBagUserMessage", pick.getStringExtra("state"));
        CommunityChooseActivity picker = launch(CommunityChooseActivity.class, pick);
        RecyclerView areas = picker.findViewById(R.id.cav_rv_area);
        // The tree starts with two building rows. Tapping a building expands its units, and
        // tapping a unit fills the separate house list with two residents.
        waitFor(() -> Rows.count(areas) == 2);
        tap(rowWith(areas, "1幢"));
        waitFor(() -> all(areas).contains("2单元"));
        tap(rowWith(areas, "1单元"));
        RecyclerView houses = ((CustomRefreshView) picker.findViewById(R.id.cav_crv_house)).getRecyclerView();
        waitFor(() -> Rows.count(houses) == 2);
        tap(rowWith(houses, "王建国"));
        // Tapping a resident closes the picker with its result, and the next line hands that
        // result back to the handout screen.
        assertTrue(picker.isFinishing());
        shadowOf(send).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王建国", text(send, R.id.tvSendName));
        assertTrue(text(send, R.id.tvSendAddress).contains("星民小区1幢1单元101室"));
        click(send, R.id.btnCommit);
        assertEquals("发袋成功", awaitToast());
        assertEquals("20001", backend.store.find("handouts", "startNo", ROLL_START).getString("residentId"));
    }

    @Test
    public void issuedRangesAndMissingPartsAreRefused() {
        // the range entry: an end code alone, or the same code twice
        ChooseAddressSendBagActivity overview = launch(ChooseAddressSendBagActivity.class);
        click(overview, R.id.tvGuize);
        SendBagInputActivity input = launch(SendBagInputActivity.class, awaitStarted(overview));
        ((EditText) input.findViewById(R.id.etEndBagcode)).setText("000030");
        // Toasts here are read straight after each click. An end code with no start code is
        // refused first.
        click(input, R.id.btnCommit);
        assertEquals("请输入袋子起始码！", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.etStartBagcode)).setText("000030");
        click(input, R.id.btnCommit);
        // Equal start and end codes are refused too, and the entry screen stays open.
        assertEquals("结束编码应大于起始编码！", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // Clears the recorded toasts so the next awaitToast sees only what the following steps
        // show.
        ShadowToast.reset();

        // a roll issued before
        click(overview, R.id.tvGuize);
        // This roll belongs to the seeded handout and is already issued, so the range is refused.
        enterRange(overview, "BAG20261101000001", "000030");
        assertEquals("该区间的袋子已发放", awaitToast());
        ShadowToast.reset();
        // an unknown code
        click(overview, R.id.tvGuize);
        // A code the store does not know gets its own refusal.
        enterRange(overview, "BAG20990101000001", "000030");
        assertEquals("未查询到该袋子编码", awaitToast());
        ShadowToast.reset();

        // no recipient yet: refused, the screen stays for another try
        click(overview, R.id.tvGuize);
        enterRange(overview, ROLL_START, "000030");
        SendBagActivity send = launch(SendBagActivity.class, awaitStarted(overview));
        // Commit with no recipient chosen shows a toast and keeps the screen open.
        click(send, R.id.btnCommit);
        assertEquals("请选择发袋住户", awaitToast());
        assertFalse(send.isFinishing());
        // No handout was stored for the roll.
        assertTrue(backend.store.where("handouts", o -> ROLL_START.equals(o.getString("startNo"))).isEmpty());
    }
}
