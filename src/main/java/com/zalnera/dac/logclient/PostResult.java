/*
 * The binary outcome of a DacLogClient post; it keeps no status code.
 */
package com.zalnera.dac.logclient;

/**
 * The outcome of a post: the server answered 2xx, or not (another code, or no answer).
 */
public enum PostResult {
	SUCCEEDED, FAILED
}
