/*
 * Tests DefaultRestClient against a local HTTP server that sends back, as gzip-compressed JSON,
 * the request's method, token header, Accept-Encoding header and body. The test also checks which
 * base URI the client logs for a normal build and for a debuggable build.
 */
package com.lormebex.sdk.rest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.util.Base64;

import com.lormebex.sdk.json.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DefaultRestClientTest {

	private Context context = RuntimeEnvironment.getApplication();

	private String loggedBaseUri() {
		// Reads the newest message under this tag, which each create call is expected to log.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DefaultRestclient");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void talksToTheServer() throws Exception {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		// Port 0 lets the system choose a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String answer = "{'method':'" + exchange.getRequestMethod() + "','token':'" + exchange.getRequestHeaders().getFirst("token")
					+ "','encoding':'" + exchange.getRequestHeaders().getFirst("Accept-Encoding") + "','body':" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8") + "}";
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			// A length of 0 makes the server send the body chunked, with no length known in
			// advance.
			exchange.sendResponseHeaders(200, 0);
			OutputStream out = new GZIPOutputStream(exchange.getResponseBody());
			out.write(answer.getBytes("UTF-8"));
			out.close();
		});
		server.start();
		try {
			DefaultRestClient.create(context);
			assertEquals("baseUri:https://api.payments.example", loggedBaseUri());

			// Reflection sets the static baseUri so that requests go to the local server.
			Field baseUri = DefaultRestClient.class.getDeclaredField("baseUri");
			baseUri.setAccessible(true);
			baseUri.set(null, "http://127.0.0.1:" + server.getAddress().getPort());
			JsonObject answer = DefaultRestClient.create(context).request("/pay", new JsonObject().put("gate", 3).put("user", "u"));

			assertEquals("POST", answer.getString("method"));
			// The token header must be the Base64 form of a JSON object holding the ANDROID_ID set
			// above.
			assertEquals("{\"androidId\":\"a1\"}", new String(Base64.decode(answer.getString("token"), Base64.DEFAULT), "UTF-8"));
			assertEquals("gzip", answer.getString("encoding"));
			// getString on a nested object returns its JSON text; the keys keep their insertion
			// order.
			assertEquals("{\"gate\":3,\"user\":\"u\"}", answer.getString("body"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}

		// Marking the app debuggable must make create log a different base URI.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		DefaultRestClient.create(context);
		assertEquals("baseUri:https://devsdk.payments.example", loggedBaseUri());
	}

}
