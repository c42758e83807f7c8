/*
 * Stand-in for part of the UC game SDK (a sign-in and billing service that cannot be had here);
 * see UCGameSDK.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T>
{
	void callback(int code, T data);
}
