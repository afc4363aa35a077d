/* Stand-in for Kongregate's SDK entry point: it hands out the analytics stand-in. */
package com.kongregate.android.api;

public class APIBootstrap
{
	static final APIBootstrap sInstance = new APIBootstrap();
	
	final AnalyticsServices mAnalytics = new AnalyticsServices();
	
	public static APIBootstrap getInstance()
	{
		return sInstance;
	}
	
	public AnalyticsServices analytics()
	{
		return mAnalytics;
	}
}
