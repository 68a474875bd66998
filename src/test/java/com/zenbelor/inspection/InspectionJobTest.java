package com.zenbelor.inspection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.view.activity.mine.Inspection.calendarview.StarsView;
import com.zenbelor.view.custom.PictureView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps the inspection jobs share: stars, a photo, the confirm dialog, list rows, stored rows. */
public abstract class InspectionJobTest extends JobTest {

    /** Taps the star of a score (1..10) as a user does. */
    protected static void star(StarsView sv, int score) {
        RadioGroup group = sv.findViewById(score <= 5 ? R.id.radioGroupOne : R.id.radioGroupTwo);
        click(group.getChildAt(score <= 5 ? score - 1 : score - 6));
    }

    /** Taps the camera cell of the photo grid; the TakePhoto stand-in hands back a picture. */
    protected static void takePhoto(PictureView pictures) {
        int before = pictures.getChildCount();
        View camera = pictures.getChildAt(pictures.getChildCount() - 1);
        click(camera.findViewById(R.id.pv_img));
        waitFor(() -> pictures.getChildCount() > before);
    }

    /** Taps 确认 in the confirmation dialog that is showing. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        click(dialog.findViewById(R.id.yes));
    }

    protected static List<View> rows(RecyclerView list) {
        return listRows(list);
    }

    /** The first view under a parent that has this id and shows this text, or null. */
    protected static View withText(View root, int id, String text) {
        if (root.getId() == id && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The rows the stand-in stored in a table, newest last. */
    protected List<JSONObject> stored(String table) {
        return backend.store.table(table);
    }

    protected JSONObject lastStored(String table) {
        List<JSONObject> rows = stored(table);
        assertTrue("nothing stored in " + table, !rows.isEmpty());
        return rows.get(rows.size() - 1);
    }

    /** A photo URL the storage stand-in holds. */
    protected void assertUploaded(String url) {
        assertTrue(url, url.startsWith(System.getProperty("qiniu.domain") + "/"));
        assertTrue(url, backend.store.blobs.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    protected static void waitFinished(Activity screen) {
        waitFor(screen::isFinishing);
    }
}
