/*
 * Form for registering a publicity visit against an existing record: the "id" extra is used to
 * load the record through PropagandaService.getProDetail, and mHandler routes that reply to
 * getProDetail, which pre-fills the form or shows a dialog that closes the screen. Photos taken
 * through the TakePhoto base arrive in takeSuccess, are appended to stringArrayList, and are
 * mirrored into stringArrayListPic with a trailing "camera" entry for PictureView. On commit,
 * valite checks the address and that at least one photo exists; QiniuUtil then uploads the local
 * paths, and its success callback calls getProCommit, whose reply mHandler handles under
 * TAGCOMMIT. The lists are null until initDate creates them.
 */
package com.zenbelor.view.activity.mine.propaganda;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.api.PropagandaService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.bean.PropagandaDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CustomFloatingbox;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PropagandaRegisterActivity extends BaseTakePhoto {
    @ViewInject(R.id.etNameRight)
    EditText etNameRight;
    @ViewInject(R.id.etPhoneRight)
    EditText etPhoneRight;
    @ViewInject(R.id.etAddressRight)
    EditText etAddressRight;
    @ViewInject(R.id.tvPropagandaTitle)
    TextView tvPropagandaTitle;
    @ViewInject(R.id.tvPropagandaDetails)
    TextView tvPropagandaDetails;
    @ViewInject(R.id.etPropagandaDetails)
    EditText etPropagandaDetails;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;

    @ViewInject(R.id.mPictureView)
    PictureView mPictureView;
    @ViewInject(R.id.mCustomFloatingbox)
    CustomFloatingbox mCustomFloatingbox;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    /**
     * 用来存放路径的list
     */
    ArrayList<String> stringArrayList = null;
    /**
     * 图片控件显示用的list，末尾为拍照入口
     */
    ArrayList<String> stringArrayListPic = null;
    @ViewInject(R.id.ivNameClear)
    ImageView ivNameClear;
    @ViewInject(R.id.ivPhoneClear)
    ImageView ivPhoneClear;
    @ViewInject(R.id.ivAddressClear)
    ImageView ivAddressClear;

    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;


    /**
     * Without an eventId extra, initView reads null into eventId, replacing its "" default, and
     * that value is passed to getProCommit.
     */
    public static void startPropagandaRegisterActivity(Activity activity, String id) {
        activity.startActivity(new Intent(activity, PropagandaRegisterActivity.class).putExtra("id", id));
        AnimationUtils.animPage(activity, 0);
    }
    /**
     * eventId travels unchanged to getProCommit on commit.
     */
    public static void startPropagandaRegisterActivity(Activity activity, String id,String eventId) {
        activity.startActivity(new Intent(activity, PropagandaRegisterActivity.class).putExtra("id", id).putExtra("eventId",eventId));
        AnimationUtils.animPage(activity, 0);
    }

    private String id, img = "";
    private String eventId = "";

    /**
     * Distinct what values let mHandler tell the detail reply from the commit reply.
     */
    private final int TAGCOMMIT = 1;
    private final int TAGDETAIL = 2;

    @Override
    protected int getContentId() {
        return R.layout.activity_propaganda_register;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {

        // Shown at start; after that, the name watcher shows it only while the name has text.
        ivNameClear.setVisibility(View.VISIBLE);
        mYtoolsBar.setTitle(R.string.str_title_propagandaregister);
        id = getIntent().getStringExtra("id");
        eventId = getIntent().getStringExtra("eventId");
        // Skips show when the dialog is already up.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        PropagandaService.getProDetail(this, TAGDETAIL, id, mHandler);
    }

    @Override
    protected void initDate() {
        stringArrayList = new ArrayList<>();
        stringArrayListPic = new ArrayList<>();
        // Starting with only the camera entry makes PictureView show just the entry point until a
        // photo is taken.
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);

    }

    @Override
    protected void initListeter() {

        etNameRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivNameClear.setVisibility(View.VISIBLE);
                } else {
                    ivNameClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPropagandaDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns once the text reaches 100 characters; nothing here blocks or trims
                // input.
                if (s.length() >= 100) {
                    Toast.makeText(getApplicationContext(), "宣传内容不能超过100字", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                // Hands photo taking to CustomHelper with this activity's TakePhoto; the result
                // comes back through takeSuccess.
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureDeteleListener(int position) {
                // position indexes stringArrayList, and the display list is rebuilt from it:
                // deleting 1 from [a, b, c] leaves [a, c] and shows [a, c, "camera"].
                stringArrayListPic.clear();
                stringArrayList.remove(position);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }

            @Override
            public void setPictureListener(int position) {
                // Opens the viewer on the local paths, not on the display list, so the camera
                // entry is not included.
                ShowBigImageActivity.ImgShow(PropagandaRegisterActivity.this,stringArrayList,position);
            }
        });

        mCustomFloatingbox.setiCustomFloatingbox(new CustomFloatingbox.ICustomFloatingbox() {
            @Override
            public void setFloatingboxOnclickListener(int position, FloatingboxEntity floatingboxEntity) {
                // position1 makes the box preselect this entry next time it opens; proType takes
                // the entry's code, which is what commit sends.
                position1 = position;
                tvPropagandaTitle.setText(floatingboxEntity.getName());
                proType = floatingboxEntity.getCode();

            }

            @Override
            public void setFloatingboxShowListener() {

            }

            @Override
            public void setFloatingboxDissmissListner() {

            }
        });

        tvPropagandaTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before setdata reloads the type list fresh on each open, with position1
                // as the selection.
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getProType_two(), position1);
                mCustomFloatingbox.setOnFloatingBoxisShow();
            }
        });

    }

    /**
     * Pre-fills the form from a loaded record. The record's images go only into the three
     * ivImgShow slots and imgs, not into stringArrayList, so commit uploads and sends only photos
     * taken here. The content goes into the read-only tvPropagandaDetails, while commit sends the
     * text of etPropagandaDetails.
     */
    private void addDataToView(PropagandaDetailEntity mDetailEntity) {
        if (mDetailEntity == null) {
            return;
        }
        if (mDetailEntity.getResidentMasterName() != null && !mDetailEntity.getResidentMasterName().equals("")) {
            etNameRight.setText(mDetailEntity.getResidentMasterName() + "");
        } else {
            etNameRight.setText("");
        }
        if (mDetailEntity.getPhone() != null && !mDetailEntity.getPhone().equals("")) {
            etPhoneRight.setText(mDetailEntity.getPhone() + "");
        } else {
            etPhoneRight.setText("");
        }
        etAddressRight.setText(mDetailEntity.getAddress() + "");
        tvPropagandaDetails.setText(mDetailEntity.getPublicityContent() + "");
        String img = mDetailEntity.getPublicityImages();
        if (!TextUtils.isNull(img)) {
            // Same rule as on the detail screen: one to three entries fill that many slots from
            // the left; any other count shows none.
            imgs = img.split(",");

            if (imgs.length == 1) {
                ivImgShow01.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgs[0]).into(ivImgShow01);

            }
            if (imgs.length == 2) {
                ivImgShow01.setVisibility(View.VISIBLE);
                ivImgShow02.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgs[0]).into(ivImgShow01);
                Glide.with(this).load(imgs[1]).into(ivImgShow02);
            }

            if (imgs.length == 3) {
                ivImgShow01.setVisibility(View.VISIBLE);
                ivImgShow02.setVisibility(View.VISIBLE);
                ivImgShow03.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgs[0]).into(ivImgShow01);
                Glide.with(this).load(imgs[1]).into(ivImgShow02);
                Glide.with(this).load(imgs[2]).into(ivImgShow03);
            }
        }
        // If the type lookup throws, the exception is logged and the title keeps its previous
        // text. Otherwise proType is set from the record's type.
        try {
            tvPropagandaTitle.setText(DeviceState.getProType(mDetailEntity.getPublicityType()));
            Object publicityType = mDetailEntity.getPublicityType();
            if (publicityType != null) {
                proType = publicityType.toString();
            }
        }catch (Exception e)
        {
            LogUtil.d(e.getMessage());
        }
    }

    @Event({R.id.img_left, R.id.btnCommit, R.id.ivNameClear,R.id.ivImgShow01,R.id.ivImgShow02,R.id.ivImgShow03})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                // Upload and submit only start when valite passes; otherwise it has already shown
                // a toast.
                if (valite()) {
                    loadingProgress.show();
                    // The progress dialog stays up through the upload and the commit request; it
                    // is dismissed on upload failure or in mHandler's TAGCOMMIT branch.
                    new QiniuUtil(this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
                        @Override
                        public void success(String urls) {

                            // Sends the form fields, proType (from the type box or the loaded
                            // record), the uploaded URLs string, eventId (possibly null) and the
                            // current user's id, with TAGCOMMIT so mHandler gets the reply.
                            PropagandaService.getProCommit(PropagandaRegisterActivity.this, TAGCOMMIT, id, etNameRight.getText().toString(), etPhoneRight.getText().toString(), etAddressRight.getText().toString(),
                                    proType, etPropagandaDetails.getText().toString(), urls, eventId, UserHelper.getUserInfo().getId(), mHandler);
                        }

                        @Override
                        public void failure(String errorInfo) {
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }).upload();
                }

                break;
            case R.id.ivNameClear:
                etNameRight.setText("");
                break;
            case R.id.img_left:
                finish();
                break;

            case R.id.ivImgShow01:
                ShowBigImageActivity.ImgShow(this,imgs,0);
                break;
            case R.id.ivImgShow02:
                ShowBigImageActivity.ImgShow(this,imgs,1);
                break;
            case R.id.ivImgShow03:
                ShowBigImageActivity.ImgShow(this,imgs,2);
                break;
        }
    }

    /**
     * Detail replies are delegated to getProDetail. For commits, arg1 1 shows the reply text and
     * closes the screen, while arg1 2 shows a fixed failure toast and keeps the form so it can be
     * sent again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGDETAIL:
                    getProDetail(msg);
                    break;
                case TAGCOMMIT:
                    switch (msg.arg1) {
                        case 1:
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            Toast.makeText(PropagandaRegisterActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 2:
                            Toast.makeText(PropagandaRegisterActivity.this, "登记失败", Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            break;
                    }
                    break;
            }
        }
    };
    PropagandaDetailEntity mDetailEntity;
    /**
     * Empty until the type box sets a code or addDataToView copies the record's type.
     */
    private String proType = "";

    /**
     * Ignores replies that arrive after the activity is destroyed. For arg1 1, a non-null record
     * fills the form; a null one shows a "not found" dialog whose confirm button closes the
     * screen. For arg1 2 the dialog shows the reply text and likewise closes the screen on
     * confirm.
     */
    private void getProDetail(Message msg) {
        if (isDestroyed()) {
            return;
        }
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    mDetailEntity = (PropagandaDetailEntity) msg.obj;
                    addDataToView(mDetailEntity);
                    if (loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                } else {
                    dialog.showDialog("温馨提示", "查询不到该宣传信息", "", "确定", true);
                    // Touching outside cannot dismiss the dialog, so confirm is the way out of it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                        @Override
                        public void setPositiveButton() {
                            finish();
                        }

                        @Override
                        public void setNegativeButton() {

                        }
                    });
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                dialog.showDialog("温馨提示", msg.obj + "", "", "确定", true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setiDialogOnclick(new DialogCustomUtils.IDialogOnclick() {
                    @Override
                    public void setPositiveButton() {
                        finish();
                    }

                    @Override
                    public void setNegativeButton() {

                    }
                });
                break;
        }
    }

    /**
     * Requires a non-empty address and at least one photo taken here; name, phone, type and
     * content are not checked.
     */
    private boolean valite() {
        if (android.text.TextUtils.isEmpty(etAddressRight.getText().toString())) {
            Toast.makeText(this, "请输入户主住址", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (stringArrayList == null || stringArrayList.size() == 0) {
            Toast.makeText(this, "请拍照后再提交", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Index of the type last picked in the floating box, 0 by default; it is passed back to
     * setdata as the preselection.
     */
    int position1 = 0;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // The compressed path is stored, so that file is what QiniuUtil uploads; the display list
        // is then rebuilt so "camera" stays last.
        stringArrayList.add(result.getImage().getCompressPath());
        LogUtil.e("str:" + stringArrayList.size());
        stringArrayListPic.clear();
        for (int i = 0; i < stringArrayList.size(); i++) {
            stringArrayListPic.add(stringArrayList.get(i));
        }
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);

    }
    /**
     * URLs of the record's existing images, set in addDataToView and used by the ivImgShow click
     * cases.
     */
    private String[] imgs;



}
