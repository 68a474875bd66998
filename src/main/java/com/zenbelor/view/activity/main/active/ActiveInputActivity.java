/*
 * Lets the activity's leader add a remark and photos to an activity and submit them. The screen
 * loads the activity detail the same way the detail screen does. It keeps captured photo paths in
 * one list and a display copy ending in a "camera" entry in another, and rebuilds the copy after
 * each capture or delete. Submitting first uploads the photos through QiniuUtil, then sends the
 * returned image string with the remark via ActiveService; both server replies come back through
 * mHandler and are told apart by msg.what. The leader check compares the static leaderId with the
 * current user id and gates both submitting and gift release.
 */
package com.zenbelor.view.activity.main.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.api.ActiveService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.ActiveDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动信息录入界面
 */
public class ActiveInputActivity extends BaseTakePhoto {
    /**
     * Static, like leaderId: the Bundle starter sets both before startActivity, and the new
     * instance reads them.
     */
    static String activityId;
    static String leaderId;
    /**
     * Paths of the photos taken so far, in capture order. This list is uploaded on submit and
     * passed to the big-image viewer.
     */
    ArrayList<String> stringArrayList = null;
    /**
     * What PictureView displays: every entry of stringArrayList followed by one "camera" entry, so
     * a photo's index is the same in both lists.
     */
    ArrayList<String> stringArrayListPic = null;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvActiveName)
    TextView tvActiveName;
    @ViewInject(R.id.tvActiveContent)
    TextView tvActiveContent;
    @ViewInject(R.id.tvEmployee)
    TextView tvEmployee;
    @ViewInject(R.id.tvGiftTotal)
    TextView tvGiftTotal;
    @ViewInject(R.id.tvGiftResidue)
    TextView tvGiftResidue;
    @ViewInject(R.id.mPictureView)
    PictureView mPictureView;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.et_comment)
    EditText et_comment;
    /**
     * Request tags matched against msg.what in mHandler.
     */
    private final int TAGACTIVEDETAIL = 1;
    private final int TAGACTIVECOMMIT = 2;

    public static void startActiveInputActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ActiveInputActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * leaderId may be null when this screen opens without a bundle; initView and both click
     * handlers then treat the user as not the leader.
     */
    public static void startActiveInputActivity(Activity activity, Bundle bundle) {
        activityId = bundle.getString("activityId");
        leaderId = bundle.getString("leaderId");
        activity.startActivity(new Intent(activity, ActiveInputActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_active_input;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("活动信息录入");
        mYtoolsBar.setRightText("礼品发放");
        // Greys the submit button for anyone but the leader. The button stays clickable, and its
        // listener repeats the same test to block the submit.
        if (leaderId == null || !leaderId.equals(UserHelper.getUserId())) {
            btnCommit.setBackgroundColor(getResources().getColor(R.color.color808080));
        }
    }

    @Override
    protected void initDate() {
        stringArrayList = new ArrayList<>();
        stringArrayListPic = new ArrayList<>();
        // The display list starts with only the "camera" entry, since no photo has been taken yet.
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
        getActiveDetail(activityId);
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
                // Gift release opens only for the leader; anyone else gets a toast and stays on
                // this screen.
                if (leaderId != null && leaderId.equals(UserHelper.getUserId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    GiftReleaseActivity.startGiftReleaseActivity(ActiveInputActivity.this, bundle);
                } else {
                    Toast.makeText(ActiveInputActivity.this, "您不是该项目负责人，无法进行礼品发放", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                // Hands the base class's TakePhoto to CustomHelper. The outcome comes back through
                // takeSuccess, takeFail or takeCancel.
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureDeteleListener(int position) {
                // Rebuilds the display list from scratch instead of removing in place, so the
                // "camera" entry stays last. Example: with paths [a, b, c], deleting position 1
                // leaves stringArrayList as [a, c] and the display list as [a, c, "camera"].
                stringArrayListPic.clear();
                // position indexes stringArrayList directly, which works because the photos come
                // before "camera" in the display list.
                stringArrayList.remove(position);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }

            @Override
            public void setPictureListener(int i) {
                // Opens the viewer on the real paths, without the "camera" entry, starting at the
                // tapped photo.
                ShowBigImageActivity.ImgShow(ActiveInputActivity.this,stringArrayList,i);
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaderId != null && leaderId.equals(UserHelper.getUserId())) {
                    getActiveCommit(activityId);
                } else {
                    Toast.makeText(ActiveInputActivity.this, "您不是当前活动的负责人，无法录入信息！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Stores the compressed file's path, and that path is what gets uploaded on submit.
        stringArrayList.add(result.getImage().getCompressPath());
        LogUtil.e("str:" + stringArrayList.size());
        // Example: after a second capture, stringArrayList is [p1, p2] and the display list
        // becomes [p1, p2, "camera"].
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
     * 获取活动详情
     *
     * @param activityId 活动id
     */
    private void getActiveDetail(String activityId) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        ActiveService.getActiveDetail(this, TAGACTIVEDETAIL, activityId, mHandler);
    }

    /**
     * 活动信息录入提交
     *
     * @param activityId 活动id
     */
    private void getActiveCommit(final String activityId) {
        // The loading dialog stays up through both the upload and the commit request.
        // activityCommitResult or the upload's failure callback dismisses it.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Photos are uploaded before the commit, because the commit needs the image string that
        // the uploader hands to success.
        new QiniuUtil(ActiveInputActivity.this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void success(String imgs) {
                // The remark is read when the upload finishes, so edits made during the upload are
                // included. The reply reaches mHandler tagged TAGACTIVECOMMIT.
                ActiveService.activeEnteringCommit(ActiveInputActivity.this, TAGACTIVECOMMIT, activityId + "", et_comment.getText().toString(), imgs, mHandler);
            }

            @Override
            public void failure(String msg) {
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // An upload failure shows the same toast as a failed commit, and no commit request
                // is sent.
                Toast.makeText(getApplicationContext(), "活动信息录入失败！", Toast.LENGTH_SHORT).show();
            }
        }).upload();

    }

    @Override
    protected int statusColor() {
        return 0;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGACTIVEDETAIL:
                    showActiveDetail(msg);
                    break;
                case TAGACTIVECOMMIT:
                    activityCommitResult(msg);
                    break;
            }
        }
    };

    //活动详情
    private void showActiveDetail(Message msg) {
        // An arg1 of 1 with a non-null obj fills the fields; an arg1 of 2 shows obj as text in a
        // dialog.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    ActiveDetailEntity activeDetailEntity = (ActiveDetailEntity) msg.obj;
                    fillData(activeDetailEntity);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                dialog.showDialog("温馨提示", msg.obj + "", "", "确定", true);
                // Touching outside does not close this dialog, so the user must confirm, and
                // confirming finishes the screen.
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

    private void fillData(ActiveDetailEntity entity) {
        tvActiveName.setText(entity.getActivityName());
        tvActiveContent.setText(entity.getActivityDescribe());
        tvEmployee.setText(entity.getActivityEmployees());
        tvGiftTotal.setText(entity.getTotalGift() + "");
        tvGiftResidue.setText(entity.getResidueGift() + "");
    }

    //活动信息录入提交结果
    private void activityCommitResult(Message msg) {
        // An arg1 of 1 shows a success toast and closes the screen. An arg1 of 2 keeps the screen
        // open with its photos and remark, so the user can submit again.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), "活动信息录入成功！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), "活动信息录入失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
