/*
 * Records one clean-up score for a single point: the user toggles check items, adds photos and a
 * remark, then submits. On resume the check items are fetched with facilityPoint. On success each
 * item becomes a toggle button in llQingyun that writes a count of 1 or 0 back into listBeans.
 * Photos taken through the camera helper arrive in takeSuccess as local paths, mirrored into a
 * display list for PictureView. Submitting uploads the photos with QiniuUtil first and only then
 * sends qingyunCommit; both requests answer on mHandler, which routes by what to facilityPoint or
 * CommitPinfen.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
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

/*
* 设施评分
* */
public class TransportationScoreActivity extends BaseTakePhoto {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvAddressTransportation)
    TextView tvAddressTransportation;

    @ViewInject(R.id.tvSiteTransportation)
    TextView tvSiteTransportation;
    @ViewInject(R.id.llQingyun)//设施名容器
            LinearLayout llQingyun;
    @ViewInject(R.id.mPictureView)//图片
            PictureView mPictureView;
    @ViewInject(R.id.btnCommit)  //提交
            Button btnCommit;
    @ViewInject(R.id.et_comment)  //评论
            EditText et_comment;

    /**
     * Local compressed paths of the photos taken, in the order taken. This list, not the display
     * list, is uploaded and shown in the big-image view.
     */
    ArrayList<String> stringArrayList = null;//图片路径列表
    /**
     * Always the photos of stringArrayList followed by one camera entry, for example two photos
     * give [p1, p2, camera]. It is rebuilt whole after each add or delete.
     */
    ArrayList<String> stringArrayListPic = null;//本地展示的列表
    /**
     * The row picked on the previous screen. Its area id and amenity code identify the point on
     * submit.
     */
    SheshiBean.InspectCheckEntitiesBean inspectCheckEntitiesBean;
    /**
     * Check items of the point. It stays null until a fetch succeeds, and the toggles edit the
     * counts of these same objects before they are sent.
     */
    private ArrayList<FacilityPointEntity.ListBean> listBeans;
    /**
     * Request tags that double as msg.what values in mHandler.
     */
    private final int TAGPOINTS = 1;
    private final int TAGCOMMIT = 2;

    public static void startTransportationScoreActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, TransportationScoreActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_transportation_score;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        inspectCheckEntitiesBean = (SheshiBean.InspectCheckEntitiesBean) getIntent().getSerializableExtra("inspectCheckEntitiesBean");
        // The point name comes from the intent. The area text is the stored last area name, not an
        // area passed from the previous screen.
        tvSiteTransportation.setText(getIntent().getStringExtra("pointName") + "");
        tvAddressTransportation.setText("" + UserHelper.getUserInfo().getLastAreaName());
    }

    @Override
    protected void initDate() {
        mYtoolsBar.setTitle("清运评分");
        stringArrayList = new ArrayList<String>();
        stringArrayListPic = new ArrayList<String>();
        // Starts the display list with only the camera entry, so PictureView has it before any
        // photo is taken.
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on resume until a list has loaded, so returns from the camera or the big-image
        // view keep the buttons and any toggles made before.
        if (listBeans == null) {
            if (!loadingProgress.isShowing()) loadingProgress.show();
            InspectionService.facilityPoint(this, TAGPOINTS, "2", mHandler);
        }
    }

    /**
     * On success listBeans is replaced and the buttons are rebuilt from scratch, each given its
     * index so its toggle writes to the matching entry. A null list leaves listBeans null, so
     * commit refuses and the next resume fetches again. On failure listBeans is unchanged and the
     * error text is shown.
     */
    private void facilityPoint(Message msg) {
        switch (msg.arg1) {
            case 1://请求成功
                FacilityPointEntity entity = (FacilityPointEntity) msg.obj;
                listBeans = entity.getList();
                llQingyun.removeAllViews();
                if (entity.getList() != null) {
                    for (int index = 0; index < entity.getList().size(); index++) {
                        addView(entity.getList().get(index).getCheckName(), index, entity.getList().get(index).getCount());
                    }
                }
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                break;
            case 2://请求失败
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Success closes the screen and returns to the site list, which reloads on resume. Failure
     * keeps the screen with its toggles, photos and remark, so the user can submit again.
     */
    private void CommitPinfen(Message msg) {
        switch (msg.arg1) {
            case 1://请求成功
                Toast.makeText(this, "评分成功", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                finish();
                break;
            case 2://请求失败
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) loadingProgress.dismiss();
                break;
        }
    }

    /**
     * Runs on the main thread, where the views can be touched. Messages with any other what value
     * are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGPOINTS:
                    facilityPoint(msg);
                    break;
                case TAGCOMMIT:
                    CommitPinfen(msg);
                    break;
            }
        }
    };

    @Override
    protected void initListeter() {
        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {//事件拍照监听
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureDeteleListener(int index) {//图片点击删除
                // The index counts only photos, and the camera entry is last, so the index matches
                // stringArrayList. Deleting index 0 from [p1, p2] leaves [p2] and a display list
                // of [p2, camera].
                stringArrayListPic.clear();
                stringArrayList.remove(index);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }

            @Override
            public void setPictureListener(int index) {
                // Passes the path list without the camera entry, so the index points at the same
                // photo.
                ShowBigImageActivity.ImgShow(TransportationScoreActivity.this, stringArrayList, index);
            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    private void  commit() {
        // Needs a loaded, non-empty item list; otherwise it only shows a toast. Photos are
        // uploaded first, and the score is sent only from the upload's success callback. It
        // carries the pics string the upload returns, the toggled listBeans, the user id and the
        // remark. An upload failure only shows the message: no progress dialog is shown and
        // nothing is sent.
        if (listBeans != null && listBeans.size() > 0) {
            new QiniuUtil(this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
                @Override
                public void success(String pics) {
                    //提交本次清运评分
                    if (!loadingProgress.isShowing()) loadingProgress.show();
                    InspectionService.qingyunCommit(TransportationScoreActivity.this, TAGCOMMIT, inspectCheckEntitiesBean.getAmenityareaId(), inspectCheckEntitiesBean.getAmenityCode(), listBeans, UserHelper.getUserId(), pics,et_comment.getText().toString(), mHandler);
                }

                @Override
                public void failure(String errorMsg) {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }).upload();
        } else {
            Toast.makeText(this, "该设施点下无清运设施，无法提交。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Keeps the compressed path, then rebuilds the display list so the camera entry stays
        // last.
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

    /*
    * 添加可切换选中状态的按钮
    * */
    private void addView(String content, final int position, int count) {
        // The starting state comes from the server count. A count of 0 shows the not-selected
        // background, and any other value shows the selected one. The Boolean tag holds the
        // current state from then on.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.qingyunview, null);
        final Button btnAnswer;
        btnAnswer = (Button) view.findViewById(R.id.btnAnswer);
        btnAnswer.setText(content);
        if (count == 0) {
            btnAnswer.setBackgroundResource(R.mipmap.ic_bg_btn_notclick);
            btnAnswer.setTag(false);
        } else {
            btnAnswer.setBackgroundResource(R.mipmap.ic_bg_btn_click);
            btnAnswer.setTag(true);
        }
        btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flips the tag and stores 1 or 0 in listBeans at position. A server count
                // of 3 therefore becomes 0 after one tap and 1 after two.
                btnAnswer.setTag(!(Boolean) btnAnswer.getTag());
                if ((Boolean) btnAnswer.getTag()) {

                    listBeans.get(position).setCount(1);

                    btnAnswer.setBackgroundResource(R.mipmap.ic_bg_btn_click);
                } else {

                    listBeans.get(position).setCount(0);

                    btnAnswer.setBackgroundResource(R.mipmap.ic_bg_btn_notclick);
                }
                for (int i = 0; i < listBeans.size(); i++) {
                    LogUtil.d("Count" + listBeans.get(i).getCount());
                }
            }
        });
        view.setLayoutParams(params);
        llQingyun.addView(view);
    }
}
