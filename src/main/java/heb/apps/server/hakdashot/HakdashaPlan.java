package heb.apps.server.hakdashot;

/**
 * A dedication that can be bought: its billing sku and the name shown.
 */
public class HakdashaPlan {

	private String sku;
	private String name;

	public HakdashaPlan(String sku, String name) {
		this.sku = sku;
		this.name = name;
	}

	public String getSku() {
		return sku;
	}

	public String getName() {
		return name;
	}
}
