/*
 * Lets the user pick an employee and assign a work order to them, then returns the choice to the
 * caller. initDate loads the assignable people for the orderId intent extra, and the first person
 * in the result is preselected; tapping a row replaces the selection through OnYuanGongListener.
 * The right toolbar button sends the assignment with the order id, current user id, chosen
 * employee id and the eventId extra. mHandler routes both responses by what: TAGEMPOYEE to
 * getDeviceList and TAGWORKUPDATE to workorderupdata. On success the activity finishes with the
 * employee id and name as result extras.
 */
package com.zenbelor.view.activity.mine.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterYuanGong;
import com.zenbelor.api.WorkOrderSerevice;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.WorkOrderRenEntity;
import com.zenbelor.interfaces.OnYuanGongListener;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/***
 * 员工
 */

public class YuanGongActivity extends BaseActivity {
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    AdapterYuanGong adapterYuanGong;
    ArrayList<WorkOrderRenEntity.ListBean> listBeans;

    /**
     * Currently selected employee; it stays empty until the list loads or a row is picked, and the
     * confirm button refuses to send while it is empty.
     */
    private String employeeID = "";
    private final int TAGEMPOYEE = 0X01;//员工
    private String employeeName = "";
    private final int TAGWORKUPDATE = 0X02;//指派任务

    public static void startYuanGongActivity(Activity activity) {
        activity.startActivity(new Intent(activity, YuanGongActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_yuan_gong;
    }

    @Override
    protected void initView() {
        listBeans = new ArrayList<>();
        adapterYuanGong = new AdapterYuanGong(this, listBeans);
        mYtoolsBar.setTitle("指派任务");
        mYtoolsBar.getrightContent().setVisibility(View.VISIBLE);
        mYtoolsBar.getrightContent().setText("确定");
        mYtoolsBar.getrightContent().setTextSize(15f);
        // Refresh and load-more are both off, so the list comes only from the single page 1
        // request in initDate.
        mCustomRefreshView.setRefreshEnable(false);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
        mCustomRefreshView.setLoadMoreEnable(false);
        mCustomRefreshView.setAdapter(adapterYuanGong);
    }

    @Override
    protected void initDate() {
        loadingProgress.show();
        WorkOrderSerevice.workorderZhiPaiRen(this, TAGEMPOYEE, getIntent().getStringExtra("orderId"), 1, mHandler);

    }

    @Override
    protected void initListeter() {
        adapterYuanGong.setOnYuanGongListener(new OnYuanGongListener() {
            @Override
            public void setOnYuangongListener(int ID, String employeeName, String employeeId) {
                YuanGongActivity.this.employeeName = employeeName;
                YuanGongActivity.this.employeeID = employeeId;

            }
        });
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(employeeID)) {
                    loadingProgress.show();
                    WorkOrderSerevice.workorderupdate(YuanGongActivity.this, TAGWORKUPDATE, getIntent().getStringExtra("orderId"), UserHelper.getUserId(), employeeID, getIntent().getStringExtra("eventId"), mHandler);

                } else {
                    Toast.makeText(YuanGongActivity.this, "请选择指派人", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving by the back arrow still reports RESULT_OK, but with a null Intent
                // instead of the employee extras.
                setResult(RESULT_OK, null);
                YuanGongActivity.this.finish();
            }
        });
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * Bound to the creating thread; each message carries the request tag in what and 1 for success
     * or 2 for failure in arg1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGEMPOYEE:
                    getDeviceList(msg);
                    break;
                case TAGWORKUPDATE:
                    workorderupdata(msg);
                    break;
            }
        }
    };

    /**
     * 获取员工列表
     */
    private void getDeviceList(Message msg) {
        switch (msg.arg1) {
            case 1://成功

                WorkOrderRenEntity workOrderRenEntity = (WorkOrderRenEntity) msg.obj;
                // A null list and an empty list both show the empty message; in the empty case the
                // loop and the adapter update still run with no rows.
                if (workOrderRenEntity.getList() != null) {
                    if (workOrderRenEntity.getList().size() == 0) {
                        mCustomRefreshView.setEmptyView("暂无更多员工信息");
                    }
                    for (int i = 0; i < workOrderRenEntity.getList().size(); i++) {
                        listBeans.add(workOrderRenEntity.getList().get(i));
                    }
                    // Preselects the first employee, so confirming without tapping a row assigns
                    // the order to them; employeeName is set with it so the result extras match.
                    if (!listBeans.isEmpty()) {
                        employeeID = listBeans.get(0).getId();
                        employeeName = listBeans.get(0).getName();
                    }
                    adapterYuanGong.update2(this, listBeans);
                } else {
                    mCustomRefreshView.setEmptyView("暂无更多员工信息");
                }
                mCustomRefreshView.complete();
                // The dialog is dismissed only if it is showing, since initDate shows it before
                // the request.
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2://失败
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.setErrorView();
                mCustomRefreshView.complete();
                break;
        }
    }

    /**
     * 指派任务
     */
    private void workorderupdata(Message msg) {
        switch (msg.arg1) {
            case 1://成功
                Toast.makeText(this, "分配成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // Result extras use the keys empolyeeID and empolyeeName exactly as written here;
                // the caller must read the same strings.
                intent.putExtra("empolyeeID", employeeID);
                intent.putExtra("empolyeeName", employeeName);
                YuanGongActivity.this.setResult(RESULT_OK, intent);
                finish();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2://失败
                // On failure msg.obj is shown as text; concatenating with an empty string turns a
                // null obj into the text null instead of throwing.
                Toast.makeText(this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }


}
