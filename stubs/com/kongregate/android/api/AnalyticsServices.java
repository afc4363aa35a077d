/* Stand-in for Kongregate's analytics: purchase events are logged, not sent. */
package com.kongregate.android.api;

import android.util.Log;

import java.util.Map;

public class AnalyticsServices
{
	public enum IabResult
	{
		SUCCESS, FAIL, RECEIPT_FAIL
	}
	
	public void startPurchase(String productId, String data)
	{
		Log.i("Kongregate", "startPurchase " + productId + " " + data);
	}
	
	public void finishPurchase(IabResult result, String data, Map<String, Object> extra)
	{
		Log.i("Kongregate", "finishPurchase " + result + " " + data);
	}
}
