package com.aldevo.message;

import android.app.Activity;
import android.view.View;

/**
 * Steps a banner's activity on to the next fallback network. The step has two names: a controller
 * writes one of them, and the other calls it.
 */
public interface AdController {
	void resetFallbackIndex();

	/**
	 * An implementation must override one of the pair; with neither, each default calls the other
	 * without end.
	 */
	default void loadNextFallbackNetwork(Activity activity, View container) {
		showNextFallback(activity, container);
	}

	default void showNextFallback(Activity activity, View container) {
		loadNextFallbackNetwork(activity, container);
	}
}
