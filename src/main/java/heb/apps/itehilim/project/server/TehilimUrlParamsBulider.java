/*
 * Completes a task's parameter list by adding the access password and the current language, then
 * encodes it with the shared UrlParamsBulider.
 */
package heb.apps.itehilim.project.server;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.util.KeyValue;

import java.util.List;

public class TehilimUrlParamsBulider {


	public static String buildUrlParameters(Context context, List<KeyValue<String, String>> params) {
		String language = new LangMemory(context).getLang().getLanguage();
		
		// Appends to the caller's list in place, so the list must be mutable. Calling this twice
		// on the same list adds both pairs twice.
		params.add(new KeyValue<String, String>(TehilimServerInfo.ACCESS_PASSWORD_KEY, TehilimServerInfo.ACCESS_PASSWORD_VALUE));
		params.add(new KeyValue<String, String>(TehilimServerInfo.LANGUAGE_KEY, language));

		return UrlParamsBulider.buildUrlParameters(params);
	}

}
