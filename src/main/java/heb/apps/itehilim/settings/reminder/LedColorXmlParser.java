/*
 * Loads the LED colour choices from an XML asset chosen by the app language and turns each colour
 * element into a LedColor. The constructor parses the file once into doc, and getLedColors reads
 * from that document, so it needs the parse to have succeeded.
 */
package heb.apps.itehilim.settings.reminder;

import android.content.Context;
import android.graphics.Color;

import heb.apps.language.LangMemory;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LedColorXmlParser {
	private Document doc = null;
	// tag names
	private static final String ELEMENT_LED_COLORS = "led-colors";
	private static final String ELEMENT_LED_COLOR = "color";
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_ID = "id";
	// asset file path
	private static final String LED_COLOR_ASSET_DIR_PATH = "text/led_colors";

	public LedColorXmlParser(Context context) {
		String assetPath = LED_COLOR_ASSET_DIR_PATH;
		boolean isHebrew = new LangMemory(context).getLang().isHebrew();
		if (isHebrew) {
			assetPath += "/lc.xml";
		} else {
			assetPath += "/lc_en.xml";
		}
		try {
			InputStream is = context.getAssets().open(assetPath);
			// If opening or parsing fails, the error is only printed and doc stays null.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<LedColor> getLedColors() {
		ArrayList<LedColor> ledColors = new ArrayList<LedColor>();
		// Only the first led-colors element is read, and its color children keep document order,
		// which ReminderNotification relies on when it indexes this list by the stored colour id.
		NodeList ledColorsNL = ((Element) doc.getElementsByTagName(ELEMENT_LED_COLORS).item(0))
				.getElementsByTagName(ELEMENT_LED_COLOR);
		int numOfLedColors = ledColorsNL.getLength();
		for (int i = 0; i < numOfLedColors; i++) {
			Element ledColorE = (Element) ledColorsNL.item(i);
			LedColor ledColor = new LedColor();
			// set ledColor name
			String name = ledColorE.getAttribute(ATTRIBUTE_NAME);
			ledColor.setName(name);
			// set ledColor id
			int id = Integer.parseInt(ledColorE.getAttribute(ATTRIBUTE_ID));
			ledColor.setId(id);
			// set ledColor color
			int color = Color.parseColor(ledColorE.getTextContent());
			ledColor.setColor(color);

			ledColors.add(ledColor);
		}
		return ledColors;
	}
}
