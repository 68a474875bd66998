package com.zenbelor.base;

/**
 * 承载 Fragment 的页面基类。AppCompatActivity 本身就是 FragmentActivity，
 * 页面框架（getContentId/statusColor/initView/initDate/initListeter、注入、加载框）同 BaseActivity。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
