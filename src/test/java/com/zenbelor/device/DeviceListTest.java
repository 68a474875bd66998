/*
 * Checks the device list reached from Home: rows sorted by state, village, type and state
 * drop-downs that narrow the list, clearing a fault on one device, and the bag-stock form of a
 * device's detail screen. Rows are read through this package's Screens.row, which lays the window
 * out at 1080 by 6000 pixels first, so RecyclerView holders exist even beyond the first screenful.
 * Each data change is checked on screen and again in the store's terminals table, looked up by
 * terminal number.
 */
package com.zenbelor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.device.ABCDeviceDetailActivity;
import com.zenbelor.view.activity.device.DeviceActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.custom.RowView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DeviceListTest extends JobTest {

    /**
     * Collects the trimmed state label of every adapter position in order. Screens.row throws if a
     * position has no bound row, so a short layout would fail here rather than give a partial
     * list.
     */
    private static List<String> states(DeviceActivity devices) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(devices);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(texts(Screens.row(devices, rv, i).findViewById(R.id.tvDeviceState)).trim());
        }
        return out;
    }

    /** Picks a row of the open drop-down (the floating box). */
    private static void pick(DeviceActivity devices, int position) {
        // The box is looked up again on each call, because every filter that is opened fills the
        // same floating box.
        RecyclerView box = devices.findViewById(R.id.mCustomFloatingbox).findViewById(R.id.mRecyclerView);
        click(Screens.row(devices, box, position).findViewById(R.id.btnInfo));
    }

    @Test
    public void browseDevicesAndClearAFault() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_mainfragment_rlequipment);
        DeviceActivity devices = launch(DeviceActivity.class, started(main, DeviceActivity.class));
        waitFor(() -> list(devices).getAdapter().getItemCount() > 0);

        // 两个小区的设备，有故障的排在前面
        List<String> states = states(devices);
        assertTrue(states.toString(), states.size() >= 6);
        // Takes whichever comes later, the last "缺物料" row or the first "故障" row, and expects it at
        // index 2. For example, [故障, 故障, 缺物料, 正常, …] gives lastIndexOf 2 > indexOf 0, so 2 + 1 =
        // 3. By contrast, [缺物料, 故障, …] gives 0 > 1 false, so 1 + 1 = 2 and the test fails.
        assertEquals(states.toString(), 3, states.lastIndexOf("缺物料") > states.indexOf("故障")
                ? states.lastIndexOf("缺物料") + 1 : states.indexOf("故障") + 1);
        // Every row after the first three must be normal, so no unusual state is sorted below
        // them.
        assertTrue(states.toString(), states.subList(3, states.size()).stream().allMatch("正常"::equals));

        // 选小区，再按字典里的类型和状态筛选
        click(devices, R.id.rlXiaoqu);
        RecyclerView villages = devices.findViewById(R.id.mCustomFloatingbox).findViewById(R.id.mRecyclerView);
        // The village box is polled until it holds three entries; index 2 is the one picked next.
        waitFor(() -> villages.getAdapter().getItemCount() == 3);
        assertEquals("江南小区\n", texts(Screens.row(devices, villages, 2).findViewById(R.id.btnInfo)));
        pick(devices, 2);
        // Only a shrinking count is awaited, not a fixed number, and then every remaining row must
        // name the chosen village.
        waitFor(() -> list(devices).getAdapter().getItemCount() < states.size());
        for (int i = 0; i < list(devices).getAdapter().getItemCount(); i++) {
            assertTrue(texts(Screens.row(devices, list(devices), i)).contains("江南小区"));
        }
        click(devices, R.id.rlAllType);
        RecyclerView box = devices.findViewById(R.id.mCustomFloatingbox).findViewById(R.id.mRecyclerView);
        // The type box has six entries at once; index 3 is the type picked, which leaves a single
        // device.
        assertEquals(6, box.getAdapter().getItemCount());
        assertEquals("双仓垃圾袋发放机\n", texts(Screens.row(devices, box, 3)));
        pick(devices, 3);
        waitFor(() -> list(devices).getAdapter().getItemCount() == 1);
        click(devices, R.id.rlAllState);
        pick(devices, 3);
        // The state header shows the picked state as soon as it is chosen, before the filtered
        // list reloads.
        assertEquals("故障", ((android.widget.TextView) devices.findViewById(R.id.tvState)).getText().toString());
        waitFor(() -> list(devices).getAdapter().getItemCount() == 1);
        String row = texts(Screens.row(devices, list(devices), 0));
        assertTrue(row, row.startsWith("FED0002\n"));

        // 清除故障：取消不清除；确认后列表重新加载，故障设备不再出现
        click(Screens.row(devices, list(devices), 0).findViewById(R.id.btnClearState));
        // Cancelling leaves terminalState at 2, the fault value this device was stored with.
        click(Screens.dialog().findViewById(R.id.no));
        assertEquals(2, backend.store.find("terminals", "terminalNo", "FED0002").getIntValue("terminalState"));
        click(Screens.row(devices, list(devices), 0).findViewById(R.id.btnClearState));
        assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains("清除设备故障？"));
        click(Screens.dialog().findViewById(R.id.yes));
        // Once the fault is cleared the device no longer matches the fault filter, so the list
        // empties and the store reads 0.
        waitFor(() -> list(devices).getAdapter().getItemCount() == 0);
        assertEquals(0, backend.store.find("terminals", "terminalNo", "FED0002").getIntValue("terminalState"));
    }

    @Test
    public void deviceDetailAndAddingBagStock() {
        signIn("13800000001");
        // The detail screen is opened directly with a long id extra; the assertion below shows
        // this id is the record of terminal SCA0001.
        ABCDeviceDetailActivity detail = launch(ABCDeviceDetailActivity.class,
                new Intent().putExtra("id", 5004L).setClassName("com.zenbelor", ABCDeviceDetailActivity.class.getName()));
        RowView stock = detail.findViewById(R.id.rvShengyuDaizi);
        waitFor(() -> "50".contentEquals(stock.getContentText().getText()));
        assertEquals("SCA0001", ((RowView) detail.findViewById(R.id.rvdeviceNum)).getContentText().getText().toString());

        ((EditText) detail.findViewById(R.id.etFedA)).setText("20");
        click(detail, R.id.btnFedAGoPutAway);
        assertEquals("添加成功", awaitToast());
        // 50 in stock plus the 20 added gives 70, both on screen after the reload and as goodsNum
        // in the store.
        waitFor(() -> "70".contentEquals(stock.getContentText().getText()));
        assertEquals(70, backend.store.find("terminals", "terminalNo", "SCA0001").getIntValue("goodsNum"));
    }

    @Test
    public void zeroOrInvalidBagStockIsRefused() {
        signIn("13800000001");
        ABCDeviceDetailActivity detail = launch(ABCDeviceDetailActivity.class,
                new Intent().putExtra("id", 5004L).setClassName("com.zenbelor", ABCDeviceDetailActivity.class.getName()));
        waitFor(() -> "50".contentEquals(((RowView) detail.findViewById(R.id.rvShengyuDaizi)).getContentText().getText()));
        EditText num = detail.findViewById(R.id.etFedA);
        num.setText("0");
        click(detail, R.id.btnFedAGoPutAway);
        // A zero count is treated as no input, and the toast is read straight after the click with
        // no wait.
        assertEquals("请输入上架袋子数量", ShadowToast.getTextOfLatestToast());
        num.setText("2x");
        click(detail, R.id.btnFedAGoPutAway);
        assertEquals("输入内容错误", ShadowToast.getTextOfLatestToast());
        // Neither refused entry changes the stock.
        assertEquals(50, backend.store.find("terminals", "terminalNo", "SCA0001").getIntValue("goodsNum"));
    }
}
