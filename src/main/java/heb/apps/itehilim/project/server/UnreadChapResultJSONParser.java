/*
 * Reads the integer under randchap into UnreadChapResultData. Any exception, such as a missing key
 * or a null object, is logged and returns null.
 */
package heb.apps.itehilim.project.server;

import org.json.JSONObject;

public class UnreadChapResultJSONParser {
	
	public static UnreadChapResultData parseUnreadChapResultData(JSONObject JSONObj){
		UnreadChapResultData data;
		
		try {
			data = new UnreadChapResultData(JSONObj.getInt("randchap"));
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		
		return data;
	}
}
