/*
 * Takes exams against the test backend: a full run with scoring and history, an exam without
 * questions, a timed-out exam, and a to-do item whose exam no longer exists. Exams are reached
 * from the exam list or launched directly with their extras. The score records of employee 1001
 * are read back from the backend to check what was stored.
 */
package com.zenbelor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.R;
import com.zenbelor.view.activity.mine.examination.ExamSubjectActivity;
import com.zenbelor.view.activity.mine.examination.ExaminationActivity;
import com.zenbelor.view.activity.mine.examination.ExaminationRecordActivity;
import com.zenbelor.view.custom.CustomDialog;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class ExamTest extends WorkJobTest {

    /** The score dialog is a single shared instance, dropped when its exam screen dies. */
    @After
    public void dropScoreDialog() {
        // Left set, the next test could get a dialog still bound to this test's finished screen.
        CustomDialog.customDialog = null;
    }

    private ExamSubjectActivity startExam(String title) {
        ExaminationActivity exams = launch(ExaminationActivity.class);
        click(awaitRow(exams, title).findViewById(R.id.rlContent));
        Intent next = awaitStarted(exams, ExamSubjectActivity.class);
        return launch(ExamSubjectActivity.class, next);
    }

    private static void answer(ExamSubjectActivity exam, int... options) {
        View view = exam.findViewById(R.id.mExamCustomView);
        for (int option : options) {
            // Option ids are clicked in turn, so passing several answers a multiple-choice
            // question.
            click(view.findViewById(option));
        }
        // One button both submits the answer and advances, hence two clicks per question.
        click(view.findViewById(R.id.btnCommit)); // 提交
        click(view.findViewById(R.id.btnCommit)); // 下一题
    }

    private List<JSONObject> records() {
        return backend.store.where("examrecords", r -> "1001".equals(r.getString("employeeId")));
    }

    @Test
    public void takeAnExam() {
        signIn("13800000001");
        ExamSubjectActivity exam = startExam("垃圾分类基础知识");
        TextView count = exam.findViewById(R.id.tvSub);
        // The question count appears only once the questions have loaded.
        waitFor(() -> "3".contentEquals(count.getText()));
        TextView clock = exam.findViewById(R.id.mExamCountDownTimeView);
        assertEquals("剩余时间 30:00", clock.getText().toString());
        // One second of main-looper time makes the countdown tick exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余时间 29:59", clock.getText().toString());

        answer(exam, R.id.rlA);                 // 单选，对
        answer(exam, R.id.rlA, R.id.rlC);       // 多选，对
        answer(exam, R.id.rlA);                 // 单选，错
        // With two of the three answers right, the score dialog shows 70.
        assertTrue(texts(awaitDialog("70").getWindow().getDecorView()).contains("70"));
        // a later submit on the finished exam scores nothing again
        View commit = exam.findViewById(R.id.mExamCustomView).findViewById(R.id.btnCommit);
        assertEquals("请选择题目", toastAfter(() -> click(commit)));
        // Exactly one record is stored, for exam 4001, holding the score the dialog showed.
        assertEquals(1, records().size());
        assertEquals(70, records().get(0).getIntValue("examScore"));
        assertEquals("4001", records().get(0).getString("examId"));

        // exam history lists it
        ExaminationRecordActivity history = launch(ExaminationRecordActivity.class);
        String row = texts(awaitRow(history, "垃圾分类基础知识"));
        assertTrue(row, row.contains("70"));
    }

    @Test
    public void examRules() {
        signIn("13800000001");
        // an exam without questions says so and the screen leaves
        ExamSubjectActivity empty = startExam("公司制度考试");
        click(awaitDialog("该考试暂无考题").findViewById(R.id.btnok));
        // Confirming the no-questions dialog finishes the exam screen.
        assertTrue(empty.isFinishing());

        // when time runs out the answers so far are submitted
        ExamSubjectActivity exam = launch(ExamSubjectActivity.class, new Intent()
                .putExtra("TypeName", "垃圾分类基础知识").putExtra("examId", 4001L).putExtra("typeId", "4")
                .putExtra("score", 60).putExtra("subjectTime", 1).putExtra("subjectCount", 3));
        waitFor(() -> "3".contentEquals(((TextView) exam.findViewById(R.id.tvSub)).getText()));
        answer(exam, R.id.rlA);
        // Sixty-one seconds of looper time lets the countdown for subjectTime 1 expire, which
        // submits the one answer given so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> records().size() == 1);
        // The single right answer submitted on timeout scores 30.
        assertEquals(30, records().get(0).getIntValue("examScore"));

        // opened from a to-do item whose exam is gone, the item is closed
        launch(ExaminationActivity.class, new Intent().putExtra("AgencyId", "5102").putExtra("eventId", "4999"));
        // Exam 4999 is not found, so to-do item 5102 is set to 2.
        waitFor(() -> "2".equals(stored("events", "5102", "eventStatus")));
    }
}
