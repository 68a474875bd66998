package com.zenbelor.household;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.JobTest;

import java.util.List;

/**
 * Lays a list out the way the screen would draw it and hands back its item views.
 */
final class Rows {
    private Rows() {
    }

    static List<View> of(RecyclerView list) {
        return JobTest.listRows(list);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Drags the list to its last row, as a user's swipe up does. */
    static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first check box or radio button in a row. */
    static android.widget.CompoundButton check(View row) {
        if (row instanceof android.widget.CompoundButton) {
            return (android.widget.CompoundButton) row;
        }
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                android.widget.CompoundButton b = check(((android.view.ViewGroup) row).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
