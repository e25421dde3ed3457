/*
 * Builds a shareable link to a project page. The current app language, do=tehilonProject and the
 * project id are encoded as GET query parameters and appended to the public server URL.
 * TehilimActivityLinkManager handles the same do value when such a link is opened.
 */
package heb.apps.itehilim.project.server;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class ProjectLinkBuilder {
	
	public static String getProjectLink(Context context,int projectId){
		String language = new LangMemory(context).getLang().getLanguage();
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();

		params.add(new KeyValue<String, String>("lang", language));
		// This do value must match the one TehilimActivityLinkManager checks, or opened links will
		// not reach the project screen.
		params.add(new KeyValue<String, String>("do", "tehilonProject"));
		params.add(new KeyValue<String, String>("project_id", String.valueOf(projectId)));

		String urlParams = UrlParamsBulider.buildUrlParametersGetMethod(params);
		
		String projectLink = TehilimServerInfo.TEHILIM_SERVER_URL + urlParams;
		
		return projectLink;
	}
	
}
