/*
 * Lists the facilities of one area for barrel-effect scoring and passes a tapped facility to
 * BarrelEffectScoreActivity in barrel-effect mode. The area code starts as the user's last login
 * area. A selection returned from CustomCrumbsActivity can replace it. Either way, the list is
 * fetched through InspectionService.inspect with the TAGFACILITY tag and mHandler. mHandler sends
 * the reply to getFacilityList, which hides the progress dialog and installs a new adapter.
 * onResume shows the progress dialog and calls the list's onRefresh each time the screen comes to
 * the foreground.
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

//设施选择站点1 勾选某一个设备 站点
public class BarrelEffectChooseSite1Activity extends BaseActivity implements AdapterFacilityChooseSite.OnGoInspectionItemClickLisener{
    @ViewInject(R.id.tvAddressFacility)
    TextView tvAddressFacility;
    @ViewInject(R.id.mRecyclerView)
    CustomRefreshView mRecyclerView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    /**
     * Area code sent to InspectionService.inspect. initDate sets it from the user's last login
     * area, and a returned selection replaces it with the last entry's code.
     */
    String code="";
    String areName="";
    AdapterFacilityChooseSite adapterFacilityChooseSite;
    ArrayList<SheshiBean> sheshiBeanArrayList;
    /**
     * Tag passed to InspectionService.inspect; mHandler acts only on messages whose what equals
     * it.
     */
    private final int TAGFACILITY=1;
    public static void startBarrelEffectChooseSite1Activity(Activity activity, Bundle bundle){
        Intent intent=new Intent(activity,BarrelEffectChooseSite1Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity,0);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_facility_choose_site;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("桶效评分");
        mYtoolsBar.setRightText("评分记录");
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initDate() {
        sheshiBeanArrayList = new ArrayList<SheshiBean>();
        // An empty adapter is installed first so the list has one before the first fetch returns;
        // getFacilityList replaces it with an adapter built around the results.
        adapterFacilityChooseSite = new AdapterFacilityChooseSite(BarrelEffectChooseSite1Activity.this);
        mRecyclerView.setAdapter(adapterFacilityChooseSite);
        adapterFacilityChooseSite.setOnGoInspectionItemClickLisener(this);
        code= UserHelper.getUserInfo().getLastLoginArea();
        areName = UserHelper.getUserInfo().getLastAreaName();
        // Falls back to the placeholder prompt when no last area name is stored.
        tvAddressFacility.setText(TextUtils.isEmpty(areName)?"选择设施点":areName);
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
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Value 1 marks barrel-effect scoring, the same flag onGoInspectionItemClick
                // passes to the scoring screen.
                bundle.putInt("isTongXiao",1);
                BarrelEffectScoreRecordActivity.startBarrelEffectScoreRecordActivity(BarrelEffectChooseSite1Activity.this,bundle);
            }
        });
        tvAddressFacility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCrumbsActivity.startCustomCrumbsActivity(BarrelEffectChooseSite1Activity.this,true,false,true,null);
            }
        });
        mRecyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Always requests page 1. onLoadMore is empty and getFacilityList calls onNoMore,
                // so the list is a single page.
                InspectionService.inspect(BarrelEffectChooseSite1Activity.this,TAGFACILITY,code,1,mHandler);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    //刷新标志
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == TAGFACILITY) {
                getFacilityList(msg);//设施巡查标志
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Shown only if not already up; getFacilityList dismisses it when the reply arrives.
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        mRecyclerView.onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 1 is handled; anything else leaves code and
        // the label unchanged.
        if(requestCode==1 && resultCode==RESULT_OK){
            Bundle bundle=data.getExtras();
            if(bundle!=null){
                if(bundle.getSerializable("titles")!=null){
                    List<AddressEntity> addressEntities= (List<AddressEntity>) bundle.getSerializable("titles");
                    if(addressEntities!=null && addressEntities.size()>0){
                        String addressShow="";
                        // The label joins every entry name with no separator, so entries A, B, C
                        // show as "ABC". code and areName come from the last entry, C.
                        for (AddressEntity addressEntity : addressEntities) {
                            addressShow=addressShow+addressEntity.getName();
                        }
                        tvAddressFacility.setText(addressShow);
                        code=addressEntities.get(addressEntities.size()-1).getCode();
                        areName = addressEntities.get(addressEntities.size()-1).getName();
                    }else{
                        tvAddressFacility.setText(UserHelper.getUserInfo().getLastAreaName());
                        code=UserHelper.getUserInfo().getLastLoginArea();
                        areName= UserHelper.getUserInfo().getLastAreaName();
                    }
                    if(!loadingProgress.isShowing()){
                        loadingProgress.show();
                    }
                    InspectionService.inspect(this,TAGFACILITY,code,1,mHandler);
                }
            }
        }
    }

    /**
     * 获取设施列表
     *
     * @param msg
     */
    private void getFacilityList(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        mRecyclerView.complete();
        mRecyclerView.onNoMore();
        // Only arg1 1 updates the list. For any other value the progress dialog and refresh state
        // are still reset, but the list is left as it was.
        int arg1 = msg.arg1;
        switch (arg1) {
            case 1:
                if (sheshiBeanArrayList != null) {
                    // The previous list is emptied before the reference is replaced by the reply's
                    // list in msg.obj.
                    sheshiBeanArrayList.clear();
                }
                sheshiBeanArrayList = (ArrayList<SheshiBean>) msg.obj;
                if (sheshiBeanArrayList.size() > 0) {
                    // A non-empty result gets a fresh adapter built with the list and mode 1. The
                    // item-click listener must be set again, because it was attached to the old
                    // adapter.
                    adapterFacilityChooseSite = new AdapterFacilityChooseSite(this,sheshiBeanArrayList,1);
                    mRecyclerView.setAdapter(adapterFacilityChooseSite);
                    adapterFacilityChooseSite.setOnGoInspectionItemClickLisener(this);
                }else{
                    // An empty result keeps the current adapter and only notifies it.
                    adapterFacilityChooseSite.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onGoInspectionItemClick(View view, String areaName, SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean) {
        // BarrelEffectScoreActivity reads isTongXiao and inspectCheckEntitiesBean from this bundle
        // to enter barrel-effect mode and show the tapped facility.
        Bundle bundle=new Bundle();
        bundle.putString("pointName",areaName);
        bundle.putSerializable("inspectCheckEntitiesBean",inspectCheckEntitiesBean);
        bundle.putInt("isTongXiao",1); //1代表桶效评分
        BarrelEffectScoreActivity.startBarrelEffectScoreActivity(this,bundle);
    }
}
