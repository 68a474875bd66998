/*
 * Shows one publicity record read-only: the id from the launching intent is sent to
 * PropagandaService.getProDetail together with mHandler, and the reply comes back to mHandler as a
 * Message. getProDetail then fills the text views and up to three image slots for each of two
 * comma-separated URL lists. The split arrays are kept in strings and imgs, so a later tap on a
 * slot opens ShowBigImageActivity on that same list at the slot's index.
 */
package com.zenbelor.view.activity.mine.propaganda;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.PropagandaService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.PropagandaDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PropagandaDetailActivity extends BaseActivity {
    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvPhone)
    TextView tvPhone;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvType)
    TextView tvType;
    @ViewInject(R.id.tvTime)
    TextView tvTime;
    @ViewInject(R.id.tvContent)
    TextView tvContent;
    @ViewInject(R.id.tvContent2)
    TextView tvContent2;
    @ViewInject(R.id.ivOne)
    ImageView ivOne;
    @ViewInject(R.id.ivTow)
    ImageView ivTow;
    @ViewInject(R.id.ivThree)
    ImageView ivThree;
    @ViewInject(R.id.llContent)
    LinearLayout llContent;
    @ViewInject(R.id.ivImgShow01)
    ImageView ivImgShow01;
    @ViewInject(R.id.ivImgShow02)
    ImageView ivImgShow02;
    @ViewInject(R.id.ivImgShow03)
    ImageView ivImgShow03;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    /**
     * Overwritten in initView by the "id" extra, so this default only matters until then;
     * getStringExtra gives null when no extra was put.
     */
    String id="0";

    /**
     * Feedback image URLs and publicity image URLs, split on commas; they stay null until a
     * successful reply has a non-empty list, and onClick passes them on as they are.
     */
    private String[] imgs;
    private String[] strings;


    /**
     * Puts id under the key "id" that initView reads back, then applies the page animation with
     * argument 0.
     */
    public static void startPropagandaDetailActivity(Activity activity, String id) {
        activity.startActivity(new Intent(activity, PropagandaDetailActivity.class).putExtra("id", id));
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * Passed with the request so the reply arrives with msg.what equal to it, which is how
     * handleMessage routes it.
     */
    private final int TAGDETAIL = 1;
    /**
     * A Handler created this way uses the looper of the thread that creates the activity, so the
     * view updates in getProDetail run on that thread. Only TAGDETAIL is handled, and any other
     * what is ignored, as is a reply that comes after the screen was left.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case TAGDETAIL:
                    getProDetail(msg);
                    break;
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_propaganda_detail;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("宣传详情");
        id = getIntent().getStringExtra("id");
        // The progress dialog stays up until getProDetail dismisses it for arg1 1 or 2.
        loadingProgress.show();
        PropagandaService.getProDetail(this, TAGDETAIL, id, mHandler);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

    }

    /**
     * Handles a detail reply by arg1: 1 means msg.obj is a PropagandaDetailEntity to render, 2
     * means msg.obj is text shown as a toast; any other arg1 does nothing, and the progress dialog
     * then stays up.
     */
    private void getProDetail(Message msg) {
        switch (msg.arg1) {
            case 1:
                PropagandaDetailEntity mDetailEntity = (PropagandaDetailEntity) msg.obj;
                // A null or empty name clears the view rather than leaving the layout's text.
                if (mDetailEntity.getResidentMasterName() != null && !mDetailEntity.getResidentMasterName().equals("")) {
                    tvName.setText(TextUtils.getStringText(mDetailEntity.getResidentMasterName()));
                } else {
                    tvName.setText("");
                }
                if (mDetailEntity.getPhone() != null && !TextUtils.getStringText(mDetailEntity.getPhone()).equals("")) {
                    // replace removes every literal "null" inside the phone text, e.g. "138null"
                    // becomes "138".
                    tvPhone.setText(TextUtils.getStringText(mDetailEntity.getPhone().replace("null", "")));
                } else {
                    tvPhone.setText("");
                }
                tvAddress.setText(TextUtils.getStringText(mDetailEntity.getAddress()));

                tvType.setText(DeviceState.getProType(mDetailEntity.getPublicityType()));
                tvTime.setText(TextUtils.getStringText(mDetailEntity.getPublicityDate()));
                tvContent.setText(mDetailEntity.getPublicityContent() + "");
                // When there is no feedback the view keeps whatever text the layout gave it.
                if (mDetailEntity.getPublicityFeedback() != null) {
                    tvContent2.setText(mDetailEntity.getPublicityFeedback() + "");
                }
                if (!TextUtils.isNull(mDetailEntity.getPublicityImages())) {
                    LogUtil.d(mDetailEntity.getPublicityImages() + "");
                    // Slots are chosen by count: "a,b" gives two entries, showing ivOne and ivTow
                    // and hiding ivThree; a count above three changes no visibility and binds
                    // nothing.
                    strings = mDetailEntity.getPublicityImages().split(",");
                    if (strings.length == 1) {
                        ivOne.setVisibility(View.VISIBLE);
                        ivTow.setVisibility(View.GONE);
                        ivThree.setVisibility(View.GONE);
                        x.image().bind(ivOne, strings[0]);
                    } else if (strings.length == 2) {
                        ivOne.setVisibility(View.VISIBLE);
                        ivTow.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.GONE);
                        x.image().bind(ivOne, strings[0]);
                        x.image().bind(ivTow, strings[1]);

                    } else if (strings.length == 3) {
                        ivOne.setVisibility(View.VISIBLE);
                        ivTow.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.VISIBLE);

                        x.image().bind(ivOne, strings[0]);
                        x.image().bind(ivTow, strings[1]);
                        x.image().bind(ivThree, strings[2]);
                    }
                } else {
                    // With no publicity images the whole llContent block and all three slots are
                    // hidden.
                    LogUtil.d("GONE");
                    llContent.setVisibility(View.GONE);
                    ivThree.setVisibility(View.GONE);
                    ivOne.setVisibility(View.GONE);
                    ivTow.setVisibility(View.GONE);
                }
                //添加几张图片
                String img = mDetailEntity.getFeedbackImg();
                // Unlike the publicity images, these slots are only ever made visible here, never
                // hidden, so a missing or shorter list leaves the remaining slots as the layout
                // set them.
                if (img != null) {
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
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                // Concatenation turns msg.obj into text for the toast.
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }


    /**
     * xUtils binds clicks from all these ids to this method; each image id opens the viewer at the
     * index of the slot it was bound to, for example ivTow at index 1 of strings.
     */
    @Event({R.id.img_left,R.id.ivOne,R.id.ivTow,R.id.ivThree,R.id.ivImgShow01,R.id.ivImgShow02,R.id.ivImgShow03})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_left:
                finish();
                break;

            case R.id.ivOne:
                ShowBigImageActivity.ImgShow(this,strings,0);

                break;

            case R.id.ivTow:
                ShowBigImageActivity.ImgShow(this,strings,1);
                break;
            case R.id.ivThree:
                ShowBigImageActivity.ImgShow(this,strings,2);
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



}
