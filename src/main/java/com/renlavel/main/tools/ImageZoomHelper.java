package com.renlavel.main.tools;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片/视频画面的双指缩放，手势交给 PinchZoomListener
 */
public class ImageZoomHelper implements View.OnTouchListener {
    /** 松手后是否保留缩放后的大小 */
    public boolean enabled = true;
    private final PinchZoomListener zoomListener = new PinchZoomListener();
    private final ScaleGestureDetector detector;

    private ImageZoomHelper(ImageView view) {
        zoomListener.bindView(view);
        detector = new ScaleGestureDetector(view.getContext(), zoomListener);
    }

    public static ImageZoomHelper attach(ImageView view) {
        return new ImageZoomHelper(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        zoomListener.setZoomEnabled(enabled);
        return detector.onTouchEvent(event);
    }

    public void release() {
        zoomListener.bindView(null);
    }
}
