/*
 * Shows a minutes:seconds countdown in a centered TextView, driven by a main-thread Handler that
 * reposts one Runnable each second while running is true. addTime can extend the remaining seconds
 * at any time, and start posts the first tick one second later. Each tick decrements and redraws,
 * then either reposts or, on reaching zero, clears running and notifies the listener once. stop
 * and detaching from the window both clear running and remove the pending tick without notifying.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbelor.interfaces.ICountDownListener;

import java.util.Locale;

/**
 * 考试倒计时：addTime 加秒数，start 开始每秒减一并显示“剩余时间 分:秒”，
 * 到 0 时回调 ICountDownListener 一次；stop 停止计时。
 */
public class ExamCountDownTimeView extends TextView {

    private long remainSeconds = 0;
    private boolean running = false;
    private ICountDownListener iCountDownListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            showTime();
            if (remainSeconds <= 0) {
                running = false;
                if (iCountDownListener != null) {
                    iCountDownListener.CountDownFinishListener();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ExamCountDownTimeView(Context context) {
        this(context, null);
    }

    public ExamCountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        showTime();
    }

    public void setICountDownListener(ICountDownListener iCountDownListener) {
        this.iCountDownListener = iCountDownListener;
    }

    /**
     * 增加倒计时时间
     *
     * @param seconds 秒
     */
    public void addTime(long seconds) {
        if (seconds > 0) {
            remainSeconds += seconds;
        }
        showTime();
    }

    /**
     * 开始倒计时，已在计时或没有时间则不开始
     */
    public void start() {
        // Refusing while running keeps a single tick chain. With zero seconds nothing is posted,
        // so no finish callback fires.
        if (running || remainSeconds <= 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, 1000);
    }

    /**
     * 停止倒计时，不回调
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * @return 剩余秒数
     */
    public long getRemainSeconds() {
        return remainSeconds;
    }

    private void showTime() {
        // For example, 125 seconds shows 02:05. Minutes are not capped at 59, so 3725 shows 62:05.
        setText(String.format(Locale.US, "剩余时间 %02d:%02d", remainSeconds / 60, remainSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
