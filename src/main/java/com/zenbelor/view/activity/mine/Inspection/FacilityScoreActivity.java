/*
 * Collects a score for one facility, with optional photos and a remark, and submits it. initView
 * reads the facility bean, point name, area name and code and an optional eventId from the intent
 * and fills the labels. Each onResume requests the scoring indicators for checkType, and
 * facilityPoint hands them to AdapterFacilityNum together with the facility number parsed from
 * tvFacilityNum. The adapter's callback stores the filled-in scores in listBeanspingfen. commit
 * first uploads the photo paths through QiniuUtil and, on success, submits the scores with the
 * upload result; the reply finishes the screen or shows the server message.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterFacilityNum;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.FacilityPointEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 检查巡查设施评分
 */
public class FacilityScoreActivity extends BaseTakePhoto {
    @ViewInject(R.id.mYtoolsBar)  //自定义标题栏
            YtoolsBar mYtoolsBar;

    @ViewInject(R.id.tvAddressFacility)   //服务场所名称
            TextView tvAddressFacility;

    @ViewInject(R.id.tvSiteFacility)    //设施点名称
            TextView tvSiteFacility;

    @ViewInject(R.id.tvFacilityNum)   //设施编号
            TextView tvFacilityNum;

    @ViewInject(R.id.mPictureView)
            PictureView mPictureView;                    //拍照

    @ViewInject(R.id.et_comment)
            EditText et_comment;                     //备注



    @ViewInject(R.id.tvExplain)        //评分说明
                TextView tvExplain;

    @ViewInject(R.id.btnCommit)  //提交
            Button btnCommit;

    @ViewInject(R.id.mRecyclerView)
            RecyclerView mRecyclerView;                //一级指标

    @ViewInject(R.id.mRecyclerViewNum)
            RecyclerView mRecyclerViewNum;                //具体数据

    /**
     * Point name from the intent, shown together with the facility name as "point-facility".
     */
    private String pointName = "";   //设施点名称
    private String areaName = "";     //服务场所名称
    private String areaCode = "";

    /**
     * Created in initView; initListeter sets its listener, so initView must run before
     * initListeter.
     */
    AdapterFacilityNum adapterFacilityNum = null;
    /**
     * TAGCOMMINTSCORE and TAGPOINTS tell the two kinds of reply apart on the shared mHandler.
     */
    private final int TAGCOMMINTSCORE = 1;    //提交

    public static void startFacilityScoreActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, FacilityScoreActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_facility_score;

    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initDate() {

    }

    /**
     * stringArrayList holds only real photo paths, and these are what get uploaded;
     * stringArrayListPic is the display list of the same paths followed by the "camera" entry.
     */
    ArrayList<String> stringArrayList;
    ArrayList<String> stringArrayListPic;
    private final int TAGPOINTS = 18;              //得到指标
    ArrayList<FacilityPointEntity.ListBean> listBeans = null;
    /**
     * Stays null until the adapter reports scores, and is passed to the submit call as it stands.
     */
    ArrayList<FacilityPointEntity.ListBean> listBeanspingfen = null;   //得到填写分数
    int insscore = 0;   //评分的分数

    @Override
    protected void initView() {
        listBeans = new ArrayList<>();
        stringArrayList = new ArrayList<>();
        stringArrayListPic = new ArrayList<>();
        // "camera" is always kept as the last display entry, after every real path.
        stringArrayListPic.add("camera");

        // Without this extra the default bean from the field initialiser is used and checkType
        // stays "1".
        if(getIntent().hasExtra("inspectCheckEntitiesBean")){
            inspectCheckEntitiesBean = (SheshiBean.InspectCheckEntitiesBean) getIntent().getSerializableExtra("inspectCheckEntitiesBean");
            checkType = inspectCheckEntitiesBean.getAmenitytypeId();
        }

        if (getIntent().hasExtra("pointName")) {
            pointName = getIntent().getStringExtra("pointName");
        }

        if (getIntent().hasExtra("areaName")) {
            areaName = getIntent().getStringExtra("areaName");
        }

        if (getIntent().hasExtra("areaCode")) {
            areaCode = getIntent().getStringExtra("areaCode");
        }

        // eventId is optional; callers that don't pass it, such as FacilityChooseSiteActivity,
        // leave it empty for the submission.
        if (getIntent().hasExtra("eventId")) {
            eventId = getIntent().getStringExtra("eventId");
        }
        mYtoolsBar.setTitle("设施评分");
        tvAddressFacility.setText(areaName);
        // The number is turned into text here and later parsed back with Integer.valueOf in
        // facilityPoint, so it has to stay a plain integer.
        tvFacilityNum.setText(inspectCheckEntitiesBean.getAmenityNum() + "");

        tvSiteFacility.setText(pointName + "-" + inspectCheckEntitiesBean.getAmenityName());
        mPictureView.updataListData(stringArrayListPic);

        adapterFacilityNum = new AdapterFacilityNum(this, listBeans);
        mRecyclerViewNum.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewNum.setAdapter(adapterFacilityNum);


    }

