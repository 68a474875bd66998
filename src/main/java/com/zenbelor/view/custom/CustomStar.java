/*
 * A five-star rating row that inflates a layout of five check boxes into itself and looks them up
 * once in init. setScore checks the first N boxes for a score N from 0 to 5, clears the rest, and
 * passes the score with a fixed text label for that score to the listener if one is set. The
 * listener has to be set before setScore for that call to be reported.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenbelor.R;
import com.zenbelor.interfaces.OnCustomStarListenter;

public class CustomStar extends LinearLayout {
    CheckBox cbOne;
    CheckBox cbTow;
    CheckBox cbThree;
    CheckBox cbFour;
    CheckBox cbfive;
    /**
     * Optional; when null, setScore still updates the boxes and reports nothing.
     */
    OnCustomStarListenter onCustomStarListenter;
    int score=0;

    public CustomStar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.customstar, this);
        init();
    }

    public void setOnCustomStarListenter(OnCustomStarListenter onCustomStarListenter) {
        this.onCustomStarListenter = onCustomStarListenter;
    }

    /**
     * The five views must exist in the inflated layout with these ids, or the casts here and the
     * setChecked calls in setScore fail.
     */
    private void init() {
        cbOne = (CheckBox) findViewById(R.id.cbOne);
        cbTow = (CheckBox) findViewById(R.id.cbTow);
        cbThree = (CheckBox) findViewById(R.id.cbThree);
        cbFour = (CheckBox) findViewById(R.id.cbFour);
        cbfive = (CheckBox) findViewById(R.id.cbfive);
    }


    /**
     * A score outside 0 to 5 matches no case, so the boxes keep their previous state and the
     * listener is not called; e.g. 3 checks the first three boxes and clears the fourth and fifth.
     */
    public void setScore(int score) {

        switch (score) {
            case 0:
                cbOne.setChecked(false);
                cbTow.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbfive.setChecked(false);
                if (onCustomStarListenter != null)
                    onCustomStarListenter.setCustomListener(score, "用户暂无评分");

                break;
            case 1:
                cbOne.setChecked(true);
                cbTow.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbfive.setChecked(false);
                if (onCustomStarListenter != null)
                    onCustomStarListenter.setCustomListener(score, "特别差");

                break;
            case 2:
                cbOne.setChecked(true);
                cbTow.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbfive.setChecked(false);
                if (onCustomStarListenter != null)
                    onCustomStarListenter.setCustomListener(score, "很差");
                break;
            case 3:
                cbOne.setChecked(true);
                cbTow.setChecked(true);
                cbThree.setChecked(true);
                cbFour.setChecked(false);
                cbfive.setChecked(false);
                if (onCustomStarListenter != null)
                    onCustomStarListenter.setCustomListener(score, "一般");
                break;
            case 4:
                cbOne.setChecked(true);
                cbTow.setChecked(true);
                cbThree.setChecked(true);
                cbFour.setChecked(true);
                cbfive.setChecked(false);
                if (onCustomStarListenter != null)
                    onCustomStarListenter.setCustomListener(score, "良好");
                break;
            case 5:
                cbOne.setChecked(true);
                cbTow.setChecked(true);
                cbThree.setChecked(true);
                cbFour.setChecked(true);
                cbfive.setChecked(true);
                if (onCustomStarListenter != null)
                    onCustomStarListenter.setCustomListener(score, "满意");
                break;
        }
    }
}
