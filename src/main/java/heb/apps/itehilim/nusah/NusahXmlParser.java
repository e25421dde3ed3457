/*
 * Loads the nusah list from an XML asset picked by the app language and turns each nusah element
 * into a Nusah with an id and a name. The constructor parses the whole file into a DOM document
 * once, and parseNusahim then walks that document. doc stays null when opening or parsing fails,
 * so parseNusahim can only work after a construction that succeeded.
 */
package heb.apps.itehilim.nusah;

import android.content.Context;
import android.content.res.AssetManager;

import heb.apps.language.LangMemory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NusahXmlParser {
	
	private Document doc = null;
	private static final String NUSAHIM_ASSET_DIR_PATH = "text/nusahim"; 
	private static final String NUSAHIM_ASSET_FILE_NAME = "nusahim.xml";
	private static final String NUSAHIM_ASSET_FILE_EN_NAME = "nusahim_en.xml";
	
	private static final String ELEMENT_NUSAH = "nusah";
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_ID = "id";
	
	public NusahXmlParser(Context context)
	{
		try {
			    String nusahimFilePath = NUSAHIM_ASSET_DIR_PATH;
			    LangMemory lm = new LangMemory(context);
			    // Hebrew selects nusahim.xml and any other language selects nusahim_en.xml, both
			    // under text/nusahim.
			    if (lm.getLang().isHebrew())
			        nusahimFilePath += "/" + NUSAHIM_ASSET_FILE_NAME;
			    else
			        nusahimFilePath += "/" + NUSAHIM_ASSET_FILE_EN_NAME;

                AssetManager am = context.getAssets();
                InputStream is = am.open(nusahimFilePath);
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
                is.close();
          
		} catch (SAXException e) {
            e.printStackTrace();
		} catch (IOException e) {
            e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<Nusah> parseNusahim()
	{
		ArrayList<Nusah> nusahim = new ArrayList<Nusah>();
		
		//get all nusah nodes
		NodeList nusahimNL = doc.getElementsByTagName(ELEMENT_NUSAH);
		
		//iterate over nusahim nodes
		for (int i=0 ; i<nusahimNL.getLength() ; i++)
		{
			Element nusahE = (Element)nusahimNL.item(i);
			Nusah nusah = new Nusah();
			
			// The id attribute must be a decimal integer. A missing attribute reads as an empty
			// string, and parseInt then throws NumberFormatException.
			int nusahId = Integer.parseInt(nusahE.getAttribute(ATTRIBUTE_ID));		
			nusah.setId(nusahId);
			
			String nusahName = nusahE.getAttribute(ATTRIBUTE_NAME);
			nusah.setName(nusahName);
			
			//add nusah to arraylist
			nusahim.add(nusah);
		}
		
		return nusahim;
	}

}
