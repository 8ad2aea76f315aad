package com.renlavel.main.tools;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 画面的双指缩放和单指拖动（ImageView 的 MATRIX 模式）
 */
public class ImageZoomHelper extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private static final float MAX_SCALE = 4f;
    /** 是否允许缩放 */
    public boolean enabled = true;
    private ImageView view;
    private final ScaleGestureDetector detector;
    private float scale = 1f;
    private float transX, transY;
    private float lastX, lastY;

    private ImageZoomHelper(ImageView view) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(), this);
    }

    public static ImageZoomHelper attach(ImageView view) {
        return new ImageZoomHelper(view);
    }

    /**
     * 处理触摸；缩回原大小并松手时返回 true，调用方恢复铺满显示
     */
    public boolean handleTouch(ImageView v, MotionEvent event) {
        if (!enabled || view == null || v.getDrawable() == null) {
            return false;
        }
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !detector.isInProgress()) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                if (scale <= 1f) {
                    transX = transY = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
        float ratio = newScale / scale;
        transX = d.getFocusX() - (d.getFocusX() - transX) * ratio;
        transY = d.getFocusY() - (d.getFocusY() - transY) * ratio;
        scale = newScale;
        apply();
        return true;
    }

    /** 先铺满画面，再按倍数放大、平移，画面始终盖满控件 */
    private void apply() {
        Drawable d = view.getDrawable();
        int w = view.getWidth(), h = view.getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        transX = Math.min(0, Math.max(w - w * scale, transX));
        transY = Math.min(0, Math.max(h - h * scale, transY));
        Matrix matrix = new Matrix();
        matrix.setScale((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(transX, transY);
        view.setImageMatrix(matrix);
    }

    public void release() {
        view = null;
    }
}
