package com.zenbelor.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbelor.R;

/**
 * 我的页 组合控件
 */
public class GroupInMine extends LinearLayout {
    private ImageView ivTop;
    private TextView tvBottom;
    private final int imgId;
    private final int bottomText;
    private final int bottomTextColor;
    private final float bottomTextSize;
    private final float topToBottom1;

    /**
     * A null attrs makes every attribute fall back to its default below.
     */
    public GroupInMine(Context context) {
        this(context, null);
    }

    public GroupInMine(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Attributes are read by index 0 to 4, so these indices must follow the order declared in the
     * GroupInMine styleable. The values are copied into final fields, so recycling before init is
     * fine. Without the text attribute the -1 fallback is not a resource id, so no text is set.
     */
    public GroupInMine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义的属性
        // TypedArray类是一个用于存放有应用程序定义的值数组。
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GroupInMine);
        // 获取布局中配置的  值 图案id
        imgId = typedArray.getResourceId(4, -1);
        // 获取布局。。。。。。文字资源id
        bottomText = typedArray.getResourceId(0, -1);
        // 获取。。。。。。。。文字颜色
        bottomTextColor = typedArray.getColor(1, 0xFF000000);
        // 获取。。。。。。。。文字大小
        bottomTextSize = typedArray.getDimension(2, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        // 图片和底下的文字的距离
        topToBottom1 = typedArray.getDimension(3, 10);
        //最后用完需要回收
        typedArray.recycle();
        //初始化子控件
        init(context);
    }

    // 完成头图和底边文字的初始化
    private void init(Context context) {
        // 设置背景颜色着色
        setBackgroundColor(Color.WHITE);
        // 将布局加入到本控件
        // LayoutInflater：布局装载器，用于实例化XML布局文件中指定的View为Java中可操作的对象
        LayoutInflater.from(context).inflate(R.layout.item_group_mine, this);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        tvBottom = (TextView) findViewById(R.id.tvBottom);
        // 设置图子
        ivTop.setImageResource(imgId);
        // 设置底边文字
        if (bottomText != -1) {
            tvBottom.setText(bottomText);
        }
        tvBottom.setTextColor(bottomTextColor);
        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTextSize);
    }


}
