/*
 * Drives the offline-activity screens against the test backend as a signed-in worker. It covers
 * the list with its state and type filters, the input screen of an ongoing activity, and gift
 * hand-out through GiftReleaseActivity and InputActivity. It also covers the detail and
 * release-record screens of an ended activity. Each test signs in, launches the list and follows
 * the intents each tap starts, launching every next screen from the intent awaitStarted returns.
 * Results are read from toasts, row texts and the fields the backend stores.
 */
package com.zenbelor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.view.activity.main.active.ActiveActivity;
import com.zenbelor.view.activity.main.active.ActiveDetailActivity;
import com.zenbelor.view.activity.main.active.ActiveInputActivity;
import com.zenbelor.view.activity.main.active.GiftReleaseActivity;
import com.zenbelor.view.activity.main.active.InputActivity;
import com.zenbelor.view.activity.main.active.ReleaseRecordctivity;

import org.junit.Test;

import java.util.List;

public class ActiveTest extends WorkJobTest {

    /** Opens an activity from the list, as a tap on its row does. */
    private static <T extends android.app.Activity> T openFromList(String name, Class<T> screen) {
        // Each call launches its own list screen, and the row is awaited because the list fills
        // only after its reply arrives.
        ActiveActivity list = launch(ActiveActivity.class);
        click(awaitRow(list, name).findViewById(R.id.llContent));
        // The next screen is launched from the very intent the tap started, so it receives the
        // extras the app put there.
        return launch(screen, awaitStarted(list, screen));
    }

