/*
 * Handles a login reply: when errorCode is "0", it stores the user name in BipHelper and, if
 * vipinfo.isvalid is "1", sets the user type to "1"; it then passes the reply on to the account's
 * listener.
 */
package com.zalnera.account;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.pptv.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestObserver implements SNRequestObserver {
	final Account account;
	private final String userName;

	LoginRequestObserver(Account account, String userName) {
		this.account = account;
		this.userName = userName;
	}

	@Override
	public final void dealWithRequestResult(JSONObject result, int reqTag) {
		LogUtils.error("dealWithRequestResult: " + result);
		if (result != null && result.optString("errorCode").equals("0")) {
			BipHelper.s_userName = this.userName;
			JSONObject vipInfoJson = null;
			try {
				vipInfoJson = result.getJSONObject("vipinfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// only a valid VIP marks the user type; otherwise it is left unchanged
			if (vipInfoJson != null && vipInfoJson.optString("isvalid").equals("1")) {
				BipHelper.s_userType = "1";
			}
		}
		// This runs on failure or a null result too, so the listener hears every reply.
		account.listener.onResponse(result, reqTag);
	}
}
