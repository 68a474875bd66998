package com.zenbelor.work;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.robolectric.shadows.ShadowDialog;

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

    /** Waits for a dialog showing this text and returns it. */
    protected static Dialog awaitDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The stand-in's stored value of a row's key. */
    protected String stored(String table, String id, String key) {
        return backend.store.find(table, "id", id).getString(key);
    }
}
