package com.aldevo.message;

import android.app.Application;

/** The app's Application: starts the ad SDK once and gives code without a context the running app. */
public class AndromoAcraApplication extends Application {
	private static AndromoAcraApplication instance;

	public static AndromoAcraApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance works from here on; before this it returns null.
		instance = this;
		AdMediator.initStartAppSdk(this);
	}
}
