/*
 * Wraps the account service. Each public call sends one request, and the answer returns through a
 * shared observer that forwards it, with its tag, to the listener given to init. Only login gets
 * its own observer, built with the user name.
 */
package com.zalnera.account;

import android.content.Context;

import com.pptv.accountmanager.requestobserver.AccountService;
import com.pptv.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

/**
 * The account calls, each sent to the account service; its answer (JSON, errorCode "0" on success)
 * reaches listener.onResponse with the request's tag below. init() must run first. Register takes
 * the auth code sent to the phone that is the user name; user info and score take the user name
 * and the token that login answered.
 */
public class Account {
	/**
	 * The tags are distinct, so one listener can tell the six kinds of answer apart.
	 */
	public static final int TAG_QUERY_USER_NAME = 1;
	public static final int TAG_SEND_AUTH_CODE = 2;
	public static final int TAG_REGISTER = 3;
	public static final int TAG_LOGIN = 4;
	public static final int TAG_USER_INFO = 5;
	public static final int TAG_USER_SCORE = 6;

	AccountListener listener;
	private AccountService service;
	/**
	 * The observer reads listener when each answer arrives, so the listener from the latest init
	 * receives it.
	 */
	private final SNRequestObserver observer = new SNRequestObserver() {
		@Override
		public void dealWithRequestResult(JSONObject result, int reqTag) {
			listener.onResponse(result, reqTag);
		}
	};

	/**
	 * Calling init again replaces both the listener and the service.
	 */
	public void init(Context context, AccountListener listener) {
		this.listener = listener;
		service = new AccountService(context);
	}

	public void queryUserName(String userName) {
		service.queryUserName(userName, observer, TAG_QUERY_USER_NAME);
	}

	public void sendAuthCode(String phone) {
		service.sendAuthCode(phone, observer, TAG_SEND_AUTH_CODE);
	}

	public void register(String userName, String password, String authCode) {
		service.register(userName, password, authCode, observer, TAG_REGISTER);
	}

	public void login(String userName, String password) {
		service.login(userName, password, new LoginRequestObserver(this, userName), TAG_LOGIN);
	}

	public void getUserInfo(String userName, String token) {
		service.getUserInfo(userName, token, observer, TAG_USER_INFO);
	}

	public void getUserScore(String userName, String token) {
		service.getUserScore(userName, token, observer, TAG_USER_SCORE);
	}
}
