/*
 * Runs GooglePay through the game's activity under Robolectric and checks, by log tag, what
 * reaches the engine callback, the trackers and Kongregate. The paid-product set and the
 * isFinished flag are static, so setUp resets both before every test.
 */
package com.dordania.wzzh.googleplay;

import static com.dordania.wzzh.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordania.wzzh.msclient;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest
{
	GooglePay googlePay;
	
	@Before
	public void setUp()
	{
		// A failed startup leaves this static flag false and later startups then do nothing, so it
		// is set for each test.
		GooglePay.isFinished = true;
		// Paid products outlive a helper; clearing them keeps one test's payment from being
		// consumed at the next test's startup.
		IabHelper.sPaid.clear();
		googlePay = Robolectric.buildActivity(msclient.class).setup().get().m_googlePay;
	}
	
	@Test
	public void buyPaidProductConsumesItAndReportsEveryone() throws Exception
	{
		googlePay._price = 2.5f;
		googlePay.startupGooglePayIabHelper("gem");
		// Without this payment the store answers User canceled and the engine gets failed.
		IabHelper.pay("gem");
		googlePay.puchase("gem", "payload-1");
		
		List<String> engine = logs("onGooglePayCallback");
		assertEquals(2, engine.size());
		// Limit 3 keeps the receipt JSON after the second space in one piece.
		String[] finished = engine.get(1).split(" ", 3);
		assertEquals("finished", finished[0]);
		assertEquals("gem", finished[1]);
		JSONObject check = new JSONObject(finished[2]);
		assertEquals("payload-1", new JSONObject(check.getString("purchase")).getString("developerPayload"));
		assertTrue(check.has("signature"));
		// The 2.5 set in _price reaches the tracker as the revenue, in USD.
		assertTrue(logs("MobileAppTracker").get(0).startsWith("trackAction purchase 2.5 USD {"));
		assertEquals(2, logs("EasyTracker").size());
		assertTrue(logs("Kongregate").get(1).startsWith("finishPurchase SUCCESS {"));
		// A finished purchase drops the helper, and the next startup below works again, giving a
		// third engine message.
		assertNull(googlePay.mHelper);
		
		googlePay.startupGooglePayIabHelper("gem");
		assertEquals("startup_success null null", logs("onGooglePayCallback").get(2));
	}
	
	@Test
	public void sendTransactionSendsTransactionAndItem()
	{
		googlePay.onSendTransaction("gem", 1.99);
		
		List<String> hits = logs("EasyTracker");
		assertTrue(hits.get(0).contains("hitType=transaction"));
		assertTrue(hits.get(0).contains("revenue=1.99"));
		assertTrue(hits.get(1).contains("hitType=item"));
		assertTrue(hits.get(1).contains("sku=gem"));
		assertTrue(hits.get(1).contains("price=1.99"));
	}
	
	@Test
	public void onDestroyDisposesHelper()
	{
		googlePay.startupGooglePayIabHelper("gem");
		assertNotNull(googlePay.mHelper);
		
		googlePay.onDestroy();
		assertNull(googlePay.mHelper);
	}
	
	@Test
	public void startupRefusesEmptyProductAndRunningFlow()
	{
		googlePay.startupGooglePayIabHelper("");
		assertEquals(List.of("failed null null"), logs("onGooglePayCallback"));
		assertNull(googlePay.mHelper);
		
		// the failed startup left the flow unfinished: nothing more happens
		googlePay.startupGooglePayIabHelper("gem");
		assertEquals(1, logs("onGooglePayCallback").size());
		assertNull(googlePay.mHelper);
	}
	
	@Test
	public void startupConsumesOwnedPurchaseFirst()
	{
		IabHelper.pay("gem");
		googlePay.startupGooglePayIabHelper("gem");
		
		List<String> engine = logs("onGooglePayCallback");
		// An owned product is consumed and reported as finished before startup succeeds.
		assertTrue(engine.get(0).startsWith("finished gem {"));
		assertEquals("startup_success null null", engine.get(1));
		assertEquals(2, engine.size());
	}
}
