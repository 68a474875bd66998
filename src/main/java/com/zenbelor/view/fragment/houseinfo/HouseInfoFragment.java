/*
 * Shows and edits five single-choice house attributes for a resident. Each attribute is a grid
 * whose entry is chosen by its name. initData shows the shared loading dialog and requests the
 * house info, and MyHandler passes what 1 to setHouseInfo. setHouseInfo builds one AdapterPetInfo
 * per section and records the index of the displayed option as a baseline. The host activity's
 * ISubmit01 callbacks drive editing: edit enables clicks, cancel restores the baselines, and
 * submit sends updateHouseInfo. MyHandler treats what 4 as a successful update, which becomes the
 * new baseline, and what 5 as a failure.
 */
package com.zenbelor.view.fragment.houseinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterPetInfo;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseFragment;
import com.zenbelor.bean.HouseInfoEntity;
import com.zenbelor.utils.SpacesItemDecoration;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.household.HouseInfoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class HouseInfoFragment extends BaseFragment {


    /**
     * Each stays null until setHouseInfo meets the matching section; setBtnEnable and cancel call
     * them without null checks and rely on their catch blocks.
     */
    AdapterPetInfo sourceInfo,livingInfo,decorationInfo,areaInfo,typeInfo;
    RecyclerView mRvHouseSource,mRvLivingCodition,mRvHouseDecoration,mRvHouseArea,mRvHouseType;
    /**
     * Baseline option index per section, taken from the last load or the last successful update,
     * and restored by cancel.
     */
    int source,living,decoration,area,type;
    private MyHandler mHandler;
    /**
     * Id of the house info record, taken from the source section on the first load only and sent
     * as "id" in updateHouseInfo.
     */
    private String id;

    @Override
    protected int setContentView() {
        return R.layout.fragment_house_info;
    }

    @Override
    protected void initView(View rootView) {
        mRvHouseArea= rootView.findViewById(R.id.rvHouseArea);
        mRvHouseDecoration=  rootView.findViewById(R.id.rvHouseDecoration);
        mRvHouseSource=  rootView.findViewById(R.id.rvHouseSource);
        mRvHouseType=  rootView.findViewById(R.id.rvHouseType);
        mRvLivingCodition=  rootView.findViewById(R.id.rvLivingCodition);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mHandler = new MyHandler(this,mActivity);
        // The dialog is dismissed by MyHandler on any reply, so each request path shows it first.
        if (!loadingProgress.isShowing()) {loadingProgress.show();}

        // Index 0 of getResidentId is the resident id, and the request tag 1 routes the reply to
        // setHouseInfo.
        MemberInfoService.getHouseInfo(mActivity,1,((HouseInfoActivity)getActivity()).getResidentId()[0],mHandler);
    }

    @Override
    protected void initListener() {
        ((HouseInfoActivity)mActivity).setISubmit01(new HouseInfoActivity.ISubmit01() {
            @Override
            public void edit() {
                setBtnEnable(true);
            }
            @Override
            public void cancel() {//取消则重置回上一次原来的数据
                // Restores the baselines in order. If an adapter is null, the exception skips the
                // remaining resets and the disable; for example, with livingInfo null only source
                // and decoration are reset.
                try {
                    sourceInfo.setCheckedItem(source);
                    decorationInfo.setCheckedItem(decoration);
                    livingInfo.setCheckedItem(living);
                    areaInfo.setCheckedItem(area);
                    typeInfo.setCheckedItem(type);
                    setBtnEnable(false);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void submit() {
                // Submit does nothing until a load has built the source adapter. Clicks are
                // disabled as soon as the request is sent, before any reply arrives.
                if(sourceInfo!=null){
                    if (!loadingProgress.isShowing()) {loadingProgress.show();}
                    updateHouseInfo();
                    setBtnEnable(false);
                }
            }
        });
    }

    /**
     * Applies to all five grids. A null adapter throws, and the grids after it keep their previous
     * state.
     */
    public void setBtnEnable(boolean isClick){
        try {
            areaInfo.setClickEnable(isClick);
            decorationInfo.setClickEnable(isClick);
            sourceInfo.setClickEnable(isClick);
            typeInfo.setClickEnable(isClick);
            livingInfo.setClickEnable(isClick);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //获取到的数据刷新
    public void setHouseInfo(Message msg){

     try {
         // obj is expected to be an ArrayList of HouseInfoEntity; a failed cast or a null list
         // ends in the catch and its network toast.
         ArrayList<HouseInfoEntity> infos = (ArrayList<HouseInfoEntity>) msg.obj;
         GridLayoutManager gridLayoutManager;
         for (int i = 0; i < infos.size(); i++) {
             HouseInfoEntity info = infos.get(i);
             if ("房屋来源".equals(info.getName())) {
                 if (id == null) {//保存房屋信息的id 更新的时候需要使用
                     id = info.getId();
                 }
                 // Keeps the last option whose display is "1". For example, display values
                 // "0","1","1" give source=2. If no option has "1", source keeps its previous
                 // value, which is 0 at first.
                 for (int j = 0; j < info.getMenuList().size(); j++) {
                     if ("1".equals(info.getMenuList().get(j).getDisplay())) {
                         source = j;
                     }
                 }
                 // Source, living and decoration use a 3-column grid with adapter mode 3; area and
                 // type use 2 columns, spacing decoration and mode 4.
                 gridLayoutManager = new GridLayoutManager(mActivity, 3);
                 mRvHouseSource.setLayoutManager(gridLayoutManager);
                 sourceInfo = new AdapterPetInfo(mActivity, 3, info, null);
                 mRvHouseSource.setAdapter(sourceInfo);

             } else if ("居住情况".equals(info.getName())) {
                 for (int j = 0; j < info.getMenuList().size(); j++) {
                     if ("1".equals(info.getMenuList().get(j).getDisplay())) {
                         living = j;
                     }
                 }
                 gridLayoutManager = new GridLayoutManager(mActivity, 3);
                 mRvLivingCodition.setLayoutManager(gridLayoutManager);
                 livingInfo = new AdapterPetInfo(mActivity, 3, info, null);
                 mRvLivingCodition.setAdapter(livingInfo);
             } else if ("房屋装修情况".equals(info.getName())) {
                 for (int j = 0; j < info.getMenuList().size(); j++) {
                     if ("1".equals(info.getMenuList().get(j).getDisplay())) {
                         decoration = j;
                     }
                 }
                 gridLayoutManager = new GridLayoutManager(mActivity, 3);
                 mRvHouseDecoration.setLayoutManager(gridLayoutManager);
                 decorationInfo = new AdapterPetInfo(mActivity, 3, info, null);
                 mRvHouseDecoration.setAdapter(decorationInfo);
             } else if ("房屋面积".equals(info.getName())) {
                 for (int j = 0; j < info.getMenuList().size(); j++) {
                     if ("1".equals(info.getMenuList().get(j).getDisplay())) {
                         area = j;
                     }
                 }
                 gridLayoutManager = new GridLayoutManager(mActivity, 2);
                 mRvHouseArea.setLayoutManager(gridLayoutManager);
                 mRvHouseArea.addItemDecoration(new SpacesItemDecoration((int) mActivity.getResources().getDimension(R.dimen.x27), (int) mActivity.getResources().getDimension(R.dimen.x45), 2, true));
                 areaInfo = new AdapterPetInfo(mActivity, 4, info, null);
                 mRvHouseArea.setAdapter(areaInfo);
             } else if ("房屋户型".equals(info.getName())) {
                 for (int j = 0; j < info.getMenuList().size(); j++) {
                     if ("1".equals(info.getMenuList().get(j).getDisplay())) {
                         type = j;
                     }
                 }
                 gridLayoutManager = new GridLayoutManager(mActivity, 2);
                 mRvHouseType.setLayoutManager(gridLayoutManager);
                 mRvHouseType.addItemDecoration(new SpacesItemDecoration((int) mActivity.getResources().getDimension(R.dimen.x27), (int) mActivity.getResources().getDimension(R.dimen.x45), 2, true));
                 typeInfo = new AdapterPetInfo(mActivity, 4, info, null);
                 mRvHouseType.setAdapter(typeInfo);
             }

         }
     }catch (Exception e){
            // Any exception while building the grids ends here, so one bad section stops the
            // sections after it.
            Toast.makeText(mActivity,"网络加载失败，请检查网络",Toast.LENGTH_SHORT).show();
        e.printStackTrace();
         }
    }

    public void updateHouseInfo() {//修改房屋信息
        // Builds the update body: operator id, resident code and id, each section's checked value
        // and the record id.
        HashMap<String,String> req = new HashMap<>();
        req.put("createBy", UserHelper.getUserInfo().getId());//操作人Id
        req.put("residentCode",((HouseInfoActivity)mActivity).getResidentId()[1]);//居民编号
        req.put("residentId",((HouseInfoActivity)mActivity).getResidentId()[0]);//居民id
        //以下为基本信息中要修改的数据
        req.put("area",areaInfo==null?"":areaInfo.getChecked());//房屋面积
        req.put("type",typeInfo==null?"":typeInfo.getChecked());//房屋户型
        req.put("decoration",decorationInfo==null?"":decorationInfo.getChecked());//房屋装修
        req.put("source",sourceInfo==null?"":sourceInfo.getChecked());//房屋来源
        req.put("living",livingInfo==null?"":livingInfo.getChecked());//房屋居住情况

        // This is null if no load has delivered the source section.
        req.put("id",id);//房屋信息id

        // The reply reaches mHandler, where what 4 and 5 are handled as update success and
        // failure.
        MemberInfoService.updateInfo(mActivity,1,req,mHandler);//请求
    }

    /**
     *
     * 获取数据返回的handler
     */
    class MyHandler extends Handler{
        /**
         * The fragment is held weakly and is used only to deliver load results; the other cases
         * read the outer fragment's fields directly.
         */
        private WeakReference<BaseFragment> mFragment;
        private Activity activity;

        public MyHandler(BaseFragment fragment, Activity activity) {
            mFragment = new WeakReference<BaseFragment>(fragment);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            HouseInfoFragment fragment = (HouseInfoFragment)mFragment.get();
            super.handleMessage(msg);
            // Dismissed for every message, so both load and update replies close the dialog.
            if (loadingProgress.isShowing()) {loadingProgress.dismiss();}

            switch (msg.what) {
                case 1:

                    fragment.setHouseInfo(msg);
                    break;
                case 4:
                    // The checked values are parsed as ints to become the new baselines, so
                    // getChecked must return numeric text. A later cancel then returns to the
                    // submitted choice.
                    source=Integer.parseInt(sourceInfo.getChecked());
                    if (livingInfo!=null) living=Integer.parseInt(livingInfo.getChecked());
                    if (decorationInfo!=null) decoration=Integer.parseInt(decorationInfo.getChecked());
                    if (areaInfo!=null) area=Integer.parseInt(areaInfo.getChecked());
                    if (typeInfo!=null) type=Integer.parseInt(typeInfo.getChecked());
                    Toast.makeText(activity,"信息更新成功",Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // There is no break here, so case 5 falls into default, which does nothing.
                    Toast.makeText(activity,"信息更新失败,请检查网络",Toast.LENGTH_SHORT).show();

                default:
                    break;
            }
        }
    }
}
