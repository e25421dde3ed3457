/*
 * Constants shared by the project server classes. They hold the query keys, the public site URL
 * used for shareable links, the API endpoint the task classes send to, and the act values that
 * select each server operation.
 */
package heb.apps.itehilim.project.server;

public class TehilimServerInfo {
	public static final String ACT_KEY = "act";
	
	public static final String LANGUAGE_KEY = "lang"; 
	public static final String ACCESS_PASSWORD_KEY = "access_password";
	
	public static final String ACCESS_PASSWORD_VALUE = "YOUR_ACCESS_PASSWORD";
	
	
	public static final String TEHILIM_SERVER_URL = "http://project-host.example/";
	public static final String TEHILIM_API_SERVER_URL = "http://www.project-host.example/manager/actions.php";
	
	/**
	 * Each act value is sent under ACT_KEY. For example, StopProjectTask sends act=endproject and
	 * MarkChapReadTask sends act=markasread.
	 */
	public static final String GET_UNREAD_CHAP_ACT_VALUE = "getrandchap";
	public static final String MARK_CHAP_READ_ACT_VALUE = "markasread";
	public static final String GET_PROJECTS_ACT_VALUE = "getprojects";
	public static final String CREATE_PROJECT_ACT_VALUE = "addproject";
	public static final String GET_PROJECT_ACT_VALUE = "getprojectbyid";
	public static final String STOP_PROJECT_ACT_VALUE = "endproject";
}
