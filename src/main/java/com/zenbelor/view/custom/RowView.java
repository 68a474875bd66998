/*
 * A LinearLayout row that inflates its layout into itself and hands its title, content text, image
 * view and content container to callers, who style them directly. setisShow toggles one extra view
 * between shown and removed.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbelor.R;

/**
 * Both constructors inflate the layout, so every getter returns the inflated view.
 */
public class RowView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView img_Array;
    private RelativeLayout rlContent;
    public RowView(Context context) {
        // Passes null attributes so both construction paths inflate the same layout.
        this(context, null);
    }


    View view;
    public RowView(Context context, AttributeSet androidattrs) {
        super(context, androidattrs);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, which is why the findViewById calls on this find them.
        LayoutInflater.from(context).inflate(R.layout.customview,this);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        view=findViewById(R.id.view);
        img_Array=findViewById(R.id.img_Array);
        rlContent=findViewById(R.id.rlContent);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public TextView getContentText() {
        return tvContent;
    }

    /**
     * true sets VISIBLE and false sets GONE, so a hidden view also gives up its layout space
     * rather than leaving a blank gap.
     */
    public void setisShow(boolean isShow){
        if (isShow){
            view.setVisibility(VISIBLE);
        }else {
            view.setVisibility(GONE);
        }
    }

    public ImageView getArray() {
        return img_Array;
    }

    public RelativeLayout getContent() {
        return rlContent;
    }
}
