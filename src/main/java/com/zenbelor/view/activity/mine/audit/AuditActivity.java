/*
 * Shows the audit hub screen: a title bar with a back button and four entry rows, each leading to
 * one audit screen. BaseActivity supplies the layout id and drives the view, data and listener
 * setup hooks, and xUtils binds the bar and sends row clicks to onClick. Before opening its
 * screen, each row checks a permission code through Utils.judgeAuthority.
 */
package com.zenbelor.view.activity.mine.audit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.activity.mine.audit.appealaudit.AppealAuditActivity;
import com.zenbelor.view.activity.mine.audit.everydaybagaudit.EverydayBagAuditActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditActivity;
import com.zenbelor.view.activity.mine.audit.relievebindingaudit.RelieveBindingActivity;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuditActivity extends BaseActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;

    /**
     * Static launcher, so callers can open this screen from any Activity without building the
     * Intent themselves.
     */
    public static void startAuditActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AuditActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_audit;
    }

    @Override
    protected void initView() {
        ytbar.setTitle("审核");
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        // The bar's back arrow only finishes this activity, which returns to whichever screen
        // launched it.
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuditActivity.this.finish();
            }
        });
    }

    /**
     * xUtils calls this only for the four row ids listed in the annotation; any other id matches
     * no case and does nothing.
     */
    @Event(value = {R.id.llEveryDayBagAudit, R.id.llRecycleAudit, R.id.llAppealAudit, R.id.llRelieveAudit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.llEveryDayBagAudit:
                //跳转到每日一袋审核页面
                if (Utils.judgeAuthority(AuditActivity.this, "A1", "您没有每日一袋审核权限，无法使用该功能！")) {
                    return;
                }
                EverydayBagAuditActivity.startEverydayBagAuditActivity(AuditActivity.this);
                break;
            case R.id.llRecycleAudit:
                //跳转到回收审核页面
                if (Utils.judgeAuthority(AuditActivity.this, "A2", "您没有设备回收审核权限，无法使用该功能！")) {
                    return;
                }
                RecycleAuditActivity.startRecycleAuditActivity(AuditActivity.this);
                break;
            case R.id.llAppealAudit:
                //跳转到申诉审核页面
                if (Utils.judgeAuthority(AuditActivity.this, "A3", "您没有绑定申诉审核权限，无法使用该功能！")) {
                    return;
                }
                AppealAuditActivity.startAppealAuditActivity(AuditActivity.this);
                break;
            case R.id.llRelieveAudit:
                //跳转到解绑审核页面
                if (Utils.judgeAuthority(AuditActivity.this, "A4", "您没有住户解绑审核权限，无法使用该功能！")) {
                    return;
                }
                RelieveBindingActivity.startRelieveBindingActivity(AuditActivity.this);
                break;
        }
    }
}
