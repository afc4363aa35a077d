/*
 * Runs one in-app purchase through a billing helper and reports each stage to native code through
 * onGooglePayCallback. startupGooglePayIabHelper creates the helper and starts its setup, and
 * QueryInventoryFinished then looks for an owned copy of the requested product. If it finds one,
 * it consumes that copy; otherwise it reports "startup_success". The caller then calls puchase,
 * whose result reaches mPurchaseFinishedListener, which consumes the bought item.
 * mConsumeFinishedListener reports "finished", sends tracking and analytics, and either reports
 * startup again or tears the helper down. _productID, _needConsume and the static isFinished flag
 * carry state between these asynchronous callbacks.
 */
package com.dordania.wzzh.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.dordania.wzzh.msclient;
import com.kongregate.android.api.APIBootstrap;
import com.kongregate.android.api.AnalyticsServices;

public class GooglePay
{
	// Request code for launching the purchase flow. This can be anything.
	static final int RC_REQUEST =  10001;
	
	/**
	 * Static, so it is shared by every instance. startupGooglePayIabHelper sets it to false on
	 * entry, and only the successful branch of mConsumeFinishedListener sets it back to true.
	 */
	public static boolean isFinished = true;
	
	/**
	 * Cast to msclient in onDestroy and in the consume listener, so it must be that activity
	 * class.
	 */
	Activity mActivity =null;
	
	/**
	 * Null before setup and after onDestroy; QueryInventoryFinished and puchase do nothing while
	 * it is null.
	 */
	public IabHelper mHelper = null;
	/**
	 * Product of the current flow: set at startup, overwritten by puchase, and cleared after a
	 * successful consumption.
	 */
	String _productID = null;
	
	/**
	 * Sent as the amount to both trackers after consumption; nothing in this class assigns it
	 * besides the initial 0.
	 */
	public float _price = 0;
	
	public GooglePay(Activity pActivity) 
	{
		mActivity = pActivity;
	}
	
