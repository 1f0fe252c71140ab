/*
 * Wraps android.util.Log so that every call first checks one private switch and logs only when it
 * allows.
 */
package com.android.lanbelor.utility;

import android.util.Log;

public class Applog {

	public static void E(String s1)
	{
		if(!isDebuggable())
			return;
		
		Log.e("Annon",s1);
		
	}
	public static void e(String tag,String s1)
	{
		if(!isDebuggable())
			return;
		
		Log.e(tag, s1);
		
	}
	public static void d(String tag,String s1)
	{
		if(!isDebuggable())
			return;
		
		Log.d(tag, s1);
		
	}
	public static void v(String tag,String s1)
	{
		if(!isDebuggable())
			return;
		
		Log.v(tag, s1);
		
	}
	
	public static void i(String tag,String s1)
	{
		if(!isDebuggable())
			return;
		
		Log.i(tag, s1);
		
	}
	public static void w(String tag,String s1)
	{
		if(!isDebuggable())
			return;
		
		Log.w(tag, s1);
		
	}
	
	
	/**
	 * As written this returns false, so each logging method returns before reaching Log and every
	 * Applog call does nothing.
	 */
	private static boolean isDebuggable(){
		return false;
	}
}