    @Test
    public void browseActivities() {
        signIn("13800000001");
        ActiveActivity list = launch(ActiveActivity.class);
        // A row of an activity still in preparation answers the tap with this toast.
        assertEquals("该活动正在筹备中", toastAfter(() -> click(awaitRow(list, "江南小区旧衣回收日").findViewById(R.id.llContent))));

        // filter by state: 进行中
        pick(list, R.id.rlTowItem, "进行中");
        // The state filter alone leaves two of the rows.
        waitFor(() -> rows(list).size() == 2);
        String shown = String.join("|", rows(list));
        assertTrue(shown, shown.contains("星民小区垃圾分类宣传周") && shown.contains("江南小区分类督导培训"));

        // and by type, from the activity-type dictionary
        pick(list, R.id.rlOneItem, "社区培训");
        // The type filter narrows the two rows left by the state filter down to one, so the two
        // filters combine rather than replace each other.
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("江南小区分类督导培训"));
    }

    @Test
    public void typeFilterWithoutTheTypeDictionary() {
        signIn("13800000001");
        // Removing every dictionary entry under the parent code "OFFLINE _ACTIVITIES" before
        // launch leaves the type box without its loaded entries.
        backend.store.table("dictionary").removeIf(d -> "OFFLINE _ACTIVITIES".equals(d.getString("parentCode")));
        ActiveActivity list = launch(ActiveActivity.class);
        waitFor(() -> rows(list).size() == 4);
        // the box falls back to its own entries, and picking one filters the list
        pick(list, R.id.rlOneItem, "社区培训");
        // Here no activity matches the fallback entry 社区培训, so the list empties, and 全部类型 then
        // brings back all four rows.
        waitFor(() -> rows(list).isEmpty());
        pick(list, R.id.rlOneItem, "全部类型");
        waitFor(() -> rows(list).size() == 4);
    }

    /** Opens a filter of the tab menu and picks an entry of its drop-down box. */
    private static void pick(ActiveActivity list, int tab, String entry) {
        click(list, tab);
        RecyclerView box = list.findViewById(R.id.mCustomFloatingbox).findViewById(R.id.mRecyclerView);
        // The box fills asynchronously, so the search below waits until some row holds the entry.
        waitFor(() -> rows(box).toString().contains(entry));
        // Row texts and box children share an index, which holds only while every row is laid out
        // as a child in order. The first row whose text contains the entry wins, and with no match
        // the method returns without clicking.
        for (int i = 0; i < rows(box).size(); i++) {
            if (rows(box).get(i).contains(entry)) {
                click(box.getChildAt(i).findViewById(R.id.btnInfo));
                return;
            }
        }
    }

    @Test
    public void recordAnOngoingActivity() {
        signIn("13800000001");
        ActiveInputActivity input = openFromList("星民小区垃圾分类宣传周", ActiveInputActivity.class);
        waitFor(() -> text(input, R.id.tvActiveName).equals("星民小区垃圾分类宣传周"));
        assertEquals("80", text(input, R.id.tvGiftResidue));

        ViewGroup photos = input.findViewById(R.id.mPictureView);
        // Tapping the first photo slot adds a picture, after which the photo view has two
        // children.
        click(photos.getChildAt(0).findViewById(R.id.pv_img));
        waitFor(() -> photos.getChildCount() == 2);
        ((EditText) input.findViewById(R.id.et_comment)).setText("入户宣传120户，居民反响好");
        assertEquals("活动信息录入成功！", toastAfter(() -> click(input, R.id.btnCommit)));
        // The commit writes both the remark and the picture names onto activity 6001 in the
        // backend.
        assertEquals("入户宣传120户，居民反响好", stored("activities", "6001", "remarks"));
        String images = stored("activities", "6001", "images");
        assertTrue(images, images != null && images.contains("img_"));
    }

    @Test
    public void handOutActivityGifts() {
        signIn("13800000001");
        ActiveInputActivity input = openFromList("星民小区垃圾分类宣传周", ActiveInputActivity.class);
        // The toolbar's right button leads from the input screen to gift hand-out.
        click(right(input));
        GiftReleaseActivity gifts = launch(GiftReleaseActivity.class, awaitStarted(input, GiftReleaseActivity.class));
        click(awaitRow(gifts, "环保袋").findViewById(R.id.btnRelease));
        InputActivity form = launch(InputActivity.class, awaitStarted(gifts, InputActivity.class));
        assertEquals("环保袋", text(form, R.id.tvGiftName));
        ((EditText) form.findViewById(R.id.etNum)).setText("2");
        ((EditText) form.findViewById(R.id.etName)).setText("王芳");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        click(form, R.id.btnCommit);
        // The confirmation dialog names the count and the gift, and the hand-out happens only when
        // its OK button is tapped.
        assertEquals("礼品发放成功！", toastAfter(() -> click(awaitDialog("确定发放2件环保袋").findViewById(R.id.btnok))));
        // The stored count of gift 6101 is read after the two were handed out.
        assertEquals("48", stored("activegifts", "6101", "giftCount"));
    }

    @Test
    public void viewAnEndedActivityAndItsReleaseRecords() {
        signIn("13800000001");
        // An ended activity opens the detail screen instead of the input screen.
        ActiveDetailActivity detail = openFromList("十一月分类积分兑换会", ActiveDetailActivity.class);
        waitFor(() -> text(detail, R.id.tvActiveComment).equals("参与居民八十余户，现场气氛热烈"));
        assertEquals("12", text(detail, R.id.tvGiftResidue));
        click(right(detail));
        ReleaseRecordctivity records = launch(ReleaseRecordctivity.class, awaitStarted(detail, ReleaseRecordctivity.class));
        // Waiting for one known row makes sure the records have loaded before they are counted.
        awaitRow(records, "陈静");
        List<String> rows = rows(records);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("王芳") && rows.toString().contains("13900000001"));
    }

    @Test
    public void onlyTheLeaderRecordsAndHandsOut() {
        signIn("13800000001");
        ActiveInputActivity input = openFromList("江南小区分类督导培训", ActiveInputActivity.class);
        waitFor(() -> text(input, R.id.tvActiveName).equals("江南小区分类督导培训"));
        // The signed-in worker does not lead this activity, so recording and gift hand-out are
        // each refused with their own message.
        assertEquals("您不是当前活动的负责人，无法录入信息！", toastAfter(() -> click(input, R.id.btnCommit)));
        assertEquals("您不是该项目负责人，无法进行礼品发放", toastAfter(() -> click(right(input))));
    }

    @Test
    public void giftHandOutRules() {
        signIn("13800000001");
        ActiveInputActivity input = openFromList("星民小区垃圾分类宣传周", ActiveInputActivity.class);
        click(right(input));
        GiftReleaseActivity gifts = launch(GiftReleaseActivity.class, awaitStarted(input, GiftReleaseActivity.class));
        click(awaitRow(gifts, "分类宣传手册").findViewById(R.id.btnRelease));
        InputActivity form = launch(InputActivity.class, awaitStarted(gifts, InputActivity.class));
        ((EditText) form.findViewById(R.id.etName)).setText("王芳");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.etNum)).setText("31");
        click(form, R.id.btnCommit);
        // The stock check runs on the dialog's OK, not on commit: 31 against a remaining 30 is
        // refused.
        assertEquals("礼品库存不足，剩余30件", toastAfter(() -> click(awaitDialog("确定发放31件").findViewById(R.id.btnok))));
        ((EditText) form.findViewById(R.id.etNum)).setText("1");
        ((EditText) form.findViewById(R.id.etPhone)).setText("1390000");
        click(form, R.id.btnCommit);
        // A seven-digit phone number is refused the same way, again only after confirming.
        assertEquals("请输入正确的手机号", toastAfter(() -> click(awaitDialog("确定发放1件").findViewById(R.id.btnok))));
        // Neither refused attempt changed the stored count, which stays at 30.
        assertEquals("30", stored("activegifts", "6102", "giftCount"));
    }
}
