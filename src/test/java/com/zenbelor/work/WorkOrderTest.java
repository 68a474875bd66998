/*
 * Runs the work-order screens under Robolectric against the backend, checking both the UI and the
 * backend's stored rows through stored(). Each test signs in an employee, then opens the order
 * list, a detail screen or the records list. The detail screen fills its views only after its data
 * arrives, so the tests wait on a view's text before reading or acting. Robolectric only records
 * started activities, so each next screen is launched by hand from the recorded intent, and the
 * picker's result is handed back with receiveResult.
 */
package com.zenbelor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.view.activity.mine.workorder.WorkOrderActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderDetailActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderRecodActivity;
import com.zenbelor.view.activity.mine.workorder.YuanGongActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class WorkOrderTest extends WorkJobTest {

    /**
     * Opens an order's detail with an empty eventId and waits until the state text is non-empty,
     * the sign used here that the detail has been shown.
     */
    private WorkOrderDetailActivity openDetail(String id) {
        WorkOrderDetailActivity detail = launch(WorkOrderDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("eventId", ""));
        TextView state = detail.findViewById(R.id.tvstate);
        waitFor(() -> state.getText().length() > 0);
        return detail;
    }

    @Test
    public void handleAWorkOrderWithFeedback() {
        signIn("13800000001");
        WorkOrderActivity list = launch(WorkOrderActivity.class);
        click(awaitRow(list, "GD20261201001").findViewById(R.id.llContent));
        Intent next = awaitStarted(list, WorkOrderDetailActivity.class);
        // The list passes the order's backend id, so row GD20261201001 leads to id 3001.
        assertEquals("3001", next.getStringExtra("id"));

        // The recorded intent is launched by hand, so the detail gets exactly the extras the list
        // sent.
        WorkOrderDetailActivity detail = launch(WorkOrderDetailActivity.class, next);
        waitFor(() -> "待处理".contentEquals(((TextView) detail.findViewById(R.id.tvstate)).getText()));
        ((EditText) detail.findViewById(R.id.etFeedBack)).setText("已更换新垃圾桶");
        // Feedback text is typed before committing, since an empty one is refused (see
        // feedbackRules).
        assertEquals("反馈成功", toastAfter(() -> click(detail, R.id.btnCommit)));
        assertTrue(detail.isFinishing());
        // A handled order's orderState becomes "2"; a pending one reads "1" (see feedbackRules).
        assertEquals("2", stored("workorders", "3001", "orderState"));

        // the finished tab now holds it
        list.findViewById(R.id.rbfinish).performClick();
        // GD20261201003 is an already finished order, so its row shows that the finished tab's
        // list has loaded before 3001 is looked for in it.
        waitFor(() -> String.join("|", rows(list)).contains("GD20261201003"));
        awaitRow(list, "GD20261201001");
    }

    @Test
    public void reassignAWorkOrder() {
        signIn("13800000001");
        WorkOrderDetailActivity detail = openDetail("3002");
        click(detail, R.id.tvZhiPaiRen);
        // The pending request is kept so its intent both launches the picker and later routes the
        // result back.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(YuanGongActivity.class.getName(), asked.intent.getComponent().getClassName());

        YuanGongActivity pick = launch(YuanGongActivity.class, asked.intent);
        awaitRow(pick, "李华");
        TextView confirm = ((com.zenbelor.view.custom.YtoolsBar) pick.findViewById(R.id.mYtoolsBar)).getrightContent();
        assertEquals("分配成功", toastAfter(() -> click(confirm)));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The extra key is spelled "empolyeeName" in the code under test and must match exactly.
        assertEquals("李华", shadowOf(pick).getResultIntent().getStringExtra("empolyeeName"));
        assertEquals("1002", stored("workorders", "3002", "employeeId"));

        // Robolectric does not return the picker's result by itself, so it is delivered to the
        // detail by hand with the same request intent.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("李华", ((TextView) detail.findViewById(R.id.tvZhiPaiRen)).getText().toString());
        // As with order 3004 below, an order handed to another employee hides the button row.
        assertEquals(View.GONE, detail.findViewById(R.id.rlButton).getVisibility());
    }

    @Test
    public void assignmentRecords() {
        signIn("13800000001");
        WorkOrderRecodActivity records = launch(WorkOrderRecodActivity.class);
        String row = texts(awaitRow(records, "GD20261201004"));
        // A record row names its assignee as "指派给:" followed by the name.
        assertTrue(row, row.contains("指派给:李华"));
    }

    @Test
    public void feedbackRules() {
        signIn("13800000001");
        // an empty feedback is refused with the stand-in's message and the order stays pending
        WorkOrderDetailActivity detail = openDetail("3002");
        assertEquals("请填写处理反馈", toastAfter(() -> click(detail, R.id.btnCommit)));
        // The refused commit leaves the stored state unchanged at "1", pending.
        assertEquals("1", stored("workorders", "3002", "orderState"));

        // an order handed on to someone else shows no feedback form
        WorkOrderDetailActivity other = openDetail("3004");
        assertEquals("您的工单已经分配给别人", ((TextView) other.findViewById(R.id.tvdes)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.rlButton).getVisibility());

        // a finished one shows its feedback; an unknown one its dialog
        WorkOrderDetailActivity done = openDetail("3003");
        assertEquals("已重启设备，恢复正常", ((TextView) done.findViewById(R.id.tvFankui)).getText().toString());
        // Launched directly rather than through openDetail, whose wait needs a state text; an
        // unknown id gets a dialog instead.
        launch(WorkOrderDetailActivity.class, new Intent().putExtra("id", "9999"));
        awaitDialog("查不到该工单信息");
    }
}
