/*
 * A pull-to-refresh layout that can be given a list child to check. That child decides whether the
 * content is scrolled down, which blocks the refresh gesture. For any other child, or none, the
 * default check applies.
 */
package com.renlavel.main.customwidget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class Hzts323SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private View scrollableChild;
    public Hzts323SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Hzts323SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public void setScrollableChild(View child) {
        this.scrollableChild = child;
    }
    @Override
    public boolean canChildScrollUp() {
        // The instanceof test alone already rejects null.
        if (scrollableChild != null && scrollableChild instanceof AbsListView) {
            AbsListView absListView = (AbsListView) this.scrollableChild;
            // True when the list has rows and is scrolled. For example, first visible position 0
            // with the top row at -10 and padding 0 counts as scrolled. An empty list gives false,
            // so pulling starts a refresh.
            boolean b =  absListView.getChildCount() > 0 &&
                    (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            return b;
        } else {
            return super.canChildScrollUp();
        }
    }
}
