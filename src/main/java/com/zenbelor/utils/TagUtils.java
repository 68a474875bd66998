/*
 * Gives a tag view a rounded background in its tag colour: filled with white text when selected,
 * or outlined on white with coloured text when not, with a fixed colour used when the given one
 * can't be parsed.
 */
package com.zenbelor.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * 标签选中状态的背景
 */
public class TagUtils {

    /**
     * 选中：标签色填充的圆角背景，白字；未选中：标签色描边的白底背景，标签色文字。
     *
     * @param color 标签颜色，如 "#9a9cf8"；无法解析时用 "#9a9cf8"
     */
    public static void changeBgColor(View view, boolean isSelected, String color) {
        if (view == null) return;
        int tagColor;
        try {
            tagColor = Color.parseColor(color);
        } catch (Exception e) {
            // Color.parseColor throws on null or malformed text, so any such input falls back
            // here.
            tagColor = Color.parseColor("#9a9cf8");
        }
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(14 * density);
        // Stroke width is the density truncated, but never under 1 px; for example, density 1.5
        // gives 1 px and density 3.0 gives 3 px.
        drawable.setStroke(Math.max(1, (int) density), tagColor);
        drawable.setColor(isSelected ? tagColor : Color.WHITE);
        view.setBackground(drawable);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(isSelected ? Color.WHITE : tagColor);
        }
    }
}
