package com.aldevo.message;

import android.content.Context;
import android.os.UserManager;

final class DeviceUtils {
	private DeviceUtils() {
	}

	/** @return whether this device's user may not set the wallpaper */
	static boolean isRestricted() {
		// Needs the Application's onCreate to have run, or getInstance is null.
		UserManager users = (UserManager) AndromoAcraApplication.getInstance().getSystemService(Context.USER_SERVICE);
		return users.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
	}
}
