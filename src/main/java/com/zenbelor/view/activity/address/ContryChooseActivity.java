/*
 * Provides BaseActivity's hooks with no behaviour: status colour and content layout id both return
 * 0, and view, listener and data setup do nothing.
 */
package com.zenbelor.view.activity.address;

import com.zenbelor.base.BaseActivity;

public class ContryChooseActivity extends BaseActivity {
    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeter() {

    }

    @Override
    protected void initDate() {

    }

}
