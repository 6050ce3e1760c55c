// Stand-in for the outside account service library: a sign-in service keeping its users in memory.
package com.pptv.accountmanager.requestobserver;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Each call answers its observer on the main looper with a JSON object: {@code errorCode} "0" on
 * success, else "1" wrong user or password, "2" wrong auth code, "3" user exists, "4" not logged in
 * (with a {@code message}). The user name is the phone number the auth code went to; the code,
 * which would go by SMS, comes back in the answer's {@code authCode}. A login answers a
 * {@code token} (used by user info and score) and {@code vipinfo} with {@code isvalid} "0".
 */
public class AccountService {
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> authCodes = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Integer> scores = new HashMap<String, Integer>();
	private final Random random = new Random();
	private final Handler handler;

	public AccountService(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void queryUserName(String userName, SNRequestObserver o, int tag) {
		answer(o, tag, "0", "exist", passwords.containsKey(userName) ? "1" : "0");
	}

	public void sendAuthCode(String phone, SNRequestObserver o, int tag) {
		String code = String.format("%06d", random.nextInt(1000000));
		authCodes.put(phone, code);
		answer(o, tag, "0", "authCode", code);
	}

	public void register(String userName, String password, String authCode, SNRequestObserver o, int tag) {
		if (passwords.containsKey(userName)) {
			answer(o, tag, "3", "message", "user exists");
		} else if (authCode == null || !authCode.equals(authCodes.get(userName))) {
			answer(o, tag, "2", "message", "wrong auth code");
		} else {
			authCodes.remove(userName);
			passwords.put(userName, password);
			scores.put(userName, 0);
			answer(o, tag, "0", "userName", userName);
		}
	}

	public void login(String userName, String password, SNRequestObserver o, int tag) {
		if (password == null || !password.equals(passwords.get(userName))) {
			answer(o, tag, "1", "message", "wrong user name or password");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, userName);
		answer(o, tag, "0", "token", token, "vipinfo", vipInfo());
	}

	public void getUserInfo(String userName, String token, SNRequestObserver o, int tag) {
		if (loggedIn(userName, token, o, tag)) {
			answer(o, tag, "0", "userName", userName, "phone", userName, "vipinfo", vipInfo());
		}
	}

	public void getUserScore(String userName, String token, SNRequestObserver o, int tag) {
		if (loggedIn(userName, token, o, tag)) {
			answer(o, tag, "0", "userName", userName, "score", scores.get(userName));
		}
	}

	private boolean loggedIn(String userName, String token, SNRequestObserver o, int tag) {
		boolean in = userName != null && userName.equals(tokens.get(token));
		if (!in) {
			answer(o, tag, "4", "message", "not logged in");
		}
		return in;
	}

	private static JSONObject vipInfo() {
		return json("isvalid", "0");
	}

	private static JSONObject json(Object... kv) {
		JSONObject j = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				j.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return j;
	}

	private void answer(final SNRequestObserver o, final int tag, String errorCode, Object... kv) {
		final JSONObject result = json(kv);
		try {
			result.put("errorCode", errorCode);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				o.dealWithRequestResult(result, tag);
			}
		});
	}
}
