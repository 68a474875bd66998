/*
 * Inflates fragment_member through BaseFragment and does nothing else; its view, data and listener
 * hooks are all left empty.
 */
package com.zenbelor.view.fragment.memberinfo;

import android.os.Bundle;
import android.view.View;

import com.zenbelor.R;
import com.zenbelor.base.BaseFragment;

public class MemberFragment extends BaseFragment{

    @Override
    protected int setContentView() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
