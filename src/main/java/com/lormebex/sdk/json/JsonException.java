/*
 * Checked exception that carries an org.json parse or write failure as its cause.
 */
package com.lormebex.sdk.json;

public class JsonException extends Exception {

	public JsonException(Throwable cause) {
		super(cause);
	}

}
