/*
 * Lists the clean-up points of one area for scoring and lets the user switch the area. The area
 * code starts as the user's last login area. The address bar opens an area picker, and its result
 * in onActivityResult replaces the code and name and fetches again. Every fetch goes through
 * InspectionService.inspect with TAGSPORT and page 1, and the answer comes back on mHandler to
 * getFacilityList, which fills the adapter. The adapter's two row callbacks open the detail screen
 * with the current area, or the score screen with the chosen point.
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
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterTransportation;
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
* 清运评分主页面
* */
public class TransportationChooseSiteActivity extends BaseActivity implements AdapterTransportation.OnClearInspectDetailClickLisener, AdapterTransportation.OnGoClearInspectClickLisener {
    @ViewInject(R.id.mRecyclerView)
    CustomRefreshView mRecyclerView;
    @ViewInject(R.id.tvAddressTransportation)
    TextView tvAddressTransportation;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    AdapterTransportation adapterTransportation;
    /**
     * Still null when it is handed to the adapter. Fetched rows reach the adapter through updata
     * in getFacilityList, where a local of the same name shadows this field.
     */
    ArrayList<SheshiBean> sheshiBeanArrayList = null;
    /**
     * Area code sent with every fetch and passed to the detail screen. initView sets it to the
     * last login area, and onActivityResult sets it to the deepest picked area.
     */
    String code="";
    /**
     * Used both as the request tag handed to InspectionService and as the msg.what value that
     * mHandler routes to getFacilityList.
     */
    private final int TAGSPORT = 1;
    private String areName;

    /**
     * Starts this screen with no extras and plays the page animation. The area comes from
     * UserHelper in initView.
     */
    public static void startTransportationChooseSiteActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, TransportationChooseSiteActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_transportation_choose_site;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("清运评分");
        mYtoolsBar.setRightText("评分记录");
        // The code and name come from the stored user info. An empty name shows the prompt text
        // instead, while the code is still used as it is.
        code = UserHelper.getUserInfo().getLastLoginArea();
        areName = UserHelper.getUserInfo().getLastAreaName();
        tvAddressTransportation.setText(TextUtils.isEmpty(areName)?"选择设施点":areName);
        adapterTransportation = new AdapterTransportation(this, sheshiBeanArrayList);
        mRecyclerView.setAdapter(adapterTransportation);
        adapterTransportation.setOnClearInspectDetailClickLisener(this);
        adapterTransportation.setOnGoClearInspectClickLisener(this);
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransportationScoreRecordActivity.startTransportationScoreRecordActivity(TransportationChooseSiteActivity.this, null);
            }
        });
        tvAddressTransportation.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                // Opens the area picker. Its result comes back through onActivityResult, which
                // handles only request code 1.
                CustomCrumbsActivity.startCustomCrumbsActivity(TransportationChooseSiteActivity.this, true, false, true, null);
            }
        }

        );
        // Each refresh asks for page 1 only. onLoadMore is empty and getFacilityList marks the
        // list as having no more, so there is no paging.
        mRecyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
                                            @Override
                                            public void onRefresh() {
                                                InspectionService.inspect(TransportationChooseSiteActivity.this, TAGSPORT, code, 1, mHandler);
                                            }

                                            @Override
                                            public void onLoadMore() {
                                            }
                                        }

        );
    }

    @Override
    protected void initDate() {

    }

    @Event(value = {R.id.img_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including after the score and detail screens close.
        // The isShowing check keeps the progress dialog from being shown twice.
        if (!loadingProgress.isShowing()) loadingProgress.show();
        mRecyclerView.onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and only when the extras carry a titles
        // list. In any other case nothing is fetched again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getSerializable("titles") != null) {
                List<AddressEntity> titles = (List<AddressEntity>) bundle.getSerializable("titles");
                // Names are joined with no separator and the last entry's code is kept. For titles
                // [City, District, Town] the bar reads CityDistrictTown and code becomes Town's
                // code. An empty list falls back to the stored last area.
                if (titles != null && titles.size() > 0) {
                    String str = "";
                    for (AddressEntity addressEntity : titles) {
                        str += addressEntity.getName();
                    }
                    tvAddressTransportation.setText(str);
                    areName = str;
                    code = titles.get(titles.size() - 1).getCode();
                } else {
                    tvAddressTransportation.setText(UserHelper.getUserInfo().getLastAreaName());
                    areName = UserHelper.getUserInfo().getLastAreaName();
                    code = UserHelper.getUserInfo().getLastLoginArea();
                }
                if (!loadingProgress.isShowing()) loadingProgress.show();
                InspectionService.inspect(this, TAGSPORT, code, 1, mHandler);
            }
        }
    }

    /**
     * Stops the progress dialog and the refresh indicator first, whatever the result, then
     * branches on arg1. A value of 1 carries the row list in obj, and 2 carries an optional error
     * text. Any other arg1 leaves the list untouched.
     */
    private void getFacilityList(Message msg) {
        if (loadingProgress.isShowing()) loadingProgress.dismiss();
        mRecyclerView.complete();
        mRecyclerView.onNoMore();
        switch (msg.arg1) {
            case 1://请求成功
                ArrayList<SheshiBean> sheshiBeanArrayList = (ArrayList<SheshiBean>) msg.obj;
                adapterTransportation.updata(this, sheshiBeanArrayList);
                break;
            case 2://请求失败
                adapterTransportation.notifyDataSetChanged();
                Toast.makeText(this, msg.obj == null ? "请求失败，稍后再试" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Created on the main thread, so inspect results are handled on the UI thread. Only what ==
     * TAGSPORT is handled, and other messages are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGSPORT:
                    getFacilityList(msg);
                    break;
            }
        }
    };

    @Override
    public void onClearInspectDetailClick(View view, int position, SheshiBean.InspectCheckEntitiesBean i) {
        Bundle bundle = new Bundle();
        // areName and code both follow the area picked last, so the two name the same area.
        bundle.putString("areaName",areName);//所在地  -市 -区  -乡镇
        bundle.putString("areaCode", code);//id
        bundle.putSerializable("inspectCheckEntitiesBean", i);
        TransportationScoreDetailsActivity.startTransportationScoreDetailsActivity(TransportationChooseSiteActivity.this, bundle);
    }

    @Override
    public void onGoClearInspectClick(View view, int position, SheshiBean.InspectCheckEntitiesBean showBean) {
        // Passes the point's amenity name as pointName plus the whole row bean. The score screen
        // reads both back in its initView.
        Bundle bundle = new Bundle();
        bundle.putString("pointName", showBean.getAmenityName());
        bundle.putSerializable("inspectCheckEntitiesBean", showBean);
        TransportationScoreActivity.startTransportationScoreActivity(TransportationChooseSiteActivity.this, bundle);
    }
}
