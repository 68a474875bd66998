/*
 * Shows the detail of one cleanup-score inspection record. The launching screen passes an area
 * name and a serialized check entity, and initView reads them. onResume requests the facility
 * detail by the entity's second id each time the activity resumes, with mHandler as the reply
 * target. The handler routes replies tagged TAGFACILITY to getFacilityDetail, which fills the text
 * views, binds up to three photos and builds one row per scoring item through addView. The split
 * photo URLs are kept in strings, so tapping an image opens the large-image viewer at the matching
 * index.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.InspectionQinyunEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 清运评分详情页面
 */
public class TransportationScoreDetailsActivity extends BaseActivity {
    @ViewInject(R.id.llScores)
    LinearLayout llScores;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    @ViewInject(R.id.tvScoreDetails)
    TextView tvScoreDetails;
    @ViewInject(R.id.tvCommentShow)
    TextView tvCommentShow;
    @ViewInject(R.id.tvPinfen)
    TextView tvPinfen;
    @ViewInject(R.id.tvSite)
    TextView tvSite;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Read from the intent; it replaces the address text once a detail reply succeeds.
     */
    private String areaName; //网点名称
    /**
     * Must be in the intent extras: its area name fills the address before the reply arrives, and
     * its second id keys the detail request.
     */
    SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean;
    /**
     * Request tag that comes back as msg.what, so mHandler can tell this reply apart.
     */
    private final int TAGFACILITY = 1;
    /**
     * Photo URLs from the last successful reply, indexed 0 to 2 by the image taps; null until the
     * first reply succeeds.
     */
    private String[] strings;
    /**
     * Copies the bundle into the intent, so the bundle should carry areaName and
     * inspectCheckEntitiesBean, then runs the page transition on the caller.
     */
    public static void startTransportationScoreDetailsActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, TransportationScoreDetailsActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected void initView() {
        if (getIntent().hasExtra("areaName")) {
            areaName = getIntent().getStringExtra("areaName");
        }
        mYtoolsBar.setTitle("清运评分详情");
        inspectCheckEntitiesBean = (SheshiBean.InspectCheckEntitiesBean) getIntent().getSerializableExtra("inspectCheckEntitiesBean");
        // Shown at once from the passed entity; getFacilityDetail later overwrites it with
        // areaName.
        tvAddress.setText(inspectCheckEntitiesBean.getAmenityareaName() + "");

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard keeps a repeated resume from calling show again on a dialog that is already
        // up.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Sent on every resume, including the return from the large-image viewer, so the page
        // reloads each time it comes back to the front.
        InspectionService.iinspectionpickupfacilitiesDetail(TransportationScoreDetailsActivity.this, TAGFACILITY, inspectCheckEntitiesBean.getSecondId() + "", mHandler);
    }

    @Override
    protected void initListeter() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_transportation_score_details;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Event(value = {R.id.img_left,
            R.id.ivImgShow01,
            R.id.ivImgShow02,
            R.id.ivImgShow03
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            /*查看大图的相关*/
            case R.id.ivImgShow01:
                // Each tap passes the whole URL list and its own position; a tap before any
                // successful reply passes a null list.
                ShowBigImageActivity.ImgShow(this, strings, 0);
                break;
            case R.id.ivImgShow02:
                ShowBigImageActivity.ImgShow(this, strings, 1);
                break;
            case R.id.ivImgShow03:
                ShowBigImageActivity.ImgShow(this, strings, 2);
                break;
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages on that
     * thread and its callbacks may update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGFACILITY:
                    getFacilityDetail(msg);
                    break;
            }
        }
    };

    /*获取设施详情*/
    private void getFacilityDetail(Message msg) {
        // arg1 selects the outcome: 1 carries an InspectionQinyunEntity in obj, and 2 carries an
        // error text in obj; any other value does nothing and leaves the progress dialog showing.
        switch (msg.arg1) {
            case 1:
                // Cleared first because each resume requests the detail again; without this the
                // scoring rows would pile up on every return.
                llScores.removeAllViews();
                InspectionQinyunEntity inspectionEntity = (InspectionQinyunEntity) msg.obj;
                tvAddress.setText(areaName);
                tvSite.setText(TextUtils.getStringText(inspectionEntity.getAmenityareaName()));
                tvScoreDetails.setText(TextUtils.getStringText(inspectionEntity.getCleanupScore()));
                tvCommentShow.setText(TextUtils.getStringText(inspectionEntity.getRemarks()));
                if (inspectionEntity.getCheckImg() != null) {
                     // Example: "a.jpg,b.jpg" splits into two URLs, so the first two views show
                     // and the third is hidden; more than three parts matches no case and leaves
                     // all three views as they were.
                     strings = inspectionEntity.getCheckImg().split(",");
                    switch (strings.length) {
                        case 3:
                            ivImgShow01.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow01, strings[0]);
                            ivImgShow02.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow02, strings[1]);
                            ivImgShow03.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow03, strings[2]);
                            break;
                        case 2:
                            ivImgShow01.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow01, strings[0]);
                            ivImgShow02.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow02, strings[1]);
                            ivImgShow03.setVisibility(View.GONE);
                            break;
                        case 1:
                            ivImgShow01.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow01, strings[0]);
                            ivImgShow02.setVisibility(View.GONE);
                            ivImgShow03.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ivImgShow01.setVisibility(View.GONE);
                    ivImgShow02.setVisibility(View.GONE);
                    ivImgShow03.setVisibility(View.GONE);
                }
                // Each scoring item becomes one row, in list order, showing its check name and
                // score.
                if (inspectionEntity.getClassgistDTOS() != null) {
                    for (int i = 0; i < inspectionEntity.getClassgistDTOS().size(); i++) {
                        addView(inspectionEntity.getClassgistDTOS().get(i).getCheckName(), inspectionEntity.getClassgistDTOS().get(i).getScore());
                    }
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                ivImgShow01.setVisibility(View.GONE);
                ivImgShow02.setVisibility(View.GONE);
                ivImgShow03.setVisibility(View.GONE);
                // The error text appears both as a toast and in a dialog; confirming the dialog
                // closes the page, and the negative button does nothing.
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                dialog.showDialog("温馨提示", msg.obj + "", "", "确定", true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                    @Override
                    public void setPositiveButton() {
                        finish();
                    }

                    @Override
                    public void setNegativeButton() {

                    }
                });
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /*添加扣分项*/
    private void addView(String reduceItem, int scores) {
        // Builds one row from item_deduct_score and appends it to llScores at full width.
        // Inflating with a null parent drops the layout root's own params, so params are set on
        // the row before it is added.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = LayoutInflater.from(this).inflate(R.layout.item_deduct_score, null);
        TextView tvDeductItem = view.findViewById(R.id.tvDeductItem);
        TextView tvDeductScore = view.findViewById(R.id.tvDeductScore);
        tvDeductItem.setText(reduceItem);
        tvDeductScore.setText("" + scores);
        view.setLayoutParams(params);
        llScores.addView(view);
    }
}
