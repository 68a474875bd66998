/*
 * Inflates a title bar layout into this RelativeLayout and keeps its back arrow, title, dropdown
 * icon, right text and right image so pages can reach them. Setup applies a theme background color
 * when none was set, makes the back arrow finish the hosting activity, and forwards dropdown
 * clicks to the title. Pages change the bar through the title and right-text setters, or take the
 * views from the getters and set their own listeners or visibility.
 */
package com.zenbelor.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbelor.R;

/**
 * 标题栏：左侧返回箭头（id 为 img_left，页面也可用 @Event(R.id.img_left) 绑定），中间标题
 * （可带下拉图标），右侧文字和图片按需显示。返回箭头默认关闭所在页面。
 */
public class YtoolsBar extends RelativeLayout {

    private ImageView imgLeft;      //返回
    private TextView tvTitle;       //标题
    private ImageView imgDuobian;   //标题旁的下拉图标
    private TextView tvRight;       //右侧文字
    private ImageView imgRight;     //右侧图片

    public YtoolsBar(Context context) {
        this(context, null);
    }

    public YtoolsBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtoolsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this makes the layout's views children of the bar, so findViewById on the
        // bar finds them.
        LayoutInflater.from(context).inflate(R.layout.view_ytoolsbar, this);
        imgLeft = (ImageView) findViewById(R.id.img_left);
        tvTitle = (TextView) findViewById(R.id.ytb_tv_title);
        imgDuobian = (ImageView) findViewById(R.id.ytb_img_duobian);
        tvRight = (TextView) findViewById(R.id.tvGuize);
        imgRight = (ImageView) findViewById(R.id.ytb_img_right);
        // 布局没给背景时用主题绿色
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.colorTitleColor));
        }
        // 默认返回：关闭所在页面，页面可另设监听替换
        imgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context may wrap the activity, so it is unwrapped first. If no
                // activity is found, the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // 点下拉图标等同点标题
        imgDuobian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener a page sets on the title through getTitle therefore also
                // handles icon clicks.
                tvTitle.performClick();
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext until an Activity appears. A context that is not a ContextWrapper
        // ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * 设置右侧文字并显示
     */
    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightText(int resId) {
        tvRight.setText(resId);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字，默认隐藏，设置文字后显示
     */
    public TextView getrightContent() {
        return tvRight;
    }

    /**
     * 返回箭头
     */
    public ImageView getLeftArray() {
        return imgLeft;
    }

    /**
     * 右侧图片，默认隐藏
     */
    public ImageView getRightArray() {
        return imgRight;
    }

    /**
     * 标题旁下拉图标的显示（标题可点击切换小区时显示）
     */
    public void setVisiblityDuobian(int visibility) {
        imgDuobian.setVisibility(visibility);
    }
}
