/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project).
 * There is no GL thread here: runOnGLThread posts the Runnable to the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity
{
	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	public void runOnGLThread(Runnable runnable)
	{
		mGLHandler.post(runnable);
	}
}
