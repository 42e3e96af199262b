/*
 * Device queries: whether the store package com.android.vending is installed, and the value of the
 * Settings ANDROID_ID.
 */
package com.lormebex.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class DeviceUtils {

	public static boolean isGooglePlayAvailable(Context context) {
		try {
			// Throws NameNotFoundException when the package is absent, and that is turned into
			// false.
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
