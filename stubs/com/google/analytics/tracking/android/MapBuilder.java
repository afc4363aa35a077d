/* Stand-in for Google Analytics v3's MapBuilder: it gathers a hit's fields in a map. */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder
{
	final Map<String, String> mMap = new LinkedHashMap<String, String>();
	
	MapBuilder(Object... keysAndValues)
	{
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			mMap.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
		}
	}
	
	public static MapBuilder createTransaction(String transactionId, String affiliation, double revenue, double tax, double shipping, String currencyCode)
	{
		// Fields go under plain names like hitType, unlike Google Analytics v3, whose MapBuilder
		// uses parameter keys such as &t.
		return new MapBuilder("hitType", "transaction", "transactionId", transactionId, "affiliation", affiliation,
				"revenue", revenue, "tax", tax, "shipping", shipping, "currencyCode", currencyCode);
	}
	
	public static MapBuilder createItem(String transactionId, String name, String sku, String category, double price, long quantity, String currencyCode)
	{
		return new MapBuilder("hitType", "item", "transactionId", transactionId, "name", name, "sku", sku,
				"category", category, "price", price, "quantity", quantity, "currencyCode", currencyCode);
	}
	
	public Map<String, String> build()
	{
		return new LinkedHashMap<String, String>(mMap);
	}
}
