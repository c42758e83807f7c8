/*
 * Exposes static pass-through methods whose results or actions come from elsewhere: device and
 * link helpers go to Utils or android.os.Build, video playback goes to VideoView, and login,
 * account, payment and identity calls go to the Channel instance. Integer callback IDs are handed
 * on unchanged, and this class never calls them back itself. No state is kept here, so each call
 * stands alone.
 */
package com.talbedex.yewang.starwars.common;

import android.os.Build;
import android.util.Log;

import com.talbedex.yewang.starwars.channel.Channel;

public class ToLuaInterface {
	/**
	 * Each message is written under two log tags so it appears under either tag filter.
	 */
	private static void log(String s){
		Log.d("Cocos2dxActivity", "ToLuaInterface " + s);
		Log.d("cocos2d-x_debug_info", "java ToLuaInterface " + s);
	}


	//------------------ AppActivity  -----------

	public static String getDeviceId() {
		return Utils.getDeviceId();
	}

	public static void openURL(String url){
		Utils.openURL(url);
	}

	public static void install(String url){
		Utils.install(url);
	}

	/**
	 * Build.MODEL is the device's model name as reported by the system.
	 */
	public static String getDevice(){
		return Build.MODEL;
	}

	/**
	 * Build.VERSION.RELEASE is the Android version the user sees, for example "9".
	 */
	public static String getOS(){
		return Build.VERSION.RELEASE;
	}

	public static void playVideo(final String videoFile, final int luaCallback){
		VideoView.playVideo(videoFile, luaCallback);
	}

	/**
	 * The answer is returned as the text "true" or "false" rather than a boolean.
	 */
	public static String isWifiConnect(){
		log("isWifiConnect");
		return Utils.isWifiConnect();
	}

	//-------------------  Channel --------------
	private static Channel getChannel(){
		return Channel.getInstance();
	}

	/**
	 * luaFunctionId is only passed on; delivering the result to that ID is left to the Channel.
	 */
	public static void autoLogin(String platformName, int luaFunctionId){
		log("autoLogin");
		getChannel().autoLogin(platformName, luaFunctionId);
	}

	public static void login(String platformName, int luaFunctionId){
		log("login "+platformName);
		getChannel().login(platformName, luaFunctionId);
	}

	public static void switchAccount(String platformName, int luaFunctionId){
		log("switchAccount "+platformName);
		getChannel().switchAccount(platformName, luaFunctionId);		
	}
	public static String getLoginData(String platformName){
		log("getLoginData "+platformName);
		return getChannel().getLoginData(platformName);		
	}
	public static void queryUserInfo(String platformName, int luaFunctionId){
		log("queryUserInfo "+platformName);
		getChannel().queryUserInfo(platformName, luaFunctionId);		
	}
	public static String getUserInfo(String platformName){
		log("getUserInfo "+platformName);
		return getChannel().getUserInfo(platformName);		
	}

	/**
	 * The pay overloads are told apart only by argument count, and the log number counts their
	 * string arguments: 1 here, 5 in the next and 8 in the last.
	 */
	public static void pay(int luaFunctionId, String productsId){
		log("pay 1");
		getChannel().pay(luaFunctionId, productsId);
	}

	public static void pay(int luaFunctionId, String roleId, String roleName, String roleLevel, String amount, String billId){
		log("pay 5");
		getChannel().pay(luaFunctionId, roleId, roleName, roleLevel, amount, billId);
	}

	public static void pay(int luaFunctionId, String zoneId, String roleId, String productsId, String productsName, String productsPrice, 
		String userId, String appId, String cporderid){
		log("pay 8");
		getChannel().pay(luaFunctionId, zoneId, roleId, productsId, productsName, productsPrice, userId, appId, cporderid);
	}

	public static String getPayInfo(){
		log("getPayInfo");
		return getChannel().getPayInfo();
	}

	public static String makeFloatButtonShow() {
		log("makeFloatButtonShow");
		return getChannel().makeFloatButtonShow();
	}

	public static void passLoginData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		log("passLoginData");
		getChannel().passLoginData(roleId, roleName, roleLevel, zoneId, zoneName);
	}
	public static void requestMId(int luaFuncId) {
		log("requestMId");
		getChannel().requestMId(luaFuncId);
	}
	public static String getMId() {
		log("getMId");
		return getChannel().getMId();
	}
}