    @Override
    protected void onPause() {
        super.onPause();
            LogUtil.d("onPause()");
    }

    /**
     * Indicators are fetched on every resume, including a return from the camera or image viewer,
     * and the adapter is reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume()");
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        InspectionService.facilityPoint(FacilityScoreActivity.this, TAGPOINTS, checkType, mHandler);
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(FacilityScoreActivity.this, stringArrayList, position);
            }

            // Rebuilds the display list from the real paths after the removal, e.g. paths [a, b]
            // with position 0 removed give [b, camera]; position indexes stringArrayList, not the
            // display list.
            @Override
            public void setPictureDeteleListener(int position) {
                stringArrayListPic.clear();
                stringArrayList.remove(position);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }
        });


        adapterFacilityNum.setiFacilityListener(new AdapterFacilityNum.IFacilityListener() {
            @Override
            public void setIFacilityLIstener(ArrayList<FacilityPointEntity.ListBean> listBeans, int pscore) {
                listBeanspingfen = listBeans;
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //提交
                commit();
            }
        });


    }


    //提交
    private void commit() {


        // Uploads every path in stringArrayList; the string handed to success is forwarded as the
        // photo value of the submission.
        new QiniuUtil(this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void success(String s) {

                /** 提交服务设施评分*/
                try {
                    if (!loadingProgress.isShowing()) {
                        loadingProgress.show();
                    }
                }catch (WindowManager.BadTokenException e){
                    LogUtil.d(e.getMessage());
                }
                // The area code and facility id come from the intent bean, and the submitter id
                // and name come from the stored user info.
                InspectionService.inspectionfacilities(
                        FacilityScoreActivity.this, TAGCOMMINTSCORE,
                        inspectCheckEntitiesBean.getAmenityareaCode(),//场所编号
                        inspectCheckEntitiesBean.getAmenityId(),     //设施编号
                        listBeanspingfen,
                        UserHelper.getUserInfo().getId(),
                        UserHelper.getUserInfo().getName(),
                        s,
                        insscore,
                        et_comment.getText().toString(),
                        eventId, mHandler);
            }

            // An upload failure ends loading and shows the message, and nothing is submitted.
            @Override
            public void failure(String message) {
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }).upload();


    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGCOMMINTSCORE:            //提交
                    setFacilityCommit(msg);
                    break;
                case TAGPOINTS:
                    facilityPoint(msg);
                    break;
            }
        }
    };


    /**
     * Result 1 is success, which ends the screen; result 2 carries the error text in msg.obj.
     * Other codes are ignored.
     */
    private void setFacilityCommit(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }

                Toast.makeText(this, "评分成功", Toast.LENGTH_SHORT).show();

                finish();

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();


                break;
        }

    }

    private void facilityPoint(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                FacilityPointEntity facilityPointEntity = (FacilityPointEntity) msg.obj;

                // Integer.valueOf throws NumberFormatException if the facility number label is not
                // a plain integer.
                adapterFacilityNum.updata(this, facilityPointEntity.getList(), Integer.valueOf(tvFacilityNum.getText().toString()));

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();

                break;
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        stringArrayList.add(result.getImage().getCompressPath());
        LogUtil.e("str:" + stringArrayList.size());
        stringArrayListPic.clear();
        for (int i = 0; i < stringArrayList.size(); i++) {
            stringArrayListPic.add(stringArrayList.get(i));
        }
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    /**
     * Default bean used when the intent carries none; initView reads its number and name either
     * way.
     */
    SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean = new SheshiBean.InspectCheckEntitiesBean();
    /**
     * Indicator type sent with the TAGPOINTS request; it is replaced by the bean's amenity type id
     * when the intent supplies a bean.
     */
    private String checkType = "1";
    private  String eventId = "";
}
