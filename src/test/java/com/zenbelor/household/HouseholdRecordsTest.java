/*
 * Drives the household screens end to end against the test backend: a household's member pages,
 * adding, refusing and editing members, member and house labels, house information and cars, other
 * persons, bag pickup records and point changes. Each test signs in, launches a screen with an
 * intent built by to, waits for its lists or member pages to fill, then taps through. A submit is
 * checked twice: by the toast it raises through Toasts.expect, and by the rows the backend store
 * holds afterwards. A screen that another screen starts is launched from the intent captured by
 * awaitStarted, so the extras the app itself sets reach it. List rows are read through Rows.of,
 * Rows.count and Rows.check.
 */
package com.zenbelor.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.main.household.AddAndUpDateCarInfoActivity;
import com.zenbelor.view.activity.main.household.AddAndUpdateMemberActivity;
import com.zenbelor.view.activity.main.household.GetBagRecordActivity;
import com.zenbelor.view.activity.main.household.GetBagRecordDetailActivity;
import com.zenbelor.view.activity.main.household.HouseInfoActivity;
import com.zenbelor.view.activity.main.household.MemberInfoActivity;
import com.zenbelor.view.activity.main.household.OtherPersonActivity;
import com.zenbelor.view.activity.main.household.TagActivity;
import com.zenbelor.view.activity.main.household.TagManageActivity;
import com.zenbelor.view.activity.main.household.WelfareChangeActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;
import com.zenbelor.view.fragment.memberinfo.HouseHolderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HouseholdRecordsTest extends JobTest {
    /**
     * Builds an explicit intent by package and class name, with no Context needed, so a test can
     * start any screen directly and attach the extras it should receive.
     */
    private static Intent to(Class<?> screen) {
        return new Intent().setClassName("com.zenbelor", screen.getName());
    }

    /**
     * Lists inside a CustomRefreshView are reached through its getRecyclerView; the cast throws
     * ClassCastException if the id names a view of another type.
     */
    private static RecyclerView refreshList(Activity screen, int id) {
        return ((CustomRefreshView) screen.findViewById(id)).getRecyclerView();
    }

    /**
     * Stored members of one household, matched on residentId, used to prove that an add did or did
     * not write a row; residentId must not be null, since equals is called on it.
     */
    private List<JSONObject> members(String residentId) {
        return backend.store.where("members", m -> residentId.equals(m.getString("residentId")));
    }

    /**
     * Member pages are HouseHolderFragment instances; the one whose large name label equals name
     * is returned, or null when none has a view yet, which lets waitFor poll on it; fragments with
     * no view are skipped so findViewById is never called on null.
     */
    private static View page(Activity screen, String name) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseHolderFragment && f.getView() != null
                    && name.equals(((TextView) f.getView().findViewById(R.id.tvMemberNameBig)).getText().toString())) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void membersAndLabels() {
        signIn("13800000001");
        MemberInfoActivity info = launch(MemberInfoActivity.class, to(MemberInfoActivity.class).putExtra("residentId", "20002"));
        RecyclerView tabs = info.findViewById(R.id.rc_memberinfo_tab);
        // Both conditions are awaited because the tab list can fill before the member page has its
        // view, in which case page() would still return null on the next line.
        waitFor(() -> Rows.count(tabs) == 2 && page(info, "陈丽") != null);
        assertEquals("3", ((TextView) page(info, "陈丽").findViewById(R.id.tvMemberNum)).getText().toString());

        // add a member
        click(info, R.id.iv_memberinfo_add);
        AddAndUpdateMemberActivity add = launch(AddAndUpdateMemberActivity.class, awaitStarted(info));
        Toasts.expect("请输入姓名！", add.findViewById(R.id.btnCommit));
        ((EditText) add.findViewById(R.id.etMemberName)).setText("张小雨");
        ((EditText) add.findViewById(R.id.etMemberPhone)).setText("13900000202");
        ((EditText) add.findViewById(R.id.etIndustry)).setText("学生");
        Toasts.expect("添加成功！", add.findViewById(R.id.btnCommit));
        // The household had two members, the two tabs awaited above, so one successful add makes
        // three.
        assertEquals(3, members("20002").size());

        // the same phone twice is refused
        AddAndUpdateMemberActivity again = launch(AddAndUpdateMemberActivity.class,
                to(AddAndUpdateMemberActivity.class).putExtra("residentId", "20002").putExtra("isAdd", 0));
        ((EditText) again.findViewById(R.id.etMemberName)).setText("张小雨");
        ((EditText) again.findViewById(R.id.etMemberPhone)).setText("13900000202");
        // A second add screen is built by hand with isAdd 0 and the same phone; the refusal toast
        // plus the count still being 3 show the duplicate was not written.
        Toasts.expect("添加失败！", again.findViewById(R.id.btnCommit));
        assertEquals(3, members("20002").size());

        // update a member from its page
        MemberInfoActivity reload = launch(MemberInfoActivity.class, to(MemberInfoActivity.class).putExtra("residentId", "20002"));
        // A fresh screen is launched so the tab list is reloaded and now includes the added
        // member, three tabs in all.
        waitFor(() -> Rows.count(reload.<RecyclerView>findViewById(R.id.rc_memberinfo_tab)) == 3 && page(reload, "张伟") != null);
        click(page(reload, "张伟").findViewById(R.id.tvMemberCompile));
        AddAndUpdateMemberActivity edit = launch(AddAndUpdateMemberActivity.class, awaitStarted(reload));
        // The edit screen is filled from the member whose page was tapped, so its industry field
        // shows the stored value before it is changed.
        assertEquals("教育", text(edit, R.id.etIndustry));
        ((EditText) edit.findViewById(R.id.etIndustry)).setText("医疗");
        Toasts.expect("修改成功！", edit.findViewById(R.id.btnCommit));
        // Member 90002 is the one edited; the stored row, not only the toast, has to carry the new
        // industry.
        assertEquals("医疗", backend.store.find("members", "id", "90002").getString("industry"));

        // labels: a common one and one of our own
        click(page(reload, "张伟").findViewById(R.id.tvAddMemberTag));
        TagActivity tags = launch(TagActivity.class, awaitStarted(reload));
        ViewGroup flow = tags.findViewById(R.id.tfl_tag);
        // Three labels are offered at first; index 1 is picked from them, and the custom label
        // added next appears as a fourth child, which is why index 3 is clicked after it.
        waitFor(() -> flow.getChildCount() == 3);
        click(flow.getChildAt(1));
        click(tags, R.id.tv_tag_add);
        ((EditText) tags.findViewById(R.id.et_tag)).setText("老年大学");
        click(tags, R.id.iv_tag_submit);
        click(flow.getChildAt(3));
        // The title bar's right action submits the two chosen labels together.
        Toasts.expect("添加标签成功！", right(tags));

        // The manage screen is opened directly for member 90002 with tag 2, and both labels added
        // above have to be listed.
        TagManageActivity manage = launch(TagManageActivity.class,
                to(TagManageActivity.class).putExtra("tag", 2).putExtra("id", "90002"));
        RecyclerView held = manage.findViewById(R.id.rv_managetag);
        waitFor(() -> Rows.count(held) == 2);
        assertTrue(texts(held).contains("党员") && texts(held).contains("老年大学"));
        // Checking only the first row makes the confirm dialog count one label, the count its text
        // is checked for below.
        Rows.check(Rows.of(held).get(0)).setChecked(true);
        click(right(manage));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除 1 个标签？"));
        Toasts.expect("删除标签成功！", confirm.findViewById(R.id.tv_tagdialog_delete));
        waitFor(() -> Rows.count(held) == 1);
        // Of the two label holds the member had, exactly one remains after the delete.
        assertEquals(1, backend.store.where("labelholds", l -> "member:90002".equals(l.getString("owner"))).size());
    }

    @Test
    public void houseInformationCarsAndHouseLabels() {
        signIn("13800000001");
        // The same intent is reused for every reopen below, so each new screen loads the same
        // household afresh from the backend.
        Intent start = to(HouseInfoActivity.class).putExtra("residentId", "20001").putExtra("residentCode", "30001");
        HouseInfoActivity info = launch(HouseInfoActivity.class, start);
        RecyclerView source = info.findViewById(R.id.rvHouseSource);
        waitFor(() -> Rows.count(source) == 3);
        // The right action must read as the edit label before it is tapped to enter edit mode.
        assertEquals("编辑", right(info).getText().toString());
        click(right(info));
        click(Rows.check(Rows.of(source).get(1)));
        // The house-source choice at row 1 is saved; the reopened screen checks that row again
        // below.
        Toasts.expect("信息更新成功", info.findViewById(R.id.btn_houseinfo_save));

        click(info, R.id.tv_houseinfo_tab_pet);
        RecyclerView pets = info.findViewById(R.id.rv_petinfo);
        waitFor(() -> Rows.count(pets) == 5);
        click(right(info));
        // Pet rows 1 and 3 are ticked; after the reopen, row 3 must be ticked and row 0 not, so
        // the check compares saved state with an untouched row.
        Rows.check(Rows.of(pets).get(1)).setChecked(true);
        Rows.check(Rows.of(pets).get(3)).setChecked(true);
        Toasts.expect("信息更新成功", info.findViewById(R.id.btn_houseinfo_save));

        // Reopening reloads from the backend, so the assertions below test what was stored rather
        // than the boxes left ticked on the old screen.
        HouseInfoActivity reopened = launch(HouseInfoActivity.class, start);
        RecyclerView source2 = reopened.findViewById(R.id.rvHouseSource);
        waitFor(() -> Rows.count(source2) == 3);
        assertTrue(Rows.check(Rows.of(source2).get(1)).isChecked());
        RecyclerView pets2 = reopened.findViewById(R.id.rv_petinfo);
        waitFor(() -> Rows.count(pets2) == 5);
        assertTrue(Rows.check(Rows.of(pets2).get(3)).isChecked());
        assertTrue(!Rows.check(Rows.of(pets2).get(0)).isChecked());
        // The music list fills from a request of its own, so it is awaited separately from the
        // other lists.
        waitFor(() -> texts(reopened.findViewById(R.id.rv_musicinfo)).contains("钢琴")); // its own reply

        // cars: add, then change
        click(reopened, R.id.tv_houseinfo_tab_car);
        click(reopened, R.id.btn_carinfo_add);
        AddAndUpDateCarInfoActivity car = launch(AddAndUpDateCarInfoActivity.class, awaitStarted(reopened));
        // Committing with no vehicle type is refused before any field is filled.
        Toasts.expect("请填写车型信息！", right(car));
        ((EditText) car.findViewById(R.id.et_carinfo_owner)).setText("王建国");
        ((EditText) car.findViewById(R.id.et_carinfo_type)).setText("SUV");
        ((EditText) car.findViewById(R.id.et_carinfo_number)).setText("浙A88888");
        Toasts.expect("添加车辆信息成功！", right(car));

        HouseInfoActivity third = launch(HouseInfoActivity.class, start);
        click(third, R.id.tv_houseinfo_tab_car);
        RecyclerView cars = third.findViewById(R.id.rv_carinfo);
        // A single row shows the add wrote exactly one car for the household.
        waitFor(() -> Rows.count(cars) == 1);
        assertTrue(texts(Rows.of(cars).get(0)).contains("浙A88888"));
        click(Rows.of(cars).get(0).findViewById(R.id.item_car_info));
        AddAndUpDateCarInfoActivity change = launch(AddAndUpDateCarInfoActivity.class, awaitStarted(third));
        assertEquals("SUV", text(change, R.id.et_carinfo_type));
        ((EditText) change.findViewById(R.id.et_carinfo_number)).setText("浙A66666");
        Toasts.expect("修改车辆信息成功！", right(change));
        // The change must update the existing car in place: the household's first stored car
        // carries the new plate.
        assertEquals("浙A66666", backend.store.where("cars", c -> "20001".equals(c.getString("residentId"))).get(0).getString("licensePlate"));

        // house labels: none yet, so the empty view leads to the label page
        click(third, R.id.tv_houseinfo_tab_tag);
        // With no house labels the empty placeholder is shown, and tapping it opens the label
        // screen.
        waitFor(() -> third.findViewById(R.id.rlNoTag).getVisibility() == View.VISIBLE);
        click(third, R.id.rlNoTag);
        TagActivity tags = launch(TagActivity.class, awaitStarted(third));
        ViewGroup flow = tags.findViewById(R.id.tfl_tag);
        waitFor(() -> flow.getChildCount() == 4);
        // Submitting with no label chosen is refused first; the one at index 0 is then picked and
        // submitted.
        Toasts.expect("请选择标签！", right(tags));
        click(flow.getChildAt(0));
        Toasts.expect("添加标签成功！", right(tags));
        // A fresh screen is needed so the labels are loaded again and the label area, hidden while
        // empty, becomes visible.
        HouseInfoActivity fourth = launch(HouseInfoActivity.class, start);
        click(fourth, R.id.tv_houseinfo_tab_tag);
        waitFor(() -> fourth.findViewById(R.id.fl_housetag).getVisibility() == View.VISIBLE);
        assertTrue(texts(fourth.findViewById(R.id.fl_housetag)).contains("独居老人"));
    }

    @Test
    public void otherPersonsBagRecordsAndWelfareChanges() {
        signIn("13800000001");
        OtherPersonActivity others = launch(OtherPersonActivity.class, to(OtherPersonActivity.class).putExtra("residentId", "20002"));
        RecyclerView people = list(others);
        waitFor(() -> Rows.count(people) == 2);
        // A row's texts are joined with a newline after each view, so this pins the exact order:
        // name, phone, role.
        assertEquals("陈丽\n13900000002\n户主\n", texts(Rows.of(people).get(0)));
        assertTrue(texts(Rows.of(people).get(1)).contains("张伟") && texts(Rows.of(people).get(1)).contains("成员"));

        // Unlike the other screens here, this one is given ResidentId with a capital R and as a
        // long, beside a customerId string.
        GetBagRecordActivity bags = launch(GetBagRecordActivity.class, to(GetBagRecordActivity.class)
                .putExtra("customerId", "30001").putExtra("ResidentId", 20001L));
        RecyclerView records = refreshList(bags, R.id.crfv);
        waitFor(() -> Rows.count(records) == 2);
        // The first record row shows count and type joined by a slash.
        assertTrue(texts(Rows.of(records).get(0)).contains("3/厨余"));
        click(Rows.of(records).get(0).findViewById(R.id.llGetBagRecord));
        Intent started = awaitStarted(bags);
        // The tap must start the detail screen; its intent is reused so the detail receives
        // whatever record the list put in it.
        assertEquals(GetBagRecordDetailActivity.class.getName(), started.getComponent().getClassName());
        GetBagRecordDetailActivity detail = launch(GetBagRecordDetailActivity.class, started);
        assertEquals("数量：3", text(detail, R.id.tvBagNum));
        // The detail count of 3 matches its three listed bag codes, one of which is checked by
        // value.
        assertEquals(3, Rows.count(detail.findViewById(R.id.crfv)));
        assertTrue(texts(detail.findViewById(R.id.crfv)).contains("330108-0001-000102"));

        WelfareChangeActivity welfare = launch(WelfareChangeActivity.class,
                to(WelfareChangeActivity.class).putExtra("point_type", 2).putExtra("user_id", "30001"));
        RecyclerView months = refreshList(welfare, R.id.crfv);
        waitFor(() -> Rows.count(months) == 1);
        String month = texts(Rows.of(months).get(0));
        assertTrue(month, month.contains("2026年11月") && month.contains("已获得积分 20") && month.contains("已使用积分 10")
                && month.contains("兑换礼品使用积分") && month.contains("-10"));
        // The title bar text is read through YtoolsBar's title view.
        assertEquals("积分详情", ((YtoolsBar) welfare.findViewById(R.id.ytbar)).getTitle().getText().toString());
    }
}
