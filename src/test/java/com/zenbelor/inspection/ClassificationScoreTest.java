/*
 * Tests household sorting scores, open-bag scores and their record screens, all reached from the
 * inspection type screen. The helper scan reproduces the bag-code path: it taps the scan icon,
 * checks that the manual input screen starts, and feeds the typed code back as an activity result;
 * records opens the record menu and picks an entry by position. Each scoring test sets stars and
 * optional labels, comment and photo, commits, waits for the toast and for the screen to finish,
 * and only then checks the last row the backend stored. The record test walks from the month
 * calendar to the day list to one score's detail.
 */
package com.zenbelor.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbelor.R;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreRecordDetailActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreDayRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreDetailsRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreMonthRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.InspectionTypeActivity;
import com.zenbelor.view.activity.mine.Inspection.calendarview.StarsView;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;
import com.zenbelor.view.qrcode.ManualInPutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Household sorting scores (scanned bag or chosen household), open-bag scores and their records. */
public class ClassificationScoreTest extends InspectionJobTest {

    /** InspectionTypeActivity's scan icon, the code typed on the scanner stand-in, then the score screen. */
    private void scan(InspectionTypeActivity type, String code) {
        // The scanner screen is never launched; its started intent is checked and a result
        // carrying the code under inPutStr is delivered straight back to the type screen.
        click(type, R.id.imgScan);
        Intent scanner = awaitStarted(type);
        assertEquals(ManualInPutActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(type).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("inPutStr", code));
    }

    /** The 评分记录 menu of InspectionTypeActivity: 0 巡检打分记录, 1 开袋打分记录. */
    private static Intent records(InspectionTypeActivity type, int choice) {
        click(type, R.id.tvGuize);
        // The popup's content view holds the menu list as its second child, index 1, and choice is
        // passed as both position and id, so 0 and 1 pick the first and second entries.
        ListView choices = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(1);
        choices.performItemClick(null, choice, choice);
        // The intent started by the menu pick is returned for the caller to launch.
        return awaitStarted(type);
    }

