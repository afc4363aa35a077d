/* Stand-in for the MobileAppTracker SDK: tracked actions are logged, not sent. */
package com.mobileapptracker;

import android.util.Log;

public class MobileAppTracker
{
	public void trackAction(String event, double revenue, String currency, String purchaseData, String signature)
	{
		Log.i("MobileAppTracker", "trackAction " + event + " " + revenue + " " + currency + " " + purchaseData + " " + signature);
	}
}
