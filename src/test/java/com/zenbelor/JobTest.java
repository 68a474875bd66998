package com.zenbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.stub.Backend;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.login.LoginActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;
import com.zenbelor.view.fragment.MainFragment;
import com.zenbelor.view.fragment.MineFragment;
import com.zenbelor.view.qrcode.ManualInPutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend stand-in runs with freshly seeded state, screens are started
 * as the app starts them, and replies are waited for by running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** Stores a seeded employee as the signed-in user, as a successful login does. */
    protected UserEntity signIn(String mobile) {
        UserEntity user = JSON.parseObject(backend.store.find("employees", "mobile", mobile).toJSONString(), UserEntity.class);
        UserHelper.setSaveUserInfo(user);
        return user;
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Fills the login screen (the agreement ticked or not) and taps 登录. */
    protected static LoginActivity submitLogin(String phone, String pwd, boolean agree) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(pwd);
        if (agree) {
            ((RadioButton) login.findViewById(R.id.rb_loging_agree)).setChecked(true);
        }
        click(login, R.id.iv_login_commit);
        return login;
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Screens end as they do when a user leaves them, so nothing of one test's screens lives on.
     * MainActivity keeps its two pages in static fields, which a new process starts without.
     */
    @After
    public void closeScreens() throws InterruptedException {
        // replies still on their way are taken while their screens are open
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test's own steps
            }
        }
        launched.clear();
        MainFragment.mainFragment = null;
        MineFragment.mineFragment = null;
    }

    private static long lastClick;

    /**
     * Taps a view as a user does. xUtils drops an @Event click that comes within 300 ms of the one
     * before (its guard against double taps), so taps are spaced as a person's are.
     */
    protected static void click(View v) {
        long wait = lastClick + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastClick = System.currentTimeMillis();
        if (!v.performClick()) {
            throw new AssertionError("nothing handles a tap on " + v);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast and returns its text. */
    protected static String awaitToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen starts another one and returns its intent. */
    protected static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the screen starts the expected one and checks it is that screen. */
    protected static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        Intent next = awaitStarted(from);
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + screen.getName());
        }
        return next;
    }

    /** The next screen of this class that a screen starts (skipping others it starts, such as settings). */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent next = awaitStarted(from);
        while (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())) {
            next = awaitStarted(from);
        }
        return next;
    }

    /** Answers the code-entry screen that stands in for the camera, as a user typing the code does. */
    protected static void scan(Activity from, String code) {
        Intent camera = started(from, ManualInPutActivity.class);
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("inPutStr", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a user action and waits for the toast it leads to (not an earlier one). */
    protected static String toastAfter(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows of a list, laid out tall enough to hold them all, as a user scrolls through them. */
    public static List<View> listRows(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The text of one of a screen's views. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of a screen's pull-to-refresh view. */
    protected static RecyclerView list(Activity screen) {
        return ((CustomRefreshView) screen.findViewById(R.id.mCustomRefreshView)).getRecyclerView();
    }

    /** The text on the right of a screen's title bar. */
    protected static TextView right(Activity screen) {
        return ((YtoolsBar) screen.findViewById(R.id.mYtoolsBar)).getrightContent();
    }

    /** Every visible text under a view, one per line, to read what a screen shows. */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
