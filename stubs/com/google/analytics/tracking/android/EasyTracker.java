/* Stand-in for Google Analytics v3's EasyTracker: a hit is logged, not sent. */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker
{
	static final EasyTracker sInstance = new EasyTracker();
	
	public static EasyTracker getInstance(Context ctx)
	{
		return sInstance;
	}
	
	public void send(Map<String, String> params)
	{
		Log.i("EasyTracker", "send " + params);
	}
}
