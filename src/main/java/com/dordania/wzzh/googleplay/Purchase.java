package com.dordania.wzzh.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as Google Play reports it: its JSON and the signature over that JSON. */
public class Purchase
{
	String mOriginalJson;
	String mSignature;
	String mSku;
	String mCheckJson;
	
	public Purchase(String originalJson, String signature) throws JSONException
	{
		mOriginalJson = originalJson;
		mSignature = signature;
		mSku = new JSONObject(originalJson).optString("productId");
		// the receipt the engine passes on for checking
		mCheckJson = new JSONObject().put("purchase", originalJson).put("signature", signature).toString();
	}
	
	public String getSku()
	{
		return mSku;
	}
	
	public String getOriginalJson()
	{
		return mOriginalJson;
	}
	
	public String getSignature()
	{
		return mSignature;
	}
	
	public String getCheckJson()
	{
		return mCheckJson;
	}
}
