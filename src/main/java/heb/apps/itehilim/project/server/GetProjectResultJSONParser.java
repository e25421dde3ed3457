/*
 * Turns server JSON responses into TehilimProject objects. parseTP reads one project object, and
 * parseTehilimProject picks the first entry of the "projects" array and passes it to parseTP.
 * Every failure comes back as null, not as a thrown exception.
 */
package heb.apps.itehilim.project.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProjectResultJSONParser {

	/**
	 * Dates arrive as day/month/year strings such as "05/03/2014".
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy";
	
	/**
	 * Returns null when "projects" is missing, when it is empty, or when its first entry does not
	 * parse. Entries after the first are ignored.
	 */
	public static TehilimProject parseTehilimProject(JSONObject JSONObj){
		TehilimProject tehilimProject = new TehilimProject();
		
		try {
			JSONArray projectsJA = JSONObj.getJSONArray("projects");
			if(projectsJA.length() == 0){
				tehilimProject = null;
			}else{
				JSONObject projectJSONObj = projectsJA.getJSONObject(0);
				tehilimProject = parseTP(projectJSONObj);
				if(tehilimProject == null)
					return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			tehilimProject = null;
		}
	
		return tehilimProject;
	}
	
	/**
	 * The getInt, getString and getBoolean keys are required, and a missing or mistyped one
	 * throws, which makes the result null. The date keys are read with optString, which returns an
	 * empty string when the key is absent, so a missing date just leaves that field unset. A date
	 * string that is present but does not match DATE_FORMAT makes sdf.parse throw, which also
	 * makes the result null. A new SimpleDateFormat is made on each call.
	 */
	public static TehilimProject parseTP(JSONObject projectJSONObj){
		TehilimProject tehilimProject = new TehilimProject();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
		
		try {
			int projectId = projectJSONObj.getInt("project_id");
			tehilimProject.setProjectId(projectId);

			int bookNum = projectJSONObj.getInt("book_num");
			tehilimProject.setBookNum(bookNum);
			
			int userId = projectJSONObj.getInt("user_id");
			tehilimProject.setUserId(userId);
			
			int readedChaps = projectJSONObj.getInt("chapsNum");
			tehilimProject.setReadedChaps(readedChaps);
			
			String dateStartStr = projectJSONObj.optString("date_start");
			if(!dateStartStr.isEmpty()){
				Date dateStart = sdf.parse(dateStartStr);
				tehilimProject.setDateStart(dateStart);
			}
			
			String dateEndStr = projectJSONObj.optString("date_end");
			if(!dateEndStr.isEmpty()){
				Date dateEnd = sdf.parse(dateEndStr);
				tehilimProject.setDateEnd(dateEnd);
			}
			
			String hakdashaText = projectJSONObj.getString("hakdasha");
			tehilimProject.setHakdasha(hakdashaText);

			String note = projectJSONObj.getString("note");
			tehilimProject.setNote(note);
			
			boolean verified = projectJSONObj.getBoolean("verifed");
			tehilimProject.setVerified(verified);
			
		} catch (Exception e) {
			e.printStackTrace();
			tehilimProject = null;
		}
	
		return tehilimProject;
	}
}
