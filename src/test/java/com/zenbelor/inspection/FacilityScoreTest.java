/*
 * Tests facility, waste-collection and barrel-effect scoring from the facility site lists, then
 * the record and detail screens that read the scores back. A site row is found by its name in a
 * choose-site list, the inspect or collect button of one of its facilities is tapped, and the
 * score screen is launched from the intent the list started. After a commit the tests check the
 * toast, that the screen finished, and the last stored row. A relaunched list must hide the button
 * of the finished item and lead to a detail showing the score, and the records screen reached from
 * the title bar must list it. One test starts the facility score screen as a to-do item would, and
 * two check that a commit is refused or still succeeds with nothing filled in.
 */
package com.zenbelor.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.R;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectChooseSite1Activity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.BarrelEffectScoreRecordDetailActivity;
import com.zenbelor.view.activity.mine.Inspection.FacilityChooseSiteActivity;
import com.zenbelor.view.activity.mine.Inspection.FacilityScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.FacilityScoreRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.FacilityScoreRecordDetailsActivity;
import com.zenbelor.view.activity.mine.Inspection.InspectionActivity;
import com.zenbelor.view.activity.mine.Inspection.TransportationChooseSiteActivity;
import com.zenbelor.view.activity.mine.Inspection.TransportationScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.TransportationScoreDetailsActivity;
import com.zenbelor.view.activity.mine.Inspection.TransportationScoreRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.calendarview.StarsView;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;

/** Facility, waste-collection and barrel-effect scores at the facility sites, and their records. */
public class FacilityScoreTest extends InspectionJobTest {

    /**
     * Lists on these screens sit inside a CustomRefreshView and are reached through its
     * getRecyclerView.
     */
    private static RecyclerView list(android.app.Activity screen, int id) {
        return ((CustomRefreshView) screen.findViewById(id)).getRecyclerView();
    }

