/*
 * Builds the red-envelope task home screen: the title bar, the signed-in user's avatar and mobile
 * number, a six-step level track, a scrolling news strip and entry buttons to the task screens.
 * The overridden base-class hooks split the work. getContentId supplies the layout. initView fills
 * the header, level track and news strip from UserHelper's user info and a local string list.
 * initListeter wires the buttons: three open the system, user and own task screens with an empty
 * Bundle. showLevel and setViews are private helpers called only from initView.
 */
package com.zenbelor.view.activity.main.redenvelopetask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.base.BaseFragmentActivity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CircleImageView;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：红包任务首页
 */
public class RedEnvelopeTaskActivity extends BaseFragmentActivity {
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.imageViewHeadPortrait)
    CircleImageView imageViewHeadPortrait;
    @ViewInject(R.id.tvAccount)
    TextView tvAccount;
    /**
     * Six level icons; showLevel swaps the first N of them to their bright images for level N.
     */
    @ViewInject(R.id.ivClass01)
    ImageView ivClass01;
    @ViewInject(R.id.ivClass02)
    ImageView ivClass02;
    @ViewInject(R.id.ivClass03)
    ImageView ivClass03;
    @ViewInject(R.id.ivClass04)
    ImageView ivClass04;
    @ViewInject(R.id.ivClass05)
    ImageView ivClass05;
    @ViewInject(R.id.ivClass06)
    ImageView ivClass06;
    @ViewInject(R.id.tvClass)
    TextView tvClass;
    /**
     * Ten connector segments between the level icons; showLevel paints the first 2N-1 of them with
     * the highlight color, capped at ten.
     */
    @ViewInject(R.id.tvLine01)
    TextView tvLine01;
    @ViewInject(R.id.tvLine02)
    TextView tvLine02;
    @ViewInject(R.id.tvLine03)
    TextView tvLine03;
    @ViewInject(R.id.tvLine04)
    TextView tvLine04;
    @ViewInject(R.id.tvLine05)
    TextView tvLine05;
    @ViewInject(R.id.tvLine06)
    TextView tvLine06;
    @ViewInject(R.id.tvLine07)
    TextView tvLine07;
    @ViewInject(R.id.tvLine08)
    TextView tvLine08;
    @ViewInject(R.id.tvLine09)
    TextView tvLine09;
    @ViewInject(R.id.tvLine10)
    TextView tvLine10;
    /**
     * Holds one inflated row per news string and cycles through them; it is filled only by
     * setViews.
     */
    @ViewInject(R.id.vfNews)
    ViewFlipper vfNews;
    @ViewInject(R.id.tvSystemTask)
    TextView tvSystemTask;
    @ViewInject(R.id.tvUserTask)
    TextView tvUserTask;
    @ViewInject(R.id.tvMineTask)
    TextView tvMineTask;
    @ViewInject(R.id.tvMineSendTask)
    TextView tvMineSendTask;

    /**
     * Strings shown in the news strip; built in initView and read only by setViews.
     */
    private List<String> newsData;

    @Override
    protected int getContentId() {
        return R.layout.activity_red_envelope_task;
    }

    @Override
    protected void initDate() {
    }

    /**
     * 启动当前页面
     */
    public static void startRedEnvelopeTaskActivity(Activity activity) {
        // Starts the screen with a bare Intent, since this screen reads no extras.
        activity.startActivity(new Intent(activity, RedEnvelopeTaskActivity.class));
    }

    @Override
    protected void initView() {
        // 设置标题
        ytbar.setTitle("红包任务");
        // 显示头像
        Glide.with(this)
                .load(UserHelper.getUserInfo().getHeadImg())
                .error(R.mipmap.ic_head)
                .into(imageViewHeadPortrait);
        // 显示账号
        tvAccount.setText("我的账号："+UserHelper.getUserInfo().getMobile());
        // 显示等级
        showLevel(3);
        // 设置滚动信息
        newsData = new ArrayList<>();
        // Fixed sample strings feed the news strip; five entries become five child rows in the
        // flipper.
        newsData.add("测试消息测试测试测试测试测试测试1");
        newsData.add("测试消息测试测试测试测试测试测试2");
        newsData.add("测试消息测试测试测试测试测试测试3");
        newsData.add("测试消息测试测试测试测试测试测试4");
        newsData.add("测试消息测试测试测试测试测试测试5");
        setViews(newsData);
    }

    @Override
    protected void initListeter() {
        // 系统任务
        tvSystemTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                SystemTaskActivity.startSystemTaskActivity(RedEnvelopeTaskActivity.this, bundle);
            }
        });
        // 用户任务
        tvUserTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                UserTaskActivity.startUserTaskActivity(RedEnvelopeTaskActivity.this, bundle);
            }
        });
        // 我的任务
        tvMineTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the user's own task screen, again with an empty Bundle.
                MineTaskActivity.startMineTaskActivity(RedEnvelopeTaskActivity.this, bundle);
            }
        });
        // 我发布的任务
        tvMineSendTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The title bar's left control closes this screen and returns to the previous one.
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * level标签
     * @param level
     */
    private void showLevel(int level){
        switch (level){
            case 1:
                ivClass01.setImageResource(R.mipmap.ic_task_bright_level01);
                tvLine01.setBackgroundResource(R.color.colorffe594);
                break;
            case 2:
                ivClass01.setImageResource(R.mipmap.ic_task_bright_level01);
                ivClass02.setImageResource(R.mipmap.ic_task_bright_level02);
                tvLine01.setBackgroundResource(R.color.colorffe594);
                tvLine02.setBackgroundResource(R.color.colorffe594);
                tvLine03.setBackgroundResource(R.color.colorffe594);
                break;
            case 3:
                ivClass01.setImageResource(R.mipmap.ic_task_bright_level01);
                ivClass02.setImageResource(R.mipmap.ic_task_bright_level02);
                ivClass03.setImageResource(R.mipmap.ic_task_bright_level03);
                tvLine01.setBackgroundResource(R.color.colorffe594);
                tvLine02.setBackgroundResource(R.color.colorffe594);
                tvLine03.setBackgroundResource(R.color.colorffe594);
                tvLine04.setBackgroundResource(R.color.colorffe594);
                tvLine05.setBackgroundResource(R.color.colorffe594);
                break;
            case 4:
                ivClass01.setImageResource(R.mipmap.ic_task_bright_level01);
                ivClass02.setImageResource(R.mipmap.ic_task_bright_level02);
                ivClass03.setImageResource(R.mipmap.ic_task_bright_level03);
                ivClass04.setImageResource(R.mipmap.ic_task_bright_level04);
                tvLine01.setBackgroundResource(R.color.colorffe594);
                tvLine02.setBackgroundResource(R.color.colorffe594);
                tvLine03.setBackgroundResource(R.color.colorffe594);
                tvLine04.setBackgroundResource(R.color.colorffe594);
                tvLine05.setBackgroundResource(R.color.colorffe594);
                tvLine06.setBackgroundResource(R.color.colorffe594);
                tvLine07.setBackgroundResource(R.color.colorffe594);
                break;
            case 5:
                ivClass01.setImageResource(R.mipmap.ic_task_bright_level01);
                ivClass02.setImageResource(R.mipmap.ic_task_bright_level02);
                ivClass03.setImageResource(R.mipmap.ic_task_bright_level03);
                ivClass04.setImageResource(R.mipmap.ic_task_bright_level04);
                ivClass05.setImageResource(R.mipmap.ic_task_bright_level05);
                tvLine01.setBackgroundResource(R.color.colorffe594);
                tvLine02.setBackgroundResource(R.color.colorffe594);
                tvLine03.setBackgroundResource(R.color.colorffe594);
                tvLine04.setBackgroundResource(R.color.colorffe594);
                tvLine05.setBackgroundResource(R.color.colorffe594);
                tvLine06.setBackgroundResource(R.color.colorffe594);
                tvLine07.setBackgroundResource(R.color.colorffe594);
                tvLine08.setBackgroundResource(R.color.colorffe594);
                tvLine09.setBackgroundResource(R.color.colorffe594);
                break;
            case 6:
                ivClass01.setImageResource(R.mipmap.ic_task_bright_level01);
                ivClass02.setImageResource(R.mipmap.ic_task_bright_level02);
                ivClass03.setImageResource(R.mipmap.ic_task_bright_level03);
                ivClass04.setImageResource(R.mipmap.ic_task_bright_level04);
                ivClass05.setImageResource(R.mipmap.ic_task_bright_level05);
                ivClass06.setImageResource(R.mipmap.ic_task_bright_level06);
                tvLine01.setBackgroundResource(R.color.colorffe594);
                tvLine02.setBackgroundResource(R.color.colorffe594);
                tvLine03.setBackgroundResource(R.color.colorffe594);
                tvLine04.setBackgroundResource(R.color.colorffe594);
                tvLine05.setBackgroundResource(R.color.colorffe594);
                tvLine06.setBackgroundResource(R.color.colorffe594);
                tvLine07.setBackgroundResource(R.color.colorffe594);
                tvLine08.setBackgroundResource(R.color.colorffe594);
                tvLine09.setBackgroundResource(R.color.colorffe594);
                tvLine10.setBackgroundResource(R.color.colorffe594);
                break;
        }
    }


    /**
     * 消息滚动
     *
     * @param data
     */
    private void setViews(List<String> data) {
        // An empty list leaves the flipper without children and never starts flipping. Rows are
        // appended rather than replaced, so calling this again adds to the existing rows.
        if (data.size() > 0) {
            for (int i = 0, x = data.size(); i < x; i++) {
                // Each string gets its own freshly inflated single-text row, so the flipper can
                // show one message at a time.
                View noticeView = View.inflate(this, R.layout.view_one_text_roll, null);
                TextView tvFirstText = (TextView) noticeView.findViewById(R.id.tvFirstText);
                tvFirstText.setTextColor(Color.WHITE);
                tvFirstText.setText(data.get(i));
                vfNews.addView(noticeView);
            }
            // Animations and a 3000 ms interval are set after the children are added.
            // startFlipping begins the cycle at once, and setAutoStart(true) also makes the
            // flipper start itself when it is attached to a window.
            vfNews.setInAnimation(this, R.anim.new_in);
            vfNews.setOutAnimation(this, R.anim.new_out);
            vfNews.setAutoStart(true);
            vfNews.setFlipInterval(3000);
            /*
             * 开始循环滚动
             */
            vfNews.startFlipping();
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }

}
