package com.zenbelor.sendbag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.mine.sendbag.SendBagInputActivity;

import androidx.recyclerview.widget.RecyclerView;

/** Test helpers for the bag and report screens: list rows and the bag-range entry screen. */
public final class Rows extends JobTest {
    private Rows() {
    }

    /** The rows a list shows, laid out as on a phone screen. */
    public static int count(RecyclerView rv) {
        layout(rv);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    /** The texts of every row, one row a line (texts joined by '|'). */
    public static String all(RecyclerView rv) {
        int n = count(rv);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(texts(row(rv, i)).replace('\n', '|')).append('\n');
        }
        return out.toString();
    }

    public static View row(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    /** The row showing this text. */
    public static View rowWith(RecyclerView rv, String text) {
        int n = count(rv);
        for (int i = 0; i < n; i++) {
            View row = row(rv, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + all(rv));
    }

    /** Taps the row (its first part that takes taps). */
    public static void tap(View row) {
        View target = tappable(row);
        if (target == null) {
            throw new AssertionError("nothing takes a tap in " + texts(row));
        }
        click(target);
    }

    private static View tappable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = tappable(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Types a bag range on the code-entry screen the scan opened from this screen and hands its
     * result back, as the user's confirmation does.
     */
    public static void enterRange(Activity from, String start, String end) {
        Intent scan = awaitStarted(from);
        if (!SendBagInputActivity.class.getName().equals(scan.getComponent().getClassName())) {
            throw new AssertionError("the scan opened " + scan.getComponent().getClassName());
        }
        SendBagInputActivity input = launch(SendBagInputActivity.class, scan);
        ((EditText) input.findViewById(R.id.etStartBagcode)).setText(start);
        ((EditText) input.findViewById(R.id.etEndBagcode)).setText(end);
        click(input, R.id.btnCommit);
        if (!input.isFinishing()) {
            throw new AssertionError("the code-entry screen stayed open");
        }
        shadowOf(from).receiveResult(scan, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands a typed code back from the code-entry screen that the scan opened. */
    public static void enterCode(Activity from, String code) {
        Intent scan = awaitStarted(from);
        shadowOf(from).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("inPutStr", code));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