    /** A site row of a choose-site list, by the site's name. */
    private static View site(RecyclerView list, String name) {
        // Waits until the list has at least one row; a row matches only when its texts start with
        // the name followed by a newline, so a name that is a prefix of another site's name is not
        // confused with it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (View row : rows(list)) {
            if (texts(row).startsWith(name + "\n")) {
                return row;
            }
        }
        // No matching row fails the test here rather than returning null.
        throw new AssertionError("no site " + name);
    }

    @Test
    public void facilityScoring() {
        signIn("13800000001");
        InspectionActivity home = launch(InspectionActivity.class);
        click(home, R.id.rl_activity_inspection_sheshi);
        FacilityChooseSiteActivity sites = launch(FacilityChooseSiteActivity.class, awaitStarted(home));
        View first = site(list(sites, R.id.mRecyclerView), "星民小区1号投放点");
        assertTrue(texts(first).contains("未完成"));
        // withText picks, within the site row, the facility block carrying the given label.
        View bins = withText(first, R.id.rlBulletinA, "分类垃圾桶");
        click(bins.findViewById(R.id.btnXunjian));

        FacilityScoreActivity score = launch(FacilityScoreActivity.class, awaitStarted(sites));
        assertEquals("星民小区1号投放点-分类垃圾桶", ((TextView) score.findViewById(R.id.tvSiteFacility)).getText().toString());
        RecyclerView items = score.findViewById(R.id.mRecyclerViewNum);
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        View dirty = rows(items).get(0);
        assertTrue(texts(dirty).contains("桶身不洁"));
        // The item's add control is tapped twice; the stored score of 90 below is what those two
        // taps lead to.
        click(dirty.findViewById(R.id.tvAdd));
        click(dirty.findViewById(R.id.tvAdd));
        ((EditText) score.findViewById(R.id.et_comment)).setText("两只桶未清洗");
        takePhoto((PictureView) score.findViewById(R.id.mPictureView));
        click(score, R.id.btnCommit);
        assertEquals("评分成功", awaitToast());
        waitFinished(score);
        JSONObject row = lastStored("facilityscores");
        // Amenity 7101 is the bin facility chosen at the first site.
        assertEquals("7101", row.getString("amenityId"));
        assertEquals(90, row.getIntValue("inspeScore"));
        assertUploaded(row.getString("inspeImg"));

        // Back on the list the facility is done, and its detail shows the score.
        FacilityChooseSiteActivity again = launch(FacilityChooseSiteActivity.class);
        View done = withText(site(list(again, R.id.mRecyclerView), "星民小区1号投放点"), R.id.rlBulletinA, "分类垃圾桶");
        // Once scored, the facility's inspect button is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.btnXunjian).getVisibility());
        click(done);
        FacilityScoreRecordDetailsActivity detail = launch(FacilityScoreRecordDetailsActivity.class, awaitStarted(again));
        TextView shownScore = detail.findViewById(R.id.tvScore);
        waitFor(() -> "90".equals(shownScore.getText().toString()));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("桶身不洁") && shown.contains("两只桶未清洗"));

        // 评分记录
        click(((YtoolsBar) again.findViewById(R.id.mYtoolsBar)).getrightContent());
        FacilityScoreRecordActivity records = launch(FacilityScoreRecordActivity.class, awaitStarted(again));
        RecyclerView recordList = list(records, R.id.mCustomRefreshView);
        waitFor(() -> recordList.getAdapter().getItemCount() == 1);
        String record = texts(rows(recordList).get(0));
        assertTrue(record, record.contains("星民小区1号投放点-分类垃圾桶") && record.contains("90"));
    }

    @Test
    public void facilityScoringFromAToDoItem() {
        signIn("13800000001");
        // What AgencyActivity hands on after daibanDetail (GET /amenityinfo/{eventId}) for to-do 5201.
        JSONObject event = backend.store.find("events", "id", "5201");
        // The to-do event's eventId field is an amenity id, and that amenity's siteId leads to its
        // site; the bean and bundle are filled from these rows.
        JSONObject amenity = backend.store.find("amenities", "id", event.getString("eventId"));
        JSONObject site = backend.store.find("amenitysites", "id", amenity.getString("siteId"));
        SheshiBean.InspectCheckEntitiesBean bean = new SheshiBean.InspectCheckEntitiesBean();
        bean.setAmenityNum(amenity.getIntValue("num"));
        bean.setAmenityareaId(site.getString("id"));
        bean.setAmenityareaCode(site.getString("code"));
        Bundle bundle = new Bundle();
        bundle.putString("eventId", event.getString("eventId"));
        bundle.putString("pointName", site.getString("name"));
        bundle.putSerializable("inspectCheckEntitiesBean", bean);
        FacilityScoreActivity score = launch(FacilityScoreActivity.class, new Intent().putExtras(bundle));
        RecyclerView items = score.findViewById(R.id.mRecyclerViewNum);
        waitFor(() -> items.getAdapter().getItemCount() > 0);
        // A commit with no deductions, comment or photo still succeeds.
        click(score, R.id.btnCommit);
        assertEquals("评分成功", awaitToast());
        assertEquals("7102", lastStored("facilityscores").getString("amenityId"));
        // The to-do event reads status 2 once its facility has been scored.
        assertEquals("2", event.getString("eventStatus"));
    }

    @Test
    public void wasteCollectionScoring() {
        signIn("13800000001");
        InspectionActivity home = launch(InspectionActivity.class);
        click(home, R.id.rl_activity_inspection_qingyun);
        TransportationChooseSiteActivity sites = launch(TransportationChooseSiteActivity.class, awaitStarted(home));
        click(site(list(sites, R.id.mRecyclerView), "星民小区2号投放点").findViewById(R.id.btnTrans));

        TransportationScoreActivity score = launch(TransportationScoreActivity.class, awaitStarted(sites));
        LinearLayout checks = score.findViewById(R.id.llQingyun);
        // Three check items are shown; answering the late-pickup one leads to the stored score of
        // 90.
        waitFor(() -> checks.getChildCount() == 3);
        click(withText(checks, R.id.btnAnswer, "未按时清运"));
        takePhoto((PictureView) score.findViewById(R.id.mPictureView));
        click(score, R.id.btnCommit);
        assertEquals("评分成功", awaitToast());
        waitFinished(score);
        JSONObject row = lastStored("pickupscores");
        // The score is stored against site 7002, the second site chosen above.
        assertEquals("7002", row.getString("siteId"));
        assertEquals(90, row.getIntValue("cleanupScore"));
        assertUploaded(row.getString("checkImg"));

        TransportationChooseSiteActivity again = launch(TransportationChooseSiteActivity.class);
        View done = site(list(again, R.id.mRecyclerView), "星民小区2号投放点");
        // Once scored, the site's collect button is hidden and its content area opens the detail.
        assertEquals(View.GONE, done.findViewById(R.id.btnTrans).getVisibility());
        click(done.findViewById(R.id.rlContent));
        TransportationScoreDetailsActivity detail = launch(TransportationScoreDetailsActivity.class, awaitStarted(again));
        TextView shownScore = detail.findViewById(R.id.tvScoreDetails);
        waitFor(() -> "90".equals(shownScore.getText().toString()));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("未按时清运"));

        click(((YtoolsBar) again.findViewById(R.id.mYtoolsBar)).getrightContent());
        TransportationScoreRecordActivity records = launch(TransportationScoreRecordActivity.class, awaitStarted(again));
        RecyclerView recordList = list(records, R.id.mCustomRefreshView);
        waitFor(() -> recordList.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(recordList).get(0)).contains("星民小区2号投放点"));
    }

    @Test
    public void aSiteWithoutCollectionFacilitiesIsRefused() {
        signIn("13800000001");
        TransportationChooseSiteActivity sites = launch(TransportationChooseSiteActivity.class);
        click(site(list(sites, R.id.mRecyclerView), "星民小区临时投放点").findViewById(R.id.btnTrans));
        TransportationScoreActivity score = launch(TransportationScoreActivity.class, awaitStarted(sites));
        LinearLayout checks = score.findViewById(R.id.llQingyun);
        waitFor(() -> checks.getChildCount() == 3);
        click(score, R.id.btnCommit);
        // A site with no collection facilities is refused at commit, and no pickup score is stored
        // at all.
        assertEquals("该设施点下无清运设施，无法提交。", awaitToast());
        assertTrue(stored("pickupscores").isEmpty());
    }

    @Test
    public void barrelEffectScoring() {
        signIn("13800000001");
        // The site list is started with an empty bundle of extras.
        BarrelEffectChooseSite1Activity sites = launch(BarrelEffectChooseSite1Activity.class, new Intent().putExtras(new Bundle()));
        View first = site(list(sites, R.id.mRecyclerView), "星民小区1号投放点");
        click(first.findViewById(R.id.btnXunjian));
        Intent next = awaitStarted(sites);
        // The barrel-effect path passes isTongXiao 1, where the open-bag entry passes 0.
        assertEquals(1, next.getIntExtra("isTongXiao", -1));
        BarrelEffectScoreActivity score = launch(BarrelEffectScoreActivity.class, next);
        assertEquals("星民小区1号投放点-星民小区1号投放点", ((TextView) score.findViewById(R.id.tvThrowDot)).getText().toString());
        star((StarsView) score.findViewById(R.id.sv), 7);
        // Ticking the other-waste box is what makes the stored bagType 2.
        score.findViewById(R.id.cbQiTa).performClick();
        takePhoto((PictureView) score.findViewById(R.id.mPictureView));
        click(score, R.id.btnComit);
        confirm();
        waitFinished(score);
        JSONObject row = lastStored("bucketscores");
        assertEquals(7, row.getIntValue("inspeScore"));
        assertEquals(2, row.getIntValue("bagType"));
        assertUploaded(row.getString("inspeImg"));

        // The records screen is given the same isTongXiao 1 the site list passed, and lists the
        // one barrel-effect score just made.
        BarrelEffectScoreRecordActivity records = launch(BarrelEffectScoreRecordActivity.class, new Intent().putExtra("isTongXiao", 1));
        RecyclerView recordList = list(records, R.id.crfv);
        waitFor(() -> recordList.getAdapter().getItemCount() == 1);
        View item = rows(recordList).get(0);
        assertTrue(texts(item).contains("其他"));
        click(item.findViewById(R.id.rlRecord));
        BarrelEffectScoreRecordDetailActivity detail = launch(BarrelEffectScoreRecordDetailActivity.class, awaitStarted(records));
        assertEquals("7", ((TextView) detail.findViewById(R.id.tvScore)).getText().toString());
        assertNotNull(detail.findViewById(R.id.tvBagType));
    }
}
