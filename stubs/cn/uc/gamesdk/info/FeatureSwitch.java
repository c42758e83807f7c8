/*
 * Stand-in for part of the UC game SDK (a sign-in and billing service that cannot be had here);
 * see UCGameSDK. It only keeps the two switches it is made with.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch
{
	public final boolean first;
	public final boolean second;

	public FeatureSwitch(boolean first, boolean second)
	{
		this.first = first;
		this.second = second;
	}
}
