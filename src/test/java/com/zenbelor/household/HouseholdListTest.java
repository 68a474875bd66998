/*
 * Checks the household list through the UI. It covers browsing one area, filtering by state and
 * grade, searching by name or phone, re-picking the area, reaching the list from Home and from
 * Mine, and paging. names() reads the name column of every shown row, and awaitNames() waits until
 * it matches, so each step is checked after the list reloads. Filters are chosen through the
 * drop-down popup each bar opens, and the area picker's result is handed straight to the screen.
 */
package com.zenbelor.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.main.household.HouseholdActivity;
import com.zenbelor.view.activity.main.household.HouseholdDetailActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class HouseholdListTest extends JobTest {
    private static String names(Activity screen) {
        // Each name gets a trailing comma, so the expected strings in the tests end with one too.
        StringBuilder out = new StringBuilder();
        for (View row : Rows.of(list(screen))) {
            out.append(((TextView) row.findViewById(R.id.tv_name_Adapterhousehold)).getText()).append(',');
        }
        return out.toString();
    }

    private static void awaitNames(Activity screen, String expected) {
        waitFor(() -> names(screen).equals(expected));
    }

    /** Taps a filter bar and picks a line of the drop-down it opens. */
    private static void pick(Activity screen, int bar, int position) {
        click(screen, bar);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is a LinearLayout whose second child holds the choices.
        ListView lines = (ListView) ((LinearLayout) window.getContentView()).getChildAt(1);
        // performItemClick always gets the position; the line's view is passed only when it has
        // been laid out, otherwise null.
        lines.performItemClick(lines.getChildCount() > position ? lines.getChildAt(position) : null, position, position);
    }

    @Test
    public void browseAndFilterHouseholds() {
        signIn("13800000001");
        HouseholdActivity screen = launch(HouseholdActivity.class);
        YtoolsBar bar = screen.findViewById(R.id.mYtoolsBar);
        assertEquals("星民小区", bar.getTitle().getText().toString());
        awaitNames(screen, "王建国,陈丽,刘洋,孙强,吴磊,");

        pick(screen, R.id.llHouseState, 0);
        awaitNames(screen, "周芳,");
        assertEquals("冻结", ((TextView) screen.findViewById(R.id.tvHouseState)).getText().toString());

        pick(screen, R.id.llHouseState, 1);
        pick(screen, R.id.llHouseClassGrade, 1);
        awaitNames(screen, "王建国,孙强,");
        assertEquals("A等级", ((TextView) screen.findViewById(R.id.tvHouseClassGrade)).getText().toString());

        ((EditText) screen.findViewById(R.id.etSearch)).setText("孙");
        // Search matches part of a name here and a full phone number below.
        click(screen, R.id.ivGoSearch);
        awaitNames(screen, "孙强,");

        pick(screen, R.id.llHouseClassGrade, 0);
        ((EditText) screen.findViewById(R.id.etSearch)).setText("13900000003");
        click(screen, R.id.ivGoSearch);
        awaitNames(screen, "刘洋,");

        // the title re-picks the area through the area picker
        ((EditText) screen.findViewById(R.id.etSearch)).setText("");
        click(screen, R.id.ivGoSearch);
        click(bar.getTitle());
        Intent picker = awaitStarted(screen);
        assertEquals(CustomCrumbsActivity.class.getName(), picker.getComponent().getClassName());
        AddressEntity area = new AddressEntity();
        area.setName("江南小区");
        area.setCode("330108001001002");
        ArrayList<AddressEntity> titles = new ArrayList<>(List.of(area));
        Bundle chosen = new Bundle();
        chosen.putSerializable("titles", titles);
        // The picker is not run; its RESULT_OK with one chosen area is handed back to the list,
        // which then shows that area's households and title.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(chosen));
        awaitNames(screen, "赵敏,郑欣,");
        assertEquals("江南小区", bar.getTitle().getText().toString());

        click(Rows.of(list(screen)).get(0).findViewById(R.id.ll_adapterhousehold_item));
        Intent detail = awaitStarted(screen);
        assertEquals(HouseholdDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void householdsAreReachedFromHomeAndMine() {
        // From Home this account is sent to the area picker first, with the list's class in the
        // "class" extra; from Mine it goes straight to the list with its saved area.
        signIn("13800000002");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_mainfragment_household);
        Intent picker = awaitStarted(main);
        assertEquals(CustomCrumbsActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(HouseholdActivity.class, picker.getSerializableExtra("class"));

        click(main, R.id.bm_tv_mine);
        // The Mine entry exists only after that tab's content is shown, hence the wait.
        waitFor(() -> main.findViewById(R.id.gimHomemanage) != null);
        click(main, R.id.gimHomemanage);
        Intent list = awaitStarted(main);
        assertEquals(HouseholdActivity.class.getName(), list.getComponent().getClassName());
        HouseholdActivity screen = launch(HouseholdActivity.class, list);
        assertEquals("江南小区", ((YtoolsBar) screen.findViewById(R.id.mYtoolsBar)).getTitle().getText().toString());
        awaitNames(screen, "赵敏,郑欣,");
    }

    @Test
    public void householdsComeTwentyAPageAndRefreshStartsOver() {
        // Adds 25 households in one village, so that pages of 20 leave 5 for the second page.
        for (int i = 1; i <= 25; i++) {
            JSONObject h = new JSONObject();
            h.put("id", 21000 + i);
            h.put("customerId", String.valueOf(31000 + i));
            h.put("userName", "住户" + i);
            h.put("userPhone", "1390001" + String.format("%04d", i));
            h.put("fullName", "测试小区" + i + "室");
            h.put("areaCode", "330108001001009001001");
            h.put("villageCode", "330108001001009");
            h.put("averages", "B");
            h.put("residentQuartersState", 2);
            backend.store.insert("households", h);
        }
        signIn("13800000001");
        // The list loads the saved area, so setting it before launch points the screen at the
        // seeded village.
        UserHelper.setSaveAreaCode("330108001001009");
        UserHelper.setSaveAreaName("测试小区");
        HouseholdActivity screen = launch(HouseholdActivity.class);
        waitFor(() -> Rows.count(list(screen)) == 20);

        // Scrolling to the end loads the next page: 20 + 5 = 25 rows.
        Rows.scrollToEnd(list(screen));
        waitFor(() -> Rows.count(list(screen)) == 25);
        assertTrue(names(screen).endsWith("住户25,"));

        ((CustomRefreshView) screen.findViewById(R.id.mCustomRefreshView)).onRefresh();
        // A refresh drops the loaded pages and fetches the first 20 again, starting from 住户1.
        waitFor(() -> Rows.count(list(screen)) == 20);
        assertTrue(names(screen).startsWith("住户1,住户2,"));
    }
}
