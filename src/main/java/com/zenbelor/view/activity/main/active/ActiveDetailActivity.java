/*
 * Shows one activity's details without editing. A static starter stores the activity id, and
 * initDate asks ActiveService for the detail with mHandler as the callback. The handler routes the
 * reply by its what code to showActiveDetail, which fills the text views and up to three
 * thumbnails. The image URLs kept in images are reused when a thumbnail is tapped to open the
 * full-size viewer. The toolbar's right text opens the release record screen for the same id.
 */
package com.zenbelor.view.activity.main.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.ActiveService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ActiveDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ActiveDetailActivity extends BaseActivity {

    /**
     * Static, so the Bundle starter writes it before startActivity and the new instance reads it
     * later in initDate and in the right-button listener. The starter without a Bundle leaves it
     * unchanged.
     */
    static String activityId = "";
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvActiveName)
    TextView tvActiveName;
    @ViewInject(R.id.tvActiveContent)
    TextView tvActiveContent;
    @ViewInject(R.id.tvActiveEmployee)
    TextView tvActiveEmployee;
    @ViewInject(R.id.tvGiftTotal)
    TextView tvGiftTotal;
    @ViewInject(R.id.tvGiftResidue)
    TextView tvGiftResidue;
    @ViewInject(R.id.tvActiveComment)
    TextView tvActiveComment;
    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    /**
     * Comma-split URLs from the last loaded detail. Indexes 0 to 2 match the three thumbnail views
     * and the index passed to the big-image viewer.
     */
    private String[] images;
    /**
     * Request tag sent to ActiveService and matched against msg.what in mHandler.
     */
    private final int TAGACTIVEDETAIL = 1;

    public static void startActiveDetailActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ActiveDetailActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    public static void startActiveDetailActivity(Activity activity, Bundle bundle) {
        // This must run before startActivity, because the new instance reads the static field, not
        // Intent extras.
        activityId = bundle.getString("activityId");
        activity.startActivity(new Intent(activity, ActiveDetailActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_active_detail;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("活动详情");
        mYtoolsBar.setRightText("发放记录");
    }

    @Override
    protected void initDate() {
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
                // Passes the same static activityId on in a Bundle, the form that
                // ReleaseRecordctivity's starter takes.
                Bundle bundle = new Bundle();
                bundle.putString("activityId",activityId);
                ReleaseRecordctivity.startReleaseRecordctivity(ActiveDetailActivity.this,bundle);
            }
        });
    }



    /**
     * 获取活动详情
     *
     * @param activityId 活动id
     */
    private void getActiveDetail(String activityId) {
        // Shows the loading dialog only if it is not already visible. showActiveDetail dismisses
        // it on either kind of reply.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // The reply arrives later on mHandler, with what set to TAGACTIVEDETAIL.
        ActiveService.getActiveDetail(this, TAGACTIVEDETAIL, activityId, mHandler);
    }

    @Override
    protected int statusColor() {
        return 0;
    }


    /**
     * Dispatches server replies by msg.what; any other code is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGACTIVEDETAIL:
                    showActiveDetail(msg);
                    break;
            }
        }
    };

    //活动详情
    private void showActiveDetail(Message msg) {
        // An arg1 of 1 means obj holds an ActiveDetailEntity, and a null obj leaves the views
        // untouched. An arg1 of 2 means obj is turned into text and shown in the dialog.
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
                // Tapping outside closes the dialog and keeps the screen open; the confirm button
                // finishes the activity.
                dialog.setCanceledOnTouchOutside(true);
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
        tvActiveName.setText(TextUtils.getStringText(entity.getActivityName()));
        tvActiveContent.setText(TextUtils.getStringText(entity.getActivityDescribe()));
        tvActiveEmployee.setText(TextUtils.getStringText(entity.getActivityEmployees()));
        tvGiftTotal.setText(entity.getTotalGift() + "");
        tvGiftResidue.setText(entity.getResidueGift() + "");
        tvActiveComment.setText(TextUtils.getStringText(entity.getRemarks()));
        // The image string is split only when it is non-empty, and then only the views matching
        // the entry count are made visible and loaded. Example: "a.jpg,b.jpg" splits into two
        // entries, so the first two views are shown and loaded, and the third keeps its layout
        // visibility.
        if (!android.text.TextUtils.isEmpty(entity.getImages())) {
            images = entity.getImages().split(",");
            if (images.length == 1) {
                ivImgShow01.setVisibility(View.VISIBLE);
                // Glide is given the application context, so these loads are not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(images[0]).into(ivImgShow01);
            }
            if (images.length == 2) {
                ivImgShow01.setVisibility(View.VISIBLE);
                ivImgShow02.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(images[0]).into(ivImgShow01);
                Glide.with(getApplicationContext()).load(images[1]).into(ivImgShow02);
            }
            if (images.length == 3) {
                ivImgShow01.setVisibility(View.VISIBLE);
                ivImgShow02.setVisibility(View.VISIBLE);
                ivImgShow03.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(images[0]).into(ivImgShow01);
                Glide.with(getApplicationContext()).load(images[1]).into(ivImgShow02);
                Glide.with(getApplicationContext()).load(images[2]).into(ivImgShow03);
            }
        }
    }

    /**
     * xUtils binds this method to clicks on the three thumbnails. Each thumbnail passes its own
     * index into images to ShowBigImageActivity.
     */
    @Event(value = {R.id.ivImgShow01, R.id.ivImgShow02, R.id.ivImgShow03})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivImgShow01:
                ShowBigImageActivity.ImgShow(ActiveDetailActivity.this, images, 0);
                break;
            case R.id.ivImgShow02:
                ShowBigImageActivity.ImgShow(ActiveDetailActivity.this, images, 1);
                break;
            case R.id.ivImgShow03:
                ShowBigImageActivity.ImgShow(ActiveDetailActivity.this, images, 2);
                break;
        }
    }

}
