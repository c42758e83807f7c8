/*
 * Runs a real AppActivity under Robolectric and tests ChannelBase on its own. Its back key opens
 * an exit dialog in which only the positive button finishes the activity. The ToLuaInterface calls
 * that fall to it answer their Lua function "fail" exactly once and leave no retain behind. Lua
 * answers are read back from Cocos2dxLuaJavaBridge's per-id call lists and retain counts.
 */
package com.talbedex.yewang.starwars.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;

import com.talbedex.yewang.starwars.common.ToLuaInterface;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key of a channel without SDK, and the Lua calls left to ChannelBase. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBaseTest
{
	private AppActivity activity;

	@Before
	public void launch()
	{
		// A fresh UCGameSDK is needed before the activity is built, because onCreate creates the
		// channel that sets the SDK up.
		UCGameSDK.reset();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void backKeyShowsExitTipsThatFinishOnlyOnConfirm()
	{
		// Built directly rather than taken from the activity, whose channel handles the back key
		// through the SDK instead of a dialog.
		ChannelBase channel = new ChannelBase(activity);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(channel.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tips.isShowing());
		tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets posted work on the main looper run, so the dismissed state is visible before
		// asserting.
		idleMainLooper();
		assertFalse(tips.isShowing());
		assertFalse(activity.isFinishing());

		assertTrue(channel.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		tips = ShadowAlertDialog.getLatestAlertDialog();
		tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertFalse(tips.isShowing());
		assertTrue(activity.isFinishing());

		// A repeat count of 1 is an auto-repeat of a held key; it is not handled, so false leaves
		// it to the activity.
		assertFalse(channel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
	}

	@Test
	public void callsLeftToChannelBaseAnswerFail()
	{
		ToLuaInterface.autoLogin("uc", 701);
		ToLuaInterface.switchAccount("uc", 702);
		ToLuaInterface.queryUserInfo("uc", 703);
		ToLuaInterface.pay(704, "p1");
		ToLuaInterface.pay(705, "z", "r", "p", "n", "6", "u", "a", "o");
		ToLuaInterface.requestMId(706);
		idleMainLooper();
		// Ids 701 to 706 each got a single "fail", and a retain count of 0 shows each retain was
		// matched by a release.
		for (int id = 701; id <= 706; id++)
		{
			assertEquals(Arrays.asList("fail"), Cocos2dxLuaJavaBridge.calls(id));
			assertEquals(0, Cocos2dxLuaJavaBridge.retained(id));
		}
		// Unhandled queries answer with fixed defaults: an empty user info and "0" for the id.
		assertEquals("", ToLuaInterface.getUserInfo("uc"));
		assertEquals("0", ToLuaInterface.getMId());
	}
}
