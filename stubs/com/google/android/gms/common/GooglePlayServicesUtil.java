/*
 * Stand-in for Google Play services' GooglePlayServicesUtil. Play services count as available
 * when the device has their package; the error dialog is a plain dialog that explains the code,
 * and its button opens the device's settings page of the Play services package for result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public final class GooglePlayServicesUtil {

	/** Package of Google Play services on the device. */
	public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	/**
	 * @return a dialog for the codes this stand-in knows, null for the others. Its button starts
	 * the resolution, the settings page of the Play services package, for result with requestCode.
	 */
	public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode) {
		String message;
		switch (errorCode) {
		case ConnectionResult.SERVICE_MISSING:
			message = "Google Play services are missing on this device.";
			break;
		case ConnectionResult.SERVICE_DISABLED:
			message = "Google Play services are not available on this device.";
			break;
		default:
			return null;
		}
		return new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + GOOGLE_PLAY_SERVICES_PACKAGE)), requestCode);
					}
				}).create();
	}
}
