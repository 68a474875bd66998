/*
 * Loads one work order by the "id" extra, shows its fields and up to three photos, and lets the
 * assigned user either submit feedback or reassign the order. initDate sends the detail request,
 * and mHandler routes TAGWORKDETAIL replies to getworkDetail and TAGWORKFEEDBACK replies to
 * workorderFeedback. getworkDetail stores orderId and the submitter's userId from the reply, and
 * the commit button later sends these with the typed feedback and eventId. A commit before the
 * detail arrives therefore sends the empty initial values. Reassigning opens YuanGongActivity for
 * a result under request code 2, and onActivityResult shows the chosen employee and hides the
 * action views.
 */
package com.zenbelor.view.activity.mine.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.WorkOrderSerevice;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.WorkEntity;
import com.zenbelor.interfaces.OnCustomStarListenter;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CustomStar;
import com.zenbelor.view.custom.DialogCustomUtils;
import com.zenbelor.view.custom.FelxBoxLayout;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WorkOrderDetailActivity extends BaseActivity {
    /**
 * 这个是进来就传id获取详情数据
     */
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvWorkOlderNum)
    TextView tvWorkOlderNum;
    @ViewInject(R.id.tvstate)
    TextView tvstate;
    @ViewInject(R.id.tvdes)
    TextView tvdes;
    @ViewInject(R.id.tvWorkType)
    TextView tvWorkType;
    @ViewInject(R.id.tvContent)
    TextView tvContent;
    @ViewInject(R.id.ivPhoto01)
    ImageView ivPhoto01;
    @ViewInject(R.id.ivPhoto02)
    ImageView ivPhoto02;
    @ViewInject(R.id.ivPhoto03)
    ImageView ivPhoto03;
    @ViewInject(R.id.tvTime)
    TextView tvTime;
    @ViewInject(R.id.tvPhone)
    TextView tvPhone;
    @ViewInject(R.id.tvTijiaoren)
    TextView tvTijiaoren;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvFenpeiRen)
    TextView tvFenpeiRen;
    @ViewInject(R.id.tvZhiPaiRen)
    TextView tvZhiPaiRen;
    @ViewInject(R.id.tvJiedanshijian)
    TextView tvJiedanshijian;
    @ViewInject(R.id.tvBeizhu)
    TextView tvBeizhu;
    @ViewInject(R.id.tvChuliRen)
    TextView tvChuliRen;
    @ViewInject(R.id.rlButton)
    RelativeLayout rlButton;
    @ViewInject(R.id.etFeedBack)
    EditText etFeedBack;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.rlFankui)
    RelativeLayout rlFankui;
    @ViewInject(R.id.tvFankui)
    TextView tvFankui;
    @ViewInject(R.id.mCustomStar)
    CustomStar mCustomStar;
    @ViewInject(R.id.rlpingjia)
    FelxBoxLayout rlpingjia;
    @ViewInject(R.id.llfeedback)
    LinearLayout llfeedback;
    @ViewInject(R.id.tvstate2)
    TextView tvstate2;


    /**
     * Message codes passed to WorkOrderSerevice and matched in mHandler.
     */
    private final int TAGWORKDETAIL=1;
    private final int TAGWORKUPDATE=2;
    private final int TAGWORKFEEDBACK=3;
    /**
     * Set from the detail reply's id. It stays empty until that reply arrives.
     */
    private String orderId="";
    private  String orderNo="";
    private String empolyeeID="";
    private String empolyeeName="";
    private String eventId="";
    /**
     * The order submitter's id, taken from the detail reply. It is separate from
     * UserHelper.getUserId(), the signed-in user, and the feedback request sends both.
     */
    private String userId="";

    /**
     * Image URLs split from the comma-separated userImgurl. Indexes 0 to 2 feed the three photo
     * views and the full-screen viewer.
     */
    ArrayList<String> imgsList;

    public static void startWorkOrderDetailActivity(Activity activity,String id,String eventId){
        // Callers supply the order id and eventId as the "id" and "eventId" extras, which initDate
        // and the feedback request read.
        activity.startActivity(new Intent(activity,WorkOrderDetailActivity.class).putExtra("id",id).putExtra("eventId",eventId));
        AnimationUtils.animPage(activity,0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_work_order_detail;
    }

    @Override
    protected void initView() {
        imgsList=new ArrayList<>();
        // The rating resets to 0 until a reply supplies the user's grade.
        mCustomStar.setScore(0);
        // Shown here and dismissed in getworkDetail whether the reply succeeds or fails.
        loadingProgress.show();
        eventId=getIntent().getStringExtra("eventId");

    }

    @Override
    protected void initDate() {
        mYtoolsBar.setTitle("工单详情");
        WorkOrderSerevice.workorderDetail(WorkOrderDetailActivity.this,TAGWORKDETAIL,getIntent().getStringExtra("id"),mHandler);

    }

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGWORKDETAIL:
                    getworkDetail(msg);
                    break;
                case TAGWORKFEEDBACK:
                    workorderFeedback(msg);
                    break;
            }
        }
    };
    @Override
    protected void initListeter() {
        // Each rating change writes the score string into tvstate2.
        mCustomStar.setOnCustomStarListenter(new OnCustomStarListenter() {
            @Override
            public void setCustomListener(int position, String score) {
               tvstate2.setText(score);
            }
        });
        mYtoolsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Shows the spinner only if it is not already visible.
             if (!loadingProgress.isShowing()){
                 loadingProgress.show();
             }
             // Arguments in order: order id, signed-in user, submitter id, feedback text and
             // eventId.
             WorkOrderSerevice.workorderFeedback(WorkOrderDetailActivity.this,TAGWORKFEEDBACK,orderId,UserHelper.getUserId(),userId,etFeedBack.getText().toString(),eventId,mHandler);
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    private void getworkDetail(Message msg) {
        // A reply can arrive after the activity is destroyed; returning here stops it from
        // touching views.
        if (isDestroyed()) {
            return;
        }
        switch (msg.arg1){
            case 1:
                WorkEntity workEntity= (WorkEntity) msg.obj;
                if (workEntity!=null){
                    userId=workEntity.getUserId();
                    // addAll appends, and this runs once per detail reply, so the list holds one
                    // order's images.
                    imgsList.addAll(Utils.getImgsList(workEntity.getUserImgurl(),","));
                    tvWorkOlderNum.setText(TextUtils.getStringText(workEntity.getOrderNo()));
                    orderNo=workEntity.getOrderNo();
                    // Type 1 gets the fault-repair label; every other type is shown as normal.
                    if (workEntity.getType()!=1){
                        tvWorkType.setText("正常");
                    }else {
                        tvWorkType.setText("故障维修");
                    }
                    orderId=String.valueOf(workEntity.getId());
                    tvContent.setText(TextUtils.getStringText(workEntity.getDescription()));
                     // With no images the first slot is hidden. Slots two and three are hidden by
                     // default, and exactly 1, 2 or 3 images reveal that many slots.
                     if (imgsList.size()==0){
                         ivPhoto01.setVisibility(View.GONE);
                     }
                     ivPhoto02.setVisibility(View.GONE);ivPhoto03.setVisibility(View.GONE);
                     if (imgsList.size()==1){
                         // Glide's thumbnail(0.1f) first shows a tenth-size preview while the full
                         // image loads.
                         Glide.with(this).load(imgsList.get(0)).thumbnail(0.1f).into(ivPhoto01);
                         ivPhoto01.setVisibility(View.VISIBLE);
                         ivPhoto02.setVisibility(View.GONE);ivPhoto03.setVisibility(View.GONE);
                     }if (imgsList.size()==2){
                         Glide.with(this).load(imgsList.get(0)).thumbnail(0.1f).into(ivPhoto01);
                         Glide.with(this).load(imgsList.get(1)).thumbnail(0.1f).into(ivPhoto02);
                         ivPhoto01.setVisibility(View.VISIBLE);
                         ivPhoto02.setVisibility(View.VISIBLE);ivPhoto03.setVisibility(View.GONE);
                     }if (imgsList.size()==3){
                         Glide.with(this).load(imgsList.get(0)).thumbnail(0.1f).into(ivPhoto01);
                         Glide.with(this).load(imgsList.get(1)).thumbnail(0.1f).into(ivPhoto02);
                         Glide.with(this).load(imgsList.get(2)).thumbnail(0.1f).into(ivPhoto03);
                         ivPhoto01.setVisibility(View.VISIBLE);
                         ivPhoto02.setVisibility(View.VISIBLE);ivPhoto03.setVisibility(View.VISIBLE);
                     }
                    tvTime.setText(TextUtils.getStringText(workEntity.getCreateDate()));
                    tvAddress.setText(TextUtils.getStringText(workEntity.getUserAddress()));
                    tvTijiaoren.setText(TextUtils.getStringText(workEntity.getUserName()));
                    tvPhone.setText(TextUtils.getStringText(workEntity.getUserPhone()));
                    tvFenpeiRen.setText(TextUtils.getStringText(workEntity.getEmpolyeeName()));
                    tvZhiPaiRen.setText(TextUtils.getStringText(workEntity.getEmpolyeeName()));
                    tvJiedanshijian.setText(TextUtils.getStringText(workEntity.getDealTime()));
                     tvBeizhu.setText("反馈内容："+TextUtils.getStringText(workEntity.getUserFeedback()));
                    tvChuliRen.setText(TextUtils.getStringText(workEntity.getDistributionName()));
                    Log.e("工单详情","getEmployeeId："+workEntity.getEmployeeId()+",userId:"+UserHelper.getUserId());
                    // State 1 is pending and state 2 is completed. Any other value leaves the
                    // state views as the layout defines them.
                    switch (workEntity.getOrderState()){
                        case 1:
                            // When the order is assigned to the signed-in user, the feedback
                            // input, commit button and reassign link are shown. Otherwise the
                            // pending order is read-only and shows the stored feedback and grade.
                            if (workEntity.getEmployeeId().equals(UserHelper.getUserId())){
                                rlFankui.setVisibility(View.GONE);
                                tvdes.setText("工单已指派给您，请尽快处理");
                                tvstate.setText("待处理");
                                rlButton.setVisibility(View.VISIBLE);
                                etFeedBack.setVisibility(View.VISIBLE);
                                tvFankui.setVisibility(View.GONE);
                                tvstate.setTextColor(getResources().getColor(R.color.colorF89800));
                                tvZhiPaiRen.setText("将任务指派给其他人>");
                                tvZhiPaiRen.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Request code 2 matches the check in onActivityResult.
                                        // The order id and eventId are forwarded for the
                                        // reassignment.
                                        startActivityForResult(new Intent(WorkOrderDetailActivity.this,YuanGongActivity.class).putExtra("orderId",orderId).putExtra("eventId",getIntent().getStringExtra("eventId")),2);
                                    }
                                });
                            }else {
                                rlFankui.setVisibility(View.GONE);
                                tvdes.setText("您的工单已经分配给别人");
                                tvstate.setText("待处理");
                                tvstate.setTextColor(getResources().getColor(R.color.colorF89800));
                                rlButton.setVisibility(View.GONE);
                                etFeedBack.setVisibility(View.GONE);
                                tvFankui.setVisibility(View.VISIBLE);
                                tvFankui.setText(workEntity.getDealFeedback());
                                mCustomStar.setScore(workEntity.getUserGrade());
                            }

                            break;
                        case 2:
                            rlFankui.setVisibility(View.VISIBLE);
                            tvdes.setText("您的工单已经处理完成");
                            tvstate.setText("已完成");
                            tvstate.setTextColor(getResources().getColor(R.color.colorgreen));
                            rlButton.setVisibility(View.GONE);
                            etFeedBack.setVisibility(View.GONE);
                            tvFankui.setVisibility(View.VISIBLE);
                            tvFankui.setText(workEntity.getDealFeedback());
                            mCustomStar.setScore(workEntity.getUserGrade());
                            // Evaluation tags are added only for completed orders.
                            addTextView(workEntity.getLables());
                            break;
                    }
                }
                loadingProgress.dismiss();
                break;
            case 2:
                loadingProgress.dismiss();
                // When the detail fails to load, a non-dismissable dialog appears whose confirm
                // button closes this screen.
                dialog.setCanceledOnTouchOutside(false);
                dialog.showDialog("温馨提示", "查不到该工单信息", "", "确定", true);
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

    private void workorderFeedback(Message msg) {
        switch (msg.arg1){
            case 1:
                Toast.makeText(WorkOrderDetailActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()){
                    loadingProgress.dismiss();
                }
                // On success the screen closes.
                finish();
                break;
            case 2:
                // String concatenation turns any obj into text, so a null obj prints as "null".
                Toast.makeText(WorkOrderDetailActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()){
                   loadingProgress.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a confirmed pick from the reassignment screen is handled.
        if (requestCode==2&&resultCode==-1){
            if (data!=null){
                empolyeeID=data.getStringExtra("empolyeeID");
                empolyeeName=data.getStringExtra("empolyeeName");
                tvZhiPaiRen.setText(TextUtils.getStringText(empolyeeName));
                // After a reassignment the link stops responding, and the commit and feedback
                // areas are hidden.
                tvZhiPaiRen.setClickable(false);
                rlButton.setVisibility(View.GONE);
                llfeedback.setVisibility(View.GONE);
            }else {
                // With no data only the fields are reset; the views are left unchanged.
                empolyeeID="";
                empolyeeName="将任务指派给其他人>";
            }
        }
    }
    /**
     * xUtils binds clicks on the three photo views. Each slot opens the viewer at its matching
     * index in imgsList.
     */
    @Event({R.id.ivPhoto01,R.id.ivPhoto02,R.id.ivPhoto03})
    private void onclick(View v){
        switch (v.getId()){
            case R.id.ivPhoto01:
             ShowBigImageActivity.ImgShow(WorkOrderDetailActivity.this,imgsList,0);
                break;
            case R.id.ivPhoto02:
                ShowBigImageActivity.ImgShow(WorkOrderDetailActivity.this,imgsList,1);
                break;
            case R.id.ivPhoto03:
                ShowBigImageActivity.ImgShow(WorkOrderDetailActivity.this,imgsList,2);
                break;
        }
    }
    /**
     * Appends one styled TextView per label to rlpingjia, all sharing one LayoutParams. A null
     * list adds nothing, and a repeated call appends a second set of tags.
     */
    private void addTextView(ArrayList<String> list){
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 on the left and 10 on the right.
        params.setMargins(20,0,10,0);
        if (list!=null){
         for (int i=0;i<list.size();i++){
             TextView textView=new TextView(this);
             textView.setGravity(Gravity.CENTER);
             textView.setTextSize(14);
             textView.setTextColor(getResources().getColor(R.color.colorTitleColor));
             textView.setBackgroundResource(R.mipmap.ic_pingjia);
             textView.setText(""+list.get(i));
             textView.setLayoutParams(params);
             rlpingjia.addView(textView);
         }
        }
    }
}
