/*
 * Subclasses BaseActivity with every hook left blank: the content id and status color both return
 * 0, and the three init methods do nothing.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.address;

import com.zenbelor.base.BaseActivity;

public class ContryHZChooseActivity extends BaseActivity {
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

    @Override
    protected int statusColor() {
        return 0;
    }
}
