/*
 * Sends one HTTP request per call. It joins the base URL and the path, applies the configured
 * method and headers, and writes the encoded JSON body. It then decodes the response, unwrapping
 * it first if it is gzip-compressed, into a JsonObject. All settings are public mutable fields, so
 * encoder and decoder must be set before request is called.
 */
package com.lormebex.sdk.rest;

import android.text.TextUtils;
import android.util.Log;

import com.lormebex.sdk.json.JsonException;
import com.lormebex.sdk.json.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BaseRestClient {

	/**
	 * Static, so it switches request logging on or off for every client at once.
	 */
	public static boolean logging;

	public String baseUrl;
	public BodyEncoder encoder;
	public BodyDecoder decoder;
	public HttpMethod method = HttpMethod.GET;
	/**
	 * Keeps insertion order; putting a header name again replaces its earlier value.
	 */
	public Map<String, String> headers = new LinkedHashMap<String, String>();

	public BaseRestClient(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setBodyCoder(BodyEncoder encoder) {
		this.encoder = encoder;
	}

	public void setBodyCoder(BodyDecoder decoder) {
		this.decoder = decoder;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void initHeaders(HttpMethod[] methods) {
		initHeaders("Allow", methods);
	}

	public void initHeaders(String[] encodings) {
		initHeaders("Accept-Encoding", encodings);
	}

	/**
	 * Joins the values by their string form, so {GET, POST} gives "Allow: GET,POST".
	 */
	public void initHeaders(String name, Object[] values) {
		headers.put(name, TextUtils.join(",", values));
	}

	public JsonObject request(String path, JsonObject body) throws IOException, JsonException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
		try {
			connection.setRequestMethod(method.name());
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			// The body is always written, whatever method is set, so a body is needed even for an
			// empty request.
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(encoder.encode(body));
			out.close();

			if (logging) {
				// getResponseCode waits until the server's response has arrived.
				Log.d("BaseRestClient", method + " " + baseUrl + path + " " + connection.getResponseCode());
			}

			// HttpURLConnection throws IOException here when the status is 400 or higher, so error
			// bodies are never decoded.
			InputStream in = connection.getInputStream();
			if ("gzip".equals(connection.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			return decoder.decode(in);
		} finally {
			// Runs after both success and failure, so the connection is always released.
			connection.disconnect();
		}
	}

}
