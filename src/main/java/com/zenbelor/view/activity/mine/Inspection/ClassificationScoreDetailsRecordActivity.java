/*
 * Shows the details of one classification score record, identified by the long "id" extra. On each
 * onResume it shows the loading dialog and asks InspectionService.inspectiongarbageclassification
 * for that record. The reply reaches mHandler with what TAGDETIAL, and getDetial fills the number,
 * score, remarks and address. It also shows up to three comma-separated images and builds one tag
 * TextView per comma-separated tag in rlContents. The image URLs are kept in imgs so that clicking
 * a thumbnail can open ShowBigImageActivity at the matching index.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ClassRecordDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.custom.FelxBoxLayout;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ClassificationScoreDetailsRecordActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_classification_score_details;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.rlContents)
    FelxBoxLayout rlContents;
    @ViewInject(R.id.tvNumber)
    TextView tvNumber;
    /**
     * Message what code for the detail request and its reply.
     */
    private final int TAGDETIAL =1;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvScoreDetails)
    TextView tvScoreDetails;
    @ViewInject(R.id.tvCommentShow)
    TextView tvCommentShow;
    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    /**
     * Filled from the extras in initDate and sent with every detail request; Bundle.getLong gives
     * 0 when the "id" key is missing.
     */
    Long id;
    /**
     * Image URLs from the last successful reply, shared between getDetial and the thumbnail clicks
     * in onClick.
     */
    private String[] imgs;

    /**
     * The Bundle must hold the record id as a long under the key "id".
     */
    public static void startClassificationScoreDetailsRecordActivity(Activity fromActivity, Bundle date){
        fromActivity.startActivity(new Intent(fromActivity,ClassificationScoreDetailsRecordActivity.class).putExtras(date));
        AnimationUtils.animPage(fromActivity,0);
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("分类评分详情");
    }

    @Override
    protected void initDate() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getLong("id");
    }

    @Override
    protected void initListeter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // Reloads on every resume, so the record is fetched again after returning from another
        // screen.
        InspectionService.inspectiongarbageclassification(this,TAGDETIAL,id,mHandler);

    }
     View view = null;
   private void getDetial(Message msg) {
        // A reply can arrive after the activity has been destroyed. Returning early skips touching
        // its views and starting Glide loads with a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        switch (msg.arg1) {
            case 1:
                // addTextView appends tags instead of replacing them, so clearing first keeps a
                // reload from showing every tag twice.
                rlContents.removeAllViews();
                ClassRecordDetailEntity classRecordDetailEntity= (ClassRecordDetailEntity) msg.obj;
                tvNumber.setText("编号："+ TextUtils.getStringText(classRecordDetailEntity.getBarcode()));
                tvScoreDetails.setText(TextUtils.getStringText(classRecordDetailEntity.getScore()));
                tvCommentShow.setText(TextUtils.getStringText(classRecordDetailEntity.getRemarks()));
                tvAddress.setText(classRecordDetailEntity.getFullName()+"");
                String strimgs = classRecordDetailEntity.getImage();
                // Only lists of exactly one, two or three URLs make thumbnails visible. For "a,b"
                // the length is 2, so the first two views load a and b. With four or more entries
                // this code makes no view visible.
                if (strimgs != null){
                    imgs = strimgs.split(",");
                    if (imgs.length ==1){
                        ivImgShow01.setVisibility(View.VISIBLE);
                        Glide.with(this).load(imgs[0]).into(ivImgShow01);
                    }
                    if (imgs.length ==2){
                        ivImgShow01.setVisibility(View.VISIBLE);
                        ivImgShow02.setVisibility(View.VISIBLE);
                        Glide.with(this).load(imgs[0]).into(ivImgShow01);
                        Glide.with(this).load(imgs[1]).into(ivImgShow02);
                    }
                    if (imgs.length ==3){
                        ivImgShow01.setVisibility(View.VISIBLE);
                        ivImgShow02.setVisibility(View.VISIBLE);
                        ivImgShow03.setVisibility(View.VISIBLE);
                        Glide.with(this).load(imgs[0]).into(ivImgShow01);
                        Glide.with(this).load(imgs[1]).into(ivImgShow02);
                        Glide.with(this).load(imgs[2]).into(ivImgShow03);
                    }
                }
                // A null or empty tag string hides the tag container instead of adding views to
                // it.
                if (classRecordDetailEntity.getTags() != null&&!classRecordDetailEntity.getTags().equals("")){
                    addTextView(classRecordDetailEntity.getTags().split(","));
                }else {
                    rlContents.setVisibility(View.GONE);
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            // A failed reply only closes the loading dialog and leaves the fields as they were.
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    private  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGDETIAL:
                    getDetial(msg);
                    break;
            }
        }
    };
    /**
     * Each thumbnail opens the full-size viewer on the whole imgs array, starting at its own
     * position 0, 1 or 2.
     */
    @Event(value={R.id.img_left,R.id.ivImgShow01,R.id.ivImgShow02,R.id.ivImgShow03})
    private void onClick(View v) {
        switch (v.getId()) {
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
     * Adds one TextView per tag to rlContents, in array order. All the views share one
     * LayoutParams object with margins of 20 px on the left and 10 px on the right. Text size 14
     * is in sp, the unit TextView.setTextSize uses by default.
     */
    private void addTextView(String[] texts) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(20,0,10,0);
        if (texts!=null){
            for (int i=0; i<texts.length;i++){
                TextView tv = new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorTitleColor));
                tv.setBackgroundResource(R.mipmap.ic_pingjia);
                tv.setText(texts[i]+"");
                tv.setLayoutParams(linearParams);
                rlContents.addView(tv);
            }
        }
    }
}
