/*
 * Tests the account calls of PPTVSdkMgr against SdkTestHost: auth code, registration, login, user
 * info and score. Every answer reaches one listener that records the result and the tag; call runs
 * a request, drains the main looper and checks that exactly one answer arrived with the right tag.
 * setUp clears BipHelper's user name and type, which login sets, so no test depends on another's
 * login. The last test drives LoginRequestObserver directly with made-up results.
 */
package com.zalnera.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.SdkTestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final PPTVSdkMgr mgr = PPTVSdkMgr.getInstance();
	private final List<Object[]> answers = new ArrayList<Object[]>();
	/**
	 * Records each answer as {result, tag}; call clears the list before every request.
	 */
	private final AccountListener listener = (r, tag) -> answers.add(new Object[] {r, tag});

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// Starts the SDK with a config that has a tunnel; Account_init then registers the listener
		// that every answer goes to.
		SdkTestHost.start("tunnel=1");
		mgr.Account_init(app, listener);
		BipHelper.s_userName = "";
		BipHelper.s_userType = "";
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, which is where the answers are delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a request, lets the answer arrive and checks it came once, with the request's tag. */
	private JSONObject call(Runnable request, int tag) {
		answers.clear();
		request.run();
		idle();
		assertEquals(1, answers.size());
		assertEquals(tag, answers.get(0)[1]);
		return (JSONObject) answers.get(0)[0];
	}

	private String register(String user, String password) {
		// The auth code comes back in the answer, so the test can register with it.
		String code = call(() -> mgr.Account_sendAuthCode(user), Account.TAG_SEND_AUTH_CODE)
				.optString("authCode");
		// errorCode "0" means the registration succeeded.
		assertEquals("0", call(() -> mgr.Account_register(user, password, code), Account.TAG_REGISTER)
				.optString("errorCode"));
		return code;
	}

	private JSONObject login(String user, String password) {
		return call(() -> mgr.Account_login(user, password), Account.TAG_LOGIN);
	}

	@Test
	public void registerNeedsTheAuthCodeAndQueryAnswersWhetherTheUserExists() {
		// Before registration, the name does not exist: exist is "0".
		assertEquals("0", call(() -> mgr.Account_queryUserName("13800000001"), Account.TAG_QUERY_USER_NAME)
				.optString("exist"));
		// A code is sent first, so the next register call fails on a wrong code (errorCode 2), not
		// on a missing one.
		mgr.Account_sendAuthCode("13800000001");
		idle();
		assertEquals("2", call(() -> mgr.Account_register("13800000001", "pw", "x"), Account.TAG_REGISTER)
				.optString("errorCode"));
		String code = register("13800000001", "pw");
		// Registering the same name again, even with a valid code, gives errorCode 3.
		assertEquals("3", call(() -> mgr.Account_register("13800000001", "pw", code), Account.TAG_REGISTER)
				.optString("errorCode"));
		JSONObject q = call(() -> mgr.Account_queryUserName("13800000001"), Account.TAG_QUERY_USER_NAME);
		assertEquals("0", q.optString("errorCode"));
		assertEquals("1", q.optString("exist"));
	}

	@Test
	public void loginSetsTheUserNameAndAWrongPasswordDoesNot() {
		register("13800000002", "secret");
		// A wrong password gives errorCode 1 and leaves s_userName empty.
		assertEquals("1", login("13800000002", "wrong").optString("errorCode"));
		assertEquals("", BipHelper.s_userName);
		JSONObject r = login("13800000002", "secret");
		assertEquals("0", r.optString("errorCode"));
		// A new account's login carries a vipinfo whose isvalid is "0", so the user name is set
		// but the type stays empty.
		assertEquals("0", r.optJSONObject("vipinfo").optString("isvalid"));
		assertEquals("13800000002", BipHelper.s_userName);
		assertEquals("", BipHelper.s_userType);
	}

	@Test
	public void userInfoAndScoreAfterLogin() {
		register("13800000003", "secret");
		// A token that did not come from login gives errorCode 4.
		assertEquals("4", call(() -> mgr.Account_getUserInfo("13800000003", "none"), Account.TAG_USER_INFO)
				.optString("errorCode"));
		String token = login("13800000003", "secret").optString("token");
		JSONObject info = call(() -> mgr.Account_getUserInfo("13800000003", token), Account.TAG_USER_INFO);
		assertEquals("0", info.optString("errorCode"));
		assertEquals("13800000003", info.optString("userName"));
		JSONObject score = call(() -> mgr.Account_getUserScore("13800000003", token), Account.TAG_USER_SCORE);
		assertEquals("0", score.optString("errorCode"));
		// The default of -1 makes a missing score field fail the check.
		assertEquals(0, score.optInt("score", -1));
	}

	@Test
	public void loginObserverSetsTheUserOnlyOnSuccessAndTheTypeOnlyForAValidVip() throws Exception {
		Account account = new Account();
		account.listener = listener;
		LoginRequestObserver o = new LoginRequestObserver(account, "u");
		// A null result is passed to the listener as it is, with its tag.
		o.dealWithRequestResult(null, 7);
		assertNull(answers.get(0)[0]);
		assertEquals(7, answers.get(0)[1]);
		// A failed login is passed on as the same object and sets neither user nor type, even
		// though its vipinfo is valid.
		JSONObject failed = new JSONObject("{errorCode:'1',vipinfo:{isvalid:'1'}}");
		o.dealWithRequestResult(failed, 7);
		assertSame(failed, answers.get(1)[0]);
		assertEquals("", BipHelper.s_userName);
		assertEquals("", BipHelper.s_userType);
		// A success with a null vipinfo is still passed on as the same object.
		JSONObject noVip = new JSONObject("{errorCode:'0',vipinfo:null}");
		o.dealWithRequestResult(noVip, 7);
		assertSame(noVip, answers.get(2)[0]);
		o.dealWithRequestResult(new JSONObject("{errorCode:'0',vipinfo:{isvalid:'0'}}"), 7);
		assertEquals("u", BipHelper.s_userName);
		assertEquals("", BipHelper.s_userType);
		// Only a valid vip sets the type, here to "1".
		o.dealWithRequestResult(new JSONObject("{errorCode:'0',vipinfo:{isvalid:'1'}}"), 7);
		assertEquals("1", BipHelper.s_userType);
	}
}
