import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: turns wlc/Ps.xml of the npm package morphhb into the app's Tehilim assets.
 * Writes tehilim_data/0.txt ... 149.txt (file N holds Psalm N+1, one verse a line, led by its
 * number in Hebrew letters between braces: "{א} ...") and tehilim_kyt.xml, the 22 stanzas of
 * Psalm 119, 8 verses each, in alphabet order.
 * Usage: java build/PsalmsAssets.java path/to/Ps.xml target/assets/text
 */
public class PsalmsAssets {

	public static void main(String[] args) throws Exception {
		File out = new File(args[1]);
		File dataDir = new File(out, "tehilim_data");
		dataDir.mkdirs();
		NodeList chapters = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(args[0])).getElementsByTagName("chapter");
		for (int c = 0; c < chapters.getLength(); c++) {
			List<String> verses = new ArrayList<String>();
			NodeList vs = ((Element) chapters.item(c)).getElementsByTagName("verse");
			for (int v = 0; v < vs.getLength(); v++) {
				StringBuilder sb = new StringBuilder();
				appendText(vs.item(v), sb);
				verses.add("{" + hebrewNumber(v + 1) + "} " + sb.toString().replaceAll("\\s+", " ").trim());
			}
			write(new File(dataDir, c + ".txt"), String.join("\n", verses));
			if (c == 118) {
				StringBuilder kyt = new StringBuilder("<kyt>\n");
				for (int s = 0; s < verses.size(); s += 8) {
					kyt.append("<pasuk>").append(String.join("\n", verses.subList(s, s + 8))).append("</pasuk>\n");
				}
				write(new File(out, "tehilim_kyt.xml"), kyt.append("</kyt>\n").toString());
			}
		}
	}

	/** The words of a verse: notes dropped, morpheme slashes dropped, the paseq written " | ". */
	private static void appendText(Node node, StringBuilder sb) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE) {
				sb.append(n.getNodeValue().replace("/", ""));
			} else if (n.getNodeType() == Node.ELEMENT_NODE && !n.getNodeName().equals("note")) {
				if ("x-paseq".equals(((Element) n).getAttribute("type"))) {
					sb.append(" | ");
				} else {
					appendText(n, sb);
				}
			}
		}
	}

	private static String hebrewNumber(int n) {
		String units = "אבגדהוזחט";
		String tens = "יכלמנסעפצ";
		StringBuilder sb = new StringBuilder();
		if (n >= 100) {
			sb.append('ק');
			n -= 100;
		}
		if (n == 15 || n == 16) {
			return sb.append('ט').append(units.charAt(n - 10)).toString();
		}
		if (n >= 10) {
			sb.append(tens.charAt(n / 10 - 1));
		}
		if (n % 10 > 0) {
			sb.append(units.charAt(n % 10 - 1));
		}
		return sb.toString();
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
