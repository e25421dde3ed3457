package heb.apps.server.donate;

import android.content.Context;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the donation amounts of the asset donate/purchase_items.xml, in document order. On a read
 * or parse failure the exception is only printed and the list is empty.
 */
public class PurchaseItemsXmlParser {

	private static final String PURCHASE_ITEMS_ASSET_PATH = "donate/purchase_items.xml";

	private Context context;

	public PurchaseItemsXmlParser(Context context) {
		this.context = context;
	}

	public ArrayList<PurchaseItem> getPurchaseItems() {
		ArrayList<PurchaseItem> purchaseItems = new ArrayList<PurchaseItem>();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(context.getAssets().open(PURCHASE_ITEMS_ASSET_PATH));
			NodeList itemsNL = doc.getElementsByTagName("item");
			for (int i = 0; i < itemsNL.getLength(); i++) {
				Element itemE = (Element) itemsNL.item(i);
				purchaseItems.add(new PurchaseItem(Integer.parseInt(itemE.getAttribute("price")),
						itemE.getAttribute("symbol"), itemE.getAttribute("sku")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return purchaseItems;
	}
}
