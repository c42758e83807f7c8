/*
 * Stand-in for part of the UC game SDK (a sign-in and billing service that cannot be had here);
 * see UCGameSDK. It only keeps what the game sets.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo
{
	public int gameId;
	public FeatureSwitch featureSwitch;

	public void setGameId(int gameId)
	{
		this.gameId = gameId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch)
	{
		this.featureSwitch = featureSwitch;
	}
}
