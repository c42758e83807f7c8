/*
 * Stand-in for part of the UC game SDK (a sign-in and billing service that cannot be had here);
 * see UCGameSDK. The order a paid payment answers with.
 */
package cn.uc.gamesdk.info;

public class OrderInfo
{
	private final String mOrderId;
	private final float mOrderAmount;
	private final int mPayWay;
	private final String mPayWayName;

	public OrderInfo(String orderId, float orderAmount, int payWay, String payWayName)
	{
		mOrderId = orderId;
		mOrderAmount = orderAmount;
		mPayWay = payWay;
		mPayWayName = payWayName;
	}

	public String getOrderId()
	{
		return mOrderId;
	}

	public float getOrderAmount()
	{
		return mOrderAmount;
	}

	public int getPayWay()
	{
		return mPayWay;
	}

	public String getPayWayName()
	{
		return mPayWayName;
	}
}
