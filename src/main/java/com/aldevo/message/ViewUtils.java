package com.aldevo.message;

import android.view.View;

final class ViewUtils {
	/** Where a banner goes in its container. */
	enum AdPlacement {
		BOTTOM
	}

	private ViewUtils() {
	}

	/** @return the view with the given id in the tree of root, root included, or null */
	static View findView(View root, int id) {
		// findViewById checks root itself, then its descendants.
		return root.findViewById(id);
	}

	/**
	 * The same search as findView; it is not limited to direct children.
	 */
	static View findChildView(View root, int id) {
		return findView(root, id);
	}
}
