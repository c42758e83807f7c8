/*
 * Wraps Android services behind the Activity returned by AppActivity.getApp(). Its methods open
 * links, start the package installer for a local APK, read the telephony device ID, show an exit
 * confirmation dialog and report Wi-Fi state as text. Only openURL and install check that the
 * activity exists and quietly do nothing without one. The other methods use it directly.
 */
package com.talbedex.yewang.starwars.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

import org.cocos2dx.lua.AppActivity;

public class Utils{

	private static void log(String s){
		Log.d("Cocos2dxActivity", "Utils " + s);
		Log.d("cocos2d-x_debug_info", "java Utils " + s);
	}

	public static void openURL(String url){
		log("openURL="+url);
		// When no activity exists, the request is dropped and the caller is not told.
		Activity app = AppActivity.getApp();
		if (app != null){
			Uri uri = Uri.parse(url);
			app.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	public static void install(String url){
		log("install="+url);
		Activity app = AppActivity.getApp();
		// Because of short-circuit evaluation, url is read only when an activity exists. The check
		// is case-sensitive, so "/sdcard/a.apk" starts the installer but "a.APK" does not.
		if (app != null && url.endsWith(".apk")){
			Uri uri = Uri.fromFile(new File(url));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			app.startActivity(intent);
		}
	}

	public static String getDeviceId() {
		log("getDeviceId");
		// The result of tm.getDeviceId() may be null, and a null is returned to the caller
		// untrimmed.
		TelephonyManager tm = (TelephonyManager) AppActivity.getApp().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if( null != deviceId ){
			deviceId = deviceId.trim();
		}
		log("getDeviceId"+deviceId);
		return deviceId;
	}


	public static void showTips() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.getApp());
		builder.setMessage("确定要退出吗");
		builder.setTitle("提示");
		// Confirming closes the dialog and finishes the activity, while cancelling only closes the
		// dialog.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppActivity.getApp().finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public static String isWifiConnect(){
		String ret = "false";
		ConnectivityManager connManager = (ConnectivityManager)AppActivity.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is "true" only when an active network exists, is available, and Wi-Fi is
		// CONNECTED or DISCONNECTING. For example, on mobile data with Wi-Fi off, the Wi-Fi state
		// is DISCONNECTED and the result is "false".
		if (connManager.getActiveNetworkInfo() != null){
			boolean isAvailable = connManager.getActiveNetworkInfo().isAvailable();

			if (isAvailable){
				State wifiState = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				if (wifiState == State.CONNECTED || wifiState == State.DISCONNECTING){
					ret = "true";
				}
			}
		}
		return ret;	
	}

}
