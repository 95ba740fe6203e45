/*
 * Turns raw touch events into pinch-zoom callbacks behind one abstract type. newInstance picks the
 * platform ScaleGestureDetector on Froyo and later, and otherwise a handler that drives
 * CustomScaleDetector's fields by hand. Callers feed each MotionEvent to onTouchEvent and can ask
 * isInProgress whether a pinch is active. Both handlers pass the scale factor and the focus point
 * to the ScaleCallback stored in listener.
 */
package com.aldevo.message;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public abstract class GestureHandler {
	public interface ScaleCallback {
		boolean onScale(float scaleFactor, float focusX, float focusY);
	}

	/**
	 * Assigned by newInstance after the handler is built; the inner listeners read it on each
	 * scale step, so it must be set before the first touch arrives.
	 */
	ScaleCallback listener;

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isInProgress();

	/**
	 * @return a handler that reports pinches to the listener: on the platform's ScaleGestureDetector
	 *         where the platform has it, on CustomScaleDetector before that
	 */
	public static GestureHandler newInstance(Context context, ScaleCallback listener) {
		GestureHandler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
				? new ScaleGestureHandler(context) : new CustomScaleHandler(context);
		handler.listener = listener;
		return handler;
	}

	private static final class ScaleGestureHandler extends GestureHandler {
		private ScaleGestureDetector scaleDetector;

		public ScaleGestureHandler(Context context) {

			this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return this.scaleDetector.onTouchEvent(event);
		}

		@Override
		public boolean isInProgress() {
			return this.scaleDetector.isInProgress();
		}

		private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Each platform scale step is forwarded as a factor and a focus point; the
				// returned value goes back to the platform detector.
				return listener.onScale( //
						detector.getScaleFactor(), //
						detector.getFocusX(), //
						detector.getFocusY());
			}
		}
	}

	private static final class CustomScaleHandler extends GestureHandler {
		private CustomScaleDetector detector;

		public CustomScaleHandler(Context context) {
			this.detector = new CustomScaleDetector(context, new CustomScaleListener());
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int pointerIndex = 0;
			CustomScaleDetector detector = this.detector;
			int action = event.getAction();
			// Idle state: nothing scales until a pointer-down event arrives with at least two
			// pointers on screen.
			if (!detector.inProgress) {
				if (action != MotionEvent.ACTION_POINTER_DOWN
						&& action != MotionEvent.ACTION_POINTER_2_DOWN || event.getPointerCount() < 2) {
					// A sloppy gesture has at least one pointer within edgeSlop of a screen edge.
					// Each move rechecks both pointers: the focus follows a pointer that is inside
					// the edges, is set to -1 when both are outside, and the pinch starts once
					// both are inside.
					if (action == MotionEvent.ACTION_MOVE && detector.sloppyGesture) {
						float edgeSlop = detector.edgeSlop;
						float rightSlopEdge = detector.rightSlopEdge;
						float bottomSlopEdge = detector.bottomSlopEdge;
						float rawX = event.getRawX();
						float rawY = event.getRawY();
						float secondRawX = CustomScaleDetector.getSecondRawX(event);
						float secondRawY = CustomScaleDetector.getSecondRawY(event);
						boolean firstSloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlopEdge
								|| rawY > bottomSlopEdge;
						boolean secondSloppy = secondRawX < edgeSlop || secondRawY < edgeSlop
								|| secondRawX > rightSlopEdge || secondRawY > bottomSlopEdge;
						if (firstSloppy && secondSloppy) {
							detector.focusX = -1.0F;
							detector.focusY = -1.0F;
						} else if (firstSloppy) {
							detector.focusX = event.getX(1);
							detector.focusY = event.getY(1);
						} else if (secondSloppy) {
							detector.focusX = event.getX(0);
							detector.focusY = event.getY(0);
						} else {
							detector.sloppyGesture = false;
							detector.inProgress = true;
						}
					} else if ((action == MotionEvent.ACTION_POINTER_UP
							|| action == MotionEvent.ACTION_POINTER_2_UP) && detector.sloppyGesture) {
						// This extracts the index of the pointer going up. If pointer 0 lifts, the
						// focus moves to pointer 1, and otherwise to pointer 0. One pointer is left,
						// so the waiting gesture ends.
						if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK)
								>> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0) {
							pointerIndex = 1;
						}
						detector.focusX = event.getX(pointerIndex);
						detector.focusY = event.getY(pointerIndex);
						detector.reset();
					}
				} else {
					// Edges are recomputed from the display size on every gesture start; with a
					// width of 480 and edgeSlop 20, rightSlopEdge is 460.
					DisplayMetrics displayMetrics = detector.context.getResources().getDisplayMetrics();
					detector.rightSlopEdge = displayMetrics.widthPixels - detector.edgeSlop;
					detector.bottomSlopEdge = displayMetrics.heightPixels - detector.edgeSlop;
					detector.reset();
					// obtain makes a copy, because the incoming event object can be reused by the
					// framework after this call.
					detector.previousEvent = MotionEvent.obtain(event);
					detector.timeDelta = 0L;
					detector.updateState(event);
					float edgeSlop = detector.edgeSlop;
					float rightSlopEdge = detector.rightSlopEdge;
					float bottomSlopEdge = detector.bottomSlopEdge;
					float rawX = event.getRawX();
					float rawY = event.getRawY();
					float secondRawX = CustomScaleDetector.getSecondRawX(event);
					float secondRawY = CustomScaleDetector.getSecondRawY(event);
					boolean firstSloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlopEdge
							|| rawY > bottomSlopEdge;
					boolean secondSloppy = secondRawX < edgeSlop || secondRawY < edgeSlop
							|| secondRawX > rightSlopEdge || secondRawY > bottomSlopEdge;
					if (firstSloppy && secondSloppy) {
						detector.focusX = -1.0F;
						detector.focusY = -1.0F;
						detector.sloppyGesture = true;
					} else if (firstSloppy) {
						detector.focusX = event.getX(1);
						detector.focusY = event.getY(1);
						detector.sloppyGesture = true;
					} else if (secondSloppy) {
						detector.focusX = event.getX(0);
						detector.focusY = event.getY(0);
						detector.sloppyGesture = true;
					} else {
						detector.inProgress = true;
					}
				}
			} else {
				switch (action) {
					case MotionEvent.ACTION_MOVE:
						detector.updateState(event);
						// Moves whose pressure fell to 0.67 of the previous value or lower are
						// skipped. previousEvent is replaced only when the listener accepts the
						// step, so a rejected step is compared against the older event next time.
						if (detector.currentPressure / detector.previousPressure > 0.67F
								&& detector.listener.onScale(detector)) {
							// The old copy is recycled before being replaced, since each obtain
							// takes an event from the pool.
							detector.previousEvent.recycle();
							detector.previousEvent = MotionEvent.obtain(event);
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						detector.reset();
						break;
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_POINTER_2_UP:
						detector.updateState(event);
						// When a pointer lifts mid-pinch the focus moves to the other pointer and
						// reset ends the gesture.
						if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK)
								>> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0) {
							pointerIndex = 1;
						}
						detector.focusX = event.getX(pointerIndex);
						detector.focusY = event.getY(pointerIndex);
						detector.reset();
						break;
					default:
						break;
				}
			}
			// Every event is reported as consumed, whether or not it changed the state.
			return true;
		}

		@Override
		public boolean isInProgress() {
			return this.detector.inProgress;
		}

		private class CustomScaleListener extends CustomScaleDetector.ScaleListenerBase {
			@Override
			public boolean onScale(CustomScaleDetector detector) {
				// A value of -1 means no factor is set for this step, so it is computed as the
				// span ratio; spans of 200 and 100 give 2.0.
				if (detector.scaleFactor == -1.0F) {
					detector.scaleFactor = detector.getCurrentSpan() / detector.getPreviousSpan();
				}
				return listener.onScale( //
						detector.scaleFactor, //
						detector.focusX, //
						detector.focusY);
			}
		}
	}
}
