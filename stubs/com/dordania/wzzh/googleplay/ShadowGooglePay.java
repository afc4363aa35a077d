/*
 * Stand-in for the game's native engine, which implements GooglePay.onGooglePayCallback and isn't part of this project.
 * Under Robolectric this shadow takes the native call and logs what the engine would receive.
 */
package com.dordania.wzzh.googleplay;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePay.class)
public class ShadowGooglePay
{
	@Implementation
	protected static void onGooglePayCallback(String status, String productID, String productTransaction)
	{
		Log.i("onGooglePayCallback", status + " " + productID + " " + productTransaction);
	}
}
