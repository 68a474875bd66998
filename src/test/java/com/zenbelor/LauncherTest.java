/*
 * Checks a cold start under Robolectric from the package's real launch intent: the application
 * class, the activity that intent resolves to, the fragment shown first, and that tapping the Mine
 * tab without signing in leads to the login screen. Building the activity from the launch intent
 * gives it the same extras and flags a launcher start would.
 */
package com.zenbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensHomeAndMineAsksForLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RYApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenbelor");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        assertTrue(shown instanceof MainFragment);

        main.findViewById(R.id.bm_tv_mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Clicking Mine may start other activities first, so started intents are drained until the
        // login one appears. If none appears, next ends as null and the assertion below fails on
        // the null rather than on a class mismatch.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
