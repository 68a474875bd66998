/*
 * Shows one clickable title item per entry in the hosting activity's fragment back stack, inside a
 * horizontally scrolling row. setActivity must be called first: it stores the FragmentManager that
 * updateCrumbsTitle and initTitle use, and registers a listener so every back stack change
 * rebuilds the row. The rebuild keeps existing items whose tag is still the same entry at the same
 * position, drops the rest, appends new ones, and trims leftovers. The last item is highlighted
 * without an arrow, and a click on any item pops the stack back to its entry.
 */
package com.zenbelor.view.activity.address;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenbelor.R;

/**
 * 面包屑标题栏：根据回退栈显示对应的标题项
 */
public class CustomTitleView extends HorizontalScrollView {

    private FragmentManager fragmentManager;
    private Resources resources;
    private TextView title;
    private LinearLayout lltitle;

    private int LIGHT_COLOR;
    private int DARK_COLOR;

    public CustomTitleView(Context context) {
        this(context, null);
    }


    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        resources = context.getResources();

        //获取自定义属性的值
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.CrumbViewAttrs);
        try {
            // The first argument is the attribute's position in the CrumbViewAttrs styleable
            // array: position 1 feeds the highlighted color and position 0 the normal color, and
            // both fall back to colorWhite when unset.
            LIGHT_COLOR = type.getColor(1,
                    resources.getColor(R.color.colorWhite));
            DARK_COLOR = type.getColor(0,
                    resources.getColor(R.color.colorWhite));
        } finally {
            // Recycling in finally returns the TypedArray even if reading a color throws.
            type.recycle(); //回收type资源
        }

        initView(context);

    }

    private void initView(Context context) {

        lltitle = new LinearLayout(context);
        lltitle.setOrientation(LinearLayout.HORIZONTAL);
        lltitle.setPadding(20, 10, 0, 10);
        lltitle.setGravity(Gravity.CENTER_VERTICAL);
        addView(lltitle);
    }


    /**
     * 设置所在界面并监听其回退栈
     *
     * @param activity 所在界面
     */
    public void setActivity(FragmentActivity activity) {
        //获取Activity的FragmentManager
        fragmentManager = activity.getSupportFragmentManager();
        // 注册回退栈改变的监听器
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // 更新CrumbView
                updateCrumbsTitle();
            }
        });

        // 更新CrumbView
        updateCrumbsTitle();
    }


    /**
     * 更新CrumbView
     */
    private void updateCrumbsTitle() {
        //获取回退栈中的总个数
        int mBackStackCount = fragmentManager.getBackStackEntryCount();
        //获取标题栏中已有的项数
        int childCount = lltitle.getChildCount();
        //遍历回退栈
        for (int i = 0; i < mBackStackCount; i++) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
            if (i < childCount) { //该位置已有标题项
                // The check is by reference: a different entry object at this position means the
                // stack diverged here. Every item from i onward is then removed by deleting index
                // i repeatedly, because each removal shifts later items left; with 4 items and a
                // mismatch at i=1, index 1 is removed 3 times and childCount becomes 1.
                if (lltitle.getChildAt(i).getTag() != backStackEntry) {
                    //删除不匹配的项及其之后的项，然后重新加入
                    for (int j = i; j < childCount; j++) {
                        lltitle.removeViewAt(i);
                    }
                    childCount = i;
                }
            }
            // Runs both for positions past the old item count and right after a mismatch truncated
            // the row, so new items are always appended in stack order.
            if (i >= childCount) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_crumbs_title, null);
                title = item.findViewById(R.id.tvTitleText);
                // 获取BackStack中对应的TitleCrumb的title赋值
                title.setText(backStackEntry.getBreadCrumbTitle());

                //用item的tag来表明fragment
                item.setTag(backStackEntry);
                // popBackStack with flag 0 pops every entry above the clicked one and keeps that
                // entry, so it becomes the visible page again.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击item后回到此fragment
                        if (v.getTag() instanceof FragmentManager.BackStackEntry) {
                            FragmentManager.BackStackEntry backStackEntry = (FragmentManager.BackStackEntry) v.getTag();
                            //移除回退栈到对应的index
                            fragmentManager.popBackStack(backStackEntry.getId(), 0);
                        } else {
                            //返回根节点Fragment
                            if (fragmentManager.getBackStackEntryCount() > 0) {
                                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
                                fragmentManager.popBackStack(backStackEntry.getId(), 0);
                            }
                        }
                    }
                });

                lltitle.addView(item);
            }
        }
        //控制删除的个数
        int count = lltitle.getChildCount();
        //更新标题栈中的标题
        CustomCrumbsActivity.upDateTitles(count, mBackStackCount);
        // Handles a stack that shrank: with 3 items and 1 entry, indexes 2 and then 1 are removed.
        for (; count > mBackStackCount; count--) {
            lltitle.removeViewAt(count - 1);
        }

        // Only index count-1 gets lighten=true, so exactly the last remaining item is highlighted.
        for (int i = 0; i < count; i++) {
            //最后一项高亮并隐藏右侧箭头，其余项显示箭头
            highLightIndex(lltitle.getChildAt(i), i >= count - 1);
        }
        //更新到最后一项
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 初始化并返回到第一个TitleFragment
     */
    public void initTitle() {
        // Clears the row, then pops every entry one at a time; the back stack listener from
        // setActivity then rebuilds the row from what remains.
        lltitle.removeAllViews();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * 设置Crumb项是否高亮
     *
     * @param view    Crumb项
     * @param lighten 是否高亮
     */
    public void highLightIndex(View view, boolean lighten) {
        // Expects views inflated from item_crumbs_title, which hold the tvTitleText and
        // ivRightArrow children.
        TextView title = view.findViewById(R.id.tvTitleText);
        ImageView arrow = view.findViewById(R.id.ivRightArrow);

        if (lighten) {
            title.setTextColor(LIGHT_COLOR);
            // 隐藏指示箭头
            arrow.setVisibility(GONE);
        } else {
            title.setTextColor(DARK_COLOR);
            arrow.setVisibility(VISIBLE);
        }
    }

}
