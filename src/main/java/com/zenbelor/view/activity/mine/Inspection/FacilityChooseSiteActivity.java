/*
 * Lists the facility points of a service area and opens either a scoring screen or a score-record
 * detail screen for a tapped item. initDate takes the area code and name from the user's last
 * login area and fills code and areName. onResume calls mRecyclerView.onRefresh(), and the refresh
 * listener issues InspectionService.inspect for that code. The reply arrives on mHandler and is
 * routed by tag to getFacilityList, which rebuilds the adapter. Choosing another area through
 * CustomCrumbsActivity returns in onActivityResult, which replaces code and areName and reloads
 * the list. Both item callbacks forward code and areName, so they always reflect the last loaded
 * area.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterFacilityChooseSite;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Registers itself as both item-click listeners of AdapterFacilityChooseSite, so each new adapter
 * instance must have the two listeners set again.
 */
public class FacilityChooseSiteActivity extends BaseActivity implements AdapterFacilityChooseSite.OnGoInspectionItemClickLisener, AdapterFacilityChooseSite.OnGoInspectionDetailItemClickLisener {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.tvAddressFacility)   //选择服务场所
    TextView tvAddressFacility;


    @ViewInject(R.id.mRecyclerView)
    CustomRefreshView mRecyclerView;

    /**
     * Replaced with the list carried in the reply message on each successful load; the empty list
     * created in initDate only exists until the first reply.
     */
    ArrayList<SheshiBean> sheshiBeanArrayList;
    AdapterFacilityChooseSite adapterFacilityChooseSite;

    /**
     * Passed to InspectionService.inspect as the request tag and matched against msg.what in
     * mHandler, so both uses must keep the same value.
     */
    private final int TAGFACILITY = 1;

    /**
     * Query area code, shared by the refresh listener, onActivityResult and both item callbacks;
     * it starts empty and is set in initDate before any request.
     */
    String code = "";
    String areName = "";

    public static void startFacilityChooseSiteActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FacilityChooseSiteActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_facility_choose_site;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("设施评分");
        mYtoolsBar.setRightText("评分记录");

    }

    @Override
    protected void initDate() {
        sheshiBeanArrayList = new ArrayList<>();

        adapterFacilityChooseSite = new AdapterFacilityChooseSite(this);
        mRecyclerView.setAdapter(adapterFacilityChooseSite);
        adapterFacilityChooseSite.setOnGoInspectionDetailItemClickLisener(this);
        adapterFacilityChooseSite.setOnGoInspectionItemClickLisener(this);
        code = UserHelper.getUserInfo().getLastLoginArea();
        areName = UserHelper.getUserInfo().getLastAreaName();
        // An empty stored area name shows the placeholder prompt instead of a blank label.
        tvAddressFacility.setText(TextUtils.isEmpty(areName) ? "选择设施点" : areName);

    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //评分记录
                FacilityScoreRecordActivity.startFacilityScoreRecordActivity(FacilityChooseSiteActivity.this);
            }
        });

        tvAddressFacility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //选择地址
                CustomCrumbsActivity.startCustomCrumbsActivity(FacilityChooseSiteActivity.this, true, false, true, null);
            }
        });

        mRecyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Always requests with 0; onLoadMore is empty and getFacilityList calls onNoMore,
                // so the list is only ever loaded whole through refresh.
                InspectionService.inspect(FacilityChooseSiteActivity.this, TAGFACILITY,
                        code, 0, mHandler);
            }

            @Override
            public void onLoadMore() {

            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // The check keeps a second show call off a dialog that is already visible, for example
        // when a refresh is still running.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        mRecyclerView.onRefresh();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and RESULT_OK is handled; a cancelled pick keeps the
        // current area and list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getSerializable("titles") != null) {
                List<AddressEntity> addressEntities = (List<AddressEntity>) bundle.getSerializable("titles");
                if (addressEntities != null && addressEntities.size() > 0) {
                    String name = "";
                    // The names are joined without a separator, e.g. entries "A", "B", "C" show
                    // "ABC".
                    for (AddressEntity list : addressEntities) {
                        name = name + list.getName();
                    }
                    tvAddressFacility.setText(name);
                    // The last entry of the path supplies the query code and name, e.g. for the
                    // path A > B > C the code of C is used.
                    code = addressEntities.get(addressEntities.size() - 1).getCode();
                    areName = addressEntities.get(addressEntities.size() - 1).getName();
                } else {
                    // A result with an empty path falls back to the user's last login area, the
                    // same values initDate used.
                    tvAddressFacility.setText(UserHelper.getUserInfo().getLastAreaName());
                    code = UserHelper.getUserInfo().getLastLoginArea();
                    areName = UserHelper.getUserInfo().getLastAreaName();
                }


                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }

                // Reloads right away for the new area instead of waiting for the next onResume.
                InspectionService.inspect(this, TAGFACILITY,
                        code, 0, mHandler);

            }


        }

    }


    /**
     * Created during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message tags other than TAGFACILITY are ignored.
            switch (msg.what) {
                case TAGFACILITY:
                    getFacilityList(msg);
                    break;
            }
        }
    };


    private void getFacilityList(Message msg) {

        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }

        // Runs for every reply, whatever its result code, so the refresh indicator always stops
        // and load-more stays disabled.
        mRecyclerView.complete();
        mRecyclerView.onNoMore();
        // Only result 1 changes the list; any other result code just ends loading and leaves the
        // shown items as they were.
        switch (msg.arg1) {
            case 1:
                if (sheshiBeanArrayList != null) sheshiBeanArrayList.clear();
                sheshiBeanArrayList = (ArrayList<SheshiBean>) msg.obj;


                if (sheshiBeanArrayList.size() > 0) {

                    // A fresh adapter is built from the new list, so the two click listeners are
                    // set on it again below.
                    adapterFacilityChooseSite= new AdapterFacilityChooseSite(this, sheshiBeanArrayList, 0);
                    mRecyclerView.setAdapter(adapterFacilityChooseSite);
                    adapterFacilityChooseSite.setOnGoInspectionItemClickLisener(this);
                    adapterFacilityChooseSite.setOnGoInspectionDetailItemClickLisener(this);


                } else {
                    // On an empty result the current adapter is kept and the empty text is shown.
                    adapterFacilityChooseSite.notifyDataSetChanged();
                    mRecyclerView.setEmptyView("暂无设施点");
                }


                break;
        }


    }

    /**
     * Opens the scoring screen, passing the point name, the current area name and code, and the
     * tapped facility bean as extras.
     */
    @Override
    public void onGoInspectionItemClick(View view, String pointName,SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean) {
        /**评分*/
        Bundle bundle = new Bundle();
        bundle.putString("pointName",pointName);            //设施点名称
        bundle.putString("areaName", areName);
        bundle.putString("areaCode", code);
        bundle.putSerializable("inspectCheckEntitiesBean", inspectCheckEntitiesBean);

        FacilityScoreActivity.startFacilityScoreActivity(this, bundle);
    }

    /**
     * Opens the record-detail screen with the same four extras used for scoring.
     */
    @Override
    public void onGoInspectionDetailItemClick(View view,String pointName, SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean) {

        /**评分记录详情*/
        Bundle bundle = new Bundle();
        bundle.putString("pointName",pointName);
        bundle.putString("areaName", areName);
        bundle.putString("areaCode", code);
        bundle.putSerializable("inspectCheckEntitiesBean",inspectCheckEntitiesBean);
        FacilityScoreRecordDetailsActivity.startFacilityScoreRecordDetailsActivity(this, bundle);


    }


}
