/*
 * Checks a household's detail screen through the UI and the backend store. It covers the shown
 * figures and the editable record, staff giving or deducting points, coins and bags, the rules
 * that refuse such offers, and handling a binding appeal. open() builds the same serialised row
 * bean the household list passes and waits for the score to load. offer() taps a ± icon and fills
 * the amount dialog only if one opened. Each change is checked on screen, then in the stored
 * household, appeal or employee rows, and reopening the detail shows what the previous visit
 * saved.
 */
package com.zenbelor.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.view.activity.main.household.AppealActivity;
import com.zenbelor.view.activity.main.household.HouseholdDetailActivity;
import com.zenbelor.view.activity.main.household.WelfareChangeActivity;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HouseholdDetailTest extends JobTest {
    /** The detail of a seeded household, started as the list's row starts it. */
    private HouseholdDetailActivity open(String residentId) {
        JSONObject h = backend.store.find("households", "id", residentId);
        // Copies the stored household into the bean passed under "houseInfo", so the detail starts
        // as if a list row had been tapped.
        ClassGradeHouseHoldEntity.ListBean row = new ClassGradeHouseHoldEntity.ListBean();
        row.setResidentId(h.getLongValue("id"));
        row.setCustomerId(h.getString("customerId"));
        row.setUserName(h.getString("userName"));
        row.setUserPhone(h.getString("userPhone"));
        row.setFullName(h.getString("fullName"));
        row.setAreaCode(h.getString("areaCode"));
        row.setAreaName(h.getString("areaName"));
        row.setAverages(h.getString("averages"));
        row.setResidentQuartersState(h.getIntValue("residentQuartersState"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseInfo", row);
        HouseholdDetailActivity detail = launch(HouseholdDetailActivity.class,
                new Intent().putExtras(bundle).setClassName("com.zenbelor", HouseholdDetailActivity.class.getName()));
        // The score is filled in once the detail has loaded, so an empty score means it is still
        // loading.
        waitFor(() -> text(detail, R.id.tvScore).length() > 0);
        return detail;
    }

    /** Taps a ± icon and, when the dialog opens, enters the amount and confirms. */
    private static void offer(Activity detail, int icon, String amount) {
        // Reset first so that Toasts.await sees only this offer's message.
        ShadowToast.reset();
        // The latest dialog from before the tap is kept. If the tap opens none, as when a
        // permission is missing and only a toast shows, the latest dialog is still that old one
        // and nothing is entered.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(detail, icon);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || dialog == before) {
            return;
        }
        ((EditText) dialog.findViewById(R.id.dos_et_number)).setText(amount);
        click(dialog.findViewById(R.id.dos_btn_ok));
    }

    @Test
    public void viewAndEditHouseholdRecord() {
        signIn("13800000001");
        HouseholdDetailActivity detail = open("20001");
        assertEquals("100", text(detail, R.id.tvScore));
        assertEquals("10", text(detail, R.id.tvYibi));
        assertEquals("5", text(detail, R.id.tvFudai));
        assertEquals("A", text(detail, R.id.tvFenleiGrade));
        assertEquals("6", text(detail, R.id.tvPaiming));
        // Accuracy and inspection rates are shown as percentages with two decimals.
        assertEquals("92.50%", text(detail, R.id.tvFenLeiZhunQue));
        assertEquals("75.00%", text(detail, R.id.tvXunjianDafen));

        ((EditText) detail.findViewById(R.id.et_detail_code)).setText("XM-1-101");
        ((EditText) detail.findViewById(R.id.et_house_iccode)).setText("IC0001");
        ((EditText) detail.findViewById(R.id.etBuchong)).setText("分类认真");
        click(detail, R.id.btnCommit);
        Toasts.await("提交成功");
        // Submitting closes the detail once the record is saved.
        assertTrue(detail.isFinishing());
        JSONObject stored = backend.store.find("households", "id", "20001");
        assertEquals("XM-1-101", stored.getString("detailCode"));
        assertEquals("分类认真", stored.getString("remarks"));

        HouseholdDetailActivity again = open("20001");
        // A fresh detail shows the saved record, so the edit reached the store and is read back
        // from it.
        waitFor(() -> text(again, R.id.et_detail_code).equals("XM-1-101"));
        assertEquals("IC0001", text(again, R.id.et_house_iccode));
        assertTrue(texts(again.findViewById(R.id.gd)).contains("分类认真"));
    }

    @Test
    public void giveOrDeductPointsCoinsAndBags() {
        signIn("13800000001");
        HouseholdDetailActivity detail = open("20001");
        // Giving 30 raises the 100 points shown at open to 130.
        offer(detail, R.id.iv_get_score, "30");
        waitFor(() -> text(detail, R.id.tvScore).equals("130"));
        // Deducting 4 coins from 10 leaves 6; giving 2 bags to 5 makes 7.
        offer(detail, R.id.iv_get_yibi_reduce, "4");
        waitFor(() -> text(detail, R.id.tvYibi).equals("6"));
        offer(detail, R.id.iv_get_fudai, "2");
        waitFor(() -> text(detail, R.id.tvFudai).equals("7"));
        JSONObject stored = backend.store.find("households", "id", "20001");
        assertEquals(130, stored.getIntValue("points"));
        assertEquals(6, stored.getIntValue("yiCoin"));
        assertEquals(7, stored.getIntValue("bags"));

        // the change shows in the household's 积分 record
        WelfareChangeActivity record = launch(WelfareChangeActivity.class,
                new Intent().putExtra("point_type", 2).putExtra("user_id", "30001")
                        .setClassName("com.zenbelor", WelfareChangeActivity.class.getName()));
        // The points record, opened by intent, lists two rows; the first carries the 30 points
        // just given.
        RecyclerView months = ((CustomRefreshView) record.findViewById(R.id.crfv)).getRecyclerView();
        waitFor(() -> Rows.count(months) == 2);
        String shown = texts(Rows.of(months).get(0));
        assertTrue(shown, shown.contains("已获得积分 30") && shown.contains("工作人员赠送积分") && shown.contains("+30"));
    }

    @Test
    public void offerRulesAuthorityAmountAndBalance() {
        signIn("13800000001");
        HouseholdDetailActivity detail = open("20001");
        // Deducting 500 when only 100 remain is refused with the balance in the toast, and neither
        // the screen nor the store changes.
        offer(detail, R.id.iv_get_score_reduce, "500");
        Toasts.await("积分余额不足，当前剩余100");
        assertEquals("100", text(detail, R.id.tvScore));
        assertEquals(100, backend.store.find("households", "id", "20001").getIntValue("points"));

        // An empty amount and a zero amount are each refused with their own message.
        offer(detail, R.id.iv_get_fudai_reduce, "");
        Toasts.await("请输入数量");
        offer(detail, R.id.iv_get_fudai_reduce, "0");
        Toasts.await("数量须大于0");

        // 13800000002 holds G1,J1 only; with B4 and B1 added, giving 睿积分 still falls through to C1
        signIn("13800000002");
        HouseholdDetailActivity other = open("20004");
        offer(other, R.id.iv_get_yibi, "1");
        Toasts.await("您没有睿积分赠送权限，无法使用该功能！");
        offer(other, R.id.iv_get_fudai_reduce, "1");
        Toasts.await("您没有环保袋扣除权限，无法使用该功能！");
        // The employee's codes are changed in the store, and signing in again is what makes the
        // app use them.
        backend.store.find("employees", "id", "1002").put("employeeType", "G1,J1,B4,B1");
        signIn("13800000002");
        offer(other, R.id.iv_get_yibi, "1");
        Toasts.await("您没有环保袋赠送权限，无法使用该功能！");
        // None of the refused offers reached the store: the household still has 40 coins.
        assertEquals(40, backend.store.find("households", "id", "20004").getIntValue("yiCoin"));
    }

    @Test
    public void handleBindingAppeal() {
        signIn("13800000001");
        HouseholdDetailActivity detail = open("20001");
        // The appeal link shows only while the household has an unhandled appeal; it is gone after
        // the verdict below.
        waitFor(() -> detail.findViewById(R.id.vwShow).getVisibility() == View.VISIBLE);
        click(detail, R.id.tvShensu);
        Intent started = awaitStarted(detail);
        assertEquals(AppealActivity.class.getName(), started.getComponent().getClassName());

        AppealActivity appeal = launch(AppealActivity.class, started);
        waitFor(() -> text(appeal, R.id.tvShengsuRen).equals("李明"));
        assertEquals("王建国", text(appeal, R.id.tvOldHouseHold));
        assertEquals("2026-12-01 09:30:00", text(appeal, R.id.tvTime));
        // Choosing no and giving a reason stores the appeal as status "2" with that remark.
        appeal.findViewById(R.id.rbNo).performClick();
        ((EditText) appeal.findViewById(R.id.etRemark)).setText("产权材料不全");
        click(appeal, R.id.btnCommit);
        Toasts.await("申诉成功");
        assertTrue(appeal.isFinishing());
        JSONObject stored = backend.store.find("residentappeals", "id", "60001");
        assertEquals("2", stored.getString("appealStatus"));
        assertEquals("产权材料不全", stored.getString("appealRemarks"));

        // handled once: the detail no longer offers it, and a second verdict is refused
        HouseholdDetailActivity again = open("20001");
        waitFor(() -> again.findViewById(R.id.vwShow).getVisibility() == View.GONE);
        // The earlier intent still opens the handled appeal, but a second verdict is refused.
        AppealActivity twice = launch(AppealActivity.class, started);
        waitFor(() -> text(twice, R.id.tvShengsuRen).equals("李明"));
        ShadowToast.reset();
        click(twice, R.id.btnCommit);
        Toasts.await("该申诉已处理");
    }
}
