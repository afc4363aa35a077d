/*
 * Holds a billing response code and its message; isFailure is the exact negation of isSuccess, so
 * any nonzero code, negative ones included, counts as failure.
 */
package com.dordania.wzzh.googleplay;

/** Outcome of an in-app billing operation: response 0 is success. */
public class IabResult
{
	int mResponse;
	String mMessage;
	
	public IabResult(int response, String message)
	{
		mResponse = response;
		mMessage = message;
	}
	
	public String getMessage()
	{
		return mMessage;
	}
	
	public boolean isSuccess()
	{
		return mResponse == 0;
	}
	
	public boolean isFailure()
	{
		return !isSuccess();
	}
	
	public String toString()
	{
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
