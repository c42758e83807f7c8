/*
 * Shows a full-screen platform video view over the activity on the UI thread and starts it. When
 * playback completes, the view is removed and, on the GL thread, the Lua function is called with
 * "success" and then released. The retain taken at call time keeps the Lua function id valid
 * across this asynchronous path.
 */
package com.talbedex.yewang.starwars.common;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * Plays a video full screen over the game. When playback completes the view is removed and the Lua
 * callback gets "success" on the GL thread, then is released.
 */
public class VideoView
{
	private static void log(String s){
		Log.d("Cocos2dxActivity", "VideoView " + s);
		Log.d("cocos2d-x_debug_info", "java VideoView " + s);
	}

	public static void playVideo(final String videoFile, final int luaCallback)
	{
		log("playVideo " + videoFile);
		// Retained before the UI-thread hop and released only in the completion runnable, so one
		// finished playback balances one retain against one release.
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaCallback);
		final AppActivity app = AppActivity.getApp();
		app.runOnUiThread(new Runnable()
		{
			public void run()
			{
				final android.widget.VideoView view = new android.widget.VideoView(app);
				view.setVideoPath(videoFile);
				view.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					public void onCompletion(MediaPlayer mp)
					{
						log("playVideo completed");
						((ViewGroup) view.getParent()).removeView(view);
						app.runOnGLThread(new Runnable()
						{
							public void run()
							{
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, "success");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
							}
						});
					}
				});
				app.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				view.start();
			}
		});
	}
}
