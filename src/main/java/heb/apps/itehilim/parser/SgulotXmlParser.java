/*
 * Parses the sgulot XML asset once, at construction, and returns the text of a single sgula
 * element by its position. A failure while loading is printed and leaves doc null.
 */
package heb.apps.itehilim.parser;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SgulotXmlParser {
	
	private static final String SGULOT_ASSET_FILE_PATH = "text/sgulot.xml";
	
	private static final String ELEMENT_SGULOT = "sgulot";
	private static final String ELEMENT_SGULA = "sgula";
	
	private Document doc = null;
	
	public SgulotXmlParser(Context context)
	{
		try {
            InputStream is = context.getAssets().open(SGULOT_ASSET_FILE_PATH);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public String getSgula(int index)
	{
		// Only sgula elements inside the first sgulot element are counted. index is zero-based
		// within them, so index 2 returns the third sgula's text, and it must be below their
		// count.
		NodeList sgulotNL = ((Element) doc.getElementsByTagName(ELEMENT_SGULOT).item(0)).getElementsByTagName(ELEMENT_SGULA);
		Element sgulaE = (Element)sgulotNL.item(index); 
		
		String sgula = sgulaE.getTextContent();
		
		return sgula;
	}
}
