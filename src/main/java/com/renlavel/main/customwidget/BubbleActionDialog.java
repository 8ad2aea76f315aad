/*
 * Shows a bubble dialog above its anchor with a transparent background, whose content is inflated
 * from the given layout. Child views registered through setClickableViews send their clicks to
 * onClick. onClick then passes only the clicked view's id to the ClickListener.
 */
package com.renlavel.main.customwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xujiaji.happybubble.BubbleDialog;

/**气泡对话框
 */
public class BubbleActionDialog extends BubbleDialog implements View.OnClickListener {

    private View contentView;
    private ClickListener listener;

    public BubbleActionDialog(Context context, int layout) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(BubbleDialog.Position.TOP);
        contentView = LayoutInflater.from(context).inflate(layout, null);
        addContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set, or after it has been set to null.
        if (listener != null) {
            listener.onViewClicked(v.getId());
        }
    }

    /**
     * 点击事件转移到回调
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * 布局文件中被加入点击事件的子视图id
     */
    public void setClickableViews(int... ids) {
        // Each id gets this dialog as its click listener, so every registered view reports through
        // the same onClick.
        for (int id : ids) {
            View textView = contentView.findViewById(id);
            textView.setOnClickListener(this);
        }
    }

    //  子view的点击事件通过该回调传出
    public interface ClickListener {
        void onViewClicked(int id);
    }
}
