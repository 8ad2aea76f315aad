package com.renlavel.main.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 倒计时: 每 step 秒在 view 上显示剩余秒数(后接 suffix), 到 0 时通知监听者
 */
public class CountdownTimer {

    public interface OnCountdownFinishedListener {
        void onCountdownFinished();
    }

    private final TextView view;
    private final String suffix;
    private int remaining;
    private final int step;
    private OnCountdownFinishedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CountdownTimer(TextView view, String suffix, int seconds, int step) {
        this.view = view;
        this.suffix = suffix;
        this.remaining = seconds;
        this.step = step;
    }

    public CountdownTimer setOnCountdownFinishedListener(OnCountdownFinishedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        view.setText(remaining + suffix);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remaining -= step;
                if (remaining > 0) {
                    start();
                } else if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }, step * 1000L);
    }
}
