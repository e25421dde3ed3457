package heb.apps.server.hakdashot;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the screen that sends a bought dedication's text, with its order number and sku.
 */
public class SendRequestHakdashaIntent extends Intent {
	public static final String EXTRA_ORDER_NUMBER = "order_number";
	public static final String EXTRA_SKU = "sku";

	public SendRequestHakdashaIntent(Context packageContext, Class<?> cls) {
		super(packageContext, cls);
	}

	public void putExtraOrderNumber(String orderNumber) {
		putExtra(EXTRA_ORDER_NUMBER, orderNumber);
	}

	public void putExtraSku(String sku) {
		putExtra(EXTRA_SKU, sku);
	}
}
