/*
 * Drives the UC channel through ToLuaInterface and the activity. The UCGameSDK it talks to answers
 * each callback at once, on the calling thread, and the tests read its public fields afterwards.
 * Lua answers go through runOnGLThread, which posts to the main looper, so a test must call
 * idleMainLooper before reading Cocos2dxLuaJavaBridge's calls and retain counts. Codes set on the
 * SDK, such as nextLoginCode, steer only the next call and then go back to their defaults.
 */
package com.talbedex.yewang.starwars.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.os.Process;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.talbedex.yewang.starwars.common.ToLuaInterface;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The Lua calls that the UC channel answers, and its back key. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest
{
	private AppActivity activity;
	private UCGameSDK sdk;

	@Before
	public void launch()
	{
		UCGameSDK.reset();
		// Taken after reset so the fields set and read here are on the same SDK instance the
		// channel gets during setup.
		sdk = UCGameSDK.defaultSDK();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * The last argument is the repeat count: 0 is a first press and 1 an auto-repeat.
	 */
	private static KeyEvent keyDown(int keyCode, int repeat)
	{
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat);
	}

	@Test
	public void backKeyExitsThroughTheSdk()
	{
		ToLuaInterface.makeFloatButtonShow();
		// The first exit answers -703, which leaves the process alive. The second uses the default
		// -702, which kills the process and destroys the float button.
		sdk.nextExitCode = -703;
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, keyDown(KeyEvent.KEYCODE_BACK, 0)));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(sdk.floatButtonShown);

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, keyDown(KeyEvent.KEYCODE_BACK, 0)));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(sdk.floatButtonCreated);

		// A repeated back key and the menu key are not handled and do not call exitSDK, so
		// exitCount stays at the two real back presses.
		assertFalse(Channel.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, keyDown(KeyEvent.KEYCODE_BACK, 1)));
		assertFalse(Channel.getInstance().onKeyDown(KeyEvent.KEYCODE_MENU, keyDown(KeyEvent.KEYCODE_MENU, 0)));
		assertEquals(2, sdk.exitCount);
	}

	@Test
	public void loginAnswersSuccessAndGetLoginDataGivesTheSession()
	{
		// There is no session before any login, because getSid is null until a login answers 0.
		assertNull(ToLuaInterface.getLoginData("uc"));
		ToLuaInterface.login("uc", 501);
		idleMainLooper();
		assertEquals(Arrays.asList("success"), Cocos2dxLuaJavaBridge.calls(501));
		assertEquals(0, Cocos2dxLuaJavaBridge.retained(501));
		String sid = ToLuaInterface.getLoginData("uc");
		assertNotNull(sid);

		// After a success, -600 no longer logs out.
		sdk.nextLoginCode = -600;
		// After a successful login, -600 calls no Lua function at all and keeps the earlier
		// session.
		ToLuaInterface.login("uc", 502);
		idleMainLooper();
		assertEquals(sid, ToLuaInterface.getLoginData("uc"));
		assertTrue(Cocos2dxLuaJavaBridge.calls(502).isEmpty());
	}

	@Test
	public void loginThatTheSdkRefusesAnswersFail()
	{
		// A code other than 0 or -600 is reported to Lua as "fail".
		sdk.nextLoginCode = -10;
		ToLuaInterface.login("uc", 504);
		idleMainLooper();
		assertEquals(Arrays.asList("fail"), Cocos2dxLuaJavaBridge.calls(504));
		assertEquals(0, Cocos2dxLuaJavaBridge.retained(504));
	}

	@Test
	public void minus600BeforeSuccessLogsOutAndLogsInAgain()
	{
		// Trace: login answers -600 before any success, so the channel logs out; that logout
		// answers -11. A second login then gets the default 0, creates a session and answers
		// "success". So the logout's own code does not stop the retry.
		sdk.nextLoginCode = -600;
		sdk.nextLogoutCode = -11;
		ToLuaInterface.login("uc", 503);
		idleMainLooper();
		assertEquals(Arrays.asList("success"), Cocos2dxLuaJavaBridge.calls(503));
		assertNotNull(ToLuaInterface.getLoginData("uc"));
	}

	@Test
	public void passLoginDataSubmitsTheRoleWithIntegers() throws Exception
	{
		// Level "12" and zone "3" are parsed into ints in the JSON. A decimal or empty string
		// throws NumberFormatException out of passLoginData to its caller.
		ToLuaInterface.passLoginData("r1", "Luke", "12", "3", "Zone 3");
		assertEquals("loginGameRole", sdk.extendDataType);
		JSONObject data = sdk.extendData;
		assertEquals("r1", data.get("roleId"));
		assertEquals("Luke", data.get("roleName"));
		assertEquals(12, data.get("roleLevel"));
		assertEquals(3, data.get("zoneId"));
		assertEquals("Zone 3", data.get("zoneName"));

		assertThrows(NumberFormatException.class, () -> ToLuaInterface.passLoginData("r1", "Luke", "12.5", "3", "Z"));
		assertThrows(NumberFormatException.class, () -> ToLuaInterface.passLoginData("r1", "Luke", "12", "", "Z"));
	}

	@Test
	public void payFailsUnpaidAndSucceedsPaidAndGetPayInfoGivesTheOrder()
	{
		// Fields of the last order joined by spaces: id, amount, pay way, pay-way name. With no
		// order this gives null, 0.0, 0, null.
		assertEquals("null 0.0 0 null", ToLuaInterface.getPayInfo());
		ToLuaInterface.pay(601, "r1", "Luke", "12", "6", "bill-1");
		idleMainLooper();
		assertEquals(Arrays.asList("fail"), Cocos2dxLuaJavaBridge.calls(601));
		assertEquals(0, Cocos2dxLuaJavaBridge.retained(601));
		assertEquals("null 0.0 0 null", ToLuaInterface.getPayInfo());

		// With paidOrder set, the SDK answers 0 with this order instead of -500.
		sdk.paidOrder = new OrderInfo("A1", 6.0f, 2, "Alipay");
		ToLuaInterface.pay(602, "r2", "Leia", "30", "60", "bill-2");
		idleMainLooper();
		assertEquals(Arrays.asList("success"), Cocos2dxLuaJavaBridge.calls(602));
		assertEquals(0, Cocos2dxLuaJavaBridge.retained(602));
		PaymentInfo payment = sdk.paymentInfo;
		assertEquals("r2", payment.roleId);
		assertEquals("Leia", payment.roleName);
		assertEquals("30", payment.grade);
		// The amount "60" becomes the float 60, while the grade stays the string "30". The notify
		// URL is set by the channel, not passed in from Lua.
		assertEquals(60f, payment.amount, 0f);
		assertEquals("bill-2", payment.customInfo);
		assertEquals("http://203.0.113.10:9001/xxxz/ucpay/ucpay.php", payment.notifyUrl);
		assertEquals("A1 6.0 2 Alipay", ToLuaInterface.getPayInfo());
	}

	@Test
	public void floatButtonIsCreatedThenShownAndALogoutNoticeRemovesIt()
	{
		// One call both creates and shows the button, at x 0 and y 70, and returns an empty
		// string.
		assertEquals("", ToLuaInterface.makeFloatButtonShow());
		assertTrue(sdk.floatButtonShown);
		assertEquals(0, sdk.floatButtonX, 0);
		assertEquals(70, sdk.floatButtonY, 0);

		// Calls the logout listener the channel registered at setup, as the SDK does on a logout
		// notice. The channel then destroys the button.
		sdk.logoutListener.callback(0, "logout");
		assertFalse(sdk.floatButtonCreated);
		assertFalse(sdk.floatButtonShown);
	}
}
