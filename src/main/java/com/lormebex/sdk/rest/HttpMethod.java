/*
 * The two request methods; name() is passed unchanged as the HTTP method.
 */
package com.lormebex.sdk.rest;

public enum HttpMethod {
	GET, POST
}
