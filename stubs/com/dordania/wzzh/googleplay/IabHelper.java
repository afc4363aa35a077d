/*
 * Stand-in for Google Play's in-app billing helper and the Play Store behind it, which can't run here.
 * It answers unpaid: only a test's call to pay(sku) marks a product as paid. No key is made or checked.
 * Listeners are called at once.
 */
package com.dordania.wzzh.googleplay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper
{
	// products paid for and not consumed, kept across helpers as the store keeps them
	static final Set<String> sPaid = new HashSet<String>();
	
	public IabHelper(Context ctx, String base64PublicKey)
	{
	}
	
	/** Test-only: the user pays for this product in the store. */
	public static void pay(String sku)
	{
		sPaid.add(sku);
	}
	
	public void enableDebugLogging(boolean enable)
	{
	}
	
	public void startSetup(OnIabSetupFinishedListener listener)
	{
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}
	
	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		Inventory inventory = new Inventory();
		for (String sku : sPaid)
		{
			inventory.addPurchase(purchaseOf(sku, ""));
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}
	
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String developerPayload)
	{
		if (!sPaid.contains(sku))
		{
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return;
		}
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchaseOf(sku, developerPayload));
	}
	
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		if (sPaid.remove(purchase.getSku()))
		{
			listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
		}
		else
		{
			listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned: " + purchase.getSku()));
		}
	}
	
	public void dispose()
	{
		Log.d("IabHelper", "Disposed.");
	}
	
	static Purchase purchaseOf(String sku, String developerPayload)
	{
		try
		{
			String json = new JSONObject().put("productId", sku).put("developerPayload", developerPayload)
					.put("purchaseToken", UUID.randomUUID().toString()).toString();
			return new Purchase(json, "");
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}
	
	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}
	
	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
	
	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
