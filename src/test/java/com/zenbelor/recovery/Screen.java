package com.zenbelor.recovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenbelor.JobTest;
import com.zenbelor.view.qrcode.ManualInPutActivity;

import java.util.List;

/** Helpers for reading list rows and answering the scanner, shared by the recycling and gift tests. */
public final class Screen {
    private Screen() {
    }

    /** The rows of a list, laid out tall enough to hold them all, as a user scrolls through them. */
    public static List<View> rows(ViewGroup list) {
        return JobTest.listRows(list);
    }

    /** Answers the scanner a screen opened (the code-entry screen standing in for the camera) with a code. */
    public static void scan(Activity from, String code) {
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null
                || !ManualInPutActivity.class.getName().equals(next.getComponent().getClassName())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no scanner started");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(from).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("inPutStr", code));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
