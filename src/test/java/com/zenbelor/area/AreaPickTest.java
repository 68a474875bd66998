/*
 * Tests the area pickers: CustomCrumbsActivity, which starts from the employee's villages and
 * drills down level by level in a breadcrumb list, optionally after a name search or a region
 * filter, and CommunityChooseActivity, used to pick a bag recipient. Rows are found by their shown
 * text: the helpers wait until a name is laid out, then click the child at that index. The tall
 * screen keeps every row of a level attached, since getChildAt only reaches attached rows. Results
 * are read from started intents, activity results and the employees record in backend.store.
 */
package com.zenbelor.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.account.AccountJobTest;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CommunityChooseActivity;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.main.MainActivity;
import com.zenbelor.view.activity.main.household.HouseholdActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A tall screen, so that every row of a level is laid out at once. */
@Config(qualifiers = "w360dp-h1600dp")
public class AreaPickTest extends AccountJobTest {
    /** The names in a list, as shown (row text view id given). */
    private static List<String> names(RecyclerView list, int textId) {
        // Walks only the attached children in order, so a row scrolled out of view would be
        // missing; the tall screen qualifier avoids that here.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static RecyclerView crumbList(Activity crumbs) {
        // The breadcrumb rows sit in a CustomRefreshView inside the frag_container view; it is
        // looked up on each call instead of being kept.
        return ((CustomRefreshView) crumbs.findViewById(R.id.frag_container).findViewById(R.id.crfv)).getRecyclerView();
    }

    /** Waits for a row of the current breadcrumb level and taps it. */
    private static void tapLevelRow(Activity crumbs, String name) {
        waitFor(() -> names(crumbList(crumbs), R.id.tvName).contains(name));
        RecyclerView list = crumbList(crumbs);
        // The position in names() equals the child index, since both walk getChildAt in the same
        // order.
        View row = list.getChildAt(names(list, R.id.tvName).indexOf(name));
        click(row.findViewById(R.id.llItem));
    }

    /** Waits for the employee's villages (the list the picker opens with, or a search's) and taps one. */
    private static void tapVillage(Activity crumbs, String name) {
        RecyclerView found = crumbs.findViewById(R.id.rvShowAreaData);
        // Villages are listed in rvShowAreaData and named by tvAddress, unlike the breadcrumb
        // levels, which use tvName.
        waitFor(() -> names(found, R.id.tvAddress).contains(name));
        click(found.getChildAt(names(found, R.id.tvAddress).indexOf(name)).findViewById(R.id.tvAddress));
    }

    /**
     * Joins the names of the serialized titles list with a slash after each one, so three levels
     * give "A/B/C/".
     */
    private static String titles(Intent intent) {
        StringBuilder out = new StringBuilder();
        for (AddressEntity a : (ArrayList<AddressEntity>) intent.getSerializableExtra("titles")) {
            out.append(a.getName()).append('/');
        }
        return out.toString();
    }

