package com.aldevo.message;

import android.app.Activity;
import android.content.Intent;

/** Starts an intent from an activity when it runs. */
final class ActivityIntentTask implements Runnable {
	private final Activity activity;
	private final Intent intent;

	/**
	 * The task keeps the activity reachable until it has run.
	 */
	ActivityIntentTask(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
	}
}
