package com.renlavel.main.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.player.DevicePlayer;

import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 录像回放时间轴：画出回放时间段内查到的录像段和当前播放位置，
 * 拖动后从松手处的时间接着回放
 */
public class Hzts323SeekTimeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 录像段的起止时间（秒） */
    private final List<long[]> areas = new ArrayList<long[]>();
    private long startSeconds, endSeconds;
    private long currentTime;
    private String date = "";
    private DevicePlayer player;
    private int fileType;
    private boolean dragging;

    public Hzts323SeekTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    public static long toSeconds(TDateTime t) {
        Calendar c = Calendar.getInstance();
        c.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
        return c.getTimeInMillis() / 1000;
    }

    public static TDateTime toDateTime(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        TDateTime t = new TDateTime();
        t.iYear = c.get(Calendar.YEAR);
        t.iMonth = c.get(Calendar.MONTH) + 1;
        t.iDay = c.get(Calendar.DAY_OF_MONTH);
        t.iHour = c.get(Calendar.HOUR_OF_DAY);
        t.iMinute = c.get(Calendar.MINUTE);
        t.iSecond = c.get(Calendar.SECOND);
        return t;
    }

    /** 查到的录像文件，在轴上画成录像段 */
    public void setTimeArea(List<TVideoFile> files) {
        areas.clear();
        if (files != null) {
            for (TVideoFile f : files) {
                TDateTime s = new TDateTime(), e = new TDateTime();
                s.iYear = f.syear; s.iMonth = f.smonth; s.iDay = f.sday;
                s.iHour = f.shour; s.iMinute = f.sminute; s.iSecond = f.ssecond;
                e.iYear = f.eyear; e.iMonth = f.emonth; e.iDay = f.eday;
                e.iHour = f.ehour; e.iMinute = f.eminute; e.iSecond = f.esecond;
                areas.add(new long[]{toSeconds(s), toSeconds(e)});
            }
        }
        invalidate();
    }

    public void sethzts323date(String date) {
        this.date = date;
        invalidate();
    }

    /** 轴的时间段和拖动后用来回放的播放器 */
    public void setPlaybackRange(DevicePlayer player, TDateTime start, TDateTime end, int fileType) {
        this.player = player;
        this.fileType = fileType;
        startSeconds = toSeconds(start);
        endSeconds = toSeconds(end);
        currentTime = startSeconds;
        invalidate();
    }

    /** 播放器报告的当前播放时间（秒），拖动时不跟随 */
    public void setCurrentTime(long seconds) {
        if (!dragging && seconds > 0) {
            currentTime = seconds;
            invalidate();
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /** 回放跳到 seconds 处 */
    public void seekTo(long seconds) {
        currentTime = Math.max(startSeconds, Math.min(endSeconds, seconds));
        invalidate();
        if (player != null && currentTime < endSeconds) {
            player.seek((int) (currentTime - startSeconds), fileType);
        }
    }

    long timeAt(float x) {
        int w = Math.max(1, getWidth());
        return startSeconds + (long) ((endSeconds - startSeconds) * Math.max(0f, Math.min(x, w)) / w);
    }

    float xOf(long seconds) {
        long span = Math.max(1, endSeconds - startSeconds);
        return getWidth() * (float) (seconds - startSeconds) / span;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (endSeconds <= startSeconds) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                currentTime = timeAt(event.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                seekTo(timeAt(event.getX()));
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, h / 3f, getWidth(), h * 2 / 3f, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xff));
        for (long[] a : areas) {
            canvas.drawRect(xOf(a[0]), h / 3f, xOf(a[1]), h * 2 / 3f, paint);
        }
        paint.setColor(Color.RED);
        float x = xOf(currentTime);
        canvas.drawLine(x, 0, x, h, paint);
        paint.setColor(Color.WHITE);
        TDateTime t = toDateTime(currentTime);
        canvas.drawText(date + " " + String.format("%02d:%02d:%02d", t.iHour, t.iMinute, t.iSecond), 4, h / 3f - 2, paint);
    }
}
