/*
 * Shows one appeal against a household record and lets the user approve or reject it with a
 * remark. initDate shows the progress dialog and asks HouseHoldService for the appeal of the
 * resident id passed in by startAppealActivity. The reply comes back through mHandler to
 * getAppealDetial, which fills the text views, the radio choice, the appeal id and up to three
 * thumbnails. The commit button sends id, remark and appealStatus, and that reply goes through
 * mHandler to AppealCommit. id, strings and appealStatus are shared between the response handlers
 * and the click listeners, so a commit before the detail arrives sends an empty id.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AppealEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申诉处理
 */
public class AppealActivity extends BaseActivity {

    @Override
    protected int statusColor() {
        return 0;
    }
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYoolsBar;

    @ViewInject(R.id.tvShengsuRen)
    TextView tvShengsuRen;//申诉人
    @ViewInject(R.id.tvOldHouseHold)
    TextView tvOldHouseHold;//原住户
    @ViewInject(R.id.tvOldAddress)
    TextView tvOldAddress;//原地址
    @ViewInject(R.id.tvTime)
    TextView tvTime;
    @ViewInject(R.id.imgPic)
    ImageView imgPic;
    @ViewInject(R.id.imgPic2)
    ImageView imgPic2;
    @ViewInject(R.id.imgPic3)
    ImageView imgPic3;
    /**
     * Image URLs split from the comma-separated list in the detail reply; stays null when the
     * appeal has no images, in which case all thumbnails are hidden and cannot be clicked.
     */
    private String[] strings;//数据源数组
   @ViewInject(R.id.btnCommit)
    Button btnCommit;
   @ViewInject(R.id.rbOk)
    RadioButton rbOk;
    @ViewInject(R.id.rbNo)
    RadioButton rbNo;

    @ViewInject(R.id.etRemark)
    EditText etRemark;

    @ViewInject(R.id.rgGroup)
    RadioGroup rgGroup;

    /**
     * Used as msg.what so one handler can tell a detail reply from a commit reply; both values
     * must match what is passed to HouseHoldService.
     */
    private final  int TAGAPPEALDETAIL=1;
    private final  int TAGAPPEALCOMMIT=2;

    /**
     * 是否通过
     */
    private String appealStatus="1";

    /*
    点击查看大图
     */
    @Event({R.id.imgPic,R.id.imgPic2,R.id.imgPic3})
    private void  onClick(View v){
        // Each thumbnail opens the big-image viewer on the whole URL array at its own position, 0
        // to 2.
        switch (v.getId()){
            case R.id.imgPic:
                ShowBigImageActivity.ImgShow(this,strings,0);
                break;
            case R.id.imgPic2:
                ShowBigImageActivity.ImgShow(this,strings,1);
                break;
            case R.id.imgPic3:
                ShowBigImageActivity.ImgShow(this,strings,2);
                break;
        }
    }

    /**
     * Filled from the first list entry of the detail reply; until then it is empty and the commit
     * button would send an empty id.
     */
    private String id="";//申诉id

