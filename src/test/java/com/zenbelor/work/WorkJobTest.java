package com.zenbelor.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the work-order, to-do, exam, activity and clock-in job tests.
 */
public abstract class WorkJobTest extends JobTest {

    /** The rows a screen's list shows now, each as its texts (the list is laid out first). */
    protected static List<String> rows(Activity screen) {
        RecyclerView rv = ((CustomRefreshView) screen.findViewById(R.id.mCustomRefreshView)).getRecyclerView();
        return rows(rv);
    }

    protected static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : listRows(rv)) {
            out.add(texts(row));
        }
        return out;
    }

    /** Waits until the list shows a row with this text and returns that row's view. */
    protected static View awaitRow(Activity screen, String text) {
        RecyclerView rv = ((CustomRefreshView) screen.findViewById(R.id.mCustomRefreshView)).getRecyclerView();
        View[] hit = new View[1];
        waitFor(() -> {
            rows(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    hit[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Runs a user action and waits for the toast it leads to (not an earlier one). */
    protected static String toastAfter(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a dialog showing this text and returns it. */
    protected static Dialog awaitDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the screen starts the expected one and checks it is that screen. */
    protected static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        Intent next = awaitStarted(from);
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + screen.getName());
        }
        return next;
    }

    /** The stand-in's stored value of a row's key. */
    protected String stored(String table, String id, String key) {
        return backend.store.find(table, "id", id).getString(key);
    }
}
