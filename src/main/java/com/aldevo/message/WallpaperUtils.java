package com.aldevo.message;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

final class WallpaperUtils {
	private WallpaperUtils() {
	}

	static boolean isWallpaperAllowed() {
		// Allowed unless the user restriction is set.
		return !DeviceUtils.isRestricted();
	}

	/** @return whether the storage permission that the copy to the pictures folder needs is missing */
	static boolean hasPendingPermission() {
		// True means the permission has not been granted.
		return AndromoAcraApplication.getInstance().checkSelfPermission(
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
	}

	/** Shows dialog 0, which the activity builds with {@link DialogFactory#createDialog}. */
	static void showPermissionDialog(Activity activity) {
		activity.showDialog(0);
	}
}
