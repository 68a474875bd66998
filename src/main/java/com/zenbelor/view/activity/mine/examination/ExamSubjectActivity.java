/*
 * Runs one timed exam. The launch extras pick the exam, question type, question count, standard
 * score and time limit; questions are fetched through ExamService, and the answers are submitted
 * with a score and the seconds spent. Two clocks run together: ExamCountDownTimeView counts the
 * limit down, while a java.util.Timer raises stopTime once per second. Network replies come back
 * to mHandler, where msg.what picks the request (questions or submission) and msg.arg1 the
 * outcome, 1 for success and 2 for failure. The submission goes out when the countdown ends or
 * when ExamCustomView reports the last answer, and its success opens a score dialog that closes
 * the screen.
 */
package com.zenbelor.view.activity.mine.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.ExamService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ExamListEntity;
import com.zenbelor.interfaces.ICountDownListener;
import com.zenbelor.interfaces.ICustomDialogListener;
import com.zenbelor.interfaces.IExamLisetner;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CustomDialog;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.ExamCountDownTimeView;
import com.zenbelor.view.custom.ExamCustomView;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

//考试
public class ExamSubjectActivity extends BaseActivity {

    @ViewInject(R.id.tvSub)
    TextView tvSub;
    CustomDialog customDialog;
    long examIds;
    String typeId;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mExamCustomView)
    ExamCustomView mExamCustomView;
    @ViewInject(R.id.mExamCountDownTimeView)
    ExamCountDownTimeView mExamCountDownTimeView;
    /**
     * Request tags passed to ExamService and echoed back in msg.what, so mHandler can tell the
     * question reply (1) from the submission reply (2).
     */
    private final int TAGEXAMSUB = 1;
    private final int TAGEXAMCOMMIT = 2;

    /**
     * Latest total reported by ExamCustomView through setCommitLisetener; the timeout submission
     * sends this value and the result dialog shows it.
     */
    private int score = 0;
    Timer timer;
    int subjectTime = 0;
    /**
     * Seconds elapsed since initDate, raised by the timer on the UI thread and sent as the time
     * spent with every submission.
     */
    int stopTime = 0;
    int subjectCount;
    /**
     * Organisation id from the launch intent, kept as an empty string when absent, and passed
     * through with each submission.
     */
    String AgencyId = "";

    @Override
    protected int getContentId() {
        return R.layout.activity_exam_subject;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Launches with an int id and an int type, which initDate reads back through its int
     * fallbacks; no title, agency id or question count is passed, so these read as null, empty and
     * 0.
     */
    public static void startExamSubjectActivity(Activity activity, int examId, int typeId, int score, int sutdyTime) {
        activity.startActivity(new Intent(activity, ExamSubjectActivity.class)
                .putExtra("examId", examId)
                .putExtra("typeId", typeId)
                .putExtra("score", score)
                .putExtra("subjectTime", sutdyTime)
        );
        AnimationUtils.animPage(activity, 0);
    }

    String TypeName = "";

    /**
     * Launches with a long id and a String type, as the exam list does; the title comes from the
     * bean's exam title, and subjectCount is forwarded as the number of questions to request.
     */
    public static void startExamSubjectActivity(Activity activity, long examId, String typeId, int score, int sutdyTime, String agencyId, int subjectCount, ExamListEntity.ListBean bean) {
        activity.startActivity(new Intent(activity, ExamSubjectActivity.class)
                .putExtra("TypeName", bean.getExamTitle())
                .putExtra("examId", examId)
                .putExtra("typeId", typeId)
                .putExtra("score", score)
                .putExtra("subjectTime", sutdyTime)
                .putExtra("AgencyId", agencyId)
                .putExtra("subjectCount", subjectCount)
        );
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected void initView() {
        TypeName = getIntent().getStringExtra("TypeName");
        mYtoolsBar.setTitle(TypeName);
        customDialog = CustomDialog.getIntance(this);
    }


    @Override
    protected void initDate() {

        // A null extra and an empty one both leave AgencyId as an empty string, so the submit call
        // gets an empty string rather than null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("AgencyId"))) {
            AgencyId = getIntent().getStringExtra("AgencyId");
        } else {
            AgencyId = "";
        }

        // The timer is created before getTimeSecend schedules on it; both submit paths and
        // onDestroy cancel it.
        timer = new Timer();
        subjectTime = getIntent().getIntExtra("subjectTime", 0);
        subjectCount = getIntent().getIntExtra("subjectCount", 0);
        // One launcher stores examId as a long and the other as an int; getLongExtra returns its
        // default when the stored value is an int, so the nested getIntExtra supplies it, e.g. an
        // int 7 gives examIds 7.
        examIds = getIntent().getLongExtra("examId", getIntent().getIntExtra("examId", 0));
        typeId = getIntent().getStringExtra("typeId");
        // Same idea for typeId: getStringExtra gives null when the int launcher stored it, so the
        // int value, default 0, is turned into a string. typeId must hold digits, because
        // Integer.valueOf parses it below.
        if (typeId == null) {
            typeId = String.valueOf(getIntent().getIntExtra("typeId", 0));
        }
        // The time-limit extra is multiplied by 60 before the countdown starts, so a subjectTime
        // of 30 hands 1800 to the view.
        mExamCountDownTimeView.addTime(subjectTime * 60);//添加时间
        mExamCountDownTimeView.start();//开始 倒计时
        getTimeSecend();
        loadingProgress.show();
        // Shows the loading dialog, then requests subjectCount questions for the type, with the
        // count sent as text such as "20"; the reply arrives tagged TAGEXAMSUB.
        ExamService.getExamSubject(this, TAGEXAMSUB, Integer.valueOf(typeId), subjectCount + "", mHandler);

    }

    /***
     * 获取正计时时间
     */
    private void getTimeSecend() {
        // Ticks at once and then every 1000 ms on the timer thread; the increment is posted to the
        // UI thread so stopTime changes only there, where the submissions read it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        stopTime++;
                        LogUtil.d("倒计时：" + stopTime);
                    }
                });
            }
        }, 0, 1000);
    }


    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //时间到自动提交
        mExamCountDownTimeView.setICountDownListener(new ICountDownListener() {
            @Override
            public void CountDownFinishListener() {
                // Countdown expired: stopping the timer freezes stopTime, then the last total held
                // in score is submitted.
                timer.cancel();
                loadingProgress.show();
                ExamService.submintScore(ExamSubjectActivity.this, TAGEXAMCOMMIT, UserHelper.getUserId(), examIds, score, stopTime, AgencyId, mHandler);
            }
        });

        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取答案并提交
        mExamCustomView.setiExamLisetner(new IExamLisetner() {
            // The answer list is only logged; the running total replaces score, so a later timeout
            // submission sends it.
            @Override
            public void setCommitLisetener(ArrayList<String> list, int totalScore) {
                for (int i = 0; i < list.size(); i++) {
                    LogUtil.d(list.get(i));
                }
                score = totalScore;
                LogUtil.e("分数：" + totalScore);
            }

            // All answers given: both clocks stop before submitting, and the submission carries
            // CommitScore from the view rather than the score field.
            @Override
            public void setFinishAnwserLiseter(int CommitScore) {
                timer.cancel();
                mExamCountDownTimeView.stop();
                loadingProgress.show();
                ExamService.submintScore(ExamSubjectActivity.this, TAGEXAMCOMMIT, UserHelper.getUserId(), examIds, CommitScore, stopTime, AgencyId, mHandler);
            }
        });
    }


    /**
     * Routes replies by request tag; unknown tags are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGEXAMSUB:
                    getSubject(msg);
                    break;
                case TAGEXAMCOMMIT:
                    getExamSocre(msg);
                    break;
            }
        }
    };

    /***
     * 获取题目
     */
    @SuppressWarnings("unchecked")
    private void getSubject(Message msg) {
        // arg1 1 means the request succeeded with the question list in obj; 2 means it failed with
        // a message in obj.
        switch (msg.arg1) {
            case 1:
                try {
                    ArrayList list = (ArrayList) msg.obj;
                    // A non-empty list fills the counter text and the exam view. An empty list
                    // stops the countdown and shows a dialog whose only action, 退出, closes the
                    // screen; touches outside the dialog are ignored.
                    if (list.size() != 0) {
                        tvSub.setText(list.size() + "");
                        mExamCustomView.setData(list);
                    } else {
                        mExamCountDownTimeView.stop();
                        dialog.showDialog2("温馨提示", "该考试暂无考题", "", "退出", true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setiDialogOnclick2(new DialogCustomUtils.IDialogOnclick() {
                            @Override
                            public void setPositiveButton() {
                                finish();
                            }

                            @Override
                            public void setNegativeButton() {

                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply, such as obj not being an ArrayList,
                    // is treated like an empty exam and gets the same exit dialog.
                    mExamCountDownTimeView.stop();
                    dialog.showDialog2("温馨提示", "该考试暂无考题", "", "退出", true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setiDialogOnclick2(new DialogCustomUtils.IDialogOnclick() {
                        @Override
                        public void setPositiveButton() {
                            finish();
                        }

                        @Override
                        public void setNegativeButton() {

                        }
                    });
                }

                // The loading dialog is dismissed on every success path, including the empty and
                // exception ones.
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /***
     * 提交分数
     */

    private void getExamSocre(Message msg) {
        switch (msg.arg1) {
            case 1:
                // Standard score from the launch intent, 0 when absent, passed to the result
                // dialog alongside the score field.
                int receiveScore = getIntent().getIntExtra("score", 0);
                customDialog.setScore(score, receiveScore);
                loadingProgress.dismiss();
                customDialog.ShowDialog();
                // Confirming the result dialog closes the exam screen; the close callback does
                // nothing, so the screen stays open.
                customDialog.setiCustomDialogListener(new ICustomDialogListener() {
                    @Override
                    public void CustomDialogListener() {
                        finish();
                    }

                    @Override
                    public void CustomDialogCloseListener() {

                    }
                });

                break;
            case 2:
                // Concatenating obj with "" shows a null obj as "null" instead of throwing.
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }


    /**
     * When the screen goes away this releases the dialog, stops both clocks and puts the exam
     * view's pos back to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        customDialog.onDistroyDialog();
        mExamCountDownTimeView.stop();
        mExamCustomView.pos = 0;
        timer.cancel();
    }


}
