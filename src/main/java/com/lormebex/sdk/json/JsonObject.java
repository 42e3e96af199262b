/*
 * Wraps an org.json object so that callers see a single checked JsonException. Its getters are
 * lenient and return defaults instead of throwing.
 */
package com.lormebex.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {

	private JSONObject object;

	public JsonObject() {
		object = new JSONObject();
	}

	public JsonObject(String json) throws JsonException {
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	/**
	 * Package-private, so only code in this package can wrap an existing raw object.
	 */
	JsonObject(JSONObject object) {
		this.object = object;
	}

	/**
	 * Returns this so calls can be chained, e.g. put("gate", 3).put("user", "u"); org.json errors
	 * such as a non-finite number become JsonException.
	 */
	public JsonObject put(String name, Object value) throws JsonException {
		try {
			object.put(name, value);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
		return this;
	}

	/**
	 * A missing or non-numeric value gives 0.
	 */
	public int getInt(String name) {
		return object.optInt(name);
	}

	public double getDouble(String name) {
		return object.optDouble(name, 0);
	}

	/**
	 * A missing key gives null, not an empty string.
	 */
	public String getString(String name) {
		return object.optString(name, null);
	}

	public JsonArray getJsonArray(String name) {
		JSONArray array = object.optJSONArray(name);
		return array == null ? null : new JsonArray(array);
	}

	@Override
	public String toString() {
		return object.toString();
	}

}
