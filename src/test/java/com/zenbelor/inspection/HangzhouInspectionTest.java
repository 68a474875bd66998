/*
 * Drives the Hangzhou inspection screens under Robolectric against the shared test backend,
 * checking both what the screens show and the rows the backend stores. startInspection walks from
 * the village list to the spot-check point screen and leaves one new synthesis row behind. That
 * row's id must then reappear in later intents, stored records and the history list. The tests
 * cover scoring the transportation items, scoring the quality rows, the point form's checks,
 * reopening an unsubmitted inspection, and the two area-picker flows. Each test signs in first,
 * and each next screen is launched from the intent captured with awaitStarted.
 */
package com.zenbelor.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.R;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.view.activity.mine.inspectionRegion.SelectCellActivity;
import com.zenbelor.view.activity.mine.inspectionRegion.SelectCellTwoActivity;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.ChooseAreaCodeActivity;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.InspectionHZActivity;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.InspectionHistryHZActivity;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.QualityHZActivity;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.TransportationHZActivity;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;

import java.util.List;
import org.robolectric.shadows.ShadowToast;

/**
 * The Hangzhou inspection chain. No screen of the app starts SelectCellActivity; it is started with
 * the extras its start method puts.
 */
public class HangzhouInspectionTest extends InspectionJobTest {

    /** SelectCellActivity → a village → ChooseAreaCodeActivity with a new inspection and one spot-check point. */
    private ChooseAreaCodeActivity startInspection() {
        // With all three flags false, tapping a village starts the next screen rather than
        // returning a result. openPicker below sets two of them true and gets a result back
        // instead.
        SelectCellActivity select = launch(SelectCellActivity.class, new Intent()
                .putExtra("isShowSumitButton", false).putExtra("isGetHouseholdData", false)
                .putExtra("isGoBack", false));
        RecyclerView villages = select.findViewById(R.id.rcv_select_cell_community);
        // The village list fills asynchronously, so rows are read only once both villages are in
        // the adapter.
        waitFor(() -> villages.getAdapter().getItemCount() == 2);
        View xingmin = rows(villages).get(0);
        // The row's text is the village name with a trailing newline, as texts joins the shown
        // texts of a row.
        assertEquals("星民小区\n", texts(xingmin));
        click(xingmin.findViewById(R.id.tvAddress));
        Intent next = awaitStarted(select);
        // This is the same area code that resumeAnUnsubmittedInspection later expects on the
        // inspection intent.
        assertEquals("330108001001001", next.getStringExtra("areaCode"));
        ChooseAreaCodeActivity points = launch(ChooseAreaCodeActivity.class, next);
        // Opening the point screen creates the synthesis row. Without this wait, lastStored in the
        // callers could fail its non-empty assertion.
        waitFor(() -> !stored("hzsyntheses").isEmpty());
        return points;
    }

