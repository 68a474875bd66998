/*
 * An AppCompatTextView with the three standard view constructors that also implements
 * View.OnClickListener, with an empty onClick body.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView implements View.OnClickListener{
    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * No constructor registers this object as a click listener, so onClick runs only if a caller
     * passes the view to setOnClickListener.
     */
    @Override
    public void onClick(View v) {

    }
}
