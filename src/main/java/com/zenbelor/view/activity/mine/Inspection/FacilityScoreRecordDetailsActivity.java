package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.FacilityDetailEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 设施评分详情Activity
 * @ActivityName: FacilityScoreRecordDetailsActivity
 */
public class FacilityScoreRecordDetailsActivity extends BaseActivity {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvSite)
    TextView tvSite;
    @ViewInject(R.id.tvScore)
    TextView tvScore;
    @ViewInject(R.id.tvRemark)
    TextView tvRemark;

    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    private String[] strings;

    @ViewInject(R.id.llScores)
    LinearLayout llScores;

    private final int TAGFACILITY = 1;

    /**
     * Required extra. initDate and onResume dereference it without a null check.
     */
    SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean;

    private String pointName;
    private String areaName;

    public static void startFacilityScoreRecordDetailsActivity(Activity mContext, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, FacilityScoreRecordDetailsActivity.class).putExtras(bundle));
        AnimationUtils.animPage(mContext, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_facility_score_record_details;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("设施评分详情");
        // listData is only created here. Nothing else in this class reads it.
        listData = new ArrayList<String>();
    }

    @Override
    protected void initDate() {
        if (getIntent().hasExtra("inspectCheckEntitiesBean")) {
            inspectCheckEntitiesBean = (SheshiBean.InspectCheckEntitiesBean) getIntent().getSerializableExtra("inspectCheckEntitiesBean");
        }
        if (getIntent().hasExtra("pointName")) {
            pointName = getIntent().getStringExtra("pointName");
        }
        if (getIntent().hasExtra("areaName")) {
            areaName = getIntent().getStringExtra("areaName");
        }

        // These fields come from the Intent extras and stay null when an extra is absent.
        tvAddress.setText(areaName);

        // Provisional title built from the extras. It is replaced by the server's area and amenity
        // names once the detail loads.
        tvSite.setText(pointName + "-" + inspectCheckEntitiesBean.getAmenityName());
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // The detail is requested on every resume, including the first one and returns from the
        // image viewer. The facility is identified by its second id sent as a string.
        InspectionService.inspectionfacilitiesDetail(FacilityScoreRecordDetailsActivity.this,
                TAGFACILITY, inspectCheckEntitiesBean.getSecondId() + "", mHandler);
    }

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

    private void getFacilityDetail(Message msg) {
        switch (msg.arg1) {
            case 1:
                // The old deduction rows are cleared first, because each resume reloads the detail
                // and would otherwise stack duplicate rows.
                llScores.removeAllViews();
                FacilityDetailEntity obj = (FacilityDetailEntity) msg.obj;

                tvSite.setText(obj.getAmenityAreaName() + "-" + obj.getAmenityName());
                // String concatenation renders a null value as the text "null".
                tvScore.setText("" + obj.getInspeScore());
                tvRemark.setText("" + obj.getScoreRemak());

                if (obj.getInspeImg() != null) {
                    // Images arrive as one comma-separated string. Only 1 to 3 entries are shown.
                    // Any other count leaves the three image views as they were.
                    strings = obj.getInspeImg().split(",");
                    switch (strings.length) {
                        case 1:
                            // x.image().bind loads the URL into the view through xUtils.
                            x.image().bind(ivImgShow01, strings[0]);
                            ivImgShow02.setVisibility(View.GONE);
                            ivImgShow03.setVisibility(View.GONE);
                            break;
                        case 2:
                            x.image().bind(ivImgShow01, strings[0]);
                            ivImgShow02.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow02, strings[1]);
                            ivImgShow03.setVisibility(View.GONE);
                            break;
                        case 3:
                            x.image().bind(ivImgShow01, strings[0]);
                            ivImgShow02.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow02, strings[1]);
                            ivImgShow03.setVisibility(View.VISIBLE);
                            x.image().bind(ivImgShow03, strings[2]);
                            break;
                    }
                } else {
                    ivImgShow01.setVisibility(View.GONE);
                    ivImgShow02.setVisibility(View.GONE);
                    ivImgShow03.setVisibility(View.GONE);
                }

                // One row is added to llScores per check item, in server order.
                if (obj.getClassgistDTOS() != null) {
                    for (int i = 0; i < obj.getClassgistDTOS().size(); i++) {
                        addView(obj.getClassgistDTOS().get(i));
                    }
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                Toast.makeText(FacilityScoreRecordDetailsActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * Builds one deduction row showing the item name, the count, and a value derived from score
     * and count. The row is inflated without a parent, so the layout params are set explicitly.
     */
    private void addView(FacilityDetailEntity.ClassgistDTOSBean classgistDTOS) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_deduct_score_02, null);
        TextView tvDeductItem = (TextView) inflate.findViewById(R.id.tvDeductItem);
        TextView tvDeductScore = (TextView) inflate.findViewById(R.id.tvDeductScore);
        TextView tvDeductNum = (TextView) inflate.findViewById(R.id.tvDeductNum);

        tvDeductItem.setText("" + classgistDTOS.getCheckName());
        tvDeductNum.setText("" + classgistDTOS.getCount());
        // Score and count are passed to Utils.getNumA_X_NumB as strings.
        tvDeductScore.setText("" + Utils.getNumA_X_NumB("" + classgistDTOS.getScore(), "" + classgistDTOS.getCount()));

        inflate.setLayoutParams(layoutParams);

        llScores.addView(inflate);
    }

    ArrayList<String> listData;

    /**
     * The clicked image opens the viewer on the same strings array, at index 0, 1 or 2.
     */
    @Event(value = {R.id.ivImgShow01, R.id.ivImgShow02, R.id.ivImgShow03})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivImgShow01:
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

}
