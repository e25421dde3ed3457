package heb.apps.itehilim.parser;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads the 22 stanzas of Psalm 119, 8 verses for each letter of the alphabet.
 */
public class TehilimKytXmlParser {

	private static final String KYT_ASSET_FILE_PATH = "text/tehilim_kyt.xml";
	private static final String ELEMENT_PASUK = "pasuk";

	private Document doc = null;

	/**
	 * A failure while opening or parsing is only printed, and doc stays null.
	 */
	public TehilimKytXmlParser(Context context) {
		try {
			InputStream is = context.getAssets().open(KYT_ASSET_FILE_PATH);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hebCharNum is the letter's place in the alphabet, 1 for alef to 22 for tav.
	 */
	public String getPasuk(int hebCharNum) {
		return doc.getElementsByTagName(ELEMENT_PASUK).item(hebCharNum - 1).getTextContent();
	}
}
