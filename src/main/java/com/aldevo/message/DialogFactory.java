package com.aldevo.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

final class DialogFactory {
	private DialogFactory() {
	}

	/** @return a dialog that says why the storage permission is needed and asks for it */
	static Dialog createDialog(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage(R.string.storage_permission_reason)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Request code 0 comes back to the activity's permission result callback.
						// Cancel only closes the dialog.
						activity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
