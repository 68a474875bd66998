/*
 * Runs a four-option quiz question by question: setData stores the question list and shows the one
 * at pos, and taps on the option rows record picks in the TMA–TMD flags, one at a time or several
 * depending on how many right answers the question has. The commit button alternates between a
 * submit phase and a next phase, tracked by btnState. Submit turns the flags into answers, grades
 * them, adds to the running score, marks wrong picks and reports to the listener. Next shows
 * question pos, and after the last one reports the final score. setData must run before the first
 * submit, and the listener must be set or submit grades nothing.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.bean.ExamEntity;
import com.zenbelor.interfaces.IExamLisetner;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class ExamCustomView extends RelativeLayout {
    /**
     * Title view; setShowValue rewrites it for each question.
     */
    TextView tvExamTitle;
    RelativeLayout rlA, rlB, rlC, rlD;
    ImageView imgA, imgB, imgC, imgD;
    TextView tvA, tvB, tvC, tvD;
    Button btnCommit;

    public IExamLisetner iExamLisetner;

    public void setiExamLisetner(IExamLisetner iExamLisetner) {
        this.iExamLisetner = iExamLisetner;
    }

    ArrayList<ExamEntity> listBeans;


    /**
     * Whether option A–D is currently picked; setvalue reads these, and the row clicks, setstyle
     * and clear write them.
     */
    boolean TMA = false;
    boolean TMB = false;
    boolean TMC = false;
    boolean TMD = false;
    /**
     * Picked letters for the current question; null after clear until setvalue rebuilds it on
     * submit.
     */
    ArrayList<String> answers = null;
    /**
     * Running total across all questions; it only grows, by each fully correct question's score.
     */
    private int score = 0;
    private int total = 0;
    /**
     * Index of the question on screen; the submit step advances it and setShowValue steps it back
     * past the end.
     */
    public int pos = 0;
    /**
     * False in the submit phase, true in the next phase after a question has been graded.
     */
    boolean btnState = false;

    public ExamCustomView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and wires the button; the one-argument constructor comes here too.
     */
    public ExamCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.examcustomview, this);
        initView();
        setListener();
    }

    private void initView() {
        tvExamTitle = (TextView) findViewById(R.id.tvExamTitle);
        rlA = (RelativeLayout) findViewById(R.id.rlA);
        imgA = (ImageView) findViewById(R.id.imgA);
        tvA = (TextView) findViewById(R.id.tvA);
        rlB = (RelativeLayout) findViewById(R.id.rlB);
        imgB = (ImageView) findViewById(R.id.imgB);
        tvB = (TextView) findViewById(R.id.tvB);
        rlC = (RelativeLayout) findViewById(R.id.rlC);
        imgC = (ImageView) findViewById(R.id.imgC);
        tvC = (TextView) findViewById(R.id.tvC);
        rlD = (RelativeLayout) findViewById(R.id.rlD);
        imgD = (ImageView) findViewById(R.id.imgD);
        tvD = (TextView) findViewById(R.id.tvD);
        btnCommit = (Button) findViewById(R.id.btnCommit);
        // The button starts in the submit phase, matching btnState false.
        btnCommit.setText("提交");

    }

    private void setListener() {
        btnCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocking the button at once stops a second tap from grading twice; every path
                // that finishes re-enables it except submitting with no listener set.
                btnCommit.setClickable(false);
                if (!btnState) {
                    setvalue();
                    // An empty list means no option was picked, since setvalue always leaves a
                    // non-null list.
                    if (answers.size() != 0) {
                        if (iExamLisetner != null) {

                            try {
                                // Grading takes two tests. No pick may fall outside the right
                                // answers, and the pick count must equal the right-answer count.
                                // So picks [A] against right answers [A, B] pass the first test
                                // but fail the second and score nothing, without being marked.
                                if (anwserListcomPare(answers, listBeans.get(pos).getRightAnswers()).size() == 0) {
                                    if (answers.size() == listBeans.get(pos).getRightAnswers().size()) {
                                        score = score + listBeans.get(pos).getQuestionScore();
                                        LogUtil.e(score + "--分数");

                                    }

                                } else {
                                    // Wrong picks get the fail icon first, then every right answer
                                    // gets the success icon. For picks [A, C] against [A, B], C
                                    // shows fail while A and B show success.
                                    for (int i = 0; i < anwserListcomPare(answers, listBeans.get(pos).getRightAnswers()).size(); i++) {
                                        setError(anwserListcomPare(answers, listBeans.get(pos).getRightAnswers()).get(i));
                                    }
                                    for (int i = 0; i < listBeans.get(pos).getRightAnswers().size(); i++) {
                                        setnormal(listBeans.get(pos).getRightAnswers().get(i));
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {

                            }

                            // The listener receives the picked letters and the cumulative score,
                            // not this question's points.
                            iExamLisetner.setCommitLisetener(answers, score);
                            pos++;
                            btnCommit.setText("下一题");
                            btnState = true;
                            btnCommit.setClickable(true);
                            // Locks the option rows so the picks cannot change once graded.
                            setClickable(false);
                        }
                    } else {
                        Toast.makeText(getContext(), "请选择题目", Toast.LENGTH_SHORT).show();
                        btnCommit.setClickable(true);
                    }
                } else {
                    // On the next step the options unlock and question pos is shown. Past the last
                    // question, setShowValue locks them again and reports the finish instead.
                    setClickable(true);
                    setShowValue(pos);
                    btnCommit.setText("提交");
                    // Back to the submit phase for the newly shown question.
                    btnState = false;


                }
            }
        });

    }

    /**
     * 设置题目数据并显示当前题目
     */
    public void setData(ArrayList<ExamEntity> listBeans) {
        this.listBeans = listBeans;
        setShowValue(pos);
    }

    /**
     * Does nothing while no list has been set. Otherwise it either fills the views for position
     * or, when position is past the end, runs the finish path.
     */
    private void setShowValue(final int position) {
        if (listBeans != null) {
            if (position < listBeans.size()) {
                // More than one right answer switches the rows to toggle mode (false); exactly one
                // makes them act like radio buttons (true).
                if (listBeans.get(position).getRightAnswers().size() > 1) {
                    setIsMultiRadio(false);
                    tvExamTitle.setText(TextUtils.getStringText(listBeans.get(position).getProblems()) + "（多选）");
                } else {
                    setIsMultiRadio(true);
                    tvExamTitle.setText(TextUtils.getStringText(listBeans.get(position).getProblems()) + "（单选）");
                }
                tvExamTitle.setText(TextUtils.getStringText(listBeans.get(position).getProblems()));
                tvA.setText(TextUtils.getStringText(listBeans.get(position).getAresult()));
                tvB.setText(TextUtils.getStringText(listBeans.get(position).getBresult()));
                tvC.setText(TextUtils.getStringText(listBeans.get(position).getCresult()));
                tvD.setText(TextUtils.getStringText(listBeans.get(position).getDresult()));

                // Drops the previous question's picks and redraws every box empty.
                clear();
            } else {
                // Once the questions run out, pos steps back to index the last question again
                // before the finish callback receives the final score. The picks are cleared and
                // the options locked, so a later submit cannot score the last question twice.
                pos--;
                clear();
                setClickable(false);
                if (iExamLisetner != null) {
                    iExamLisetner.setFinishAnwserLiseter(score);
                }
            }
            // Re-enabled after both branches, so the button stays live even after the finish
            // callback.
            btnCommit.setClickable(true);
        }
    }

    private void clear() {
        answers = null;
        TMA = false;
        TMB = false;
        TMC = false;
        TMD = false;
        setBoxstyle();
    }

    /**
     * Checks run from single letters up to all four, each clearing and refilling the list, so the
     * last true check is the exact set of picked options in A–D order. With A and C picked, the
     * list goes [A], then [C], then ends as [A, C]. With nothing picked it ends empty.
     */
    private void setvalue() {
        if (answers == null) {
            answers = new ArrayList<String>();
        }
        if (TMA) {
            answers.clear();
            answers.add("A");
        }
        if (TMB) {
            answers.clear();
            answers.add("B");
        }
        if (TMC) {
            answers.clear();
            answers.add("C");
        }
        if (TMD) {
            answers.clear();
            answers.add("D");
        }
        if (TMA & TMB) {
            answers.clear();
            answers.add("A");
            answers.add("B");
        }
        if (TMA & TMC) {
            answers.clear();
            answers.add("A");
            answers.add("C");
        }
        if (TMA & TMD) {
            answers.clear();
            answers.add("A");
            answers.add("D");
        }
        if (TMB & TMC) {
            answers.clear();
            answers.add("B");
            answers.add("C");
        }
        if (TMB & TMD) {
            answers.clear();
            answers.add("B");
            answers.add("D");
        }
        if (TMC & TMD) {
            answers.clear();
            answers.add("C");
            answers.add("D");
        }
        if (TMA & TMB & TMC) {
            answers.clear();
            answers.add("A");
            answers.add("B");
            answers.add("C");
        }
        if (TMA & TMB & TMD) {
            answers.clear();
            answers.add("A");
            answers.add("B");
            answers.add("D");
        }
        if (TMA & TMC & TMD) {
            answers.clear();
            answers.add("A");
            answers.add("C");
            answers.add("D");
        }
        if (TMB & TMC & TMD) {
            answers.clear();
            answers.add("B");
            answers.add("C");
            answers.add("D");
        }
        if (TMA & TMB & TMC & TMD) {
            answers.clear();
            answers.add("A");
            answers.add("B");
            answers.add("C");
            answers.add("D");
        }
    }

    /**
     * Each call replaces the click listeners on all four rows. True means one pick at a time
     * through setstyle, and false means each tap flips that option's flag and redraws.
     */
    public void setIsMultiRadio(final boolean isMultiRadio) {
        rlA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMultiRadio) {
                    setstyle(0);

                } else {
                    TMA = !TMA;
                    setBoxstyle();
                }

            }
        });
        rlB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMultiRadio) {
                    setstyle(1);
                } else {
                    TMB = !TMB;
                    setBoxstyle();
                }

            }
        });
        rlC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMultiRadio) {
                    setstyle(2);
                } else {
                    TMC = !TMC;
                    setBoxstyle();
                }


            }
        });
        rlD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMultiRadio) {
                    setstyle(3);
                } else {
                    TMD = !TMD;
                    setBoxstyle();
                }

            }
        });


    }

    @Override
    public void setClickable(boolean state) {
        if (state) {
            rlA.setClickable(true);
            rlB.setClickable(true);
            rlC.setClickable(true);
            rlD.setClickable(true);
        } else {
            rlA.setClickable(false);
            rlB.setClickable(false);
            rlC.setClickable(false);
            rlD.setClickable(false);
        }
    }

    /**
     * Shows the fail icon on the option named by the letter; any string other than A to D changes
     * nothing.
     */
    private void setError(String str) {
        if (str.equals("A")) {
            imgA.setImageResource(R.mipmap.ic_fail);
        }
        if (str.equals("B")) {
            imgB.setImageResource(R.mipmap.ic_fail);
        }
        if (str.equals("C")) {
            imgC.setImageResource(R.mipmap.ic_fail);
        }
        if (str.equals("D")) {
            imgD.setImageResource(R.mipmap.ic_fail);
        }
    }

    /**
     * Shows the success icon on the named option; other strings are ignored.
     */
    private void setnormal(String str) {
        if (str.equals("A")) {
            imgA.setImageResource(R.mipmap.ic_success);
        }
        if (str.equals("B")) {
            imgB.setImageResource(R.mipmap.ic_success);
        }
        if (str.equals("C")) {
            imgC.setImageResource(R.mipmap.ic_success);
        }
        if (str.equals("D")) {
            imgD.setImageResource(R.mipmap.ic_success);
        }
    }

    /**
     * Radio behaviour: index 0 to 3 selects A to D alone, setting both the icons and the flags so
     * setvalue sees one pick. Other indices do nothing.
     */
    private void setstyle(int i) {
        switch (i) {
            case 0:
                imgA.setImageResource(R.mipmap.ic_success);
                imgB.setImageResource(R.mipmap.ic_kong);
                imgC.setImageResource(R.mipmap.ic_kong);
                imgD.setImageResource(R.mipmap.ic_kong);
                TMA = true;
                TMB = false;
                TMC = false;
                TMD = false;
                break;
            case 1:
                imgA.setImageResource(R.mipmap.ic_kong);
                imgB.setImageResource(R.mipmap.ic_success);
                imgC.setImageResource(R.mipmap.ic_kong);
                imgD.setImageResource(R.mipmap.ic_kong);
                TMA = false;
                TMB = true;
                TMC = false;
                TMD = false;
                break;
            case 2:
                imgA.setImageResource(R.mipmap.ic_kong);
                imgB.setImageResource(R.mipmap.ic_kong);
                imgC.setImageResource(R.mipmap.ic_success);
                imgD.setImageResource(R.mipmap.ic_kong);
                TMA = false;
                TMB = false;
                TMC = true;
                TMD = false;
                break;
            case 3:
                imgA.setImageResource(R.mipmap.ic_kong);
                imgB.setImageResource(R.mipmap.ic_kong);
                imgC.setImageResource(R.mipmap.ic_kong);
                imgD.setImageResource(R.mipmap.ic_success);
                TMA = false;
                TMB = false;
                TMC = false;
                TMD = true;
                break;
        }
    }

    /**
     * Redraws the four icons straight from the flags: success when picked, empty otherwise.
     */
    private void setBoxstyle() {

        if (TMA) {
            imgA.setImageResource(R.mipmap.ic_success);
        } else {
            imgA.setImageResource(R.mipmap.ic_kong);
        }
        if (TMB) {
            imgB.setImageResource(R.mipmap.ic_success);
        } else {
            imgB.setImageResource(R.mipmap.ic_kong);
        }
        if (TMC) {
            imgC.setImageResource(R.mipmap.ic_success);
        } else {
            imgC.setImageResource(R.mipmap.ic_kong);
        }
        if (TMD) {
            imgD.setImageResource(R.mipmap.ic_success);
        } else {
            imgD.setImageResource(R.mipmap.ic_kong);
        }
    }


    /**
     * Returns the elements of list1 that list2 lacks, in list1's order and with repeats kept. For
     * [A, C] against [A, B] the result is [C]. An empty result only shows that list1 adds nothing
     * beyond list2, not that the two match.
     */
    public ArrayList<String> anwserListcomPare(ArrayList<String> list1, ArrayList<String> list2) {
        ArrayList<String> anwserCompare = new ArrayList<>();
        anwserCompare.clear();
        for (String str : list1) {
            if (!list2.contains(str)) {
                anwserCompare.add(str);
            }
        }
        return anwserCompare;
    }


}
