/*
 * Stand-in for com.xujiaji.happybubble.BubbleLayout (HappyBubble library, not served by a registry):
 * a frame that draws a rounded bubble with a "look" (arrow) on its lower edge, pointing at the
 * clicked view when the dialog sits above it. Only the members the app calls.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bubbleColor = Color.WHITE;
    private int shadowColor = Color.GRAY;
    private int lookLength = 17;
    private int lookWidth = 17;
    private int bubbleRadius = 8;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        updatePadding();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setLookLength(int length) {
        lookLength = length;
        updatePadding();
    }

    public void setLookWidth(int width) {
        lookWidth = width;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        updatePadding();
    }

    /** the look points down: room for it below the content */
    private void updatePadding() {
        setPadding(bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius + lookLength);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - lookLength;
        float cx = getWidth() / 2f;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), bottom), bubbleRadius, bubbleRadius, Path.Direction.CW);
        path.moveTo(cx - lookWidth / 2f, bottom);
        path.lineTo(cx, getHeight());
        path.lineTo(cx + lookWidth / 2f, bottom);
        path.close();
        paint.setColor(bubbleColor);
        paint.setShadowLayer(bubbleRadius / 2f, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
