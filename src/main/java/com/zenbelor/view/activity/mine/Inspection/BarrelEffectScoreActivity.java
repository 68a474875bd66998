/*
 * Collects a star score, an optional remark and photos, and submits them as a barrel-effect score
 * or an open-bag score. The isTongXiao extra picks the mode, with 1 meaning barrel-effect.
 * Barrel-effect mode shows the facility from the inspectCheckEntitiesBean extra plus a
 * kitchen-waste or other choice. Open-bag mode instead lets the user pick an area through
 * CustomCrumbsActivity. Submitting asks for confirmation, uploads the photo list with QiniuUtil,
 * and on upload success sends the score through InspectionService with mHandler. mHandler routes
 * the reply by tag to a result method that hides the progress dialog and then either finishes the
 * screen or shows an error toast.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.mine.Inspection.calendarview.StarsView;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class BarrelEffectScoreActivity extends BaseTakePhoto {
    /**
     * Tags passed to InspectionService and used by mHandler to tell the two submit replies apart.
     */
    private final static int TAGCOMITTONGXIAO=1; //桶效评分的标记
    private final static int TAGCOMITOPENBAG=2; //开袋打分的标记
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    String areaName="";
    /**
     * areaName and areaCode start as the user's last login area in initView. In open-bag mode a
     * returned area selection replaces them, and both are sent with either submission.
     */
    String areaCode="";
    @ViewInject(R.id.rlTonXiaoShow)
    RelativeLayout rlTonXiaoShow;
    @ViewInject(R.id.tvAreaName)
    TextView tvAreaName;
    @ViewInject(R.id.tvThrowDot)
    TextView tvThrowDot;
    @ViewInject(R.id.tvOpenBagShow)
    TextView tvOpenBagShow;
    @ViewInject(R.id.sv)
    StarsView sv;
    @ViewInject(R.id.cbChuYu)
    CheckBox cbChuYu;
    @ViewInject(R.id.cbQiTa)
    CheckBox cbQiTa;
    @ViewInject(R.id.etRemark)
    EditText etRemark;
    @ViewInject(R.id.btnComit)
    Button btnComit;
    @ViewInject(R.id.mPictureView)
    PictureView mPictureView;
    private Dialog comitDialog;
    /**
     * stringArrayList holds only the taken photo paths and is what gets uploaded.
     * stringArrayListPic is the PictureView's display list: the same paths followed by a "camera"
     * entry for the add-photo tile, rebuilt from stringArrayList after each change.
     */
    private ArrayList<String> stringArrayList;
    private ArrayList<String> stringArrayListPic;
    SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean;

    /**
     * Any value other than 1, including a missing extra, selects open-bag mode.
     */
    int isTongXiao=0;
    /**
     * Stays 0 unless the star view reports a change.
     */
    int mScore=0;//评分
    /**
     * Starts as 1 to match cbChuYu being checked in barrel-effect mode.
     */
    int isChuYu=1;//1厨余 2其他

    public static void startBarrelEffectScoreActivity(Activity activity,Bundle bundle){
        Intent intent=new Intent(activity,BarrelEffectScoreActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_barrel_effect;
    }

    @Override
    protected void initView() {
        areaName = UserHelper.getUserInfo().getLastAreaName();
        areaCode = UserHelper.getUserInfo().getLastLoginArea();
        if(getIntent().hasExtra("isTongXiao")){ //1桶效评分
            isTongXiao=getIntent().getIntExtra("isTongXiao",0);
        }
        if(getIntent().hasExtra("inspectCheckEntitiesBean")){ //设施对象
            // In barrel-effect mode this bean must be present, since initView and comitTongXiao
            // call its getters without a null check.
            inspectCheckEntitiesBean= (SheshiBean.InspectCheckEntitiesBean) getIntent().getSerializableExtra("inspectCheckEntitiesBean");
        }
        if(isTongXiao==1){ //桶效评分
            ytbar.setTitle("桶效评分");
            rlTonXiaoShow.setVisibility(View.VISIBLE);
            tvOpenBagShow.setVisibility(View.GONE);
            //获取设施区
            tvAreaName.setText(areaName);
            // The throw point is shown as the facility area name, a hyphen, then the facility
            // name.
            tvThrowDot.setText(inspectCheckEntitiesBean.getAmenityareaName()+"-"+inspectCheckEntitiesBean.getAmenityName());
            cbChuYu.setChecked(true);
        }else{
            ytbar.setTitle("开袋打分");
            rlTonXiaoShow.setVisibility(View.GONE);
            tvOpenBagShow.setVisibility(View.VISIBLE);
            tvOpenBagShow.setText(areaName);
        }
    }

    @Override
    protected void initDate() {
        //照片
        stringArrayList=new ArrayList<String>();
        stringArrayListPic=new ArrayList<String>();
        // Seeds the display list with only the camera tile, since no photo has been taken yet.
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //评分
        sv.setOnChangeScoreClickLisener(new StarsView.OnChangeScoreClickLisener() {
            @Override
            public void onChangeScoreClick(View view, int score) {
                mScore=score;
            }
        });
        cbChuYu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other, keeping them exclusive. Unchecking a box
                // does not change isChuYu, so it keeps the last checked choice even if both boxes
                // end up clear.
                if(isChecked){
                    isChuYu=1;
                    cbQiTa.setChecked(false);
                }
            }
        });
        cbQiTa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isChuYu=2;
                    cbChuYu.setChecked(false);
                }
            }
        });
        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureDeteleListener(int detelePosition) {
                // The position indexes the photo list directly, which works because the camera
                // tile is always last. For example, photos [p1, p2] shown as [p1, p2, camera]:
                // deleting 1 leaves [p1], shown as [p1, camera].
                stringArrayListPic.clear();
                stringArrayList.remove(detelePosition);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }

            @Override
            public void setPictureListener(int position) {
                // Passes the photo list without the camera entry, so the position matches a real
                // photo.
                ShowBigImageActivity.ImgShow(BarrelEffectScoreActivity.this,stringArrayList,position);

            }
        });
        //提交评分
        btnComit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes put the current areaName in the confirmation text. The mode is passed
                // on so the dialog's yes button picks the right submit.
                if(isTongXiao==1){
                    getComitDialog("您正对“"+areaName+"”进行桶效评分？",isTongXiao);
                }else{
                    getComitDialog("您正对“"+areaName+"”进行开袋评分？",isTongXiao);
                }
            }
        });
        //选择区域
        tvOpenBagShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCrumbsActivity.startCustomCrumbsActivity(BarrelEffectScoreActivity.this,true,false,true,null);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 1 is handled.
        if(requestCode==1 && resultCode==RESULT_OK){
            Bundle bundle=data.getExtras();
            if(bundle!=null){
                if(bundle.getSerializable("titles")!=null){
                    List<AddressEntity> addressEntities= (List<AddressEntity>) bundle.getSerializable("titles");
                    if(addressEntities!=null && addressEntities.size()>0){
                        String addressShow="";
                        for (AddressEntity addressEntity : addressEntities) {
                            addressShow=addressShow+addressEntity.getName();
                        }
                        // The first entry of the selection sets the area: with entries A, B, C,
                        // areaCode and areaName come from A and the label shows A only.
                        areaCode=addressEntities.get(0).getCode();
                        areaName=addressEntities.get(0).getName();
                        tvOpenBagShow.setText(areaName);
                    }else{
                        // An empty selection falls back to the user's last login area.
                        areaCode=UserHelper.getUserInfo().getLastLoginArea();
                        areaName=UserHelper.getUserInfo().getLastAreaName();
                        tvOpenBagShow.setText(UserHelper.getUserInfo().getLastAreaName());
                    }
                }
            }
        }
    }

    /**
     *提交弹出的Dialog
     */
    private void getComitDialog(String message, final int istongxiao) {
        // A new dialog is built on every tap and stored in comitDialog, which the click listener
        // reads to dismiss it.
        comitDialog=PopwindowAndDialogUtils.notarizeDialog(this, message, "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either button closes the dialog first; only the yes button submits, and the no
                // button does nothing more.
                if(comitDialog.isShowing()){
                    comitDialog.dismiss();
                }
                switch (v.getId()){
                    case R.id.no:
                        break;
                    case R.id.yes:
                        if(istongxiao==1){
                            comitTongXiao();
                        }else{
                            comitOpenBag();
                        }
                        break;
                }
            }
        });
        if(!comitDialog.isShowing()){
            comitDialog.show();
        }
    }

    //提交结果
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with any other what value are ignored.
            switch (msg.what){
                case TAGCOMITTONGXIAO: //桶效提交
                    comitTongXiaoResult(msg);
                    break;
                case TAGCOMITOPENBAG: //开袋提交打分
                    comitOpenBagResult(msg);
                    break;
            }
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed image path is kept for upload. The display list is then rebuilt with the
        // camera tile last.
        stringArrayList.add(result.getImage().getCompressPath());
        LogUtil.e("str:"+stringArrayList.size());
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
     * 提交桶效评分
     */
    private void comitTongXiao() {
        // The progress dialog stays up through the photo upload and the submit request;
        // comitTongXiaoResult, or a failed upload, dismisses it.
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        new QiniuUtil(this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void success(String str) {
                // The score is sent only after the upload succeeds, with the uploader's result
                // string as the picture argument. Facility fields come from
                // inspectCheckEntitiesBean and the waste type from isChuYu.
                InspectionService.comitTongXiaoScore(BarrelEffectScoreActivity.this, TAGCOMITTONGXIAO
                        ,inspectCheckEntitiesBean.getAmenityareaCode(),inspectCheckEntitiesBean.getAmenityareaName()
                        ,inspectCheckEntitiesBean.getAmenityId(),inspectCheckEntitiesBean.getAmenityName(),areaCode,areaName
                        , UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getName(), UserHelper.getUserInfo().getMobile()
                        ,str ,mScore,isChuYu,etRemark.getText().toString().trim(),mHandler);

            }

            @Override
            public void failure(String e) {
                // A failed upload never reaches InspectionService, so the progress dialog is
                // dismissed here and the upload error is shown.
                if(loadingProgress.isShowing()){
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(),e,Toast.LENGTH_SHORT).show();
            }
        }).upload();
    }

    /**
     * 开袋提交
     */
    private void comitOpenBag() {
        if(!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        new QiniuUtil(this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void success(String str) {
                // Open-bag submission sends the chosen area, user, upload result, score and
                // remark, but no facility and no waste type.
                InspectionService.comitOpenBagScore(BarrelEffectScoreActivity.this,TAGCOMITOPENBAG,areaCode,areaName
                        ,UserHelper.getUserInfo().getId(),UserHelper.getUserInfo().getName(),UserHelper.getUserInfo().getMobile()
                        ,str,mScore, etRemark.getText().toString().trim(),mHandler);

            }

            @Override
            public void failure(String e) {
                if(loadingProgress.isShowing()){
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(),e,Toast.LENGTH_SHORT).show();
            }
        }).upload();
    }

    /**
     * 桶效提交结果
     */
    private void comitTongXiaoResult(Message msg) {
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        // arg1 1 means success and closes the screen. arg1 2 shows msg.obj's text, or a default
        // message when it is null. Other values only hide the progress dialog.
        switch (msg.arg1){
            case 1:
                finish();
                break;
            case 2:
                Toast.makeText(this,msg.obj==null?"提交失败，请稍后再试":msg.obj.toString(),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 开袋提交结果
     */
    private void comitOpenBagResult(Message msg) {
        if(loadingProgress.isShowing()){
            loadingProgress.dismiss();
        }
        // Same handling as comitTongXiaoResult, with its own default failure text.
        switch (msg.arg1){
            case 1:
                finish();
                break;
            case 2:
                Toast.makeText(this,msg.obj==null?"操作失败，请稍后再试":msg.obj.toString(),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
