/*
 * Default channel behaviour that subclasses such as Channel override method by method. Lifecycle
 * hooks only log, and the getters return empty strings, except getMId, which returns "0". Every
 * method that takes a Lua callback handle retains it, then posts a task to the GL thread that
 * calls it with "fail" and releases it. Callers therefore always get a failure answer from a
 * channel without that feature. mActivity, set by the constructor, provides that GL thread.
 */
package com.talbedex.yewang.starwars.channel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.talbedex.yewang.starwars.common.Utils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class ChannelBase 
{
		
	
	/**
	 * The activity must not be null, because every callback method posts through
	 * mActivity.runOnGLThread.
	 */
	public ChannelBase(AppActivity activity)
	{
		mActivity = activity;
	}

	/**
	 * Writes each message under two logcat tags with a "ChannelBase" prefix, which sets these
	 * lines apart from Channel's own log lines.
	 */
	static private void log(String log) 
	{
		String ucLog = "ChannelBase " + log;
		Log.d("Cocos2dxActivity", ucLog);
		Log.d("cocos2d-x_debug_info", "java " + ucLog);
	}
	protected AppActivity mActivity = null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		log("onCreate");
	}
	
	public void onNewIntent(Intent intent)
	{
		log("onNewIntent");
	}
	
	public void onStart()
	{
		log("onStart");
	}
	
	public void onRestart()
	{
		log("onRestart");
	}
	
	public void onPause()
	{
		log("onPause");
	}
	
	public void onResume()
	{
		log("onResume");
	}
	
	public void onStop()
	{
		log("onStop");
	}
	
	public void onDestroy()
	{
		log("onDestroy");
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		log("onActivityResult");
	}
	
	/**
	 * Only the first back-key event (repeat count 0) shows tips and is consumed. Held-key repeats
	 * and other keys return false, so the activity handles them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		log("onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			Utils.showTips();
			return true;
		}
		return false;
	}
	
	public void autoLogin(final String platformName, final int callback)
	{
		log("autoLogin " + platformName);
		// The handle is retained before the task is posted so it outlives this call until the
		// GL-thread task has invoked it. Each retain here is matched by exactly one release in
		// that task.
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() 
		{
		    public void run() {
		    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
		    }
		});
	}
	
	public void login(final String platformName, final int callback) 
	{
		log("login " + platformName);
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
						"fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}

	public void switchAccount(final String platformName, final int callback)
	{
		log("switchAccount " + platformName);
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() 
		{
		    public void run() {
		    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
		    	Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
		    }
		});
	}
	
	public String getLoginData(String platformName)
	{
		log("getLoginData " + platformName);
		return "";
	}
	
	public void queryUserInfo(final String platformName, final int callback)
	{
		log("queryUserInfo " + platformName);
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() 
		{
		    public void run() {
		    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
		    	Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
		    }
		});
	}
	
	public String getUserInfo(String userId)
	{
		log("getUserInfo " + userId);
		return "";
	}
	
	
	/**
	 * The three pay overloads differ only in their parameters and log text; each one answers
	 * "fail".
	 */
	public void pay(final int callback, final String info) 
	{
		log("pay 1");
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
						"fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}
	
	public void pay(final int callback, final String roleId,final String roleName,final String roleLevel,final String amount, final String billId) 
	{
		log("pay 5");
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
						"fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}
	
	
	public void pay(final int callback, final String gameInfo, final String orderId, final String productId, final String productName, final String productDesc, final String productPrice, final String extra, final String diamond) 
	{
		log("pay 8");
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
						"fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}
	
	
	
	public String getPayInfo() 
	{
		log("getPayInfo");
		return "";
	}
	
	
	public String makeFloatButtonShow() 
	{
		log("makeFloatButtonShow");
		return "";
	}
	
	public void passLoginData(String roleId, String roleName,String roleLevel, String zoneId,String zoneName)
	{
		log("passLoginData");
	}
	
	public void requestMId(final int callback)
	{
		log("requestMId");
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
						"fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}
	public String getMId()
	{
		log("getMId");
		// Unlike the other getters, which return an empty string, this one returns the string "0".
		return "0";
	}
}
