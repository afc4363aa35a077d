package com.dordania.wzzh;

import static org.junit.Assert.assertEquals;

import com.dordania.wzzh.googleplay.GooglePay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start: the game's activity comes up and the engine buys a product through its GooglePay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/** The messages logged under a tag, in order. */
	public static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}
	
	@Test
	public void engineStartsBillingAndBuysWithoutPaying()
	{
		GooglePay.isFinished = true;
		GooglePay googlePay = Robolectric.buildActivity(msclient.class).setup().get().m_googlePay;
		googlePay._price = 0.99f;
		googlePay.startupGooglePayIabHelper("gem");
		googlePay.puchase("gem", "payload-1");
		
		// the store answers unpaid
		assertEquals(List.of("startup_success null null", "failed null null"), logs("onGooglePayCallback"));
		assertEquals(List.of("startPurchase gem ", "finishPurchase FAIL User canceled."), logs("Kongregate"));
	}
}
