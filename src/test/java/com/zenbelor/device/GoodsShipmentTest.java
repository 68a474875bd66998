/*
 * Restocks a vending machine's channels. The test scans a terminal number from Home, follows the
 * started intent to the shipment screen, and works with its tier list and channel list. Goods are
 * added through a channel row's dialog: pick a good, raise the count, confirm. A tier is cleared
 * through the toolbar's right action. Each change is checked on screen and in the devicegrooves
 * table by channel id. open() waits until the first tier's two channels are shown, so both tests
 * start from that loaded state.
 */
package com.zenbelor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.utils.customdialogandpopuwindow.AddGoodsDialog;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.main.equipmentshipment.GoodsShipmentActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Vending restock: Home's scan of a vending machine (type 16) opens this screen. */
public class GoodsShipmentTest extends JobTest {

    private static RecyclerView channels(GoodsShipmentActivity screen) {
        // The channels sit in the refresh view's inner RecyclerView, so they are reached through
        // it rather than by a list id.
        return ((CustomRefreshView) screen.findViewById(R.id.crfv)).getRecyclerView();
    }

    private static String channel(GoodsShipmentActivity screen, int i) {
        return texts(Screens.row(screen, channels(screen), i));
    }

    private static GoodsShipmentActivity open() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.bm_tv_zxing);
        scan(main, "ORYA0001");
        // The scan must lead to the shipment screen, carrying the scanned number as its terminalNo
        // extra.
        Intent next = started(main, GoodsShipmentActivity.class);
        assertEquals("ORYA0001", next.getStringExtra("terminalNo"));
        GoodsShipmentActivity screen = launch(GoodsShipmentActivity.class, next);
        waitFor(() -> channels(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Opens the add-goods dialog of a channel row. */
    private static AddGoodsDialog addGoods(GoodsShipmentActivity screen, int row) {
        click(Screens.row(screen, channels(screen), row).findViewById(R.id.rlPathWay));
        // The cast fails the test if the latest dialog is of another type.
        return (AddGoodsDialog) Screens.dialog();
    }

    @Test
    public void vendingRestock() {
        signIn("13800000001");
        GoodsShipmentActivity screen = open();
        RecyclerView tiers = screen.findViewById(R.id.rvTiers);
        // Two tiers; the channel list shows the first tier's channels until another tier is
        // tapped.
        assertEquals(2, tiers.getAdapter().getItemCount());
        assertTrue(channel(screen, 0), channel(screen, 0).contains("商品：洗洁精") && channel(screen, 0).contains("数量：5"));
        assertTrue(channel(screen, 1), channel(screen, 1).contains("暂无商品"));

        // 给第1层的02货道放3件抽纸
        AddGoodsDialog dialog = addGoods(screen, 1);
        // Row 1 belongs to tier 1, channel 02.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("第1层(02)"));
        RecyclerView goods = dialog.findViewById(R.id.rvGoodsNames);
        assertEquals(3, goods.getAdapter().getItemCount());
        // Picks the second of the three goods, which the store then records as commodity G02 for
        // this channel.
        click(goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGoodsName));
        for (int i = 0; i < 3; i++) {
            // Three taps raise the count from 0 to 3.
            click(dialog.findViewById(R.id.ivAdd));
        }
        click(dialog.findViewById(R.id.tvAffirm));
        waitFor(() -> channel(screen, 1).contains("商品：抽纸"));
        assertTrue(channel(screen, 1).contains("数量：3"));
        assertFalse(dialog.isShowing());
        JSONObject stored = backend.store.find("devicegrooves", "id", "7102");
        assertEquals("G02", stored.getString("commodityId"));
        assertEquals(3, stored.getIntValue("commodityNum"));

        // 第2层：清空商品
        click(Screens.row(screen, tiers, 1).findViewById(R.id.rlbg));
        waitFor(() -> channels(screen).getAdapter().getItemCount() == 1 && channel(screen, 0).contains("厨余垃圾袋"));
        click(((YtoolsBar) screen.findViewById(R.id.ytbar)).getrightContent());
        assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains("您确定清空“第2层”的商品吗？"));
        click(Screens.dialog().findViewById(R.id.yes));
        waitFor(() -> channel(screen, 0).contains("暂无商品"));
        assertTrue(channel(screen, 0).contains("数量：0"));
        // Clearing sets commodityNum to 0 for the tier's channel in the store.
        assertEquals(0, backend.store.find("devicegrooves", "id", "7201").getIntValue("commodityNum"));
    }

    @Test
    public void restockNeedsGoodsAndANumberWithinTheChannel() {
        signIn("13800000001");
        GoodsShipmentActivity screen = open();
        AddGoodsDialog dialog = addGoods(screen, 1);
        click(dialog.findViewById(R.id.tvAffirm));
        // Confirming with no good chosen is refused, and the dialog stays open.
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
        RecyclerView goods = dialog.findViewById(R.id.rvGoodsNames);
        click(goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGoodsName));
        click(dialog.findViewById(R.id.tvAffirm));
        // A chosen good with a count of 0 is refused as well.
        assertEquals("商品数量不能为“0”！", ShadowToast.getTextOfLatestToast());

        // 数量加到货道容量为止
        for (int i = 0; i < 12; i++) {
            // Twelve taps are made, but the count stops at the channel's capacity of 10, so the
            // last two change nothing.
            dialog.findViewById(R.id.ivAdd).performClick();
        }
        assertEquals("10", ((android.widget.TextView) dialog.findViewById(R.id.tvAddNum)).getText().toString());
        // Nothing was confirmed, so the store still holds 0 for the channel.
        assertEquals(0, backend.store.find("devicegrooves", "id", "7102").getIntValue("commodityNum"));
    }
}
