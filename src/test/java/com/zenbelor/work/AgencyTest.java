/*
 * Exercises the to-do list. Each kind of item opens its own screen with ids passed in the intent
 * extras, and opening some items sets their event's eventStatus to 1. Confirming a warning's
 * dialog marks an unread warning read, while a read warning moves to the finished tab with
 * eventStatus 2. The tests switch the list's tabs and read the event states back from the backend.
 */
package com.zenbelor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.zenbelor.R;
import com.zenbelor.view.activity.mine.Inspection.FacilityScoreActivity;
import com.zenbelor.view.activity.mine.Inspection.InspectionTypeActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.activity.mine.agency.AgencyActivity;
import com.zenbelor.view.activity.mine.examination.ExaminationActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaRegisterActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AgencyTest extends WorkJobTest {

    private static void open(AgencyActivity agency, String title) {
        // The tap goes to each row's rlListener view, not to the row itself.
        click(awaitRow(agency, title).findViewById(R.id.rlListener));
    }

    @Test
    public void handleToDoItems() {
        signIn("13800000001");
        // The screen is built through an ActivityController so the test can pause and resume it,
        // which makes the list reload.
        ActivityController<AgencyActivity> screen = Robolectric.buildActivity(AgencyActivity.class).setup();
        AgencyActivity agency = screen.get();

        open(agency, "工单待处理");
        // A work-order item passes both its order id and its event id.
        Intent order = awaitStarted(agency, WorkOrderDetailActivity.class);
        assertEquals("3001", order.getStringExtra("id"));
        assertEquals("5101", order.getStringExtra("eventId"));
        assertEquals("1", stored("events", "5101", "eventStatus"));

        // back on the list, the opened item has left the unread tab
        screen.pause().resume();
        // The extra non-empty check keeps this wait from passing on a list that has not reloaded
        // yet.
        waitFor(() -> !String.join("|", rows(agency)).contains("工单待处理") && !rows(agency).isEmpty());

        open(agency, "群众提报待巡访");
        Intent visit = awaitStarted(agency, PropagandaRegisterActivity.class);
        assertEquals("50001", visit.getStringExtra("id"));
        assertEquals("5001", visit.getStringExtra("eventId"));

        open(agency, "江南小区分类评分");
        assertEquals("5003", awaitStarted(agency, InspectionTypeActivity.class).getStringExtra("eventId"));
        assertEquals("1", stored("events", "5003", "eventStatus"));

        open(agency, "考试通知");
        Intent exam = awaitStarted(agency, ExaminationActivity.class);
        // The exam screen gets the to-do item's id as AgencyId and the exam's id as eventId.
        assertEquals("5102", exam.getStringExtra("AgencyId"));
        assertEquals("4001", exam.getStringExtra("eventId"));

        open(agency, "设施巡检任务");
        Intent facility = awaitStarted(agency, FacilityScoreActivity.class);
        assertEquals("7102", facility.getStringExtra("eventId"));

        open(agency, "回收订单待上门");
        Intent recycle = awaitStarted(agency, ShoppingRecoveryActivity.class);
        assertEquals("5106", recycle.getStringExtra("eventId"));
        assertEquals("1", stored("events", "5106", "eventStatus"));
    }

    @Test
    public void confirmAWarningMovesItToFinished() {
        signIn("13800000001");
        AgencyActivity agency = launch(AgencyActivity.class);
        awaitRow(agency, "回收预警");
        // The first load must finish before the tab switch below takes effect.
        waitFor(() -> !agency.isLoading);
        // This warning is already read, so it is opened from the read tab.
        agency.findViewById(R.id.rbread).performClick();
        open(agency, "满溢预警");
        // the read tab is the one marked
        assertEquals(0xFFFFFFFF, ((ColorDrawable) agency.findViewById(R.id.rlRead).getBackground()).getColor());
        assertEquals(agency.getResources().getColor(R.color.color0287FA),
                ((ColorDrawable) agency.findViewById(R.id.rlfinish).getBackground()).getColor());

        Dialog confirm = awaitDialog("江南小区1号投放点满溢，请安排清运");
        click(confirm.findViewById(R.id.yes));
        // Confirming a read warning sets its event to 2, which is why it then shows on the
        // finished tab.
        waitFor(() -> "2".equals(stored("events", "5103", "eventStatus")));
        waitFor(() -> !agency.isLoading); // a tab switch waits for the list being loaded
        agency.findViewById(R.id.rbfinish).performClick();
        awaitRow(agency, "满溢预警");
    }

    @Test
    public void anUnreadWarningIsOnlyMarkedRead() {
        signIn("13800000001");
        AgencyActivity agency = launch(AgencyActivity.class);
        open(agency, "回收预警");
        Dialog confirm = awaitDialog("星民小区回收机已满");
        click(confirm.findViewById(R.id.yes));
        // Confirming an unread warning only raises its event to 1, and the dialog closes.
        waitFor(() -> "1".equals(stored("events", "5104", "eventStatus")));
        assertFalse(confirm.isShowing());
        // a finished item does nothing when tapped
        waitFor(() -> !agency.isLoading); // a tab switch waits for the list being loaded
        agency.findViewById(R.id.rbfinish).performClick();
        open(agency, "工单已处理");
        // Tapping a finished item starts no screen and leaves its event at 2.
        assertNull(shadowOf(agency).getNextStartedActivity());
        assertEquals("2", stored("events", "5105", "eventStatus"));
    }
}