    @Test
    public void hangzhouInspection() {
        signIn("13800000001");
        ChooseAreaCodeActivity points = startInspection();
        // This id is checked later against the intent extras, the stored status and the history
        // row.
        String synthesis = lastStored("hzsyntheses").getString("id");

        // Both fields are filled before committing, because an empty name or place is refused, as
        // aSpotCheckPointNeedsANameAndAPlace shows.
        click(points, R.id.ll_adapter_chooseareacode_add);
        ((EditText) points.findViewById(R.id.et_activity_chooseareacode_name)).setText("1号楼北侧");
        ((EditText) points.findViewById(R.id.et_activity_chooseareacode_addressinfo)).setText("1幢北门垃圾房");
        click(points, R.id.btnCommit);
        RecyclerView list = ((CustomRefreshView) points.findViewById(R.id.rcv_chooseareacode)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View point = rows(list).get(0);
        // The row shows a numbered label and the place description, not the name typed in.
        assertEquals("抽检点  1\n1幢北门垃圾房\n", texts(point));
        click(point.findViewById(R.id.ll_adapter_chosse_shemichoooseAareareacode_all));

        Intent hzIntent = awaitStarted(points);
        // The synthesis created in startInspection is carried from the point screen into the
        // inspection screen.
        assertEquals(synthesis, hzIntent.getStringExtra("scoreSynthesizeId"));
        InspectionHZActivity hz = launch(InspectionHZActivity.class, hzIntent);
        TextView transportScore = hz.findViewById(R.id.tv_hangzhou_Classification_transportation_score);
        assertEquals("0", transportScore.getText().toString());
        // Until the stand-in's "0" for this type lands, a tap only says the item is scored.
        Intent[] next = new Intent[1];
        // The tap is retried inside the wait until one actually starts the transportation screen.
        // The one-element array carries the started intent out of the lambda, which cannot assign
        // a local.
        waitFor(() -> {
            click(hz, R.id.ll_insepection_transportation);
            return (next[0] = shadowOf(hz).getNextStartedActivity()) != null;
        });

        TransportationHZActivity transport = launch(TransportationHZActivity.class, next[0]);
        RecyclerView items = transport.findViewById(R.id.rcv_hz_transportation);
        // The adapter can still be null while the items load, so it is checked before its count.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        View item = rows(items).get(0);
        assertTrue(texts(item).contains("清运及时"));
        // Each row keeps its own score when a photo is taken afterwards. One photo a row: the photo
        // takes the camera cell's place.
        for (int row = 0; row < 2; row++) {
            SeekBar seek = rows(items).get(row).findViewById(R.id.seekBar_adapter_hztranpotation);
            // Row 0 gets 9 and row 1 gets 5. setProgress alone does not call onStopTrackingTouch,
            // so the listener is called directly, as when a user lets go of the thumb.
            seek.setProgress(row == 0 ? 9 : 5);
            shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        }
        // Photos are taken from row 1 back to row 0, so each photo comes after both scores are
        // set. The local copy at is needed because the lambda cannot capture the loop variable. A
        // visible delete icon marks the photo as placed.
        for (int row = 1; row >= 0; row--) {
            int at = row;
            PictureView photos = rows(items).get(at).findViewById(R.id.mPictureView);
            click(photos.getChildAt(0).findViewById(R.id.pv_img));
            waitFor(() -> rows(items).get(at).findViewById(R.id.pv_delete).getVisibility() == View.VISIBLE);
        }
        // Row 0 still shows and holds 9 after both photos.
        assertEquals("9分", ((TextView) rows(items).get(0).findViewById(R.id.tv_adapter_hztranpotation_point)).getText().toString());
        assertEquals(9, ((SeekBar) rows(items).get(0).findViewById(R.id.seekBar_adapter_hztranpotation)).getProgress());
        click(rows(items).get(0).findViewById(R.id.btnCommit));
        // A committed row leaves the list, so one row remains.
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        JSONObject record = lastStored("hzrecords");
        assertEquals("7531", record.getString("itemId"));
        assertEquals(9, record.getIntValue("points"));
        // The record's photo URL must point at a blob the backend actually holds.
        assertUploaded(record.getString("img"));
        // The submitted row is the one that goes; the row left shows and sends its own score.
        View left = rows(items).get(0);
        assertTrue(texts(left).contains("分类运输"));
        assertEquals("5分", ((TextView) left.findViewById(R.id.tv_adapter_hztranpotation_point)).getText().toString());
        click(left.findViewById(R.id.btnCommit));
        waitFor(() -> items.getAdapter().getItemCount() == 0);
        // The second commit adds a second record, carrying row two's own item and its 5 points.
        assertEquals(2, stored("hzrecords").size());
        assertEquals("7532", lastStored("hzrecords").getString("itemId"));
        assertEquals(5, lastStored("hzrecords").getIntValue("points"));

        // Back on the inspection, the collection score is in and cannot be given again.
        InspectionHZActivity again = launch(InspectionHZActivity.class, hzIntent);
        TextView score = again.findViewById(R.id.tv_hangzhou_Classification_transportation_score);
        // The transportation total is 9 + 5 = 14, and it is awaited after relaunching with the
        // same intent.
        waitFor(() -> "14".equals(score.getText().toString()));
        click(again, R.id.ll_insepection_transportation);
        assertEquals("该项已评分，无法重新评分", awaitToast());
        // Resetting the toasts keeps the earlier message out of the commit's check.
        ShadowToast.reset();
        click(again, R.id.btnCommit);
        assertEquals("评分数据提交成功", awaitToast());
        // Committing the inspection sets the synthesis row's status to 1.
        assertEquals(1, backend.store.find("hzsyntheses", "id", synthesis).getIntValue("status"));

        // 记录: the submitted inspection with its score.
        click(points.findViewById(R.id.tvGuize));
        // The history opens from the point screen, which is still alive. Its single row must carry
        // the synthesis id and the 14分 total.
        InspectionHistryHZActivity history = launch(InspectionHistryHZActivity.class, awaitStarted(points));
        RecyclerView done = history.findViewById(R.id.mRecyclerView);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        String row = texts(rows(done).get(0));
        assertTrue(row, row.contains(synthesis) && row.contains("14分"));
    }

    @Test
    public void qualityScoring() {
        signIn("13800000001");
        ChooseAreaCodeActivity points = startInspection();
        String synthesis = lastStored("hzsyntheses").getString("id");
        // As in a running app, ids were generated before this screen's radio buttons get theirs.
        View.generateViewId();
        // The quality screen is launched directly with the type name, synthesis id and area code
        // the inspection flow carries.
        QualityHZActivity quality = launch(QualityHZActivity.class, new Intent()
                .putExtra("typeNames", "分类质量").putExtra("scoreSynthesizeId", synthesis)
                .putExtra("areaCode", "330108001001001"));
        Button commit = quality.findViewById(R.id.btn_activity_hz_quality_commitone);
        // Committing before any photo is refused with a toast asking for a photo first.
        click(commit);
        assertEquals("图片未拍，请拍照后再提交数据", awaitToast());

        // Each row is sent with its own tick: 合格 on the first earns the item's points, 不合格 on
        // the second none, whichever was ticked last.
        RadioGroup judge = quality.findViewById(R.id.rg_activity_hz_quality_one);
        RadioGroup judgeTwo = quality.findViewById(R.id.rg_activity_hz_quality_two);
        ((RadioButton) judge.getChildAt(0)).setChecked(true);
        ((RadioButton) judgeTwo.getChildAt(1)).setChecked(true);
        // Only row one gets a photo here; rows two and three get theirs further down.
        takePhoto((PictureView) quality.findViewById(R.id.mPictureView_one));
        click(commit);
        // The button text turns to 已提交 once the record is stored, and that is the signal awaited.
        waitFor(() -> "已提交".equals(commit.getText().toString()));
        JSONObject record = lastStored("hzrecords");
        assertEquals("7501", record.getString("itemId"));
        assertEquals(synthesis, record.getString("scoreSynthesizeId"));
        // Ticking 合格 stores bagJudge "0" with the item's 10 points. The 不合格 tick on row two below
        // stores "1" with 0 points.
        assertEquals("0", record.getString("bagJudge"));
        assertEquals(10, record.getIntValue("points"));
        assertUploaded(record.getString("img"));
        // Committing the same row again is refused with a toast.
        click(commit);
        assertEquals("该条数据已经提交完毕，无法再次提交。", awaitToast());

        Button commitTwo = quality.findViewById(R.id.btn_activity_hz_quality_committwo);
        takePhoto((PictureView) quality.findViewById(R.id.mPictureView_two));
        click(commitTwo);
        waitFor(() -> "已提交".equals(commitTwo.getText().toString()));
        assertEquals("1", lastStored("hzrecords").getString("bagJudge"));
        assertEquals(0, lastStored("hzrecords").getIntValue("points"));
        // A row with a photo but no tick is refused.
        takePhoto((PictureView) quality.findViewById(R.id.mPictureView_three));
        // Row three has a photo but no tick, so it gives 状态码出错, and the count staying at 2 shows
        // nothing was stored.
        assertEquals("状态码出错", toastAfter(() -> click(quality, R.id.btn_activity_hz_quality_committhree)));
        assertEquals(2, stored("hzrecords").size());

        // 可回收物 is scored against its own item.
        click(quality, R.id.btn_activity_hz_quality_waste_Recyclable);
        ((RadioButton) judge.getChildAt(0)).setChecked(true);
        // After switching to 可回收物, row one's commit is accepted again and stores a third record
        // under a different item id.
        takePhoto((PictureView) quality.findViewById(R.id.mPictureView_one));
        click(commit);
        waitFor(() -> stored("hzrecords").size() == 3);
        assertEquals("7504", lastStored("hzrecords").getString("itemId"));
    }

    @Test
    public void aSpotCheckPointNeedsANameAndAPlace() {
        signIn("13800000001");
        ChooseAreaCodeActivity points = startInspection();
        click(points, R.id.ll_adapter_chooseareacode_add);
        // With both fields empty the name is reported first; once the name is filled, the place
        // description is reported.
        click(points, R.id.btnCommit);
        assertEquals("请输入抽检点名称", awaitToast());
        ((EditText) points.findViewById(R.id.et_activity_chooseareacode_name)).setText("1号楼北侧");
        click(points, R.id.btnCommit);
        assertEquals("请输入抽检点位置描述", awaitToast());
        // Neither refused commit stored a point.
        assertTrue(stored("hzpoints").isEmpty());
    }

    @Test
    public void resumeAnUnsubmittedInspection() {
        signIn("13800000001");
        ChooseAreaCodeActivity points = startInspection();
        String synthesis = lastStored("hzsyntheses").getString("id");
        click(points, R.id.ll_adapter_chooseareacode_add);
        ((EditText) points.findViewById(R.id.et_activity_chooseareacode_name)).setText("2号楼");
        ((EditText) points.findViewById(R.id.et_activity_chooseareacode_addressinfo)).setText("2幢西侧");
        click(points, R.id.btnCommit);
        // The point is stored before the screen is left, so the reopened inspection has something
        // to load.
        waitFor(() -> stored("hzpoints").size() == 1);

        // The old-score entry opens the history list, which shows the unsubmitted inspection.
        click(points, R.id.tv_activity_chooseareacode_oldscore);
        InspectionHistryHZActivity open = launch(InspectionHistryHZActivity.class, awaitStarted(points));
        RecyclerView list = open.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = rows(list).get(0);
        assertTrue(texts(row).contains(synthesis));
        // Tapping the row reopens the point screen for that same synthesis.
        click(row.findViewById(R.id.llContent));

        ChooseAreaCodeActivity resumed = launch(ChooseAreaCodeActivity.class, awaitStarted(open));
        RecyclerView resumedPoints = ((CustomRefreshView) resumed.findViewById(R.id.rcv_chooseareacode)).getRecyclerView();
        waitFor(() -> resumedPoints.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(resumedPoints).get(0)).contains("2幢西侧"));
        // A point added to the reopened inspection joins the earlier ones.
        click(resumed, R.id.ll_adapter_chooseareacode_add);
        ((EditText) resumed.findViewById(R.id.et_activity_chooseareacode_name)).setText("3号楼");
        ((EditText) resumed.findViewById(R.id.et_activity_chooseareacode_addressinfo)).setText("3幢东侧");
        click(resumed, R.id.btnCommit);
        // The new point is listed after the earlier one, not in its place.
        waitFor(() -> resumedPoints.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows(resumedPoints).get(0)).contains("2幢西侧"));
        assertTrue(texts(rows(resumedPoints).get(1)).contains("3幢东侧"));
        click(rows(resumedPoints).get(0).findViewById(R.id.ll_adapter_chosse_shemichoooseAareareacode_all));
        Intent inspect = awaitStarted(resumed);
        assertEquals(synthesis, inspect.getStringExtra("scoreSynthesizeId"));
        assertEquals("330108001001001", inspect.getStringExtra("areaCode"));
        // Reopening reused the existing synthesis; a second row here would mean a new inspection
        // was started.
        assertEquals(1, stored("hzsyntheses").size());
    }

    /** The Hangzhou area picker, started to hand the picked area back. */
    private static SelectCellTwoActivity openPicker() {
        // In this mode the picker finishes with a result once the last level is tapped, as
        // pickAnAreaInTheHangzhouPicker checks.
        return launch(SelectCellTwoActivity.class, new Intent()
                .putExtra("isShowSumitButton", true).putExtra("isGetHouseholdData", false)
                .putExtra("isGoBack", true));
    }

    /** A row of the Hangzhou area picker's current level, by name. */
    private static View level(SelectCellTwoActivity picker, String name) {
        // The array carries the match out of the wait lambda.
        View[] hit = new View[1];
        waitFor(() -> {
            CustomRefreshView crfv = picker.findViewById(R.id.crfv);
            // The refresh view can be absent while a level is being drawn, so the wait simply
            // retries.
            if (crfv == null) {
                return false;
            }
            for (View row : rows(crfv.getRecyclerView())) {
                // Matching the name plus a newline at the start keeps, for example, 1单元 from
                // matching 11单元. With no break, the last matching row wins.
                if (texts(row).startsWith(name + "\n")) {
                    hit[0] = row;
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    @Test
    public void pickAnAreaInTheHangzhouPicker() {
        signIn("13800000001");
        SelectCellTwoActivity picker = openPicker();
        click(level(picker, "2幢").findViewById(R.id.llItem));
        click(level(picker, "1单元").findViewById(R.id.llItem));
        // Picking the last level finishes the picker without any further tap.
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<AddressEntity> titles = (List<AddressEntity>) shadowOf(picker).getResultIntent().getSerializableExtra("titles");
        // The returned path starts at the village's code and ends at the picked unit's longer
        // code.
        assertEquals("330108001001001", titles.get(0).getCode());
        assertEquals("330108001001001002001", titles.get(titles.size() - 1).getCode());
    }

    @Test
    public void switchTheVillageInTheHangzhouPicker() {
        signIn("13800000001");
        SelectCellTwoActivity picker = openPicker();
        click(picker, R.id.btnChangeComm);
        RecyclerView villages = picker.findViewById(R.id.rvShowAreaData);
        // The village list appears only after the change button is pressed. It is read once it is
        // visible and holds both villages.
        waitFor(() -> villages.getVisibility() == View.VISIBLE && rows(villages).size() == 2);
        click(rows(villages).get(1).findViewById(R.id.tvAddress));
        // The choice is saved on the signed-in employee's record as both a name and a code. The
        // name is awaited first, since the save arrives asynchronously.
        waitFor(() -> "江南小区".equals(backend.store.find("employees", "id", "1001").getString("lastAreaName")));
        assertEquals("330108001001002", backend.store.find("employees", "id", "1001").getString("lastLoginArea"));
    }
}