    @Test
    public void pickAnAreaByDrillingDown() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_mainfragment_household);
        CustomCrumbsActivity crumbs = next(main, CustomCrumbsActivity.class);
        // it opens with the employee's villages
        tapVillage(crumbs, "星民小区");
        // Tapping a village fills its first level; the test waits for exactly two rows before
        // comparing them.
        waitFor(() -> names(crumbList(crumbs), R.id.tvName).size() == 2);
        assertEquals(List.of("1幢", "2幢"), names(crumbList(crumbs), R.id.tvName));
        tapLevelRow(crumbs, "1幢");
        waitFor(() -> names(crumbList(crumbs), R.id.tvName).contains("2单元"));
        tapLevelRow(crumbs, "2单元");
        // Tapping the last level starts the household list and finishes the picker.
        Intent target = awaitStarted(crumbs);
        assertEquals(HouseholdActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("星民小区/1幢/2单元/", titles(target));
        assertTrue(crumbs.isFinishing());
        // the list opens on the picked area
        HouseholdActivity households = launch(HouseholdActivity.class, target);
        // The household screen's title shows only the village name, not the full path.
        assertEquals("星民小区", ((YtoolsBar) households.findViewById(R.id.mYtoolsBar)).getTitle().getText().toString());
        RecyclerView rows = list(households);
        waitFor(() -> names(rows, R.id.tv_name_Adapterhousehold).equals(List.of("陈丽")));
    }

    @Test
    public void pickAHouseholdAndComeBack() {
        signIn("13800000001");
        Activity caller = launch(MainActivity.class);
        // With these flags the picker goes down to households and hands the tapped one back as its
        // result, as the checks below show.
        CustomCrumbsActivity.startCustomCrumbsActivity(caller, false, true, true, null);
        CustomCrumbsActivity crumbs = next(caller, CustomCrumbsActivity.class);
        tapVillage(crumbs, "星民小区");
        tapLevelRow(crumbs, "1幢");
        tapLevelRow(crumbs, "1单元");
        tapLevelRow(crumbs, "王建国");
        ShadowActivity shadow = shadowOf(crumbs);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("星民小区/1幢/1单元/", titles(result));
        HouseHoldEntity.ListBean house = (HouseHoldEntity.ListBean) result.getSerializableExtra("houseEntity");
        // The resident id is a Long, so it is compared with Long.valueOf; an Integer would not be
        // equal to it.
        assertEquals(Long.valueOf(20001), house.getResidentId());
    }

    @Test
    public void searchAnAreaByNameAndSwitchToIt() {
        signIn("13800000001");
        Activity caller = launch(MainActivity.class);
        CustomCrumbsActivity.startCustomCrumbsActivity(caller, true, false, true, null);
        CustomCrumbsActivity crumbs = next(caller, CustomCrumbsActivity.class);
        RecyclerView found = crumbs.findViewById(R.id.rvShowAreaData);
        // The picker opens with the employee's two villages, in this order.
        waitFor(() -> names(found, R.id.tvAddress).equals(List.of("星民小区", "江南小区")));

        type(crumbs, R.id.et_propaganda_search, "不存在");
        // A search with no match gives a toast.
        assertEquals("该地区未查到小区", toastAfter(() -> click(crumbs, R.id.iv_propaganda_search)));
        type(crumbs, R.id.et_propaganda_search, "江南");
        click(crumbs, R.id.iv_propaganda_search);
        waitFor(() -> names(found, R.id.tvAddress).equals(List.of("江南小区")));
        tapVillage(crumbs, "江南小区");

        // the switch is stored by the stand-in and in the saved user
        waitFor(() -> "330108001001002".equals(backend.store.find("employees", "id", "1001").getString("lastLoginArea")));
        assertEquals("江南小区", backend.store.find("employees", "id", "1001").getString("lastAreaName"));
        assertEquals("330108001001002", UserHelper.getUserInfo().getLastLoginArea());
        assertEquals("江南小区", UserHelper.getSaveAreaName());
        // and the breadcrumbs go on from there
        tapLevelRow(crumbs, "1幢");
        waitFor(() -> names(crumbList(crumbs), R.id.tvName).contains("1单元"));
        // Submitting midway returns the path picked so far, ending at the building level.
        click(crumbs, R.id.btnSubmit);
        assertEquals("江南小区/1幢/", titles(shadowOf(crumbs).getResultIntent()));
    }

    /** Opens a level of the region picker and taps one of its entries. */
    private static void pickRegion(CustomCrumbsActivity crumbs, int level, String levelList, String name) {
        // Waits on the screen's list field for this level, read by reflection, so the level is not
        // tapped before its entries have arrived.
        waitFor(() -> !((List<?>) field(crumbs, levelList)).isEmpty()); // the level's list has come
        click(crumbs, level);
        RecyclerView box = crumbs.findViewById(R.id.mRecyclerView);
        waitFor(() -> names(box, R.id.btnInfo).contains(name));
        click(box.getChildAt(names(box, R.id.btnInfo).indexOf(name)).findViewById(R.id.btnInfo));
    }

    @Test
    public void narrowTheVillagesByRegion() {
        signIn("13800000001");
        Activity caller = launch(MainActivity.class);
        CustomCrumbsActivity.startCustomCrumbsActivity(caller, true, false, true, null);
        CustomCrumbsActivity crumbs = next(caller, CustomCrumbsActivity.class);
        // Levels are picked from province down to street; each later list is waited on after its
        // parent has been picked.
        pickRegion(crumbs, R.id.tv_activity_custom_crumbs_province, "list_Region_sheng", "浙江省");
        pickRegion(crumbs, R.id.tv_activity_custom_crumbs_city, "list_Region_shi", "杭州市");
        pickRegion(crumbs, R.id.tv_activity_custom_crumbs_district, "list_Region_qu", "滨江区");
        pickRegion(crumbs, R.id.tv_activity_custom_crumbs_street, "list_Region_jiedao", "西兴街道");
        assertEquals("西兴街道", ((TextView) crumbs.findViewById(R.id.tv_activity_custom_crumbs_street)).getText().toString());
        // the employee's villages under that street
        RecyclerView found = crumbs.findViewById(R.id.rvShowAreaData);
        // The village list stays hidden until the search button is pressed.
        assertEquals(View.GONE, found.getVisibility());
        click(crumbs, R.id.btn_activity_custom_crumbs_search);
        waitFor(() -> found.getVisibility() == View.VISIBLE);
        tapVillage(crumbs, "江南小区");
        // Tapping a village from the region filter also switches the saved area name.
        waitFor(() -> "江南小区".equals(UserHelper.getSaveAreaName()));
    }

    /**
     * textId finds the row by its text; rowId is the view inside that row that takes the click,
     * which for households differs from the text view.
     */
    private static void tapRow(RecyclerView list, int textId, int rowId, String name) {
        waitFor(() -> list.getVisibility() == View.VISIBLE && names(list, textId).contains(name));
        click(list.getChildAt(names(list, textId).indexOf(name)).findViewById(rowId));
    }

    @Test
    public void pickABagRecipientsAddress() {
        signIn("13800000001");
        // as SendBagActivity's address row starts it, in the area of the bags being handed out
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityChooseActivity.class)
                .putExtra("state", "SendBagUserMessage")
                .putExtra("areaCode", "330108001001001")
                .putExtra("areaName", "星民小区");
        CommunityChooseActivity choose = launch(CommunityChooseActivity.class, intent);
        RecyclerView areas = choose.findViewById(R.id.cav_rv_area);
        // Buildings and units share cav_rv_area, which fills with units after a building is
        // tapped.
        tapRow(areas, R.id.tvAddress, R.id.tvAddress, "1幢");
        waitFor(() -> names(areas, R.id.tvAddress).contains("2单元"));
        tapRow(areas, R.id.tvAddress, R.id.tvAddress, "2单元");
        RecyclerView houses = ((CustomRefreshView) choose.findViewById(R.id.cav_crv_house)).getRecyclerView();
        tapRow(houses, R.id.tvName, R.id.llContent, "陈丽");
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        HouseHoldEntity.ListBean house = (HouseHoldEntity.ListBean) shadowOf(choose).getResultIntent().getSerializableExtra("houseEntity");
        // The tapped household is handed back as the activity result, identified by its resident
        // id.
        assertEquals(Long.valueOf(20002), house.getResidentId());
    }
}