	public void startupGooglePayIabHelper(String productID)
	{
		// A call made while a flow is still running returns here without any callback.
		if (isFinished==true)
		{
			isFinished = false;
		}
		else
		{
			return;
		}
		
		// Any earlier helper is disposed first; onDestroy also calls the activity's onDestroy.
		if (mHelper != null){
			onDestroy();
		}
		
		// A null or empty id reports "failed" before a helper exists, and isFinished stays false
		// after this return.
		if (productID==null || productID.length() <= 0)
		{
		    onGooglePayCallback("failed",null,null);
		    Log.e("1","1");
		    return;
		}
		
		_productID = productID;
		
		// compute your public key and store it in base64EncodedPublicKey
		final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
		
		 // Create the helper, passing it our context and the public key to verify signatures with
		 Log.d("com.dordania.wzzh", "Creating IAB helper.");
		 // A new helper is built on every startup, so listeners from an older helper are not
		 // reused.
		 mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
		
		 // enable debug logging (for a production application, you should set this to false).
		 mHelper.enableDebugLogging(true);
		
		 // Start setup. This is asynchronous and the specified listener
		 // will be called once setup completes.
		 Log.d("com.dordania.wzzh", "Starting setup.");
		 // Setup runs asynchronously; the rest of the flow continues only from inside this
		 // listener.
		 mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		 	public void onIabSetupFinished(IabResult result) {
		 	    Log.d("com.dordania.wzzh", "Setup finished.");
		 	    
		 	    // On failure, the helper is torn down before failure is reported to native code
		 	    // and to analytics.
		 	    if (!result.isSuccess()) {
		 	        // Oh noes, there was a problem.
		 	    	onDestroy();
		 	    	
		 	    	onGooglePayCallback("failed",null,null);
		 	    	
		 	    	APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.FAIL, result.getMessage(), null);
		 	    	Log.e("2","2");
		 	        complain("Problem setting up in-app billing: " + result);
		 	        return ;
		 	    }
		 	    else{
		 	        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
		 	        Log.d("com.dordania.wzzh", "Setup successful. Querying inventory.");
		 	        // Cleared so that a later consumption counts as a fresh purchase unless the
		 	        // inventory check sets it.
		 	        _needConsume = false;
		 	        QueryInventoryFinished();
		 	    }
		 	}
		 });
		 
		 // This runs as soon as setup has been started, without waiting for the setup listener.
		 APIBootstrap.getInstance().analytics().startPurchase(_productID,"");
	}
	
	/**
	 * When true, the consumption is of an item already owned at startup; the consume listener then
	 * reports "startup_success" and keeps the helper instead of destroying it.
	 */
	boolean _needConsume = false;
	
	public void QueryInventoryFinished()
	{
		if (mHelper != null)
		{
		 	// Startup finishes in one of three ways: with "failed", with a consume of an owned
		 	// copy, or with "startup_success".
		 	mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
		 						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		 				            Log.d("com.dordania.wzzh", "Query inventory finished.");
		 				            
		 				            if (result.isFailure()) {
		 				            	
		 				            	onGooglePayCallback("failed",null,null);
		 				            	
		 				            	APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.FAIL, result.getMessage(), null);
		 				            	Log.e("3","3");
		 				                complain("Failed to query inventory: " + result);
		 				                return;
		 				            }

		 				            Log.d("com.dordania.wzzh", "Query inventory was successful.");
		 				 	    	
		 				            // For example, if the inventory already holds a purchase for
		 				            // _productID, it is consumed first and "startup_success" is
		 				            // sent only after that consumption succeeds.
		 				            if (_productID !=null && _productID .length() > 0)
		 				            {
		 				            	// If this product is already owned, consume it first
		 				            	Purchase _puchase = inventory.getPurchase(_productID);
		 				            	if (_puchase != null && verifyDeveloperPayload(_puchase)) {
		 				            		Log.d("com.dordania.wzzh", "We have gas. Consuming it.");
		 				                    _needConsume = true;
		 				                    mHelper.consumeAsync(_puchase, mConsumeFinishedListener);
		 				                    return;
		 				                }
		 				            }
		 				            onGooglePayCallback("startup_success",null,null);
		 				            Log.d("com.dordania.wzzh", "Initial inventory query finished; enabling main UI.");
		 						}
		 	});
		}
	}
	
	/**
	 * Needs a helper whose setup has finished; when the helper or either argument is null, the
	 * call returns with no callback at all.
	 */
	public void puchase(String skuid,String developePayload )
	{
		Log.d("com.dordania.wzzh", "puchase!!!!!!!!!!!!!!!!!!!.");
		if (mHelper != null && skuid != null && developePayload != null)
		{
			
			
			_productID = skuid;
			mHelper.launchPurchaseFlow(mActivity, skuid, RC_REQUEST,
					mPurchaseFinishedListener, developePayload);
		}
	}
	
	// Callback for when a purchase is finished
	 IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	     // Any failure reports "failed"; on success, the purchase is consumed only if its SKU
	     // matches _productID.
	     public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	     {
	         Log.d("com.dordania.wzzh", "Purchase finished: " + result + ", purchase: " + purchase);
	         
	         if (result.isFailure()) 
	         {
	     
	         	onGooglePayCallback("failed",null,null);
	 	    	APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.FAIL, result.getMessage(), null);
	 	    	Log.e("5","5");
	             complain("Error purchasing: " + result);
	             return;
	         }
	         // The check always passes, so this branch is not reached.
	         if (!verifyDeveloperPayload(purchase)) 
	         {
	          
	        	 onGooglePayCallback("failed",null,null);
	        	 APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.FAIL, result.getMessage(), null);
	        	 Log.e("6","6");
	             complain("Error purchasing. Authenticity verification failed.");
	             return;
	         }
	 
	         Log.d("com.dordania.wzzh", "Purchase successful.");
	 
	         // If _productID was cleared, the listener returns without any callback.
	         if (_productID !=null && _productID .length() > 0) 
	         {
	        	 // A purchase for another SKU is reported as failed and is not consumed.
	        	 if (purchase.getSku().equals(_productID)) 
	        	 {
	                 // the requested product was bought, so consume it.
	                 Log.d("com.dordania.wzzh", "Purchase is gas. Starting gas consumption.");
	                 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        	 } 
	        	 else 
	        	 {
		        	onGooglePayCallback("failed",null,null);
		        	APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.FAIL, result.getMessage(), null);
		        	Log.e("7","7");
	        		Log.d("com.dordania.wzzh", "Purchase is not equal");
	        		complain("Error purchasing. Purchase is not equal");
	             }
	         }
	     }
	 };
	 
	 /**
	  * Sends a transaction hit and a single item hit under the same transaction id, with quantity
	  * 1, zero tax and shipping, and price in USD.
	  */
	 public void onSendTransaction(String SKU,double price)
	 {
		  	EasyTracker easyTracker;
			easyTracker = EasyTracker.getInstance(mActivity);
			String transactionId="0_123456";
		    easyTracker.send(MapBuilder
		    	      .createTransaction(transactionId,"In-app Store",price,
		    			  0.00,
		    			  0.00,"USD")
		    	      .build()
		    	  );

		     easyTracker.send(MapBuilder
		    	      .createItem(transactionId,
		    	                  SKU,
		    	                  SKU,
		    	                  "Game expansions",
		    	                  price,
		    	                  1L,
		    	                  "USD")
		    	      .build()
		    	  );
	 }

	 // Callback for when a consumption is finished
	 IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	     // On success, native code gets the product id and the purchase's check JSON, then the
	     // tracking calls use _productID before it is cleared below.
	     public void onConsumeFinished(Purchase purchase, IabResult result) {
	         Log.d("com.dordania.wzzh", "Consumption finished. Purchase: " + purchase + ", result: " + result);
	 
	         if (result.isSuccess()) {

	             Log.d("com.dordania.wzzh", "Consumption successful. Provisioning.");
	           
	             // isFinished becomes true only here, which lets the next
	             // startupGooglePayIabHelper call proceed.
	             onGooglePayCallback("finished", _productID,purchase.getCheckJson());
	             isFinished = true;
             	 
             	 ((msclient) mActivity).m_mobileAppTracking.trackAction("purchase",_price,"USD",purchase.getOriginalJson(),
             			 purchase.getSignature());
             	
             	// send ga Transaction
             	onSendTransaction(_productID, _price);
             	
             	APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.SUCCESS, purchase.getOriginalJson(), null);
	        	
	            // Cleared after tracking, because onSendTransaction above still reads it.
	            _productID = null;
	   	 		// A consumption triggered by the startup inventory check keeps the helper alive
	   	 		// for the pending purchase; a consumption after puchase ends the session.
	   	 		if(_needConsume)
	   	 		{
	   	 			_needConsume = false;
		           	onGooglePayCallback("startup_success",null,null);
	   	 		}
	   	 		else
	   	 		{
	   	 			onDestroy();
	   	 		}
	         }
	         else {
	      
	        	// A consumption failure reports RECEIPT_FAIL to analytics and leaves isFinished
	        	// false.
	        	onGooglePayCallback("failed",null,null);
	        	APIBootstrap.getInstance().analytics().finishPurchase(AnalyticsServices.IabResult.RECEIPT_FAIL, result.getMessage(), null);
	        	Log.e("4","4");
	            complain("Error while consuming: " + result);
	         }
	         Log.d("com.dordania.wzzh", "End consumption flow.");
	     }
	 };
	 
	/**
	 * Calls the activity's onDestroy before disposing the helper, and nulls mHelper even when it
	 * was already null.
	 */
	public  void onDestroy() {
		    
		 	((msclient) mActivity).onDestroy();
		 	Log.d("com.dordania.wzzh", "Destroying helper.");
		 	if (mHelper != null) {
		 		mHelper.dispose();
		 	}
			mHelper = null;
	}
	
	/**
	 * Only logs the message; nothing is shown to the user.
	 */
	void complain(String message) {
	    Log.e("com.dordania.wzzh", "**** Error: " + message);
	}
	
	/**
	 * Shows a dialog with a single OK button that only closes it.
	 */
	void alert(String message) {
	    AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
	    bld.setMessage(message);
	    bld.setNeutralButton("OK", null);
	    Log.d("com.dordania.wzzh", "Showing alert dialog: " + message);
	    bld.create().show();
	}
	
	
	/** Accepts every purchase; the developer payload is not checked. */
	boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}
	
	/**
	 * Implemented in native code; status is one of "failed", "startup_success" or "finished", and
	 * only "finished" passes non-null product and transaction values.
	 */
	private static native void onGooglePayCallback(String status,String productID,String productTransaction);
}
