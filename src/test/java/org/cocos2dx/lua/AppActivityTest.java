/*
 * Builds AppActivity under Robolectric and checks what its onCreate sets up in UCGameSDK through
 * the channel. It also checks that every lifecycle callback, the activity result and a key press
 * reach the channel, read from messages logged under the "Cocos2dxActivity" tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;

import com.talbedex.yewang.starwars.channel.Channel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Start and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	@Before
	public void freshSdk()
	{
		// The SDK is a static shared across tests, so resetting it gives each test zero counts and
		// default answer codes.
		UCGameSDK.reset();
	}

	@Test
	public void launchCreatesTheChannelThatSetsUpTheSdk()
	{
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		UCGameSDK sdk = UCGameSDK.defaultSDK();
		assertSame(activity, AppActivity.getApp());
		assertNotNull(Channel.getInstance());
		assertNotNull(sdk.logoutListener);
		assertEquals(UCOrientation.LANDSCAPE, sdk.orientation);
		assertEquals(UCLoginFaceType.USE_WIDGET, sdk.loginFaceType);
		// The game id and the two feature switches come from the channel's setup, not from the
		// test.
		assertEquals(554570, sdk.gameParamInfo.gameId);
		assertTrue(sdk.gameParamInfo.featureSwitch.first);
		assertFalse(sdk.gameParamInfo.featureSwitch.second);
		assertEquals(1, sdk.initCount);
	}

	@Test
	public void initAnsweringMinus100SetsUpAgain()
	{
		// When initSDK answers -100, the channel calls it again. The second call gets the default
		// 0, so the count stops at 2.
		UCGameSDK.defaultSDK().nextInitCode = -100;
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(2, UCGameSDK.defaultSDK().initCount);
	}

	@Test
	public void eachLifecycleCallbackReachesTheChannel()
	{
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// The controller runs these callbacks in the order written, and a menu key press goes
		// through dispatchKeyEvent to onKeyDown.
		controller.newIntent(new Intent()).pause().stop().restart().start().resume();
		shadowOf(controller.get()).callOnActivityResult(1, 0, null);
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		controller.pause().stop().destroy();

		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxActivity"))
		{
			logged.add(item.msg);
		}
		assertTrue(logged.toString(), logged.containsAll(Arrays.asList("ChannelBase onCreate",
				"ChannelBase onNewIntent", "ChannelBase onStart", "ChannelBase onRestart", "ChannelBase onPause",
				"ChannelBase onResume", "ChannelBase onStop", "ChannelBase onActivityResult", "Channel onKeyDown",
				"Channel onDestroy")));
		// Exactly one exitSDK call is counted over this whole sequence of callbacks.
		assertEquals(1, UCGameSDK.defaultSDK().exitCount);
	}
}
