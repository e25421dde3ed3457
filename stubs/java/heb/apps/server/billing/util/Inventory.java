/*
 * Stand-in for the billing service, which is not rebuilt: the paid purchases not yet consumed.
 */
package heb.apps.server.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
