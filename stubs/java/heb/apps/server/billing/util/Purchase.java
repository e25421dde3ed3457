/*
 * Stand-in for the billing service, which is not rebuilt: a paid item and its order id.
 */
package heb.apps.server.billing.util;

public class Purchase {

	private String sku;
	private String orderId;

	public Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}
}
