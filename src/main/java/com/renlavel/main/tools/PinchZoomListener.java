/*
 * Turns pinch gestures from a ScaleGestureDetector into zooming of one bound view. During the
 * gesture it plays a ScaleAnimation between successive scale factors. At the end, if zoom is
 * enabled, it lays the view out again with its width scaled by the final factor. bindView must be
 * called first, because every callback does nothing while no view is bound. onScaleBegin sets the
 * starting scale and pivot that the later callbacks read.
 */
package com.renlavel.main.tools;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.ScaleAnimation;

public class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

	private View view;
	private boolean isZoomEnabled;
	private float lastScale;
	private float scaleCenterX;
	private float scaleCenterY;

	public boolean isIdle() {
		if (view == null)
			return true;
		return false;
	}

	public void bindView(View view) {
		this.view = view;
	}

	public void setZoomEnabled(boolean enabled) {
		isZoomEnabled = enabled;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (isIdle()) {
			return false;
		}

		float currentScale = detector.getScaleFactor();
		ScaleAnimation scaleAnimation = new ScaleAnimation(lastScale,
				currentScale, lastScale, currentScale, scaleCenterX,
				scaleCenterY);
		scaleAnimation.setFillAfter(true);
		view.startAnimation(scaleAnimation);
		lastScale = currentScale;
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (isIdle()) {
			return false;
		}

		lastScale = 1.0f;
		scaleCenterX = detector.getFocusX() - view.getLeft();
		scaleCenterY = view.getTop() + (view.getHeight() >> 1);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (isIdle()) {
			return;
		}

		// Worked example: width 200, left 50, pivot X 100, factor 1.5 gives a final width of 300
		// and a left of 50 - 100 × 0.5 = 0. The right edge becomes 300, so the pivot keeps its
		// relative position.
		float endRate = detector.getScaleFactor();
		int finalWidth = (int) (view.getWidth() * endRate);
		// only the width follows the pinch, the height is kept
		int finalHeight = view.getHeight();
		int finalLeft = (int) (view.getLeft() - (finalWidth - view.getWidth())
				* (scaleCenterX / view.getWidth()));
		int finalRight = finalWidth + finalLeft;
		int finalTop = view.getTop();
		int finalBottom = finalHeight + finalTop;
		if (isZoomEnabled) {
			view.layout(finalLeft, finalTop, finalRight, finalBottom);
		}
	}
}
