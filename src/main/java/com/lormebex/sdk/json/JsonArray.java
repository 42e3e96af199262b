/*
 * Read-only wrapper over an org.json array that returns its elements as JsonObject wrappers.
 */
package com.lormebex.sdk.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArray {

	private JSONArray array;

	JsonArray(JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public JsonObject getJsonObject(int index) {
		// optJSONObject yields null for an index out of range or a non-object element, so callers
		// get null instead of an exception.
		JSONObject object = array.optJSONObject(index);
		return object == null ? null : new JsonObject(object);
	}

}
