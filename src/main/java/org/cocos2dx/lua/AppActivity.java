package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talbedex.yewang.starwars.channel.Channel;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It creates the channel that ToLuaInterface hands every Lua call to, and
 * passes each lifecycle callback on to it.
 */
public class AppActivity extends Cocos2dxActivity
{
	static private AppActivity mApp = null;
	private Channel mChannel = null;

	static public AppActivity getApp()
	{
		return mApp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mApp = this;
		mChannel = Channel.createInstance(this);
		mChannel.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		mChannel.onNewIntent(intent);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mChannel.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		mChannel.onRestart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mChannel.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mChannel.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mChannel.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mChannel.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mChannel.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The channel handles the key first; what it leaves goes to the activity's own handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mChannel.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
