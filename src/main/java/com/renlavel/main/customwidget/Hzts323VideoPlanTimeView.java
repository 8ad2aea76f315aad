/*
 * Draws a day's recording schedule as a vertical timeline: twelve evenly spaced horizontal grid
 * lines, then colored bars for each schedule entry. The width is split into four equal columns,
 * one per recording kind. Each bar's top and bottom are the entry's start and end seconds scaled
 * against a 24-hour day. onSizeChanged stores the size that onDraw uses, and setPlans replaces the
 * list and requests a redraw. The four draw helpers share one Paint and one RectF.
 */
package com.renlavel.main.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.json.Hzts323VideoPlanInfo;
import com.renlavel.main.tools.DensityUtil;

import java.util.List;

public class Hzts323VideoPlanTimeView extends View{

    /**
     * Twelve lines over a height that stands for 24 hours put one line every two hours.
     */
    private int lineCount = 12;
    private Paint paint;
    private RectF rect;
    private float viewWidth;
    private float viewHeight;
    private float strokeWidth;

    /**
     * 时间区间
     */
    private List<Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> plans;
    // 不同录像类型的颜色
    private int generalColor = R.color.c_;
    private int motionColor = R.color.co;
    private int inputAlarmColor = R.color.f8;
    private int analyAlarmColor = R.color.f7;
    /**
     * Start and end times are scaled against this value as seconds since midnight.
     */
    private int secondsPerDay = 24 * 3600;

    public Hzts323VideoPlanTimeView(Context context) {
        super(context);
        initPaint();
    }

    public Hzts323VideoPlanTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Hzts323VideoPlanTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = DensityUtil.dp2px(getContext(), 1.0f);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        rect = new RectF();
    }

    public void setPlans(List<Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> plans) {
        this.plans = plans;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, 0);

        //绘制12条水平线
        paint.setColor(getResources().getColor(R.color.fp));
        paint.setStrokeWidth(strokeWidth);
        // Lines sit at y = 0, dh, …, 11·dh; with a 600 px height dh is 50, so no line is drawn at
        // the bottom edge.
        float dh = viewHeight / lineCount;
        for (int i = 0; i < lineCount; i++) {
            canvas.drawLine(0, i * dh, viewWidth, i * dh, paint);
        }

        if(plans == null) {
            return;
        }

        // An exception here is printed and skips the remaining entries, while bars already drawn
        // stay on the canvas.
        try {
            for(Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean plan : plans) {
                // Each flag is checked on its own, so one entry can fill several columns at once;
                // only the value 1 counts as enabled.
                if(plan.getEna_general() == 1) {
                    drawGeneral(plan.getStart_time(), plan.getEnd_time(), canvas);
                }
                if(plan.getEna_motion() == 1) {
                    drawMotion(plan.getStart_time(), plan.getEnd_time(), canvas);
                }
                if(plan.getEna_inputalarm() == 1) {
                    drawInputAlarm(plan.getStart_time(), plan.getEnd_time(), canvas);
                }
                if(plan.getEna_analyalarm() == 1) {
                    drawAnalyAlarm(plan.getStart_time(), plan.getEnd_time(), canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first layout both values stay 0, so everything is drawn with zero size.
        viewWidth = w;
        viewHeight = h;
    }

    private void drawGeneral(int startTime, int endTime, Canvas canvas) {
        paint.setColor(getResources().getColor(generalColor));
        //等比例缩放至当前尺寸.
        rect.set(0, (float) startTime / secondsPerDay * viewHeight, viewWidth / 4, (float) endTime / secondsPerDay * viewHeight);
        canvas.drawRect(rect, paint);
    }
    private void drawMotion(int startTime, int endTime, Canvas canvas) {
        paint.setColor(getResources().getColor(motionColor));
        //等比例缩放至当前尺寸.
        rect.set(viewWidth / 4, (float) startTime / secondsPerDay * viewHeight, viewWidth / 2, (float) endTime / secondsPerDay * viewHeight);
        canvas.drawRect(rect, paint);
    }
    private void drawInputAlarm(int startTime, int endTime, Canvas canvas) {
        paint.setColor(getResources().getColor(inputAlarmColor));
        //等比例缩放至当前尺寸.
        rect.set(viewWidth / 2, (float) startTime / secondsPerDay * viewHeight, viewWidth * 3 / 4, (float) endTime / secondsPerDay * viewHeight);
        canvas.drawRect(rect, paint);
    }
    private void drawAnalyAlarm(int startTime, int endTime, Canvas canvas) {
        paint.setColor(getResources().getColor(analyAlarmColor));
        //等比例缩放至当前尺寸.
        rect.set(viewWidth * 3 / 4, (float) startTime / secondsPerDay * viewHeight, viewWidth, (float) endTime / secondsPerDay * viewHeight);
        canvas.drawRect(rect, paint);
    }

}
