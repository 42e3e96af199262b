/*
 * Reads a whole response stream into memory and parses it as one UTF-8 JSON object.
 */
package com.lormebex.sdk.rest;

import com.lormebex.sdk.json.JsonException;
import com.lormebex.sdk.json.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BodyDecoder {

	public JsonObject decode(InputStream in) throws IOException, JsonException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		// Throws JsonException when the text is empty or is not a JSON object.
		return new JsonObject(out.toString("UTF-8"));
	}

}
