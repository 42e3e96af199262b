/*
 * Looks up resource ids by name at runtime, within the app's own package.
 */
package com.lormebex.sdk.util;

import android.content.Context;

public class ResourceUtils {

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}

	private static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource with that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

}
