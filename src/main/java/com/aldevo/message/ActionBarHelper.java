package com.aldevo.message;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

final class ActionBarHelper {
	private ActionBarHelper() {
	}

	static final class TitleHelper {
		/** @return the string named key + "_title", e.g. list_title for the key "list" */
		String getTitle(Activity activity, String key) {
			// getIdentifier returns 0 when no string has that name, and getString then throws
			// Resources.NotFoundException.
			return activity.getString(activity.getResources().getIdentifier(key + "_title", "string",
					activity.getPackageName()));
		}
	}

	/** @return the colour resource of the action bar's background */
	static int getActionBarStyle(Activity activity) {
		return R.color.action_bar;
	}

	static void setupActionBar(ActionBar actionBar, boolean homeAsUp, CharSequence title) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setTitle(title);
	}

	/**
	 * The activity is not used here; the background goes onto the action bar itself.
	 */
	static void applyActionBarStyle(Activity activity, ActionBar actionBar, int style) {
		applyActionBarStyle(actionBar, style);
	}

	static void applyActionBarStyle(ActionBar actionBar, int style) {
		// A null action bar is skipped, so a caller without one needs no check of its own.
		if (actionBar != null)
			actionBar.setBackgroundDrawable(actionBar.getThemedContext().getResources().getDrawable(style));
	}

	/** Finishes the screen on home/up; @return whether the item was consumed */
	static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() != android.R.id.home)
			return false;
		activity.finish();
		return true;
	}
}
