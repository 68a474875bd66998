package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.InspectionBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ActivityName: InspectionTypeActivity
 * @Description: 居民评分 分类规范
 */
public class InspectionTypeActivity extends BaseActivity implements BaseAct.IScanResultListener {

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.imgScan)
    ImageView imgScan;

    @ViewInject(R.id.imgDafen)
    ImageView imgDafen;

    private PopupWindow window;
    private ArrayList<String> recordTypes;

    /**
     * Static, so every instance shares it. Each initView overwrites it with the Intent's "eventId"
     * extra, which is null when the screen was started without one.
     */
    public static String eventId;

    public static void startInspectionActivity(Activity mContext) {
        mContext.startActivity(new Intent(mContext, InspectionTypeActivity.class));
        AnimationUtils.animPage(mContext, 0);
    }

    /**
     * Starts the screen as the root of a fresh task, clearing the existing back stack, and plays
     * no page animation.
     */
    public static void startInspectionActivity_two(Activity mContext) {
        mContext.startActivity(new Intent(mContext, InspectionTypeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /*跳转方式*/
    public static void startInspectionActivity(Activity mContext, String eventId) {
        mContext.startActivity(new Intent(mContext, InspectionTypeActivity.class).putExtra("eventId", eventId));
        AnimationUtils.animPage(mContext, 0);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_inspectiontype;
    }

    @Override
    protected void initView() {
        recordTypes = new ArrayList<String>();
        // The order must match the positions handled in getSelectPopuwindow: 0 for inspection
        // records, 1 for bag-opening records.
        recordTypes.add("巡检打分记录");
        recordTypes.add("开袋打分记录");
        mYtoolsBar.setTitle("居民评分");
        mYtoolsBar.setRightText("评分记录");

        eventId = getIntent().getStringExtra("eventId");
    }

    @Override
    protected void initDate() {
        // Registers this activity to receive the code scanned after Camera() in
        // setIScanResultListener.
        setiScanResultListener(this);
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Event(value = {
            //左上角返回箭头
            R.id.img_left,
            //评分记录
            R.id.tvGuize,
            //综合评分
            R.id.imgDafen,
            //开袋测试
            R.id.imgKaiDai,
            //扫描
            R.id.imgScan})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            //评分记录
            case R.id.tvGuize:
                // The popup anchors under the toolbar at its width, with the record types as
                // items.
                getSelectPopuwindow(recordTypes, mYtoolsBar, "right");
                break;
            //综合评分
            case R.id.imgDafen:
                CustomCrumbsActivity.startCustomCrumbsActivity(this, false, true, false, ClassificationScoreActivity.class);
                break;
            //开袋测试
            case R.id.imgKaiDai:
                Bundle bundle = new Bundle();
                // isTongXiao = 0 is passed both when starting bag-opening scoring and when opening
                // its records.
                bundle.putInt("isTongXiao", 0);
                BarrelEffectScoreActivity.startBarrelEffectScoreActivity(this, bundle);
                break;
            //扫描
            case R.id.imgScan:
                Camera("扫户码打分");
                break;
        }
    }

    private void getSelectPopuwindow(ArrayList<String> mList, View view, String direction) {
        window = PopwindowAndDialogUtils.getPopuwindow02(InspectionTypeActivity.this, view.getWidth(), 100,
                direction, mList, view, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        // The popup is dismissed and dropped before navigating, so a new one is
                        // built on the next tap.
                        window.dismiss();
                        window = null;
                        switch (position) {
                            case 0:
                                ClassificationScoreMonthRecordActivity.startClassificationScoreMonthRecordActivity(InspectionTypeActivity.this);
                                break;
                            case 1:
                                Bundle bundle = new Bundle();
                                bundle.putInt("isTongXiao", 0);
                                BarrelEffectScoreRecordActivity.startBarrelEffectScoreRecordActivity(InspectionTypeActivity.this, bundle);
                                break;
                        }
                    }
                });
    }

    /**
     * Replies for TAGSCANDETAIL carry arg1 = 1 with an InspectionBean (or null) in obj, or arg1 =
     * 2 with an error message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGSCANDETAIL:
                    scanCodeDetail(msg);
                    break;
            }
        }
    };

    String barCode = "";
    /**
     * Used as a case label in mHandler, so it must stay a compile-time constant even though it is
     * declared after the handler.
     */
    private final int TAGSCANDETAIL = 1;

    private void scanCodeDetail(Message msg) {
        switch (msg.arg1) {
            case 1:
                LogUtil.e(msg.toString());
                // A successful reply with no bean means the code matched nothing.
                if (msg.obj != null) {
                    InspectionBean inspectionBean = (InspectionBean) msg.obj;
                    // The scanned code is copied onto the result so the scoring screen receives it
                    // along with the household data.
                    inspectionBean.setBarcode(barCode);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inspectionBean", inspectionBean);
                    ClassificationScoreActivity.startClassificationScoreActivity(InspectionTypeActivity.this, bundle);
                } else {
                    Toast.makeText(InspectionTypeActivity.this, "无法识别此编码", Toast.LENGTH_SHORT).show();
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                Toast.makeText(InspectionTypeActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    @Override
    public void setIScanResultListener(String str) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // Stored before the request so scanCodeDetail can attach it to the result.
        barCode = str;
        InspectionService.scanCodeQueary(this, TAGSCANDETAIL, str, mHandler);
    }
}
