/*
 * Exercises the citizen report screens against the shared test backend. The list is checked under
 * search, type, date, state and scanned-household filters, and a home visit is registered and its
 * input checked. The tests also cover the report detail and its images, and handing out bags from
 * a report, both with and without permission. Each test signs in as one of two accounts: the first
 * sees four reports and the second sees two. Before every test, the static resident filter is
 * reset by reflection so one test's household choice cannot narrow the next test's list.
 */
package com.zenbelor.propaganda;

import static com.zenbelor.sendbag.Rows.all;
import static com.zenbelor.sendbag.Rows.count;
import static com.zenbelor.sendbag.Rows.enterCode;
import static com.zenbelor.sendbag.Rows.enterRange;
import static com.zenbelor.sendbag.Rows.rowWith;
import static com.zenbelor.sendbag.Rows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaDetailActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaRegisterActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagActivity;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PropagandaTest extends JobTest {

    /** A fresh app process has no resident filter (PropagandaActivity keeps it in a static). */
    @Before
    public void noResidentFilter() throws Exception {
        // The static field outlives a single test in the same process. Setting it to -1 puts every
        // test back to the no-filter state the class comment describes.
        Field rId = PropagandaActivity.class.getDeclaredField("rId");
        rId.setAccessible(true);
        rId.setLong(null, -1);
    }

    /** The counts: all, not yet, done. */
    private static String counts(Activity screen) {
        // Joined as all/not yet/done; for example, the first account opens at 4/3/1.
        return text(screen, R.id.tv_activity_propaganda_allnumber) + "/"
                + text(screen, R.id.tv_activity_propaganda_not_publicized) + "/"
                + text(screen, R.id.tv_activity_propaganda_number_Advertised);
    }

    private static PropagandaActivity open() {
        PropagandaActivity reports = launch(PropagandaActivity.class);
        // The rows and the counts are awaited together, so a check cannot run while one has loaded
        // and the other has not.
        waitFor(() -> count(list(reports)) == 4 && "4/3/1".equals(counts(reports)));
        return reports;
    }

    /** Opens a filter bar and picks an entry of the box it shows. */
    private static void filter(PropagandaActivity screen, int bar, String entry) {
        click(screen, bar);
        // The entries come from the floating box's own list, not from the report list.
        RecyclerView box = screen.findViewById(R.id.mCustomFloatingbox).findViewById(R.id.mRecyclerView);
        tap(rowWith(box, entry));
    }

    private static void awaitRows(PropagandaActivity screen, String... names) {
        waitFor(() -> {
            String rows = all(list(screen));
            // The exact count is checked as well as the names, so an extra row also fails the
            // wait.
            if (count(list(screen)) != names.length) {
                return false;
            }
            for (String n : names) {
                if (!rows.contains("户主：" + n)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void browseCitizenReports() {
        signIn("13800000001");
        PropagandaActivity reports = open();
        // The top row's fields are joined with | separators, so each field is matched together
        // with its separator.
        String first = all(list(reports)).split("\n")[0];
        assertTrue(first, first.contains("户主：陈丽|") && first.contains("宣传类型: 分类不达标宣传|")
                && first.contains("|下发时间：2026-12-10 09:10:00|"));

        EditText search = reports.findViewById(R.id.et_propaganda_search);
        search.setText("王建国");
        click(reports, R.id.iv_propaganda_search);
        awaitRows(reports, "王建国");
        search.setText("");
        click(reports, R.id.iv_propaganda_search);
        // Searching with an empty box brings back all four reports.
        awaitRows(reports, "陈丽", "王建国", "刘洋", "孙强");

        filter(reports, R.id.rlAllType, "分类不达标宣传");
        awaitRows(reports, "陈丽", "孙强");
        // The counts follow the type filter as well as the list: 2 in all, 1 not yet, 1 done.
        waitFor(() -> "2/1/1".equals(counts(reports)));

        filter(reports, R.id.rlalltime, "2026-12-08");
        awaitRows(reports, "孙强");
        // The date filter narrows the type-filtered list further, leaving one report that is
        // already done, so the counts read 1/0/1.
        waitFor(() -> "1/0/1".equals(counts(reports)));

        filter(reports, R.id.rlAllState, "未宣传");
        // 未宣传 leaves nothing, because the one remaining report is done; 已宣传 shows it again.
        waitFor(() -> count(list(reports)) == 0);
        filter(reports, R.id.rlAllState, "已宣传");
        awaitRows(reports, "孙强");
    }

    @Test
    public void theHomeTileListsEveryReportAfterAHouseholdsOwn() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        Bundle household = new Bundle();
        household.putLong("residentId", 20001);
        // Started with a household's residentId, the list shows only that household. Opening from
        // the home tile afterwards must show all four again, so the household filter does not
        // stick.
        PropagandaActivity.startPropagandaActivity(main, household); // 宣传 on 王建国's detail
        awaitRows(launch(PropagandaActivity.class, awaitStarted(main)), "王建国");
        click(main, R.id.ll_mainfragment_propaganda);
        awaitRows(launch(PropagandaActivity.class, awaitStarted(main)), "陈丽", "王建国", "刘洋", "孙强");
    }

    @Test
    public void filterByScannedHousehold() {
        signIn("13800000001");
        PropagandaActivity reports = open();
        click(reports, R.id.tvGuize);
        // The scanner entry is fed a phone number, and the list narrows to that household.
        enterCode(reports, "13900000002");
        awaitRows(reports, "陈丽");

        click(reports, R.id.tvGuize);
        enterCode(reports, "13900009999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("查不到该宣传信息"));
        Dialog notFound = ShadowDialog.getLatestDialog();
        // For an unknown number, confirming the not-found dialog closes the list screen.
        click(notFound.findViewById(R.id.btnok));
        assertTrue(reports.isFinishing());
    }

    @Test
    public void registerHomeVisit() {
        signIn("13800000001");
        PropagandaActivity reports = open();
        click(rowWith(list(reports), "王建国").findViewById(R.id.btnPropadanda));
        Intent started = awaitStarted(reports);
        // The register intent carries the report's id, which is later used to find the stored
        // report.
        assertEquals("50001", started.getStringExtra("id"));
        PropagandaRegisterActivity visit = launch(PropagandaRegisterActivity.class, started);
        waitFor(() -> text(visit, R.id.etAddressRight).contains("星民小区1幢1单元101室"));
        assertEquals("王建国", text(visit, R.id.etNameRight));
        assertEquals("垃圾分类知识上门宣传，发放分类指南", text(visit, R.id.tvPropagandaDetails));

        ((EditText) visit.findViewById(R.id.etPropagandaDetails)).setText("已上门讲解分类知识");
        PictureView pictures = visit.findViewById(R.id.mPictureView);
        // The camera cell is the grid's last child; one photo added beside it makes two children.
        click(((ViewGroup) pictures.getChildAt(pictures.getChildCount() - 1)).findViewById(R.id.pv_img));
        waitFor(() -> pictures.getChildCount() == 2);
        click(visit, R.id.btnCommit);
        assertEquals("宣传成功", awaitToast());
        assertTrue(visit.isFinishing());

        JSONObject done = backend.store.find("propaganda", "id", "50001");
        assertEquals(1, done.getIntValue("publicityStatus"));
        assertEquals("已上门讲解分类知识", done.getString("publicityFeedback"));
        assertTrue(done.getString("feedbackImg").startsWith("http"));
        // The stored report is marked done with the typed feedback and a photo URL. It also
        // records the signed-in employee's id 1001 as the updater.
        assertEquals("1001", done.getString("updateBy"));
        // a later list counts it as done
        PropagandaActivity later = launch(PropagandaActivity.class);
        // The registered report moves from not yet to done, so 4/3/1 becomes 4/2/2.
        waitFor(() -> "4/2/2".equals(counts(later)));
    }

    @Test
    public void homeVisitNeedsAddressAndPhotoAndShortText() {
        signIn("13800000001");
        PropagandaActivity reports = open();
        click(rowWith(list(reports), "陈丽").findViewById(R.id.btnPropadanda));
        PropagandaRegisterActivity visit = launch(PropagandaRegisterActivity.class, awaitStarted(reports));
        waitFor(() -> text(visit, R.id.etAddressRight).length() > 0);
        EditText text = visit.findViewById(R.id.etPropagandaDetails);
        // Typing 120 characters leaves 100 in the field, so the input is capped at 100.
        text.setText(new String(new char[120]).replace('\0', '字'));
        assertEquals(100, text.getText().length());

        ((EditText) visit.findViewById(R.id.etAddressRight)).setText("");
        // Clearing the toasts first means the latest toast can only come from this commit.
        ShadowToast.reset();
        click(visit, R.id.btnCommit);
        assertEquals("请输入户主住址", ShadowToast.getTextOfLatestToast());
        ((EditText) visit.findViewById(R.id.etAddressRight)).setText("星民小区1幢2单元102室");
        click(visit, R.id.btnCommit);
        // The address is checked before the photo; with both refused, the screen stays open and
        // the report stays not yet done.
        assertEquals("请拍照后再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(visit.isFinishing());
        assertEquals(0, backend.store.find("propaganda", "id", "50002").getIntValue("publicityStatus"));
    }

    @Test
    public void reportDetail() throws InterruptedException {
        signIn("13800000001");
        // texts that hold the letters null are shown as sent, in the list and the detail
        String address = "星民小区3幢 Dunnull Court 301室";
        // An address containing the letters null must come through unchanged in both the list and
        // the detail.
        backend.store.find("propaganda", "id", "50003").put("address", address);
        PropagandaActivity reports = open();
        assertTrue(all(list(reports)), all(list(reports)).contains("住址：" + address));
        tap(rowWith(list(reports), "孙强"));
        Intent started = awaitStarted(reports);
        assertEquals(PropagandaDetailActivity.class.getName(), started.getComponent().getClassName());
        PropagandaDetailActivity detail = launch(PropagandaDetailActivity.class, started);
        waitFor(() -> "孙强".equals(text(detail, R.id.tvName)));
        assertEquals("分类不达标宣传", text(detail, R.id.tvType));
        assertEquals("已上门讲解，住户表示会按要求分类", text(detail, R.id.tvContent2));
        assertEquals(address, text(detail, R.id.tvAddress));

        click(detail, R.id.ivOne);
        Intent big = awaitStarted(detail);
        assertEquals(1, big.getStringArrayListExtra("images").size());
        // The detail has two image sets: the report's own images and the visit's feedback images.
        // Each opens the big-image screen with only its own file.
        assertTrue(big.getStringArrayListExtra("images").get(0).endsWith("/file/propaganda-50003-1.jpg"));
        ShowBigImageActivity shown = launch(ShowBigImageActivity.class, big);
        assertEquals("1/1", text(shown, R.id.tv_big_image_index));
        click(detail, R.id.ivImgShow01);
        assertTrue(awaitStarted(detail).getStringArrayListExtra("images").get(0).endsWith("/file/propaganda-50003-f1.jpg"));

        // going back before the reply comes leaves no load on the closed screen
        synchronized (backend.store.table("propaganda")) { // the reply waits until the screen is gone
            // Holding the table's lock holds back the backend's reply while a second detail screen
            // is built and destroyed.
            Robolectric.buildActivity(PropagandaDetailActivity.class, started).setup().pause().stop().destroy();
        }
        // Fifty idle passes 10 ms apart give the delayed reply time to arrive and run on the main
        // thread. The test passes as long as nothing throws.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aVisitsFeedbackShowsWithoutTheReportsPhotos() {
        // The second account sees its own two reports.
        signIn("13800000002");
        PropagandaActivity reports = launch(PropagandaActivity.class);
        waitFor(() -> count(list(reports)) == 2);
        tap(rowWith(list(reports), "郑欣"));
        PropagandaDetailActivity detail = launch(PropagandaDetailActivity.class, awaitStarted(reports));
        waitFor(() -> "郑欣".equals(text(detail, R.id.tvName)));
        // For this visit the report's content block stays hidden, while the feedback text and its
        // photo are shown.
        assertFalse(detail.findViewById(R.id.llContent).isShown());
        assertTrue(detail.findViewById(R.id.tvContent2).isShown());
        assertEquals("已通知住户参加周末活动", text(detail, R.id.tvContent2));
        assertTrue(detail.findViewById(R.id.ivImgShow01).isShown());
    }

    @Test
    public void handOutBagsFromReport() {
        signIn("13800000001");
        PropagandaActivity reports = open();
        click(rowWith(list(reports), "刘洋").findViewById(R.id.btnHairbag));
        // A bag number range is entered before the hand-out screen starts.
        enterRange(reports, "BAG20261201000001", "000030");
        SendBagActivity send = launch(SendBagActivity.class, awaitStarted(reports));
        // The household comes from the report, so the scan-user row is hidden and the name is
        // already filled in.
        assertEquals(View.GONE, send.findViewById(R.id.llScanUser).getVisibility());
        assertEquals("刘洋", text(send, R.id.tvSendName));
        click(send, R.id.btnCommit);
        assertEquals("发袋成功", awaitToast());
        // The stored hand-out ties the range's first number to the report's household.
        assertEquals("20003", backend.store.find("handouts", "startNo", "BAG20261201000001").getString("residentId"));
    }

    @Test
    public void handOutFromReportNeedsK1() {
        // The second account lacks the manual hand-out permission, so the tap shows a refusal
        // toast and starts no screen.
        signIn("13800000002");
        PropagandaActivity reports = launch(PropagandaActivity.class);
        waitFor(() -> count(list(reports)) == 2);
        click(rowWith(list(reports), "赵敏").findViewById(R.id.btnHairbag));
        assertEquals("您没有手工发袋权限，无法使用该功能！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reports).getNextStartedActivity());
    }
}
