/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxLuaJavaBridge. There is no Lua here: it keeps, per
 * Lua function id, the strings the function was called with and how many retains are not yet
 * released, so a test can read what Lua would receive.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge
{
	private static final Map<Integer, List<String>> sCalls = new HashMap<Integer, List<String>>();
	private static final Map<Integer, Integer> sRetains = new HashMap<Integer, Integer>();

	public static synchronized void retainLuaFunction(int luaFunctionId)
	{
		sRetains.put(luaFunctionId, retained(luaFunctionId) + 1);
	}

	public static synchronized void releaseLuaFunction(int luaFunctionId)
	{
		sRetains.put(luaFunctionId, retained(luaFunctionId) - 1);
	}

	public static synchronized void callLuaFunctionWithString(int luaFunctionId, String value)
	{
		calls(luaFunctionId).add(value);
	}

	/** The strings the Lua function has been called with, in order. */
	public static synchronized List<String> calls(int luaFunctionId)
	{
		if (!sCalls.containsKey(luaFunctionId))
		{
			sCalls.put(luaFunctionId, new ArrayList<String>());
		}
		return sCalls.get(luaFunctionId);
	}

	/** Retains of the Lua function less its releases. */
	public static synchronized int retained(int luaFunctionId)
	{
		Integer count = sRetains.get(luaFunctionId);
		return count == null ? 0 : count;
	}
}
