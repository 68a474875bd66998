/*
 * Draws a horizontally scrolling breadcrumb bar that mirrors a FragmentActivity's back stack, one
 * item_crumbs_title view per entry, each tagged with its BackStackEntry. setActivity has to run
 * before initTitle, because both rely on the FragmentManager it stores. setActivity also registers
 * the listener that reruns updateCrumbsTitle on every back-stack change. updateCrumbsTitle keeps
 * the views in step with the stack, highlights the last crumb and scrolls to it; tapping a crumb
 * pops back to that entry.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.address;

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
import com.zenbelor.view.activity.address.CustomCrumbsActivity;

public class CustomHZTitleView extends HorizontalScrollView {


    private Resources resources;
    private LinearLayout lltitle;
    /**
     * Text color of the last crumb; DARK_COLOR is used for every earlier one.
     */
    private int LIGHT_COLOR;
    private int DARK_COLOR;
    private TextView title;
    private FragmentManager fragmentManager;

    /**
     * Delegates to the AttributeSet constructor, which reads the colors and creates lltitle.
     */
    public CustomHZTitleView(Context context) {
        this(context, null);
    }

    public CustomHZTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        // Styleable indexes 1 and 0 give the light and dark colors, falling back to the
        // light_color and dark_color resources. The TypedArray is recycled even if reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrumbViewAttrs);
        try {
            LIGHT_COLOR = a.getColor(1, resources.getColor(R.color.light_color));
            DARK_COLOR = a.getColor(0, resources.getColor(R.color.dark_color));
        } finally {
            a.recycle();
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

    public void setActivity(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateCrumbsTitle();
            }
        });
        updateCrumbsTitle();
    }

    private void updateCrumbsTitle() {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        int childCount = lltitle.getChildCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(i);
            // 以防万一，把错误的顺序去掉
            if (i < childCount && lltitle.getChildAt(i).getTag() != backStackEntryAt) {
                // If view i's tag is not the very entry object at stack index i, this view and all
                // after it are dropped. Removing at index i childCount - i times clears the tail;
                // e.g. 4 views with a mismatch at i = 1 removes old views 1, 2 and 3.
                for (int j = i; j < childCount; j++) {
                    lltitle.removeViewAt(i);
                }
                childCount = i;
            }
            // Each entry without a view gets a new crumb, titled with its transaction's breadcrumb
            // title and tagged with the entry so later passes and taps can match it.
            if (i >= childCount) {
                View breadCrumbTitleContainer = LayoutInflater.from(getContext()).inflate(R.layout.item_crumbs_title, null);
                title = (TextView) breadCrumbTitleContainer.findViewById(R.id.tvTitleText);
                title.setText(backStackEntryAt.getBreadCrumbTitle());
                breadCrumbTitleContainer.setTag(backStackEntryAt);
                breadCrumbTitleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object tag = view.getTag();
                        if (tag instanceof FragmentManager.BackStackEntry) {
                            FragmentManager.BackStackEntry backStackEntry = (FragmentManager.BackStackEntry) view.getTag();
                            int id = backStackEntry.getId();
                            // Flag 0 keeps the tapped entry on the stack and pops only the entries
                            // above it.
                            fragmentManager.popBackStack(id, 0);
                        } else if (fragmentManager.getBackStackEntryCount() > 0) {
                            FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(0);
                            int id = backStackEntryAt.getId();
                            fragmentManager.popBackStack(id, 0);
                        }
                    }
                });
                lltitle.addView(breadCrumbTitleContainer);
            }
        }
        childCount = lltitle.getChildCount();
        // CustomCrumbsActivity.upDateTitles gets the view count before the surplus is trimmed, so
        // after a pop it still sees the larger old count.
        CustomCrumbsActivity.upDateTitles(childCount, backStackEntryCount);
        // Trims views beyond the stack size from the end; e.g. 5 views and 3 entries removes
        // indexes 4, then 3.
        for (int i = childCount; i > backStackEntryCount; i--) {
            lltitle.removeViewAt(i - 1);
        }
        childCount = lltitle.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only the last crumb gets true, so it alone shows the light color with its arrow
            // hidden.
            highLightIndex(lltitle.getChildAt(i), i >= childCount - 1);
        }
        // Posted to the view's message queue so the jump to the right edge runs after this method
        // returns.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void initTitle() {
        // Clears all crumb views, then pops each entry at once; each pop triggers the back-stack
        // listener, which reruns updateCrumbsTitle on the shrinking stack.
        lltitle.removeAllViews();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            fragmentManager.popBackStackImmediate();
        }
    }

    public void highLightIndex(View breadCrumbContainer, boolean shouldshight) {
        TextView titleText = breadCrumbContainer.findViewById(R.id.tvTitleText);
        ImageView ivRightArrow = breadCrumbContainer.findViewById(R.id.ivRightArrow);
        if (shouldshight) {
            titleText.setTextColor(LIGHT_COLOR);
            ivRightArrow.setVisibility(View.GONE);
        } else {
            titleText.setTextColor(DARK_COLOR);
            ivRightArrow.setVisibility(View.VISIBLE);
        }
    }
}
