/*
 * Reads a plan XML asset, whose path the caller supplies, into chapter ranges, one TehilimDivider
 * per day element. The constructor parses the asset into a DOM document, and getTehilimDividers
 * reads each day's start and end children from it. When the asset can't be opened or parsed, doc
 * stays null and getTehilimDividers returns null instead of a list.
 */
package heb.apps.itehilim.parser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TehilimDividedXmlParser {
	
	private static final String TAG_DAY = "day";
	private static final String TAG_START = "start";
	private static final String TAG_END = "end";
	
	private Document doc;
	
	public TehilimDividedXmlParser(Context context, String assetPath)
	{
		try {
            InputStream is = context.getAssets().open(assetPath);
			// Parse errors are caught in this inner block, so the stream is still closed after a
			// failed parse. Only a failure to open or to close reaches the outer catch.
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is); 
			} catch (SAXException e) {
	            e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			is.close();
		} catch (IOException e) {
            e.printStackTrace();
		}
	}
	
	public ArrayList<TehilimDivider> getTehilimDividers()
	{
		ArrayList<TehilimDivider> tds;
		if (doc == null)
			tds = null;
		else
		{
			tds = new ArrayList<TehilimDivider>();
			//get all day nodes
			NodeList nList = doc.getElementsByTagName(TAG_DAY);		 
			for (int i = 0; i < nList.getLength(); i++) 
			{
				Element eElement = (Element) nList.item(i);
				TehilimDivider td = new TehilimDivider();
								
				// Only the first start child and the first end child of each day are read, and
				// each must hold an integer. The values are stored as read, with no offset, so
				// start 1 and end 29 give a divider of 1 to 29.
				Node nStart = eElement.getElementsByTagName(TAG_START).item(0);
				int start = Integer.parseInt(nStart.getTextContent());
				td.setStartPerek(start);
				
				Node nEnd = eElement.getElementsByTagName(TAG_END).item(0);
				int end = Integer.parseInt(nEnd.getTextContent());
				td.setEndPerek(end);
				
				tds.add(td);
			}
		}
		return tds;
	}

}