    @Test
    public void scoreAHouseholdFromABagCode() {
        signIn("13800000001");
        InspectionTypeActivity type = launch(InspectionTypeActivity.class);
        scan(type, "330108000001");
        // A known bag code makes the type screen start the score screen, whose name and device
        // fields come from the bag's household.
        Intent next = awaitStarted(type);
        assertEquals(ClassificationScoreActivity.class.getName(), next.getComponent().getClassName());
        ClassificationScoreActivity score = launch(ClassificationScoreActivity.class, next);
        assertEquals("王建国", ((TextView) score.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("FED0001", ((TextView) score.findViewById(R.id.textViewDeviceNumber)).getText().toString());

        // Eight stars set here become the stored score of 8 checked below.
        star((StarsView) score.findViewById(R.id.sv), 8);
        click(score, R.id.button_label_01);
        // The label text is read after the tap, and the stored tags must equal it exactly, so a
        // single label is stored as plain text.
        String label = ((TextView) score.findViewById(R.id.button_label_01)).getText().toString();
        ((EditText) score.findViewById(R.id.et_comment)).setText("厨余垃圾内有塑料袋");
        takePhoto((PictureView) score.findViewById(R.id.mPictureView));
        click(score, R.id.btnCommit);
        assertEquals("评分成功", awaitToast());
        // The stored row is read only after the screen has finished, so the submit has completed
        // first.
        waitFinished(score);

        JSONObject row = lastStored("classscores");
        assertEquals("20001", row.getString("residentId"));
        assertEquals("330108000001", row.getString("barcode"));
        assertEquals(8, row.getIntValue("score"));
        assertEquals(label, row.getString("tags"));
        assertEquals("厨余垃圾内有塑料袋", row.getString("remarks"));
        // The employee id of the stored score is the one expected for the signed-in account.
        assertEquals("1001", row.getString("employeeId"));
        assertUploaded(row.getString("image"));
    }

    @Test
    public void scoreAChosenHousehold() {
        signIn("13800000001");
        InspectionTypeActivity type = launch(InspectionTypeActivity.class);
        click(type, R.id.imgDafen);
        Intent picker = awaitStarted(type);
        assertEquals(CustomCrumbsActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must be told both to return household data and which screen to open with the
        // pick.
        assertTrue(picker.getBooleanExtra("isGetHouseholdData", false));
        assertEquals(ClassificationScoreActivity.class, picker.getSerializableExtra("class"));

        // The picker's household list row for 孙强, as the stand-in's /resident/bycode gives it,
        // handed on the way MyCrumbsListFragment hands a picked household to the target class.
        JSONObject h = backend.store.find("households", "id", "20005");
        // The picked household row is built by hand from stored household 20005, renaming id,
        // userName, userPhone and fullName to the fields the bean parses, then passed as
        // houseEntity.
        JSONObject item = new JSONObject();
        item.put("residentId", h.getLong("id"));
        item.put("customerName", h.getString("userName"));
        item.put("customerMobile", h.getString("userPhone"));
        item.put("fullName", h.getString("fullName"));
        HouseHoldEntity.ListBean house = JSON.parseObject(item.toJSONString(), HouseHoldEntity.ListBean.class);
        ClassificationScoreActivity score = launch(ClassificationScoreActivity.class,
                new Intent(type, ClassificationScoreActivity.class).putExtra("houseEntity", house));
        assertEquals("孙强", ((TextView) score.findViewById(R.id.textViewName)).getText().toString());
        // With no bag scanned, the device field shows the choose-household text instead of a
        // device number.
        assertEquals("选户打分", ((TextView) score.findViewById(R.id.textViewDeviceNumber)).getText().toString());

        star((StarsView) score.findViewById(R.id.sv), 10);
        click(score, R.id.btnCommit);
        assertEquals("评分成功", awaitToast());
        waitFinished(score);
        JSONObject row = lastStored("classscores");
        assertEquals("20005", row.getString("residentId"));
        assertEquals(10, row.getIntValue("score"));
    }

    @Test
    public void aScoreIsRequiredAndAnUnknownBagIsRefused() {
        signIn("13800000001");
        InspectionTypeActivity type = launch(InspectionTypeActivity.class);
        // An unknown bag code gives the not-found toast; a known code is scanned next for the
        // required-score check.
        scan(type, "330108009999");
        assertEquals("未查询到该袋子的投放信息", awaitToast());

        scan(type, "330108000002");
        ClassificationScoreActivity score = launch(ClassificationScoreActivity.class, awaitStarted(type));
        // The count is taken before the commit and compared after it, showing that a refused
        // commit writes nothing.
        int before = stored("classscores").size();
        click(score, R.id.btnCommit);
        assertEquals("请选择评分", awaitToast());
        assertEquals(before, stored("classscores").size());
    }

    @Test
    public void scoringRecords() {
        signIn("13800000001");
        InspectionTypeActivity type = launch(InspectionTypeActivity.class);
        ClassificationScoreMonthRecordActivity month = launch(ClassificationScoreMonthRecordActivity.class, records(type, 0));

        // The seeded scores of 张明 are on 2026-12-10 and 2026-12-16.
        TextView tvDate = month.findViewById(R.id.tvDate);
        // The month screen opens on some month; the two loops step back while the shown label is
        // later and forward while earlier, comparing yyyy-MM strings, which order the same as the
        // months they name. Each loop stops after 36 steps so a label that never matches cannot
        // hang the test.
        for (int i = 0; i < 36 && tvDate.getText().toString().compareTo("2026-12") > 0; i++) {
            click(month, R.id.llLastMonth);
        }
        for (int i = 0; i < 36 && tvDate.getText().toString().compareTo("2026-12") < 0; i++) {
            click(month, R.id.llNextMonth);
        }
        TextView shown = month.findViewById(R.id.tvShowDays);
        // The marked-day count of 2 matches the two seeded scores in the month.
        waitFor(() -> "2".equals(shown.getText().toString()));
        ListView calendar = month.findViewById(R.id.lvCalendar);
        // The whole month grid is the calendar adapter's first view, built directly from the
        // adapter.
        View grid = calendar.getAdapter().getView(0, null, calendar);
        // A day with no score has no clickable cell, so dayCell returns null for it.
        assertEquals(null, dayCell(grid, "11"));
        click(dayCell(grid, "10"));
        Intent dayIntent = awaitStarted(month);
        // The day screen receives the tapped date as the datetime string.
        assertEquals("2026-12-10", dayIntent.getStringExtra("datetime"));

        ClassificationScoreDayRecordActivity day = launch(ClassificationScoreDayRecordActivity.class, dayIntent);
        RecyclerView list = day.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        List<View> rows = rows(list);
        assertTrue(texts(rows.get(0)).contains("330108000001"));
        click(rows.get(0).findViewById(R.id.llContent));
        ClassificationScoreDetailsRecordActivity detail = launch(ClassificationScoreDetailsRecordActivity.class, awaitStarted(day));
        TextView number = detail.findViewById(R.id.tvNumber);
        waitFor(() -> number.getText().toString().contains("330108000001"));
        String shownDetail = texts(detail.getWindow().getDecorView());
        assertTrue(shownDetail, shownDetail.contains("分类不准确"));
        assertTrue(shownDetail, shownDetail.contains("星民小区1幢1单元101室"));
    }

    /** The tappable cell of a day in the month grid, or null when the day is not marked. */
    private static View dayCell(View v, String day) {
        // A view matches only when it has a click listener and its texts are exactly the day
        // followed by a newline, so searching for 1 never hits 10 or 11.
        if (v.hasOnClickListeners() && texts(v).equals(day + "\n")) {
            return v;
        }
        // Children are searched depth first and the first match wins; null comes back when no view
        // in the tree matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void openBagScoringAndItsRecords() {
        signIn("13800000001");
        InspectionTypeActivity type = launch(InspectionTypeActivity.class);
        click(type, R.id.imgKaiDai);
        Intent next = awaitStarted(type);
        // The open-bag entry passes isTongXiao 0, where the barrel-effect site list passes 1.
        assertEquals(0, next.getIntExtra("isTongXiao", -1));
        BarrelEffectScoreActivity bag = launch(BarrelEffectScoreActivity.class, next);
        assertEquals("星民小区", ((TextView) bag.findViewById(R.id.tvOpenBagShow)).getText().toString());

        // Committing before any star is set still goes through the confirm dialog, and only then
        // is refused for the missing score.
        click(bag, R.id.btnComit);
        confirm();
        assertEquals("请选择评分", awaitToast());

        star((StarsView) bag.findViewById(R.id.sv), 6);
        ((EditText) bag.findViewById(R.id.etRemark)).setText("开袋检查三户");
        takePhoto((PictureView) bag.findViewById(R.id.mPictureView));
        click(bag, R.id.btnComit);
        confirm();
        waitFinished(bag);
        JSONObject row = lastStored("openbagscores");
        assertEquals("330108001001001", row.getString("areaCode"));
        // The open-bag score is stored as a string, unlike the household score above.
        assertEquals("6", row.getString("score"));
        assertUploaded(row.getString("image"));

        // Record menu entry 1 opens the open-bag score records.
        BarrelEffectScoreRecordActivity records = launch(BarrelEffectScoreRecordActivity.class, records(type, 1));
        RecyclerView list = ((CustomRefreshView) records.findViewById(R.id.crfv)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View item = rows(list).get(0);
        assertTrue(texts(item).contains("评分区域：星民小区"));
        click(item.findViewById(R.id.rlRecord));
        BarrelEffectScoreRecordDetailActivity detail = launch(BarrelEffectScoreRecordDetailActivity.class, awaitStarted(records));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("开袋检查三户"));
        // The detail shows the remark entered above and the signed-in inspector as scorer.
        assertTrue(shown, shown.contains("张明"));
    }
}
