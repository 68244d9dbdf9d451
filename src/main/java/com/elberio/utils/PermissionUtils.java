/*
 * Wraps Android's runtime permission calls: hasPermission checks the current grant,
 * requestPermission asks for one permission, with a rationale dialog first when the system wants
 * one, and isAllGranted reads the results that come back to the activity.
 */
package com.elberio.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class PermissionUtils {
	public static boolean hasPermission(Activity activity, String permission) {
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Asks for the permission; when the system says a rationale should be shown, its dialog asks
	 * on OK.
	 */
	public static void requestPermission(final Activity activity, String permission,
			final int requestCode, String rationale) {
		// Final so the OK lambda can capture it; the request always carries exactly this one
		// permission.
		final String[] permissions = new String[] { permission };
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
			// Only OK sends the request; the dialog has no other button, and closing it another
			// way requests nothing.
			new AlertDialog.Builder(activity).setMessage(rationale)
					.setPositiveButton(android.R.string.ok,
							(dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
					.show();
		} else {
			ActivityCompat.requestPermissions(activity, permissions, requestCode);
		}
	}

	/** An empty result is a cancelled request. */
	public static boolean isAllGranted(int[] grantResults) {
		if (grantResults.length == 0)
			return false;
		// One refusal fails all: {GRANTED, DENIED} gives false.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}
}
