/*
 * Shows the pager position either as a "current/total" text or as a row of dots with the current
 * page highlighted. It switches to text when there are more than four pages. updateIndicator
 * stores both values and rebuilds the children. The setters only store values and do not redraw.
 */
package com.renlavel.main.customwidget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.google.android.R;

public class Hzts323PageIndicatorView extends LinearLayout {

    int pageTotal = 1;
    int currentPage = 0;

    public Hzts323PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor draws an initial indicator, four dots with the first one selected.
        // The other constructors start with no children.
        updateIndicator(0,4);
    }

    public Hzts323PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Hzts323PageIndicatorView(Context context) {
        super(context);
    }


    public void updateIndicator(int currentPage,int pageTotal){
        this.pageTotal = pageTotal;
        this.currentPage = currentPage;
        // Clears the old text or dots so repeated calls do not stack indicators.
        removeAllViews();
        if (pageTotal > 4) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(15);
            // Page numbers are zero-based, so currentPage 2 with pageTotal 7 shows "3/7".
            textView.setText((currentPage + 1)+ "/" + pageTotal);
            textView.setTextColor(getResources().getColor(R.color.c4));
            addView(textView);
        } else {
            // A pageTotal of zero or less adds no dots. If currentPage is outside 0 to
            // pageTotal-1, no dot is highlighted.
            for (int i = 0; i < pageTotal; i++) {
                ImageView imageView = new ImageView(getContext());
                // Dot size and margin come from dimension resources in pixels, cut down to whole
                // numbers.
                int dimen = (int) getResources().getDimension(R.dimen.dq);
                int padding = (int) getResources().getDimension(R.dimen.dp);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimen, dimen);
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
                layoutParams.topMargin = padding;
                layoutParams.bottomMargin = padding;
                imageView.setLayoutParams(layoutParams);
                if (currentPage == i) {
                    imageView.setImageResource(R.drawable.fy);
                } else {
                    imageView.setImageResource(R.drawable.fz);
                }
                addView(imageView);
            }
        }
    }
    public int gethzts323currentPage() {
        return this.currentPage;
    }

    public int gethzts323pageTotal() {
        return this.pageTotal;
    }

    /**
     * Does not rebuild the views. Call updateIndicator to show the change.
     */
    public void sethzts323currentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void sethzts323pageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
