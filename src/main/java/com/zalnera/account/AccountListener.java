/*
 * Callback that receives each answer to Account's requests.
 */
package com.zalnera.account;

import org.json.JSONObject;

/**
 * Receives each answer of the account service with the tag of its request (see {@link Account}).
 */
public interface AccountListener {
	void onResponse(JSONObject result, int reqTag);
}
