/*
 * Stand-in for the UC game SDK, a sign-in and billing service that cannot be had here. It keeps
 * what the game hands it and answers each callback at once, on the calling thread, with no network
 * call (the notify URL is only kept): initSDK 0; login 0, after which getSid returns a new session
 * id (null before any login and after a logout); logout tells the logout listener 0; exitSDK -702.
 * pay answers unpaid (-500) unless a test's own call has set paidOrder, which it then answers with
 * (0). A test may set the code that the next initSDK, login, logout or exitSDK answers, and reset()
 * gives a fresh SDK, as a new process would have.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK
{
	private static UCGameSDK sDefault = new UCGameSDK();

	public static UCGameSDK defaultSDK()
	{
		return sDefault;
	}

	public static void reset()
	{
		sDefault = new UCGameSDK();
	}

	// What the game handed over.
	public UCCallbackListener<String> logoutListener;
	public UCOrientation orientation;
	public UCLoginFaceType loginFaceType;
	public GameParamInfo gameParamInfo;
	public int initCount;
	public int exitCount;
	public PaymentInfo paymentInfo;
	public String extendDataType;
	public JSONObject extendData;
	public boolean floatButtonCreated;
	public boolean floatButtonShown;
	public double floatButtonX;
	public double floatButtonY;

	// The codes the next calls answer; each goes back to its default once used.
	public int nextInitCode = 0;
	public int nextLoginCode = 0;
	public int nextLogoutCode = 0;
	public int nextExitCode = -702;
	public OrderInfo paidOrder;

	private String mSid;
	private int mLogins;

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException
	{
		if (listener == null)
		{
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation)
	{
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType)
	{
		this.loginFaceType = loginFaceType;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		this.gameParamInfo = gameParamInfo;
		initCount++;
		int code = nextInitCode;
		nextInitCode = 0;
		listener.callback(code, "init " + code);
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException
	{
		check(listener);
		int code = nextLoginCode;
		nextLoginCode = 0;
		if (code == 0)
		{
			mSid = "sid-" + (++mLogins);
		}
		listener.callback(code, "login " + code);
	}

	public String getSid()
	{
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException
	{
		check(logoutListener);
		mSid = null;
		int code = nextLogoutCode;
		nextLogoutCode = 0;
		logoutListener.callback(code, "logout " + code);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener)
	{
		exitCount++;
		int code = nextExitCode;
		nextExitCode = -702;
		listener.callback(code, "exit " + code);
	}

	public void pay(Activity activity, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException
	{
		check(listener);
		this.paymentInfo = paymentInfo;
		if (paidOrder != null)
		{
			listener.callback(0, paidOrder);
		}
		else
		{
			listener.callback(-500, null);
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException
	{
		check(listener);
		floatButtonCreated = true;
		listener.callback(0, "float button created");
	}

	/** Nothing shows until the button has been created. */
	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException
	{
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = floatButtonCreated && visible;
	}

	public void destoryFloatButton(Activity activity)
	{
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void submitExtendData(String type, JSONObject data)
	{
		extendDataType = type;
		extendData = data;
	}
}
