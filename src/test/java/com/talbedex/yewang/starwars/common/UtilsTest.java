/*
 * Exercises the device, network, intent and video calls of ToLuaInterface on a Robolectric
 * AppActivity. Each test first sets up the Robolectric shadows of the system services. It then
 * checks what the call returns, which activity it starts, or which view it adds.
 */
package com.talbedex.yewang.starwars.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

/** Device and system calls. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
	private AppActivity activity;

	@Before
	public void launch()
	{
		UCGameSDK.reset();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void getDeviceIdIsTrimmedAndNullStaysNull()
	{
		// The device id is read only with READ_PHONE_STATE granted.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId(" 354812 ");
		assertEquals("354812", ToLuaInterface.getDeviceId());
		shadowOf(telephony).setDeviceId(null);
		// A null id passes through as null rather than failing on the trim.
		assertNull(ToLuaInterface.getDeviceId());
	}

	@Test
	public void getDeviceAndGetOsGiveModelAndRelease()
	{
		assertEquals(Build.MODEL, ToLuaInterface.getDevice());
		assertEquals(Build.VERSION.RELEASE, ToLuaInterface.getOS());
	}

	private static NetworkInfo network(int type, boolean available, NetworkInfo.State state)
	{
		// Only the type, availability and state matter to the checks below.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, available, state);
	}

	/**
	 * Answers are the strings "true" or "false". With no active network the answer is "false".
	 * With an available active network, wifi counts while CONNECTED or DISCONNECTING but not
	 * DISCONNECTED. An unavailable active network gives "false" even with wifi CONNECTED.
	 */
	@Test
	public void isWifiConnectFollowsTheWifiState()
	{
		ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
		connectivity.setActiveNetworkInfo(null);
		assertEquals("false", ToLuaInterface.isWifiConnect());

		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true, NetworkInfo.State.CONNECTED));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTED));
		assertEquals("true", ToLuaInterface.isWifiConnect());
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.DISCONNECTING));
		assertEquals("true", ToLuaInterface.isWifiConnect());
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.DISCONNECTED));
		assertEquals("false", ToLuaInterface.isWifiConnect());

		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, false, NetworkInfo.State.CONNECTED));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTED));
		assertEquals("false", ToLuaInterface.isWifiConnect());
	}

	@Test
	public void openUrlAndInstallStartActionView()
	{
		ToLuaInterface.openURL("http://example.com/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/news"), view.getData());

		// A path ending in .apk starts a VIEW intent with the package-archive MIME type on a file
		// Uri. The .zip case below starts nothing.
		ToLuaInterface.install("/sdcard/update.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/update.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		ToLuaInterface.install("/sdcard/update.zip");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void playVideoPlaysTheFileAndAnswersSuccessOnceOnCompletion()
	{
		// The test already runs on the main thread, so runOnUiThread runs the view setup at once
		// and no idling is needed before looking for the view.
		ToLuaInterface.playVideo("/sdcard/intro.mp4", 801);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends to the content frame, so the video is its last child.
		android.widget.VideoView video = (android.widget.VideoView) content.getChildAt(content.getChildCount() - 1);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("/sdcard/intro.mp4", shadow.getVideoPath());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// Calling the listener directly stands for the end of playback. The view is removed at
		// once, but the Lua call is posted through runOnGLThread, hence the idle before the
		// checks.
		shadow.getOnCompletionListener().onCompletion(null);
		idleMainLooper();
		assertNull(video.getParent());
		assertEquals(Arrays.asList("success"), Cocos2dxLuaJavaBridge.calls(801));
		assertEquals(0, Cocos2dxLuaJavaBridge.retained(801));
	}
}
