/*
 * Shows a dialog that, when it was given a content view, fills the display's width, sits at the
 * bottom of the screen and closes when the user touches outside it. The window is set up in
 * onCreate from the content view and width stored by the constructors.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class BottomDialog extends Dialog implements View.OnClickListener {

    int value;
    public Context context;
    public View contentView = null;
    public LayoutInflater layoutInflater;
    public int width;
    public int contentHeight;


    public BottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public BottomDialog(Context context, int themeResId, int width) {
        super(context, themeResId);
        this.context = context;
        this.width = width;
    }

    /**
     * Only the constructors taking a content view lead to the window setup in onCreate.
     */
    public BottomDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId);
        this.context = context;
        this.contentView = contentView;
    }

    public BottomDialog(Context context, int themeResId, View contentView, int width) {
        super(context, themeResId);
        this.context = context;
        this.contentView = contentView;
        this.width = width;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a content view, onCreate sets no content and leaves the window's layout as the
        // theme gives it.
        if (contentView != null) {
            setContentView(contentView);
            //设置WindowManager和layout_parems
            WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
            Display display = windowManager.getDefaultDisplay();
            // Replaces any width passed to a constructor, so the dialog always takes the full
            // display width.
            width = display.getWidth();
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = width;
            lp.x = 0;
            lp.y = -1000;
            // Anchors the window to the bottom edge, where x and y act as offsets from that edge.
            lp.gravity = Gravity.BOTTOM;
            // Pushes the changed attributes to the window so the new width and position take
            // effect.
            onWindowAttributesChanged(lp);
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
