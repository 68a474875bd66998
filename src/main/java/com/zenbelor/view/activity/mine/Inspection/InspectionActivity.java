package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ActivityName: InspectionActivity
 * @Description: 巡检选择
 */
public class InspectionActivity extends BaseActivity {

    public static void startInspectionActivity(Activity mContext) {
        mContext.startActivity(new Intent(mContext, InspectionActivity.class));
        AnimationUtils.animPage(mContext, 0);
    }

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_inspection;
    }

    @Override
    protected void initView() {
        // Menu screen with no data of its own. Each entry below only starts another activity.
        mYtoolsBar.setTitle("睿管理 | 评分考核");
    }

    @Override
    protected void initDate() {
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


    /**
     * xUtils routes clicks on these ids to onclick.
     */
    @Event(value = {
            //左上角返回箭头
            R.id.img_left,
            //巡检分类
            R.id.rl_activity_inspection_fenlei,
            //巡检设施
            R.id.rl_activity_inspection_sheshi,
            //巡检清运
            R.id.rl_activity_inspection_qingyun,
            //巡检桶效
            R.id.rl_activity_inspection_tongxiao})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_activity_inspection_fenlei: //巡检分类
                InspectionTypeActivity.startInspectionActivity(this);
                break;
            //巡检设施
            case R.id.rl_activity_inspection_sheshi:
                FacilityChooseSiteActivity.startFacilityChooseSiteActivity(this);
                break;
            //巡检清运
            case R.id.rl_activity_inspection_qingyun:
                // Transportation site choice is started with an empty Bundle.
                TransportationChooseSiteActivity.startTransportationChooseSiteActivity(this, new Bundle());
                break;
            case R.id.rl_activity_inspection_tongxiao://巡检桶效
                // This entry only shows a toast and opens no screen.
                Toast.makeText(this, "相关功能开发中！敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_left://返回
                // The back arrow is also wired in initListeter. Both paths just finish the
                // activity.
                finish();
                break;

        }
    }
}
