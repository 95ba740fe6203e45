package com.aldevo.message;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The state of a two-finger scale gesture for devices without the platform's ScaleGestureDetector.
 * GestureHandler drives it with the touch events.
 */
final class CustomScaleDetector {
	interface OnScaleListener {
		/** @return whether the step was taken, so the next one is measured from this event */
		boolean onScale(CustomScaleDetector detector);
	}

	static class ScaleListenerBase implements OnScaleListener {
		@Override
		public boolean onScale(CustomScaleDetector detector) {
			return false;
		}
	}

	final Context context;
	final OnScaleListener listener;
	/** Pointers closer than this to a screen edge make a sloppy gesture. */
	final float edgeSlop;
	float rightSlopEdge;
	float bottomSlopEdge;

	/** True while a gesture runs. */
	boolean inProgress;
	/** True while a gesture waits for both pointers to leave the edge zone. */
	boolean sloppyGesture;

	/** The last event that a scale step was measured from. */
	MotionEvent previousEvent;
	private MotionEvent currentEvent;
	float focusX;
	float focusY;
	long timeDelta;
	float currentPressure;
	float previousPressure;
	/** -1 until it is worked out from the spans. */
	float scaleFactor = -1.0F;

	private float previousDiffX;
	private float previousDiffY;
	private float currentDiffX;
	private float currentDiffY;
	private float currentSpan = -1.0F;
	private float previousSpan = -1.0F;

	CustomScaleDetector(Context context, OnScaleListener listener) {
		this.context = context;
		this.listener = listener;
		// Scaled for the display density.
		this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	/** @return the second pointer's x on the screen, from the offset of the first */
	static float getSecondRawX(MotionEvent event) {
		// Adds the first pointer's screen offset to the second pointer's local x. For example,
		// getX()=100, getRawX()=150 and getX(1)=300 give 350.
		return event.getX(1) + event.getRawX() - event.getX();
	}

	static float getSecondRawY(MotionEvent event) {
		return event.getY(1) + event.getRawY() - event.getY();
	}

	/** Measures the current event against the previous one; the spans and factor follow on demand. */
	void updateState(MotionEvent current) {
		// The old copy is released before a new one is taken, so each copy is recycled exactly
		// once.
		if (currentEvent != null)
			currentEvent.recycle();
		// A copy, because the caller may recycle its event after dispatch.
		currentEvent = MotionEvent.obtain(current);
		// Clearing the cached values makes the span getters recompute from the new differences.
		currentSpan = -1.0F;
		previousSpan = -1.0F;
		scaleFactor = -1.0F;

		MotionEvent previous = previousEvent;
		// previousEvent must be set, and both events need two pointers, or getX(1) fails.
		previousDiffX = previous.getX(1) - previous.getX(0);
		previousDiffY = previous.getY(1) - previous.getY(0);
		currentDiffX = current.getX(1) - current.getX(0);
		currentDiffY = current.getY(1) - current.getY(0);
		// The focus is the midpoint: pointers at x=100 and x=300 give focusX 200.
		focusX = current.getX(0) + currentDiffX * 0.5F;
		focusY = current.getY(0) + currentDiffY * 0.5F;
		timeDelta = current.getEventTime() - previous.getEventTime();
		currentPressure = current.getPressure(0) + current.getPressure(1);
		previousPressure = previous.getPressure(0) + previous.getPressure(1);
	}

	/** Ends the gesture and drops its events. */
	void reset() {
		if (previousEvent != null) {
			// The fields are nulled so that no recycled event is used again.
			previousEvent.recycle();
			previousEvent = null;
		}
		if (currentEvent != null) {
			currentEvent.recycle();
			currentEvent = null;
		}
		sloppyGesture = false;
		inProgress = false;
	}

	/** @return the distance between the two pointers now */
	float getCurrentSpan() {
		// -1 marks a span not yet worked out, and a real span is never negative. For example,
		// differences of 30 and 40 give 50.
		if (currentSpan == -1.0F)
			currentSpan = (float) Math.hypot(currentDiffX, currentDiffY);
		return currentSpan;
	}

	/** @return the distance between the two pointers at the previous event */
	float getPreviousSpan() {
		if (previousSpan == -1.0F)
			previousSpan = (float) Math.hypot(previousDiffX, previousDiffY);
		return previousSpan;
	}
}
