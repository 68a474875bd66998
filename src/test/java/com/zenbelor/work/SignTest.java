/*
 * Checks clocking in on the sign screen. The device location comes from a system property the
 * location client reads, and GPS is switched through the shadow LocationManager. A full fix stores
 * a sign for employee 1001 with its address, while a missing fix, GPS turned off or a fix without
 * an address is refused. The attendance calendar opens in a WebView whose loaded URL is checked
 * and whose page is fetched with Http.
 */
package com.zenbelor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.zenbelor.R;
import com.zenbelor.utils.Urls;
import com.zenbelor.view.activity.mine.sign.DialogSignActivity;
import com.zenbelor.view.activity.mine.sign.SignActivity;
import com.zenbelor.view.activity.mine.sign.WebViewActivity;
import com.zenbelor.view.custom.BrowserLayout;
import com.zenbelor.view.custom.YtoolsBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SignTest extends WorkJobTest {
    /**
     * Holds latitude, longitude and address, separated by commas; the address part is what the
     * screen shows and stores.
     */
    private static final String HERE = "30.208220,120.212450,浙江省杭州市滨江区江南大道588号";

    @After
    public void dropLocation() {
        // Cleared after each test so that no location carries over into the next one.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    private static void gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static SignActivity openAt(String location) {
        // The property is set before launch so the screen finds it when it asks for a location.
        System.setProperty(LocationClient.LOCATION_PROPERTY, location);
        return launch(SignActivity.class);
    }

    private int signsOf1001() {
        return backend.store.where("signs", s -> "1001".equals(s.getString("employeeId"))).size();
    }

    @Test
    public void clockIn() {
        signIn("13800000001");
        gps(true);
        SignActivity sign = openAt(HERE);
        TextView where = sign.findViewById(R.id.tvPosition);
        // The shown position wraps the address part of HERE in 在…附近.
        waitFor(() -> "在浙江省杭州市滨江区江南大道588号附近".contentEquals(where.getText()));

        click(sign, R.id.llSign);
        // A successful sign shows DialogSignActivity as a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSignActivity);
        RecyclerView today = sign.findViewById(R.id.rcv_activity_sign);
        waitFor(() -> !rows(today).isEmpty());
        assertTrue(rows(today).get(0), rows(today).get(0).contains("市滨江区江南大道588号"));
        // Exactly one sign is stored, and its site is the full address part of HERE.
        assertEquals(1, signsOf1001());
        assertEquals("浙江省杭州市滨江区江南大道588号",
                backend.store.where("signs", s -> "1001".equals(s.getString("employeeId"))).get(0).getString("signSite"));
    }

    @Test
    public void noLocationOrGpsRefusesTheSign() {
        signIn("13800000001");
        gps(true);
        SignActivity noFix = openAt("none");
        // "none" yields no fix, so the tap is refused even though GPS is on.
        assertEquals("定位失败，请退出签到界面，重新进入签到界面", toastAfter(() -> click(noFix, R.id.llSign)));

        gps(false);
        SignActivity noGps = openAt("none");
        // With GPS off, opening the screen at once starts the location settings, and a tap on sign
        // is then refused.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(noGps).getNextStartedActivity().getAction());
        assertEquals("GPS未打开，请打开手机GPS定位系统，然后重新定位", toastAfter(() -> click(noGps, R.id.llSign)));
        // a fix without an address is refused by the stand-in
        gps(true);
        // A fix with only two parts carries no address.
        SignActivity noAddress = openAt("30.208220,120.212450");
        assertEquals("签到失败", toastAfter(() -> click(noAddress, R.id.llSign)));
        // None of the three refused attempts stored a sign.
        assertEquals(0, signsOf1001());
    }

    @Test
    public void viewTheAttendanceCalendar() throws Exception {
        // Signing in as the second worker makes the calendar URL carry employeeId 1002.
        signIn("13800000002");
        gps(true);
        SignActivity sign = openAt(HERE);
        click(((YtoolsBar) sign.findViewById(R.id.mYtoolsBar)).getrightContent());
        Intent next = awaitStarted(sign, WebViewActivity.class);
        WebViewActivity page = launch(WebViewActivity.class, next);
        String url = shadowOf(((BrowserLayout) page.findViewById(R.id.mBrowserLayout)).getWebView()).getLastLoadedUrl();
        assertEquals(Urls.signRecord + "?employeeId=1002", url);
        assertTrue(Http.get(url).contains("<title>考勤日历</title>"));
        // the page reads the month's signs from the stand-in
        String month = Http.get(Urls.BASEURL + ":9098/api/1.0/employeesign/monthList?employeeId=1002&month=2026-12");
        assertTrue(month, month.contains("江南大道588号"));
    }
}
