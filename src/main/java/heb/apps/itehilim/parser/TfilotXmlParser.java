/*
 * Loads the more_tfilot.xml asset once and gives access to its tfila elements, either as a list of
 * their name attributes or as the text of one element by position. Both methods index the same
 * document-order list of tfila elements, so position i in getTfilotNames names the element that
 * getTfila(i) returns. When loading failed, doc is null and both methods return null.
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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TfilotXmlParser {
	
    private static final String TFILA_ELEMENT = "tfila";
    private static final String TFILA_NAME_ATTRIBUTE = "name";
    private Document doc = null;

    public TfilotXmlParser(Context c)
    {
        try
        {
            InputStream is = c.getAssets().open("text/more_tfilot.xml");
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            is.close();
        }
        catch (SAXException s)
        {
            s.printStackTrace();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getTfilotNames()
    {
        ArrayList<String> tfilotNames;
        if (doc == null)
            tfilotNames = null;
        else
        {
            tfilotNames = new ArrayList<String>();
            // The search covers the whole document, so nested tfila elements are included, in
            // document order. A tfila without a name attribute adds an empty string.
            NodeList tfilotNodeList = doc.getElementsByTagName(TFILA_ELEMENT);
            for (int i=0 ; i<tfilotNodeList.getLength() ; i++)
            {
                Element tel = (Element)tfilotNodeList.item(i);
                String tfilaName = tel.getAttribute(TFILA_NAME_ATTRIBUTE);
                tfilotNames.add(tfilaName);
            }
        }
        return tfilotNames;
    }

    public String getTfila(int index)
    {
        String text;
        if (doc == null)
            text = null;
        else
        {
            NodeList tfilotNodeList = doc.getElementsByTagName(TFILA_ELEMENT);
            // index must be between 0 and the count minus one. item returns null outside that
            // range, and getTextContent then throws NullPointerException.
            Element tfilaElement = (Element)tfilotNodeList.item(index);
            text = tfilaElement.getTextContent();
        }
        return text;
    }
}
