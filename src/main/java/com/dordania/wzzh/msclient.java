package com.dordania.wzzh;

import android.app.Activity;
import android.os.Bundle;

import com.dordania.wzzh.googleplay.GooglePay;
import com.mobileapptracker.MobileAppTracker;

/** The game's activity: it holds the purchase bridge that the native engine calls. */
public class msclient extends Activity
{
	public MobileAppTracker m_mobileAppTracking = null;
	
	public GooglePay m_googlePay = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_mobileAppTracking = new MobileAppTracker();
		m_googlePay = new GooglePay(this);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
