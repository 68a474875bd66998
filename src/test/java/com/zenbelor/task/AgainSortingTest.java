/*
 * Checks the re-sorting report in three ways: a full submission with weight, bag kind and photo;
 * the refusals when weight or photo is missing; and the monthly records list with its totals and
 * detail screen. The tests seed and read the "againsortings" table, which starts with one seeded
 * record.
 */
package com.zenbelor.task;

import static com.zenbelor.task.Screens.confirm;
import static com.zenbelor.task.Screens.row;
import static com.zenbelor.task.Screens.rows;
import static com.zenbelor.task.Screens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.mine.againsorting.AgainSortingActivity;
import com.zenbelor.view.activity.mine.againsorting.AgainSortingDetailActivity;
import com.zenbelor.view.activity.mine.againsorting.AgainSortingRecordActivity;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AgainSortingTest extends JobTest {
    @Before
    public void user() {
        signIn("13800000001");
    }

    private static void takePhoto(AgainSortingActivity screen) {
        PictureView pictures = screen.findViewById(R.id.mPictureView);
        click(((ViewGroup) pictures.getChildAt(pictures.getChildCount() - 1)).findViewById(R.id.pv_img));
        // The last child of the picture view holds the tile that takes the photo. Once the view
        // has two children, the photo is in.
        waitFor(() -> pictures.getChildCount() == 2);
    }

    @Test
    public void submitReSortingWeight() {
        AgainSortingActivity sorting = launch(AgainSortingActivity.class);
        assertTrue(screenText(sorting).contains("星民小区"));
        ((EditText) sorting.findViewById(R.id.etWeight)).setText("8.5");
        ((android.widget.CheckBox) sorting.findViewById(R.id.cbKeHuiShou)).setChecked(true);
        takePhoto(sorting);
        click(sorting, R.id.btnComit);
        // Commit asks for confirmation first, and the screen closes only after it is confirmed.
        confirm();
        waitFor(sorting::isFinishing);
        // The new record is found by its weight string. The checked recyclable box is stored as
        // bag type 4, and the photo as an address starting with http.
        List<JSONObject> mine = backend.store.where("againsortings", s -> "8.5".equals(s.getString("weight")));
        assertEquals(1, mine.size());
        assertEquals(4, mine.get(0).getIntValue("bagType"));
        assertEquals("330108001001001", mine.get(0).getString("areaCode"));
        assertTrue(mine.get(0).getString("inspeImg").startsWith("http"));
    }

    @Test
    public void weightAndPhotoAreRequired() {
        AgainSortingActivity sorting = launch(AgainSortingActivity.class);
        click(sorting, R.id.btnComit);
        assertEquals("请输入重量！", awaitToast());
        ((EditText) sorting.findViewById(R.id.etWeight)).setText("3");
        ShadowToast.reset();
        click(sorting, R.id.btnComit);
        assertEquals("请拍照上传！", awaitToast());
        // Still only the seeded record, so neither refused attempt stored anything.
        assertEquals(1, backend.store.table("againsortings").size());
    }

    @Test
    public void reSortingRecordsWithTotalsAndDetail() {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        JSONObject kitchen = new JSONObject();
        kitchen.putAll(backend.store.table("againsortings").get(0));
        kitchen.put("id", "7002");
        kitchen.put("weight", "2.5");
        kitchen.put("inspeTime", month + "-01 08:00:00");
        backend.store.insert("againsortings", kitchen);
        // A copy of the seeded record, with its own id and weight 2.5, is dated the 1st of this
        // month and the seeded one the 2nd, so both fall in the current month.
        backend.store.table("againsortings").get(0).put("inspeTime", month + "-02 08:00:00");
        AgainSortingActivity sorting = launch(AgainSortingActivity.class);
        click(((YtoolsBar) sorting.findViewById(R.id.ytbar)).getrightContent());
        AgainSortingRecordActivity records = launch(AgainSortingRecordActivity.class,
                started(sorting, AgainSortingRecordActivity.class));
        // Kitchen total 15kg is the seeded 12.5 plus the copy's 2.5, since the copy keeps the
        // seeded bag type; the recyclable total therefore stays 0.
        waitFor(() -> rows(records.getWindow().getDecorView()) == 2
                && screenText(records).contains("您本月已分拣厨余垃圾：15kg"));
        assertTrue(screenText(records).contains("您本月已分拣可回收垃圾：0kg"));
        // Row 0 is the record dated the 2nd, so its detail shows 12.5kg.
        click(row(records.getWindow().getDecorView(), 0).findViewById(R.id.rlItem));
        Intent open = started(records, AgainSortingDetailActivity.class);
        AgainSortingDetailActivity detail = launch(AgainSortingDetailActivity.class, open);
        assertTrue(screenText(detail).contains("12.5kg"));
        assertTrue(screenText(detail).contains("分拣出塑料袋若干"));
    }
}
