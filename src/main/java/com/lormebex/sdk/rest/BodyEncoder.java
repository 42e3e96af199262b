/*
 * Serializes a JsonObject to its JSON text, encoded as UTF-8 bytes.
 */
package com.lormebex.sdk.rest;

import com.lormebex.sdk.json.JsonObject;

import java.nio.charset.StandardCharsets;

public class BodyEncoder {

	public byte[] encode(JsonObject body) {
		return body.toString().getBytes(StandardCharsets.UTF_8);
	}

}
