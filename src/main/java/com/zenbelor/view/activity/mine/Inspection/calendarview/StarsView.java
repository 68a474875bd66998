/*
 * Shows a row of star radio buttons split across two RadioGroups and turns a tap into a numeric
 * score. initView inflates the layout and calls initRadioGroup(-1), which paints every star
 * unchecked and binds the click handlers. A tap clears both groups, stores the star's index plus
 * one in mScore, repaints through initRadioGroup(index) so the stars up to it are checked, then
 * reports the score to the registered listener. Buttons in the second group are numbered from 5,
 * so both groups share one index range that setStar uses to pick images.
 */
package com.zenbelor.view.activity.mine.Inspection.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbelor.R;

public class StarsView extends LinearLayout {

    /**
     * Stars whose shared index is simply their child position, starting at 0.
     */
    RadioGroup radioGroupOne;
    /**
     * Stars whose shared index is child position plus 5, so this group's first child comes right
     * after index 4.
     */
    RadioGroup radioGroupTwo;

    /**
     * Last chosen score, one more than the tapped star's index; stays 0 until a star is tapped.
     */
    int mScore;

    public StarsView(Context context) {
        super(context);
        initView(context);
    }


    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_stars_view, this);
        radioGroupOne = inflate.findViewById(R.id.radioGroupOne);
        radioGroupTwo = inflate.findViewById(R.id.radioGroupTwo);
        // -1 fails both checked tests in initRadioGroup, so every star starts unchecked while the
        // click handlers still get attached.
        initRadioGroup(-1);
    }

    /**
     * Checks every star up to the given index and binds the click handlers.
     *
     * @param score index of the last checked star, -1 for none
     */
    private void initRadioGroup(int score) {
        for (int i = 0; i < radioGroupTwo.getChildCount(); i++) {
            // The offset of 5 keeps this group's indices after radioGroupOne's; for example child
            // 1 here has index 6 and gives score 7 when tapped.
            final int tempI = i + 5;
            final RadioButton childAt = (RadioButton) radioGroupTwo.getChildAt(i);
            if(score>0) {
                // This group is only checked once the chosen index reaches 5; for index 6 the
                // children with index 5 and 6 are checked.
                if (score>=5 && tempI <= score) {
                    childAt.setChecked(true);
                }
            }
            // The image follows the checked state read right after the optional setChecked call.
            setStar(childAt, tempI, childAt.isChecked());
            childAt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both groups are cleared before repainting because initRadioGroup only ever
                    // checks stars; without this, stars above a lower new choice would keep their
                    // checked image.
                    radioGroupOne.clearCheck();
                    radioGroupTwo.clearCheck();
                    mScore = tempI + 1;
                    // Repainting also rebinds every listener, each capturing its own tempI.
                    initRadioGroup(tempI);

                    // The listener is optional; with none registered the tap still updates the
                    // view and mScore.
                    if(mOnChangeScoreClickLisener != null){
                        mOnChangeScoreClickLisener.onChangeScoreClick(v, mScore);
                    }
                }
            });
        }
        for (int i = 0; i < radioGroupOne.getChildCount(); i++) {
            final int tempI = i;
            final RadioButton childAt = (RadioButton) radioGroupOne.getChildAt(i);
            // Any index of 0 or more checks this group's stars up to it; tapping index 2 checks
            // children 0, 1 and 2, and an index of 5 or more reaches every child numbered up to
            // that index.
            if(score>=0) {
                if (i <= score) {
                    childAt.setChecked(true);
                }
            }
            setStar(childAt, tempI, childAt.isChecked());
            childAt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioGroupTwo.clearCheck();
                    radioGroupOne.clearCheck();
                    mScore = tempI + 1;
                    initRadioGroup(tempI);

                    if(mOnChangeScoreClickLisener != null){
                        mOnChangeScoreClickLisener.onChangeScoreClick(v, mScore);
                    }
                }
            });
        }
    }

    /**
     * Sets the star image for the given index and checked state.
     * @param childAt
     * @param index
     * @param isChecked
     */
    private void setStar(RadioButton childAt, int index, boolean isChecked) {
        // Maps a shared index from 0 to 9 to its checked or unchecked image; any other index
        // leaves the background unchanged.
        switch (index) {
            case 0:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_one_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_one);
                }
                break;
            case 1:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_two_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_two);
                }
                break;
            case 2:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_three_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_three);
                }
                break;
            case 3:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_four_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_four);
                }
                break;
            case 4:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_five_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_five);
                }
                break;
            case 5:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_six_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_six);
                }
                break;
            case 6:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_seven_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_seven);
                }
                break;
            case 7:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_eight_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_eight);
                }
                break;
            case 8:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_nine_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_nine);
                }
                break;
            case 9:
                if (isChecked) {
                    childAt.setBackgroundResource(R.mipmap.ic_star_ten_checked);
                } else {
                    childAt.setBackgroundResource(R.mipmap.ic_start_ten);
                }
                break;
        }
    }

    /**
     * Receives each tap's score; null until setOnChangeScoreClickLisener is called.
     */
    OnChangeScoreClickLisener mOnChangeScoreClickLisener;

    public void setOnChangeScoreClickLisener(OnChangeScoreClickLisener listener){
        mOnChangeScoreClickLisener = listener;
    }

    /**
     * Callback carrying the tapped star view and a score counted from 1.
     */
    public interface OnChangeScoreClickLisener{
        /**
         * Called when a star is clicked.
         * @param view the clicked star
         * @param score the new score
         */
        void onChangeScoreClick(View view, int score);
    }
}
