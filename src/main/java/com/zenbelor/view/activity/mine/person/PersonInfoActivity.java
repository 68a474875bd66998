/*
 * Lets the user view and edit their profile: avatar, sex and birth date are editable, while name
 * and phone are only displayed. Opening the screen requests the profile, and the reply fills the
 * rows and seeds the gender and ImgUrl fields. The sex popup, the photo picker and the avatar
 * upload then overwrite those fields, and commit sends whatever they hold along with the
 * birth-date text. Both server replies arrive on one Handler and are routed by msg.what to
 * getUserInfo or updataUserInfo. One popup helper serves both the avatar and the sex row, told
 * apart by the view passed to its callbacks.
 */
package com.zenbelor.view.activity.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CircleImageView;
import com.zenbelor.view.custom.PopuWindowUtils;
import com.zenbelor.view.custom.RowView;
import com.zenbelor.view.custom.YtoolsBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonInfoActivity extends BaseTakePhoto {
    @ViewInject(R.id.img_Picture)
    CircleImageView img_Picture;//个人头像
    @ViewInject(R.id.rvName)
    RowView rvName;//姓名
    @ViewInject(R.id.rvSex)
    RowView rvSex;//性别
    @ViewInject(R.id.rvBirth)
    RowView rvBirth;//出生日期
    @ViewInject(R.id.rvnumber)
    RowView rvnumber;//手机号
    @ViewInject(R.id.btnCommit)
    Button btnCommit;//确认修改
    PopuWindowUtils popuWindowUtils;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    View btnView;
    /**
     * 0 is shown as 男 and any other value as 女; commit sends this value as is.
     */
    int gender =0;
    File file =null;
    /**
     * Created in initDate. takeSuccess resets it to hold just the newest compressed photo path
     * before uploading.
     */
    ArrayList<String> imgList=null;
    /**
     * Avatar URL sent on commit. It stays empty until the profile reply or an upload fills it.
     */
    String ImgUrl ="";
    /**
     * Tags passed to apiService and matched against msg.what in mHandler. They must differ so the
     * two replies are not confused.
     */
    private final int TAGUPATAUSERINFO =1;
    private final int TAGUSERINFO =2;
    SimpleDateFormat simpleDateFormat;
    public static void startPersonInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        activity.startActivity(intent);
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        mYtoolsBar.getTitle().setText(getResources().getString(R.string.str_personInfo));
        rvSex.getTitle().setText(getResources().getString(R.string.str_sex));
        rvBirth.getTitle().setText(getResources().getString(R.string.str_birth));
        // The birth row starts blank and is filled by the profile reply or the date picker.
        rvBirth.getContentText().setText("");
        rvnumber.getTitle().setText(getResources().getString(R.string.str_number));
        btnCommit.setText("确定修改");
        popuWindowUtils = PopuWindowUtils.getGetInstance(this);
        simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
        // The dialog stays up until getUserInfo handles the reply.
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        //拉起用户信息
        apiService.getUserInfo(this, TAGUSERINFO, UserHelper.getUserId(),mHandler);

    }

    @Override
    protected void initDate() {
        imgList =new ArrayList<>();
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        popuWindowUtils.setPopupWindowOnclick(new PopuWindowUtils.IpopupWindow() {
            @Override
            public void cameraOnclick(View v, String contentText) {
                // v is compared with the two views onclick opens the popup from. For the sex row
                // the chosen label is shown and mapped, so 男 gives 0 and any other text gives 1.
                switch (v.getId()){
                    case R.id.img_Picture:
                        CustomHelper.setTakePhoto(getTakePhoto());
                        break;
                    case R.id.rvSex:
                        rvSex.getContentText().setText(contentText);
                        if (contentText.equals("男")){
                            gender =0;
                        }else{
                            gender =1;
                        }
                        break;
                }
            }

            @Override
            public void galleryOnclick(View v, String contentText) {
                // Same mapping as cameraOnclick, since for the sex row either button only carries
                // a label. For the avatar, this button opens the gallery instead of the camera.
                switch (v.getId()){
                    case R.id.img_Picture:
                        CustomHelper.setTakGalleryePhoto(getTakePhoto());
                        break;
                    case R.id.rvSex:
                        rvSex.getContentText().setText(contentText);
                        if (contentText.equals("男")){
                            gender =0;
                        }else{
                            gender =1;
                        }
                        break;
                }
            }

            @Override
            public void cancellOnclick(View v, String contentText) {
                popuWindowUtils.dissPopupWindow();
            }
        });
    }

    @Event({R.id.img_Picture,R.id.rvSex,R.id.rvBirth,R.id.btnCommit})
    private void onclick(View v) {
        btnView =v;
        switch (v.getId()){
            case R.id.btnCommit:
                if (!loadingProgress.isShowing()){
                    loadingProgress.show();
                }
                // commit() reads the fields at tap time, so if a photo upload is still running the
                // previous ImgUrl is sent.
                commit();
                break;
            case R.id.img_Picture:
                popuWindowUtils.showPopupWindow(v, "拍照", "从相册选择图片", "取消");
                break;
            case R.id.rvSex:
                popuWindowUtils.showPopupWindow(v, "男", "女", "取消");
                break;
            case R.id.rvBirth:
                // The picker writes its result straight into the birth row's text in yyyy-MM-dd
                // form, and commit reads it back from there.
                PopwindowAndDialogUtils.getDatePicker(this,rvBirth.getContentText(),"yyyy-MM-dd");
                break;
        }
    }

    private void commit(){
        // Mobile and employee type come from the cached profile, so this screen never changes
        // them. The name is not sent.
        apiService.updataUserInfo(this,TAGUPATAUSERINFO, UserHelper.getUserId(),UserHelper.getUserInfo().getMobile(),ImgUrl,gender,rvBirth.getContentText().getText().toString(),UserHelper.getUserInfo().getEmployeeType(),mHandler);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGUPATAUSERINFO://修改用户信息
                    updataUserInfo(msg);
                    break;
                case TAGUSERINFO://获取用户信息
                    getUserInfo(msg);
                    break;
            }

        }
    };

    /**
     * x.image(),可在任何需要加载图片地址的地方，加载相应的路径图片
     * 获取用户信息
     * @param msg
     */
    private void getUserInfo(Message msg) {
        switch (msg.arg1){
            case 1:
                loadingProgress.dismiss();
                if (msg.obj!=null){
                    UserEntity userInfo = (UserEntity) msg.obj;
                    // Caching gender and ImgUrl here means a commit that never touches the sex row
                    // or avatar resends the server's current values.
                    gender = userInfo.getGender();
                    // xUtils loads the URL into the view as a circle with a fade-in, and falls
                    // back to ic_head if loading fails.
                    x.image().bind(img_Picture, userInfo.getHeadImg(),new ImageOptions.Builder().setCircular(true).setFadeIn(true).setFailureDrawableId(R.mipmap.ic_head).build());
                    ImgUrl = userInfo.getHeadImg();
                    if (userInfo.getGender()!= 0){
                        rvSex.getContentText().setText("女");
                    }else {
                        rvSex.getContentText().setText("男");
                    }
                    rvBirth.getContentText().setText(""+userInfo.getBirthday());
                    //取出手机号在中间位置显示*
                    String tel = userInfo.getMobile();
                    // Keeps characters 0–2, replaces 3–6 with four asterisks and keeps everything
                    // from index 7, so 12345678901 becomes 123****8901.
                    String telNumber = tel.substring(0 , 3)+"****"+tel.substring(7);
                    rvnumber.getContentText().setText(telNumber);
                    rvName.getContentText().setText(userInfo.getName());
                }
                break;
            case 2:
                Toast.makeText(this,""+ TextUtils.getStringText(msg.obj.toString()),Toast.LENGTH_SHORT).show();
                loadingProgress.dismiss();
                break;
        }
    }

    /**
     * 修改用户个人信息
     * @param msg
     */
    private void updataUserInfo(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // The dialog is dismissed for any result, but only success closes the screen.
        switch (msg.arg1){
            case 1:
                Toast.makeText(this,"修改成功!",Toast.LENGTH_SHORT).show();
                PersonInfoActivity.this.finish();
                break;
            case 2:
                Toast.makeText(this,""+ TextUtils.getStringText(msg.obj.toString()),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        popuWindowUtils.destoryPopupWindow();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //加载图片
        //拿到返回给来的图片
        img_Picture.setImageBitmap(BitmapFactory.decodeFile(result.getImage().getCompressPath()));
        imgList.clear();
        imgList.add(result.getImage().getCompressPath());
        LogUtil.d(result.getImage().getCompressPath());
        file =null;
        file  = new File(result.getImage().getCompressPath());
        // Uploads the single path in imgList. Only success replaces ImgUrl, so until then commit
        // still sends the old avatar URL.
        new QiniuUtil(this, imgList, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void success(String ImgUrl) {
                // The qualified name is needed because the callback parameter is also called
                // ImgUrl and would otherwise hide the field.
                PersonInfoActivity.this.ImgUrl =ImgUrl;
                // Glide then swaps the local preview for the uploaded image, loaded with the
                // application context.
                Glide.with(getApplicationContext()).load(PersonInfoActivity.this.ImgUrl).into(img_Picture);

            }

            @Override
            public void failure(String error) {
                // On failure ImgUrl is left unchanged, so commit keeps the previous avatar.
                if (loadingProgress.isShowing()){
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).upload();
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
