/*
 * Drives the audit screens through Robolectric for a signed-in account, checking both what each
 * screen shows and what the backend store holds afterwards. Each test opens a list screen and
 * waits for its pending rows. It then opens the first row's detail by launching the intent the
 * list started, submits, and confirms the dialog. Finally it reads the changed record back by
 * table and id. The list counts are checked again once the detail finishes, because the lists
 * reload after an audit is submitted. The @Before hook signs in the same account before every
 * test.
 */
package com.zenbelor.audit;

import static com.zenbelor.task.Screens.choose;
import static com.zenbelor.task.Screens.confirm;
import static com.zenbelor.task.Screens.fragment;
import static com.zenbelor.task.Screens.row;
import static com.zenbelor.task.Screens.rows;
import static com.zenbelor.task.Screens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.mine.audit.AuditActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditDetailActivity;
import com.zenbelor.view.activity.mine.audit.appealaudit.fragment.AppealNoAuditFragment;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.EverydayBagAuditActivity;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.EverydayBagAuditSubmitOrDetailActivity;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.fragment.EverydayBagToAuditFragment;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditDetailActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.fragment.RecycleAuditFinishFragment;
import com.zenbelor.view.activity.mine.audit.recycleaudit.fragment.RecycleNoAuditFragment;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingDetailActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.fragment.RelieveBindingNoAuditFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AuditTest extends JobTest {
    @Before
    public void user() {
        // The row counts and record ids asserted below are those the backend returns while this
        // account is signed in.
        signIn("13800000001");
    }

    /**
     * The store is read after the detail activity has finished, so the record returned already
     * carries the submitted audit.
     */
    private JSONObject stored(String table, String id) {
        return backend.store.find(table, "id", id);
    }

    @Test
    public void machineRecyclingAudit() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.bm_tv_mine);
        click(main, R.id.gimRecycleAudit);
        // Launching from the intent that main started, rather than from a fresh intent, gives the
        // audit screen whatever extras the menu click put on it.
        RecycleAuditActivity audit = launch(RecycleAuditActivity.class, started(main, RecycleAuditActivity.class));
        View toAudit = fragment(audit, RecycleNoAuditFragment.class);
        // Rows arrive asynchronously, so the count is polled rather than read once; two pending
        // rows and one finished row are the starting counts.
        waitFor(() -> rows(toAudit) == 2);
        ((ViewPager) audit.findViewById(R.id.vpAudit)).setCurrentItem(1);
        // Both fragment views are kept, so the final wait can watch the pending list and the
        // finished list together.
        View audited = fragment(audit, RecycleAuditFinishFragment.class);
        waitFor(() -> rows(audited) == 1);
        assertTrue(texts(row(toAudit, 0)).contains("塑料"));
        // the device filter offers the area's recycling machines
        click(toAudit.findViewById(R.id.tvMachineSelect));
        // The popup text holds an all-devices entry first and then one line per machine, each line
        // ending in a newline.
        assertEquals("所有设备\nHSJ0001\n", com.zenbelor.task.Screens.popupItems());
        click(row(toAudit, 0).findViewById(R.id.rlNoAuditItem));
        RecycleAuditDetailActivity detail = launch(RecycleAuditDetailActivity.class,
                started(audit, RecycleAuditDetailActivity.class));
        assertTrue(screenText(detail).contains("HSJ0001"));
        click(detail, R.id.btnSubmit);
        // A submit without a review weight is refused with a toast, and the detail stays open.
        assertEquals("请填写复审重量！", awaitToast());
        ((EditText) detail.findViewById(R.id.etTwoAuditWeight)).setText("1.4");
        click(detail, R.id.btnSubmit);
        // nothing ticked submits a fail, and the confirmation says so
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确认不通过审核吗？"));
        confirm();
        waitFor(detail::isFinishing);
        // The typed review weight is stored as the string entered, and verifyStatus 3 is the value
        // this failed audit leaves on the record.
        assertEquals("1.4", stored("machinerecycles", "8102").getString("weightBefore"));
        assertEquals(3, stored("machinerecycles", "8102").getIntValue("verifyStatus"));
        // the audit broadcasts refresh both lists
        waitFor(() -> rows(toAudit) == 1 && rows(audited) == 2);
    }

    @Test
    public void auditMenuOpensTheFourAudits() {
        // The menu is launched directly, and each click is only checked for the activity it asks
        // to start. None of them is launched, so all four clicks run against the same menu.
        AuditActivity menu = launch(AuditActivity.class);
        click(menu, R.id.llEveryDayBagAudit);
        started(menu, EverydayBagAuditActivity.class);
        click(menu, R.id.llRecycleAudit);
        started(menu, RecycleAuditActivity.class);
        click(menu, R.id.llAppealAudit);
        started(menu, AppealAuditActivity.class);
        click(menu, R.id.llRelieveAudit);
        started(menu, RelieveBindingActivity.class);
    }

    @Test
    public void everydayBagAudit() {
        EverydayBagAuditActivity audit = launch(EverydayBagAuditActivity.class);
        View toAudit = fragment(audit, EverydayBagToAuditFragment.class);
        waitFor(() -> rows(toAudit) == 2);
        assertTrue(texts(row(toAudit, 0)).contains("陈丽"));
        click(row(toAudit, 0).findViewById(R.id.rlNoAuditItem));
        EverydayBagAuditSubmitOrDetailActivity detail = launch(EverydayBagAuditSubmitOrDetailActivity.class,
                started(audit, EverydayBagAuditSubmitOrDetailActivity.class));
        click(detail, R.id.btnSubmit);
        // The score is required; submitting without it only toasts and nothing is confirmed.
        assertEquals("请填写“审核评分”！", awaitToast());
        click(detail, R.id.tvUserManagePoint);
        // Picking 8 in the score chooser is what the store later holds as the score string "8".
        choose(8);
        click(detail, R.id.btnSubmit);
        confirm();
        waitFor(detail::isFinishing);
        JSONObject bag = stored("everydaybags", "8202");
        // checkStatus becomes 1 once the scored audit is confirmed.
        assertEquals(1, bag.getIntValue("checkStatus"));
        assertEquals("8", bag.getString("score"));
        waitFor(() -> rows(toAudit) == 1);
    }

    @Test
    public void bindingAppealAudit() {
        AppealAuditActivity audit = launch(AppealAuditActivity.class);
        View toAudit = fragment(audit, AppealNoAuditFragment.class);
        waitFor(() -> rows(toAudit) == 2);
        assertTrue(texts(row(toAudit, 0)).contains("刘晓"));
        click(row(toAudit, 0).findViewById(R.id.rlNoAuditItem));
        AppealAuditDetailActivity detail = launch(AppealAuditDetailActivity.class,
                started(audit, AppealAuditDetailActivity.class));
        assertTrue(screenText(detail).contains("刘洋"));
        // This detail needs no input before submitting, so the confirmation dialog comes straight
        // away and appealStatus becomes "1" after it.
        click(detail, R.id.btnSubmit);
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("1", stored("residentappeals", "8301").getString("appealStatus"));
        waitFor(() -> rows(toAudit) == 1);
    }

    @Test
    public void unbindingAudit() {
        RelieveBindingActivity audit = launch(RelieveBindingActivity.class);
        View toAudit = fragment(audit, RelieveBindingNoAuditFragment.class);
        waitFor(() -> rows(toAudit) == 1);
        assertTrue(texts(row(toAudit, 0)).contains("周芳"));
        click(row(toAudit, 0).findViewById(R.id.rlNoAuditItem));
        RelieveBindingDetailActivity detail = launch(RelieveBindingDetailActivity.class,
                started(audit, RelieveBindingDetailActivity.class));
        // refusing needs an opinion (the stand-in's rule)
        ((RadioButton) detail.findViewById(R.id.rb2)).setChecked(true);
        click(detail, R.id.btnSubmit);
        confirm();
        // The missing-opinion toast comes only after the dialog is confirmed, and the detail does
        // not finish.
        assertEquals("请填写审核意见", awaitToast());
        ((RadioButton) detail.findViewById(R.id.rb1)).setChecked(true);
        // Clears the refusal toast before the second submit, so a leftover message cannot be
        // mistaken for the result of the retry.
        ShadowToast.reset();
        click(detail, R.id.btnSubmit);
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("1", stored("unbindings", "8401").getString("cancelStatus"));
        // Besides the status, the record stores who carried out the audit.
        assertEquals("张明", stored("unbindings", "8401").getString("operator"));
        // The empty view is awaited first, then the count is checked as well, because the only
        // pending row has been audited.
        waitFor(() -> com.zenbelor.task.Screens.empty(toAudit));
        assertEquals(0, rows(toAudit));
    }
}
