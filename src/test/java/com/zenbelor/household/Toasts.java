package com.zenbelor.household;

import android.view.View;

import com.zenbelor.JobTest;

import org.robolectric.shadows.ShadowToast;

/**
 * Waits for a given toast, so a toast left from an earlier step isn't read as the answer.
 */
final class Toasts extends JobTest {
    private Toasts() {
    }

    /** Waits until the latest toast reads the expected text. */
    static void await(String expected) {
        try {
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + expected + " but the latest was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps and waits for the toast the tap leads to. */
    static void expect(String expected, View tap) {
        ShadowToast.reset();
        click(tap);
        await(expected);
    }
}
