/*
 * Provides two static helpers bound to an Activity: one shows a one-button alert dialog with the
 * given text, the other returns the absolute path of the activity's cache directory.
 */
package com.soldetra;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;

public class DeviceInfo {
	public static void dialog(String text, Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle("dialog: ")
			.setMessage(text)
			.setPositiveButton("OK", null)
			.show();
	}

	public static String getCacheDir(Activity activity){
		File file=activity.getCacheDir();
		return file.getAbsolutePath();
	}
}
