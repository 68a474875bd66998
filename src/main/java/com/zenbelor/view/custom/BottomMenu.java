/*
 * A horizontal bar that inflates three text tabs (home, scan, mine) into itself and serves as
 * their shared click listener. onClick highlights home or mine through setChecked, then forwards
 * to the matching OnBottomMenuListener method. Scan forwards without changing the highlight. Home
 * is highlighted at construction. The activity field is only stored and returned here.
 */
package com.zenbelor.view.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.interfaces.OnBottomMenuListener;

/**
 * 主页底部菜单：首页、扫一扫、我的。点击交给 OnBottomMenuListener，
 * 首页和我的点击后高亮，扫一扫只触发扫码不改变选中项。
 */
public class BottomMenu extends LinearLayout implements View.OnClickListener {

    private TextView tvPage;
    private TextView tvZXing;
    private TextView tvMine;
    private Activity activity;
    private OnBottomMenuListener onBottomMenuListener;

    public BottomMenu(Context context) {
        this(context, null);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background given in XML attributes is kept; white is applied only when none was set.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
        // Inflating with this bar as root makes the three TextViews its children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_menu, this);
        tvPage = (TextView) findViewById(R.id.bm_tv_page);
        tvZXing = (TextView) findViewById(R.id.bm_tv_zxing);
        tvMine = (TextView) findViewById(R.id.bm_tv_mine);
        tvPage.setOnClickListener(this);
        tvZXing.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        // The highlight is set before any listener can exist, so no callback fires for the initial
        // state.
        setChecked(tvPage);
    }

    /**
     * 所在页面
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setOnBottomMenuListener(OnBottomMenuListener onBottomMenuListener) {
        this.onBottomMenuListener = onBottomMenuListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tvPage) {
            setChecked(tvPage);
            if (onBottomMenuListener != null) {
                onBottomMenuListener.setOnPageListener();
            }
        } else if (v == tvZXing) {
            if (onBottomMenuListener != null) {
                onBottomMenuListener.setOnZXingListener();
            }
        } else if (v == tvMine) {
            setChecked(tvMine);
            if (onBottomMenuListener != null) {
                onBottomMenuListener.setOnMineListener();
            }
        }
    }

    //选中项文字为主题色，其余为灰色
    private void setChecked(TextView checked) {
        int normal = getResources().getColor(R.color.color666666);
        int light = getResources().getColor(R.color.colorTitleColor);
        tvPage.setTextColor(checked == tvPage ? light : normal);
        tvMine.setTextColor(checked == tvMine ? light : normal);
        // The selected state follows the same choice as the colour for the two selectable tabs.
        // The scan tab is never selected.
        tvPage.setSelected(checked == tvPage);
        tvMine.setSelected(checked == tvMine);
    }
}
