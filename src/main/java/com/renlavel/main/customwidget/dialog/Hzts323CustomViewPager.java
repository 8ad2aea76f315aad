/*
 * A ViewPager whose swiping can be turned off. While scrollEnabled is false it neither intercepts
 * nor handles touches, so those events go on to other views. It starts out enabled.
 */
package com.renlavel.main.customwidget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class Hzts323CustomViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public Hzts323CustomViewPager(Context context) {
        super(context);
    }

    public Hzts323CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the event to the child pages instead of starting a page
        // drag.
        if(!scrollEnabled) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void sethzts323isCanScroll(boolean isCanScroll) {
        this.scrollEnabled = isCanScroll;
    }
}