    /**
     * Built while the activity is created on the main thread, so service replies are handled there
     * and may touch views directly.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGAPPEALDETAIL:
                    getAppealDetial(msg);
                    break;
                case TAGAPPEALCOMMIT:
                    AppealCommit(msg);
                    break;
            }
        }
    };

    /**
     * 查看申诉提交结果
     * @param msg
     */
    private void AppealCommit(Message msg) {
        // arg1 1 means the commit succeeded: the returned text is shown and the screen closes;
        // arg1 2 shows the failure text and keeps the screen open so the user can submit again.
        switch (msg.arg1) {
            case 1:
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
               finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取申诉处理的数据
     *
     * @param msg
     */
    private void getAppealDetial(Message msg) {
        switch (msg.arg1) {
            case 1:
                // A success code with no payload is treated as a failed load; the method returns
                // early and the fields keep their layout defaults.
                if (msg.obj == null) {
                    Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    if (loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                    return;
                }
                // Only the first entry of the list is read, so the reply must hold at least one
                // entry.
                AppealEntity mAppealEntity = (AppealEntity) msg.obj;
                //申诉id
                id=""+mAppealEntity.getList().get(0).getId();
                //申诉人
                tvShengsuRen.setText(TextUtils.getStringText(mAppealEntity.getList().get(0).getUserName()));
                //原地址
                tvOldAddress.setText(TextUtils.getStringText(mAppealEntity.getList().get(0)
                        .getResidentFullName()));
                //原住户
                tvOldHouseHold.setText(TextUtils.getStringText(mAppealEntity.getList().
                        get(0).getOriginalResidentName()));
                //申诉时间
                tvTime.setText(TextUtils.getStringText(mAppealEntity.getList().get(0).getCreateDate()));
                //审核状态
                appealStatus=mAppealEntity.getList().get(0).getAppealStatus();//审核状态: 1成功，2失败
                // Status "1" checks the approve button and anything else checks reject; checking
                // fires the RadioGroup listener, which writes appealStatus again with the same
                // value.
                if (appealStatus.equals("1")){
                    rbOk.setChecked(true);
                }else{
                    rbNo.setChecked(true);
                }
                //获取图片地址
                if(!android.text.TextUtils.isEmpty(mAppealEntity.getList().get(0).getImages())){//有图片就执行
                    // "a,b" splits into two URLs; an empty segment between commas still counts as
                    // an entry.
                    strings = mAppealEntity.getList().get(0).getImages().split(",");
                    //动态判断图片
                    int length = strings.length;
                    for (int i = 0; i < length; i++) {
                        // The count decides the layout: 1 binds the first view and hides the other
                        // two, 2 hides only the third, and 3 or more binds the first three URLs
                        // and ignores the rest. Each loop pass repeats the same bindings.
                        switch (length) {
                            case 1://一张图
                                x.image().bind(imgPic, strings[0]);
                                imgPic2.setVisibility(View.GONE);
                                imgPic3.setVisibility(View.GONE);
                                break;

                            case 2://两张图
                                x.image().bind(imgPic, strings[0]);
                                x.image().bind(imgPic2, strings[1]);
                                imgPic3.setVisibility(View.GONE);
                                break;

                            default://三张图
                                x.image().bind(imgPic, strings[0]);
                                x.image().bind(imgPic2, strings[1]);
                                x.image().bind(imgPic3, strings[2]);
                                break;

                        }
                    }
                }else{//没有图片
                    // With no images all three thumbnails are hidden, so onClick is never reached
                    // with a null array.
                    imgPic.setVisibility(View.GONE);
                    imgPic2.setVisibility(View.GONE);
                    imgPic3.setVisibility(View.GONE);

                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }

                break;
            case 2:
                // On failure the payload is the message text from the service.
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开启Activity
     * @param mActivity
     * @param   residentId
     */
    public static void startAppealActivity(Activity mActivity, String residentId) {
        // The id travels as the "residentId" extra, which initDate reads back when it requests the
        // detail.
        mActivity.startActivity(new Intent(mActivity, AppealActivity.class).putExtra("residentId", residentId));
        AnimationUtils.animPage(mActivity, 0);
    }
    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        mYoolsBar.setTitle("申诉处理");
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDate() {
        /**
         * 获取申诉处理的数据
         */
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        // The reply is posted to mHandler with TAGAPPEALDETAIL, so the progress dialog shown above
        // is dismissed in getAppealDetial.
        HouseHoldService.residentappeal(this,TAGAPPEALDETAIL,getIntent().
                getStringExtra("residentId"),mHandler);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListeter() {
        mYoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 提交
                 */
                if (!loadingProgress.isShowing()){
                    loadingProgress.show();
                }
                // Sends the id from the detail reply, the remark as typed (possibly empty) and the
                // current status; the dialog is dismissed in AppealCommit.
                HouseHoldService.AppealCommit(AppealActivity.this,TAGAPPEALCOMMIT,id,
                        etRemark.getText().toString(),appealStatus,mHandler);
            }
        });

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Approve maps to "1" and any other checked button to "2", the same codes the
                // detail reply uses.
                if (rbOk.getId()==checkedId){
                    appealStatus="1";
                }else{
                    appealStatus="2";
                }
                LogUtil.d(appealStatus+"---审核状态");
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_appeal;
    }
}
