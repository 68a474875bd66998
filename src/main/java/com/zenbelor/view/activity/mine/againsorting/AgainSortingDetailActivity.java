/*
 * Shows one sorting record passed in through the launching Intent: area, weight, bag type, sorting
 * time, remark and up to three photos. startAgainSortingDetailActivity copies the caller's Bundle
 * into the Intent. initView reads the serialized ListBean from that Intent, fills the text views,
 * splits the comma-separated image string and loads each URL into its thumbnail with Glide. The
 * split array is kept in imgs so that onClick can open ShowBigImageActivity at the tapped
 * thumbnail's position.
 */
package com.zenbelor.view.activity.mine.againsorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AgainSortingRecordEntity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：分拣记录分拣详情
 */
public class AgainSortingDetailActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.tvAreaName)
    TextView tvAreaName;
    @ViewInject(R.id.tvWeight)
    TextView tvWeight;
    @ViewInject(R.id.tvThrowType)
    TextView tvThrowType;
    @ViewInject(R.id.tvSortingTime)
    TextView tvSortingTime;
    @ViewInject(R.id.tvRemark)
    TextView tvRemark;
    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    /**
     * Starts as an empty bean, so the getters in initView still have an object to read when the
     * Intent lacks the record extra.
     */
    AgainSortingRecordEntity.ListBean bean = new AgainSortingRecordEntity.ListBean();
    /**
     * Image URLs split from the record's image string. It stays null when the record has no image
     * string, and onClick shares it to open the large view.
     */
    private String[] imgs;

    @Override
    protected int getContentId() {
        return R.layout.activity_again_sorting_detail;
    }

    /**
     * @param activity 起始activity
     * @param bundle   携带信息
     * @describe 页面跳转
     */
    public static void startAgainSortingDetailActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AgainSortingDetailActivity.class);
        // The bundle must hold the record under the key "AgainSortingRecordEntity-ListBean", which
        // is the key initView reads and the one the record list puts.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        ytbar.setTitle("记录详情");
        //获取请求参数
        if (getIntent().hasExtra("AgainSortingRecordEntity-ListBean")) {
            bean = (AgainSortingRecordEntity.ListBean) getIntent().getSerializableExtra("AgainSortingRecordEntity-ListBean");
        }
        tvAreaName.setText(bean.getAreaName());
        tvWeight.setText(bean.getWeight() + "kg");
        // Only bag type 1 shows the kitchen waste text. Every other value, such as 4, shows the
        // recyclable text.
        tvThrowType.setText(1 == bean.getBagType() ? "厨余垃圾" : "可回收垃圾");
        tvSortingTime.setText(bean.getInspeTime());
        String inspeImg = bean.getInspeImg();
        if (inspeImg != null) {
            // For example, "a.jpg,b.jpg" splits into length 2, so the first two image views are
            // made visible and loaded, and the third keeps its layout visibility.
            imgs = inspeImg.split(",");
            // Only lengths 1, 2 and 3 have a branch. With four or more entries, none runs and no
            // image is loaded.
            if (imgs.length == 1) {
                ivImgShow01.setVisibility(View.VISIBLE);
                Glide.with(AgainSortingDetailActivity.this)
                        .load(imgs[0])
                        .into(ivImgShow01);
            }
            if (imgs.length == 2) {
                ivImgShow01.setVisibility(View.VISIBLE);
                ivImgShow02.setVisibility(View.VISIBLE);

                Glide.with(AgainSortingDetailActivity.this)
                        .load(imgs[0])
                        .into(ivImgShow01);

                Glide.with(AgainSortingDetailActivity.this)
                        .load(imgs[1])
                        .into(ivImgShow02);
            }
            if (imgs.length == 3) {
                ivImgShow01.setVisibility(View.VISIBLE);
                ivImgShow02.setVisibility(View.VISIBLE);
                ivImgShow03.setVisibility(View.VISIBLE);

                Glide.with(AgainSortingDetailActivity.this)
                        .load(imgs[0])
                        .into(ivImgShow01);

                Glide.with(AgainSortingDetailActivity.this)
                        .load(imgs[1])
                        .into(ivImgShow02);

                Glide.with(AgainSortingDetailActivity.this)
                        .load(imgs[2])
                        .into(ivImgShow03);
            }
        }
        // TextUtils.isEmpty is true for both null and "", so either case shows the no-remark
        // placeholder.
        tvRemark.setText(TextUtils.isEmpty(bean.getScoreRemak()) ? "无备注信息" : bean.getScoreRemak());
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

    }

    /**
     * xUtils binds these view ids to this method. img_left closes the page, and each thumbnail
     * opens the large-image viewer.
     */
    @Event({R.id.img_left, R.id.ivImgShow01, R.id.ivImgShow02, R.id.ivImgShow03})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.ivImgShow01:
                //用ShowBigImageActivity
                ShowBigImageActivity.ImgShow(this, imgs, 0);
                break;
            case R.id.ivImgShow02:
                ShowBigImageActivity.ImgShow(this, imgs, 1);
                break;
            case R.id.ivImgShow03:
                ShowBigImageActivity.ImgShow(this, imgs, 2);
                break;
            default:
                break;
        }
    }
}
