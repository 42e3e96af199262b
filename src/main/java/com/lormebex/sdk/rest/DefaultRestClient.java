/*
 * Builds REST clients for the payment service. create picks the base URI from the app's debuggable
 * flag, then createWithBaseUri installs the body coders, POST as method and headers including a
 * token. The token is the Base64 form of a JSON object holding the Android id, computed once and
 * cached in a static field for the life of the process.
 */
package com.lormebex.sdk.rest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.lormebex.sdk.json.JsonException;
import com.lormebex.sdk.json.JsonObject;
import com.lormebex.sdk.util.DeviceUtils;

public class DefaultRestClient extends BaseRestClient {

	/**
	 * Empty means not yet computed; if building the JSON fails it stays empty and the next client
	 * retries.
	 */
	private static String cachedToken = "";
	private static String baseUri = "https://api.payments.example";

	protected DefaultRestClient(String baseUrl) {
		super(baseUrl);
	}

	/**
	 * baseUri is static, so once a debuggable app switches it, later calls keep the development
	 * value.
	 */
	public static DefaultRestClient create(Context context) {
		// debuggable builds talk to the development server
		if (isDebuggable(context)) {
			baseUri = "https://devsdk.payments.example";
		}

		Log.d("DefaultRestclient", "baseUri:" + baseUri);

		return createWithBaseUri(context, baseUri);
	}

	private static DefaultRestClient createWithBaseUri(Context context, String baseUri) {
		DefaultRestClient client = new DefaultRestClient(baseUri);

		logging = true;
		client.setBodyCoder(new BodyEncoder());
		client.setBodyCoder(new BodyDecoder());
		client.setMethod(HttpMethod.POST);

		client.initHeaders(new HttpMethod[] { HttpMethod.GET });
		client.initHeaders(new String[] { "gzip" });
		// The token is fixed when the client is created; a client holds the value cached at that
		// moment.
		client.initHeaders("token", new Object[] { fetchToken(context) });

		return client;
	}

	private static String fetchToken(Context context) {
		if (cachedToken != null && cachedToken.length() > 0) {
			return cachedToken;
		}

		JsonObject token = new JsonObject();
		try {
			token.put("androidId", DeviceUtils.getAndroidId(context));
			// NO_WRAP keeps the encoded token on one line, as a header value must be; default
			// Base64 output inserts line breaks.
			cachedToken = Base64.encodeToString(token.toString().getBytes(), Base64.NO_WRAP);
		} catch (JsonException e) {
			e.printStackTrace();
		}

		return cachedToken;
	}

	private static boolean isDebuggable(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			// Returns false when the package cannot be found, so a lookup failure selects the
			// default server.
			return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

}
