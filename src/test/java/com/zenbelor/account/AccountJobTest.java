package com.zenbelor.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zenbelor.JobTest;
import com.zenbelor.view.custom.RowView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Helpers shared by the account, area and scan job tests.
 */
public abstract class AccountJobTest extends JobTest {

    /** The value text of a RowView. */
    protected static String row(Activity screen, int id) {
        return ((RowView) screen.findViewById(id)).getContentText().getText().toString();
    }

    /** A screen's field that shows nowhere on screen (e.g. an uploaded photo's address). */
    protected static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A static field of a screen (screens that take their start data in static fields). */
    protected static Object staticField(Class<?> owner, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The showing dialog whose texts contain the given text, or null. */
    protected static Dialog shownDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Waits until the screen starts the expected one, then starts it with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return launch(screen, awaitStarted(from, screen));
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
