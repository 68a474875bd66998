package com.zenbelor.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers for the task and audit screens: list rows, confirmation dialogs, started screens. */
public final class Screens extends JobTest {
    private Screens() {
    }

    /** The number of rows the list of a screen or fragment view shows. */
    public static int rows(View root) {
        RecyclerView.Adapter<?> a = list(root).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    private static RecyclerView list(View root) {
        return ((CustomRefreshView) root.findViewById(R.id.crfv)).getRecyclerView();
    }

    /** Whether the list shows its empty text (a reply came and holds no rows). */
    public static boolean empty(View root) {
        return ((CustomRefreshView) root.findViewById(R.id.crfv)).isEmptyViewShowing();
    }

    /** Row view at a position, laid out as on a phone screen. */
    public static View row(View root, int position) {
        RecyclerView rv = list(root);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    /** Taps 确认/确定 on the confirmation dialog that is showing. */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no confirmation dialog");
        }
        click(d.findViewById(R.id.yes));
    }

    /** Picks an entry of the choice dialog that is showing. */
    public static void choose(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = findList(d.getWindow().getDecorView());
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The entries of the drop-down list that is showing. */
    public static String popupItems() {
        android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = findList(w.getContentView());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.append(lv.getAdapter().getItem(i)).append('\n');
        }
        w.dismiss();
        return out.toString();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The view of the screen's fragment of that class. */
    public static View fragment(FragmentActivity screen, Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    public static String screenText(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
