/*
 * Shows a single scoring record that the list screen passes under the "BarrelEffect" or "OpenBag"
 * extra. initView reads whichever extra is present and fills the text fields, putting placeholder
 * text in place of empty values. The open-bag branch hides the throw-point and bag-type rows.
 * Image URLs arrive as one comma-separated string, which is split into imgs; up to three of them
 * are loaded with Glide into the image views, and the click handler passes that same array and the
 * tapped index to the full-screen viewer. xUtils binds the views and the click method through
 * annotations; initDate and initListeter do nothing.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.BarrelEffectScoreRecordEntity;
import com.zenbelor.bean.OpenBagScoreRecordEntity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BarrelEffectScoreRecordDetailActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;

    @ViewInject(R.id.tvAreaName)
    TextView tvAreaName;
    @ViewInject(R.id.tvThrowDot)
    TextView tvThrowDot;
    @ViewInject(R.id.tvBagType)
    TextView tvBagType;
    @ViewInject(R.id.tvOperator)
    TextView tvOperator;
    @ViewInject(R.id.tvOperatorPhone)
    TextView tvOperatorPhone;
    @ViewInject(R.id.tvOperatorTime)
    TextView tvOperatorTime;
    @ViewInject(R.id.tvScore)
    TextView tvScore;
    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    @ViewInject(R.id.tvRemark)
    TextView tvRemark;
    @ViewInject(R.id.rlThrowDot)
    RelativeLayout rlThrowDot;
    @ViewInject(R.id.rlBagType)
    RelativeLayout rlBagType;


    @Override
    protected int getContentId() {
        return R.layout.activity_barrel_effect_score_record_detail;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Shared between initView and onClick. It stays null when the record has no image string.
     */
    private String[] imgs;
    @Override
    protected void initView() {

        ytbar.setTitle("评分详情");

        // The two extra checks are independent; if both extras were present, the open-bag branch
        // would overwrite the fields set here.
        if(getIntent().hasExtra("BarrelEffect")){   //桶效评分记录跳转过来
            BarrelEffectScoreRecordEntity.ListBean bean = (BarrelEffectScoreRecordEntity.ListBean)getIntent().getSerializableExtra("BarrelEffect");
            // "信息有误" (information error) stands in for any empty field in both branches.
            tvAreaName.setText(TextUtils.isEmpty(bean.getAreaName()) ? "信息有误": bean.getAreaName());

            // The throw point is shown as "amenity area-amenity", and each half falls back on its
            // own. For example, an empty area with amenity "X" gives "信息有误-X".
            tvThrowDot.setText((TextUtils.isEmpty(bean.getAmenityAreaName()) ? "信息有误":bean.getAmenityAreaName()) + "-"
            +(TextUtils.isEmpty(bean.getAmenityName()) ? "信息有误":bean.getAmenityName()));
            // Bag type 1 is shown as kitchen waste ("厨余"); every other value is shown as other
            // ("其他").
            tvBagType.setText(bean.getBagType() == 1 ? "厨余" : "其他");
            tvOperator.setText(TextUtils.isEmpty(bean.getEmployeeName()) ? "信息有误": bean.getEmployeeName());
            tvOperatorPhone.setText(TextUtils.isEmpty(bean.getEmployeePhone()) ? "信息有误" : bean.getEmployeePhone());
            tvOperatorTime.setText(TextUtils.isEmpty(bean.getInspeTime()) ? "信息有误" : bean.getInspeTime());
            // Concatenating with "" makes a String; passing the number directly to setText(int)
            // would be treated as a resource id.
            tvScore.setText(""+ bean.getInspeScore());

            //图片
            String inspeImg = bean.getInspeImg();
            if(null != inspeImg) {
                // Splitting "a,b" gives ["a","b"]. An empty string splits to one empty element,
                // which still reveals the first view. Only exactly one, two or three entries
                // reveal image views; four or more match no branch.
                imgs = inspeImg.split(",");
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
            tvRemark.setText(TextUtils.isEmpty(bean.getScoreRemak())? "无备注信息" : bean.getScoreRemak());

        }

        if(getIntent().hasExtra("OpenBag")){   //开袋评分记录跳转过来
            OpenBagScoreRecordEntity.ListBean bean = (OpenBagScoreRecordEntity.ListBean)getIntent().getSerializableExtra("OpenBag");
            tvAreaName.setText(TextUtils.isEmpty(bean.getAreaName()) ? "信息有误": bean.getAreaName());
            // Open-bag records fill neither the throw-point nor the bag-type field, so both rows
            // are hidden.
            rlThrowDot.setVisibility(View.GONE);
            rlBagType.setVisibility(View.GONE);
            tvOperator.setText(TextUtils.isEmpty(bean.getEmployeeName()) ? "信息有误": bean.getEmployeeName());
            tvOperatorPhone.setText(TextUtils.isEmpty(bean.getEmployeePhone()) ? "信息有误" : bean.getEmployeePhone());
            // The operator time comes from the creation date here, not from an inspection time.
            tvOperatorTime.setText(TextUtils.isEmpty(bean.getCreateDate()) ? "信息有误" : bean.getCreateDate());
            tvScore.setText(""+ bean.getScore());

            //图片
            String image = bean.getImage();
            if(null != image) {
                imgs = image.split(",");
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
            tvRemark.setText(TextUtils.isEmpty(bean.getRemarks())? "无备注信息" : bean.getRemarks());

        }
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

    }

    /**
     * Registered by xUtils through the annotation. img_left closes the screen, and each image view
     * opens the viewer.
     */
    @Event({R.id.img_left,R.id.ivImgShow01,R.id.ivImgShow02,R.id.ivImgShow03})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.ivImgShow01:
                // Indexes 0 to 2 tell the viewer which entry of imgs to start on, matching the
                // view each URL was loaded into.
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
     * The Bundle must hold "BarrelEffect" or "OpenBag"; with neither key, the screen shows only
     * its layout's defaults.
     */
    public static void startBarrelEffectScoreRecordDetailActivity(Activity context, Bundle bdle){
        Intent itn = new Intent(context,BarrelEffectScoreRecordDetailActivity.class);
        itn.putExtras(bdle);
        context.startActivity(itn);
    }
}
