package heb.apps.server.donate;

/**
 * A donation amount and the billing sku that pays it.
 */
public class PurchaseItem {

	private int price;
	private String symbol;
	private String sku;

	public PurchaseItem(int price, String symbol, String sku) {
		this.price = price;
		this.symbol = symbol;
		this.sku = sku;
	}

	public int getPrice() {
		return price;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getSku() {
		return sku;
	}
}
