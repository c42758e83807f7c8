/*
 * Connects the game's channel hooks to the UC game SDK. The constructor registers a logout
 * listener, sets landscape orientation and the widget login UI, and starts SDK initialization on
 * the UI thread. Login and payment retain a Lua callback handle and start the SDK call on the UI
 * thread. They report "success" or "fail" back on the GL thread and release the handle after that
 * call. Login state, the stored relogin arguments and the last order details live in static fields
 * shared by every instance, and getPayInfo reads the order fields that a successful pay wrote.
 */
package com.talbedex.yewang.starwars.channel;

import android.util.Log;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class Channel extends ChannelBase
{
	/**
	 * Holds the instance built by the most recent createInstance call. getInstance returns null
	 * until the first call, and each later call replaces it.
	 */
	static private Channel mInstance = null;
	static private void log(String log) 
	{
		// UC
		String ucLog = "Channel " + log;
		Log.d("Cocos2dxActivity", ucLog);
		Log.d("cocos2d-x_debug_info", "java " + ucLog);
	}
	
	static public Channel createInstance(AppActivity activity)
	{
		mInstance = new Channel(activity);
		return mInstance;
	}
	
	static public Channel getInstance()
	{
		return mInstance;
	}
	
	public Channel(final AppActivity activity)
	{
		super(activity);
		// isLoginSuccess is static, so building another instance resets it to 0 and makes a -600
		// login code take the logout-and-relogin path again.
		isLoginSuccess = 0;
		log("UC Channel init");
		try
		{
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() 
			{
				public void callback(int statuscode, String arg1) 
				{
					log("setLogoutNotifyListener code " + statuscode);
					// Code 0 removes the float button. Code -11 repeats login with the name and
					// callback stored by the -600 branch of login, so those fields must be set
					// before that logout is triggered. That login retains the callback again, so
					// the extra retain is released here.
					switch (statuscode)
					{
						case 0:// 退出
							ucSdkDestoryFloatButton();
							break;
						case -11:// 重新登录
							ucSdkLogin(_platformName, _loginCallback);
							Cocos2dxLuaJavaBridge.releaseLuaFunction(_loginCallback);
							break;
					}
				}
			});
		}
		catch (UCCallbackListenerNullException e)
		{
		}
		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
		// Initialization is posted to the UI thread. Its callback reruns the whole setup through
		// ucSdkInit whenever the code is -100, so init keeps retrying until some other code
		// arrives.
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				GameParamInfo gpi = new GameParamInfo();
				gpi.setGameId(554570);
				gpi.setFeatureSwitch(new FeatureSwitch(true, false));
				try
				{
					UCGameSDK.defaultSDK().initSDK(mActivity, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>()
					{
						public void callback(int code, String msg)
						{
							log("initSDK callback code " + code);
							switch (code)
							{
								case -100: // 重新初始化
									ucSdkInit();
									break;
							}
						}
					});
				}
				catch (UCCallbackListenerNullException e)
				{
				}
			}
		});
	}
	
	@Override
	public void onDestroy()
	{
		log("onDestroy");
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				UCGameSDK.defaultSDK().exitSDK(mActivity, new UCCallbackListener<String>()
				{
					public void callback(int statuscode, String arg1)
					{
						log("onDestory callback code " + statuscode);
						// Only code -702 removes the float button and kills the process; every
						// other code, including -703, leaves the game running.
						if (-703 != statuscode && -702 == statuscode)// 可以退出游戏
						{
							ucSdkDestoryFloatButton();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				});
			}
		});
	}
	
	@Override
	public void login(final String platformName, final int callback)
	{
		log("login " + platformName);
		// The retain keeps the Lua handle valid across the asynchronous SDK login. The success and
		// failure branches each release it once, on the GL thread, after invoking it.
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					UCGameSDK.defaultSDK().login(mActivity, new UCCallbackListener<String>()
					{
						public void callback(int code, String msg)
						{
							log("login callback code " + code);
							if (code == 0)// 登录成功
							{
								// Set before posting the Lua call, so any later -600 code skips
								// the relogin path.
								isLoginSuccess = 1;
								mActivity.runOnGLThread(new Runnable() 
								{
								    public void run() 
								    {
								    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
										Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
								    }
								});
							}
							else if (code == -600) 
							{
								// Before the first success, -600 stores the name and callback and
								// logs out. The logout listener's -11 case then calls login again
								// with them, which retains the callback once more and releases
								// the extra retain.
								if ( isLoginSuccess == 0 )
								{
									_platformName = platformName;
									_loginCallback = callback;
									try 
									{
										UCGameSDK.defaultSDK().logout();
									} 
									catch (UCCallbackListenerNullException e) 
									{
									}
								}
							}
							else
							{
								mActivity.runOnGLThread(new Runnable() 
								{
								    public void run() 
								    {
								    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
										Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
								    }
								});
							}
						}
					});
				}
				catch (UCCallbackListenerNullException e)
				{
				}
			}
		});
	}
	
	@Override
	public String getLoginData(final String platformName) 
	{
		log("platform getLoginData " + platformName);
		// Hands back the SDK session id unchanged; platformName is only logged.
		return UCGameSDK.defaultSDK().getSid();
    }
	
	@Override
	public String getUserInfo(String platformName)
	{
		log("get UserInfo " + platformName);
		return "";
	}
	
	@Override
	public void passLoginData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName)
	{
		log("passLoginData platform");
		// Level and zone must be decimal integer strings, so "12" and "3" are submitted as the
		// numbers 12 and 3. Anything else makes Integer.parseInt throw NumberFormatException,
		// which is not caught here, unlike errors inside ucSdkSubmitExtendData.
		int level = Integer.parseInt(roleLevel);
		int id = Integer.parseInt(zoneId);
		ucSdkSubmitExtendData(roleId, roleName, level, id, zoneName);
	}
	
	@Override
	public void pay(final int callback, final String roleId,final String roleName,final String roleLevel,final String amount, final String billId)
	{
		log("Platform pay");
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(billId);
		pInfo.setRoleId(roleId);
		pInfo.setRoleName(roleName);
		pInfo.setGrade(roleLevel);
		// The amount must parse as an int, so "6" becomes 6. A value such as "6.5" throws before
		// the SDK pay call is made.
		pInfo.setAmount(Integer.parseInt(amount));
		pInfo.setNotifyUrl("http://203.0.113.10:9001/xxxz/ucpay/ucpay.php");
		try {
			UCGameSDK.defaultSDK().pay(mActivity, pInfo,new UCCallbackListener<OrderInfo>() {

				@Override
				public void callback(int statuscode, OrderInfo orderInfo) {
					log("pay callback code " + statuscode);
					// Codes -10, -500 and any code other than 0 all report "fail" to Lua; only
					// code 0 with a non-null order reports "success".
					if (statuscode == -10)
					{
						mActivity.runOnGLThread(new Runnable() 
						{
						    public void run() 
						    {
						    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
						    }
						});
					} 
					else if (statuscode == 0)// 支付成功
					{
						if (orderInfo != null) 
						{
							// These statics keep the last successful order for getPayInfo. They
							// are written on the SDK callback's thread before the GL-thread Lua
							// call is posted.
							UCorderId = orderInfo.getOrderId();
							UCamount = orderInfo.getOrderAmount();
							UCpayWay = orderInfo.getPayWay();
							UCpayWayName = orderInfo.getPayWayName();
							mActivity.runOnGLThread(new Runnable() 
							{
							    public void run() 
							    {
							    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
							    }
							});
						}
					}
					else if (statuscode == -500)
					{
						mActivity.runOnGLThread(new Runnable() 
						{
						    public void run() 
						    {
						    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
						    }
						});
					} 
					else 
					{
						mActivity.runOnGLThread(new Runnable() 
						{
						    public void run() 
						    {
						    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
						    }
						});
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	@Override
	public String getPayInfo()
	{
		log("Platform getPayInfo");
		// Joins the last order fields with single spaces. For example, order "A1", amount 6.0, pay
		// way 3 and name "card" give "A1 6.0 3 card". Before any successful payment the result is
		// "null 0.0 0 null".
		return UCorderId + ' ' + UCamount + ' ' + UCpayWay + ' ' +  UCpayWayName;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		log("onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
	        // A first press of the back key starts the SDK exit flow instead of the base class
	        // tips; returning true marks the key as handled.
	        onDestroy();
	        return true;
		}
		return false;
	}
	
	/**
	 * Repeats the constructor's setup without registering the logout listener again. It is reached
	 * from the init callback on -100 and sets up the same retry again.
	 */
	private void ucSdkInit()
	{
		log("ucSdkInit");
		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
		
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				GameParamInfo gpi = new GameParamInfo();
				gpi.setGameId(554570);
				gpi.setFeatureSwitch(new FeatureSwitch(true, false));
				try
				{
					UCGameSDK.defaultSDK().initSDK(mActivity, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>()
					{
						public void callback(int code, String msg)
						{
							log("initSDK callback code " + code);
							switch (code)
							{
								case -100: // 重新初始化
									ucSdkInit();
									break;
							}
						}
					});
				} 
				catch (UCCallbackListenerNullException e)
				{
				}
			}
		});
	}
	@Override
	public String makeFloatButtonShow()
	{
		log("makeFloatButtonShow in platform");
		// Both steps post to the UI thread in this order, so the button is created before the show
		// request runs.
		ucSdkCreateFloatButton();
		ucSdkShowFloatButton();
		return "";
	}
	private void ucSdkCreateFloatButton() 
	{
		log("platform ucSdkCreateFloatButton");
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					UCGameSDK.defaultSDK().createFloatButton(mActivity, new UCCallbackListener<String>() 
					{
						public void callback(int statuscode, String data) 
						{
							log("ucSdkCreateFloatButton callback code " + statuscode);
						}
					});
				} 
				catch (UCCallbackListenerNullException | UCFloatButtonCreateException e) 
				{
				}
			}
		});
	}
	private void ucSdkShowFloatButton()
	{
		log("platform ucSdkShowFloatButton");
		mActivity.runOnUiThread(new Runnable()
		{
			public void run() 
			{
				try
				{
					UCGameSDK.defaultSDK().showFloatButton(mActivity, 0, 70, true);
				}
				catch (UCCallbackListenerNullException e) 
				{

				}
			}
		});
	}
	
	private void ucSdkDestoryFloatButton() 
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				UCGameSDK.defaultSDK().destoryFloatButton(mActivity);
			}
		});
	}
	
	private void ucSdkSubmitExtendData(String roleId, String roleName,int roleLevel, int zoneId,String zoneName) 
	{
		try
		{
			// Sends level and zone as JSON numbers under the loginGameRole key; any exception from
			// building or submitting the data is swallowed.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		}
		catch(Exception e)
		{
		}
	}
	
	private void ucSdkLogin(String platformName, int callback)
	{
		// Going through login means the relogin retains the callback again, which balances the
		// release done in the logout listener's -11 case.
		login(platformName, callback);
	}
	
    // UC 平台全局数据
	private static String _platformName = null;
	/**
	 * Written only by the -600 branch of login and read only by the logout listener's -11 case.
	 */
	private static int _loginCallback = 0;
	/**
	 * Stays 0 until the first successful login; once it is 1, later -600 codes are ignored.
	 */
	private static int  isLoginSuccess = 0;
	private static String UCorderId;
    private static float UCamount  = 0.0f;
    private static int UCpayWay = 0;
    private static String UCpayWayName;
	private static String sid = null;
}
