/*
 * Parses every entry of the "projects" array with parseTP. If any entry fails, the whole list is
 * dropped and null is returned; an empty array gives an empty list.
 */
package heb.apps.itehilim.project.server;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProjectsResultJSONParser {

	public static ArrayList<TehilimProject> parseTehilimProjects(JSONObject JSONObj){
		ArrayList<TehilimProject> tehilimProjects = new ArrayList<TehilimProject>();
		
		try {
			JSONArray projectsJA = JSONObj.getJSONArray("projects");
			
			for(int i=0 ; i<projectsJA.length(); i++){
				JSONObject projectJSONObj = projectsJA.getJSONObject(i);
				TehilimProject tp = GetProjectResultJSONParser.parseTP(projectJSONObj);
				// One bad entry makes the whole result null. No partial list is returned.
				if(tp == null)
					return null;
				tehilimProjects.add(tp);
			}

		} catch (Exception e) {
			e.printStackTrace();
			tehilimProjects = null;
		}
	
		return tehilimProjects;
	}
}
