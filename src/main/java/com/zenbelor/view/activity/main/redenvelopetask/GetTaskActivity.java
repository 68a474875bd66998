/*
 * Declares an activity that only inflates activity_get_task through getContentId and leaves the
 * view, data and listener hooks of BaseActivity empty.
 */
package com.zenbelor.view.activity.main.redenvelopetask;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;

public class GetTaskActivity extends BaseActivity {


    @Override
    protected int getContentId() {
        return R.layout.activity_get_task;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
