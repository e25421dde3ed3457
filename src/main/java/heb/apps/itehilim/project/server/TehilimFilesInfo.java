package heb.apps.itehilim.project.server;

import android.content.Context;

import java.io.File;

/**
 * Central place for file paths. Server result caches go under the app cache dir; other files go in
 * a private app directory.
 */
public class TehilimFilesInfo {
	/**
	 * this is the cache server results directory name 
	 */
	private static final String TEHILIM_CACHE_DIR_NAME = "tehilim_cache";
	
	private static final String TEHILIM_DIR_NAME = "tehilim";

	//****************************** Cache files Names ******************************************************************
	/**
	 * this is cache for stop project result
	 */
	private static final String STOP_PROJECT_CACHE_FILE_NAME = "stop_project.json";
	
	/**
	 * this is cache for create project result
	 */
	private static final String CREATE_PROJECT_CACHE_FILE_NAME = "create_project.json";
	
	/**
	 * this is cache for projects result
	 */
	private static final String GET_PROJECTS_CACHE_FILE_NAME= "get_projects.json";
	
	/**
	 * this is cache for single project result
	 */
	private static final String GET_PROJECT_CACHE_FILE_NAME= "get_project.json";
	
	/**
	 * this is cache for the next tehilim chapter result
	 */
	private static final String GET_UNREAD_CACHE_FILE_NAME = "get_unread_chap.json";
	
	/**
	 * this is cache for set chapter as read result
	 */
	private static final String MARK_CHAP_READ_CACHE_FILE_NAME = "mark_chap_read.json";

	//****************************** Files ******************************************************************
	
	public static File getStopProjectCacheFile(Context context){
		// Each action has one fixed file name, so a later response of the same kind gets the same
		// path.
		File cacheFile = getCacheFile(context, STOP_PROJECT_CACHE_FILE_NAME);
		return cacheFile;
	}
	
	public static File getCreateProjectCacheFile(Context context){
		File cacheFile = getCacheFile(context, CREATE_PROJECT_CACHE_FILE_NAME);
		return cacheFile;
	}
	
	public static File getProjectsCacheFile(Context context){
		File cacheFile = getCacheFile(context, GET_PROJECTS_CACHE_FILE_NAME);
		return cacheFile;
	}
	
	public static File getProjectCacheFile(Context context){
		File cacheFile = getCacheFile(context, GET_PROJECT_CACHE_FILE_NAME);
		return cacheFile;
	}
	
	public static File getUnreadChapCacheFile(Context context){
		File cacheFile = getCacheFile(context, GET_UNREAD_CACHE_FILE_NAME);
		return cacheFile;
	}
	
	public static File getMarkChapReadCacheFile(Context context){
		File cacheFile = getCacheFile(context, MARK_CHAP_READ_CACHE_FILE_NAME);
		return cacheFile;
	}
	
	/**
	 * returns a file with the given name inside the tehilim cache directory.
	 */
	public static File getCacheFile(Context context,String fileName){
		File cacheDir = getCacheDir(context);
		File file = new File(cacheDir, fileName);
		return file;
	}
	
	/**
	 * returns the tehilim cache directory, creating it if needed.
	 */
	private static File getCacheDir(Context context){
		// For example, the path is the app cache dir plus /tehilim_cache. The mkdirs result is not
		// checked, and the path is returned either way.
		File cacheDir = new File(context.getCacheDir() + "/" +TEHILIM_CACHE_DIR_NAME);
		
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		
		return cacheDir;
	}
	
	
	//***************************************************************************************************************************
	
	
	
	private static File getTehilimDir(Context context){
		// getDir with MODE_PRIVATE gives an app-only directory in app data. Unlike the cache dir,
		// it is not cleared when the system trims caches.
		File tehilimDir = context.getDir(TEHILIM_DIR_NAME, Context.MODE_PRIVATE);
		
		if(!tehilimDir.exists()){
			tehilimDir.mkdirs();
		}
		
		return tehilimDir;
	}
	
	/**
	 * For files that are not server caches. The name is resolved inside the private tehilim
	 * directory.
	 */
	public static File getFile(Context context, String fileName){
		File tehilimDir = getTehilimDir(context);
		File file = new File(tehilimDir, fileName);
		return file;
	}
	
	
}
