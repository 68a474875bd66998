/*
 * Exercises machine stocking through the UI and the test backend's store. It covers reaching a
 * machine's stocking screen by Home scan, by intent or from device detail, filling one slot,
 * clearing a floor, and batch put-away by floor, track or whole machine. The stocking screen nests
 * floor, track and slot lists, and the helpers walk them in that order to read a slot's location
 * text. Each screen is launched by hand from the intent the previous one fired. A finished batch
 * screen makes the open stocking screen reload, so slot checks wait instead of reading once.
 */
package com.zenbelor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.device.ABCDeviceDetailActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.main.equipmentshipment.BatchShipmentActivity;
import com.zenbelor.view.activity.main.equipmentshipment.ShipmentActivity;
import com.zenbelor.view.activity.main.equipmentshipment.fragment.CompleteMachinePutAwayFragment;
import com.zenbelor.view.activity.main.equipmentshipment.fragment.CompletePathWayFragment;
import com.zenbelor.view.custom.RowView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShipmentTest extends JobTest {

    /**
     * The floor list lives inside the custom refresh view and is reached through it; adapter
     * position n is floor n+1, so row 0 is floor 1.
     */
    private static RecyclerView tiers(ShipmentActivity shipment) {
        return ((CustomRefreshView) shipment.findViewById(R.id.crfv)).getRecyclerView();
    }

    /** The slot cell of a floor (row), track and slot on the stocking screen. */
    private static View slot(ShipmentActivity shipment, int floorRow, int track, int slot) {
        RecyclerView tracks = Screens.row(shipment, tiers(shipment), floorRow).findViewById(R.id.mrvPathway);
        RecyclerView slots = Screens.row(shipment, tracks, track).findViewById(R.id.myRv);
        // the slots of a track scroll sideways: lay the whole row out, as scrolling would show it
        slots.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        slots.layout(0, 0, slots.getMeasuredWidth(), slots.getMeasuredHeight());
        // Found by adapter position, which the layout above must have bound; an unbound slot fails
        // with its index.
        RecyclerView.ViewHolder cell = slots.findViewHolderForAdapterPosition(slot);
        if (cell == null) {
            throw new AssertionError("no slot " + slot);
        }
        return cell.itemView;
    }

    /**
     * Trimmed so an empty slot reads as "", as the first test expects of slot index 2 (the third
     * slot) on track 1 of floor 1 before it is stocked.
     */
    private static String slotText(ShipmentActivity shipment, int floorRow, int track, int slot) {
        return texts(slot(shipment, floorRow, track, slot).findViewById(R.id.tvLocation)).trim();
    }

    /**
     * Sends the same three extras the device detail sends and returns once at least one floor row
     * has loaded, so callers can read slots straight away.
     */
    private static ShipmentActivity openShipment(String terminalNo, String type, String garbageType) {
        ShipmentActivity shipment = launch(ShipmentActivity.class, new Intent()
                .setClassName("com.zenbelor", ShipmentActivity.class.getName())
                .putExtra("terminalNo", terminalNo).putExtra("terminalType", type).putExtra("garbageType", garbageType));
        waitFor(() -> tiers(shipment).getAdapter().getItemCount() > 0);
        return shipment;
    }

    @Test
    public void stockAMachineSlotBySlot() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The scan button followed by a machine code makes Home start stocking; that intent is
        // taken with started() and launched.
        click(main, R.id.bm_tv_zxing);
        scan(main, "FED0001");
        ShipmentActivity shipment = launch(ShipmentActivity.class, started(main, ShipmentActivity.class));
        waitFor(() -> tiers(shipment).getAdapter().getItemCount() == 2);
        assertEquals("001030", slotText(shipment, 0, 0, 0));
        assertEquals("", slotText(shipment, 0, 0, 2));

        // 第1层轨道1的下一个空货位：扫袋子码，确认后列表刷新
        click(slot(shipment, 0, 0, 2).findViewById(R.id.ivAddLocation));
        // The bag code is scanned with a space, and the dialog shows it without one, so the code
        // is compacted before confirmation.
        scan(shipment, "D1 0000002001");
        assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains("您要上架的袋子编码：D10000002001"));
        click(Screens.dialog().findViewById(R.id.btnok));
        waitFor(() -> "002030".equals(slotText(shipment, 0, 0, 2)));
        assertEquals("1001", backend.store.find("deviceshelves", "grooveId", "T0001101-3").getString("createBy"));

        // 清空第1层
        click(Screens.row(shipment, tiers(shipment), 0).findViewById(R.id.btnClearData));
        assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains("您确定清空第1层数据吗？"));
        click(Screens.dialog().findViewById(R.id.yes));
        waitFor(() -> "".equals(slotText(shipment, 0, 0, 0)));
        assertTrue(backend.store.where("deviceshelves", s -> "FED0001".equals(s.getString("terminalNo"))).isEmpty());
    }

    private BatchShipmentActivity openBatch(ShipmentActivity shipment) {
        // The toolbar's right-hand content opens batch stocking; the fired intent is checked to
        // target the batch screen before it is launched.
        click(((YtoolsBar) shipment.findViewById(R.id.ytbar)).getrightContent());
        Intent next = awaitStarted(shipment);
        assertEquals(BatchShipmentActivity.class.getName(), next.getComponent().getClassName());
        return launch(BatchShipmentActivity.class, next);
    }

    private static <T extends Fragment> T page(BatchShipmentActivity batch, Class<T> type) {
        // Returns the first attached fragment of that type; the batch pages are fragments, and
        // asking for one that is not attached fails with its class name.
        for (Fragment f : batch.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void batchStocking() {
        signIn("13800000001");
        ShipmentActivity shipment = openShipment("FED0001", "10", "1");

        // 整机页：第1层已有袋子不能整层上架，第2层可以
        BatchShipmentActivity batch = openBatch(shipment);
        RecyclerView floors = page(batch, CompleteMachinePutAwayFragment.class).getView().findViewById(R.id.rvPathWay);
        // Floor 1 already holds bags, so its whole-floor row is disabled; floor 2 is empty and
        // takes one scan for all its slots.
        assertTrue(!Screens.row(batch, floors, 0).findViewById(R.id.rlCompleteTier).isEnabled());
        click(Screens.row(batch, floors, 1).findViewById(R.id.rlCompleteTier));
        scan(batch, "D20000005001");
        click(Screens.dialog().findViewById(R.id.btnok));
        // Success shows as the batch screen finishing, so the test waits on that before reading
        // the stocking screen.
        waitFor(batch::isFinishing);
        // 上架广播让设备上架页重新加载
        waitFor(() -> "005030".equals(slotText(shipment, 1, 0, 0)));
        // The one scan reached beyond the first track: slot 4 of track 2 on floor 2 is filled too.
        assertEquals("005240", slotText(shipment, 1, 1, 3));

        // 货道页：第1层轨道2整条上架
        BatchShipmentActivity again = openBatch(shipment);
        // rb2 switches to the track page; its row 0 is floor 1, and row 1 of that floor's inner
        // list is track 2.
        again.findViewById(R.id.rb2).performClick();
        RecyclerView tracks = Screens.row(again, page(again, CompletePathWayFragment.class).getView()
                .<RecyclerView>findViewById(R.id.rvPathWay), 0).findViewById(R.id.mrvPathway);
        click(Screens.row(again, tracks, 1).findViewById(R.id.rlCompleteTier));
        scan(again, "D00000007001");
        click(Screens.dialog().findViewById(R.id.btnok));
        waitFor(again::isFinishing);
        waitFor(() -> "007120".equals(slotText(shipment, 0, 1, 3)));

        // 整机：空着的发袋机，厨余货道一次上满
        ShipmentActivity empty = openShipment("FED0004", "12", "1");
        BatchShipmentActivity whole = openBatch(empty);
        click(page(whole, CompleteMachinePutAwayFragment.class).getView().findViewById(R.id.btnCompletePerishable));
        scan(whole, "D10000008001");
        click(Screens.dialog().findViewById(R.id.btnok));
        waitFor(whole::isFinishing);
        waitFor(() -> "008030".equals(slotText(empty, 0, 0, 0)));
        assertEquals("008120", slotText(empty, 0, 1, 1));
    }

    @Test
    public void refusedPutAwaysShowTheStandInsMessage() {
        signIn("13800000001");
        ShipmentActivity shipment = openShipment("FED0001", "10", "1");
        click(slot(shipment, 0, 0, 2).findViewById(R.id.ivAddLocation));
        // A bag already shelved is refused at confirmation with a toast, and the same slot can be
        // tapped again for the next attempt.
        scan(shipment, "D10000001005");
        click(Screens.dialog().findViewById(R.id.btnok));
        assertEquals("该袋子已上架", awaitToast());
        ShadowToast.reset();
        click(slot(shipment, 0, 0, 2).findViewById(R.id.ivAddLocation));
        scan(shipment, "D20000009001");
        click(Screens.dialog().findViewById(R.id.btnok));
        assertEquals("袋子类型与货道不符", awaitToast());
        ShadowToast.reset();

        // 批量上架失败：提示原因，页面不关闭
        BatchShipmentActivity batch = openBatch(shipment);
        RecyclerView floors = page(batch, CompleteMachinePutAwayFragment.class).getView().findViewById(R.id.rvPathWay);
        click(Screens.row(batch, floors, 1).findViewById(R.id.rlCompleteTier));
        scan(batch, "D20000003101");
        click(Screens.dialog().findViewById(R.id.btnok));
        assertEquals("该袋子已上架", awaitToast());
        // A refused batch leaves the batch screen open and the machine's shelf rows at two, so
        // none of the refusals above wrote to the store.
        assertFalse(batch.isFinishing());
        assertEquals(2, backend.store.where("deviceshelves", s -> "FED0001".equals(s.getString("terminalNo"))).size());
    }

    @Test
    public void detailLeadsToStockingUnlessFaultyOrNotAllowed() {
        signIn("13800000001");
        // Device 5002 is faulty, so the stocking button only shows a toast; device 5001 leads to
        // stocking with its terminal number, type and garbage type as extras.
        ABCDeviceDetailActivity faulty = detail(5002L);
        click(faulty, R.id.btnGoPutAway);
        assertEquals("故障设备无法上袋！", ShadowToast.getTextOfLatestToast());

        ABCDeviceDetailActivity fed = detail(5001L);
        click(fed, R.id.btnGoPutAway);
        Intent next = started(fed, ShipmentActivity.class);
        assertEquals("FED0001", next.getStringExtra("terminalNo"));
        assertEquals("10", next.getStringExtra("terminalType"));
        assertEquals("1", next.getStringExtra("garbageType"));

        signIn("13800000002");
        click(detail(5001L), R.id.btnGoPutAway);
        assertEquals("您没有设备上架权限，无法使用该功能！", ShadowToast.getTextOfLatestToast());
    }

    private static ABCDeviceDetailActivity detail(long id) {
        // Launches the detail by device id and returns once the device-number row has text, which
        // marks the detail as loaded.
        ABCDeviceDetailActivity detail = launch(ABCDeviceDetailActivity.class, new Intent()
                .setClassName("com.zenbelor", ABCDeviceDetailActivity.class.getName()).putExtra("id", id));
        waitFor(() -> ((RowView) detail.findViewById(R.id.rvdeviceNum)).getContentText().getText().length() > 0);
        return detail;
    }
}
