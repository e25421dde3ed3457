/*
 * Maps a Nusah to an asset folder under text/azkara and reads its start.txt or end.txt through
 * TextFileReader. Both public methods build the path from the Nusah id and read it with the
 * caller's Context, and the class holds no state.
 */
package heb.apps.itehilim.azkara;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.itehilim.nusah.Nusah;

public class AzkaraFilesManager {

	private static final String AZKARA_ASSET_DIR_PATH = "text/azkara";

	/**
	 * Ids 0, 1 and 2 each select a folder. Any other id leaves the name null, which string
	 * concatenation turns into the segment null, giving text/azkara/null.
	 */
	private static String getAzkaraSubDir(Nusah nusah) {
		String subDirName = null;
		switch (nusah.getId()) {
		case 0:
			subDirName = "ashkenaz";
			break;

		case 1:
			subDirName = "teman";
			break;

		case 2:
			subDirName = "sephardi";
			break;

		default:
			break;
		}

		String subDirPath = AZKARA_ASSET_DIR_PATH + "/" + subDirName;
		return subDirPath;
	}

	private static String getStartFilePath(Nusah nusah) {
		String startFilePath = getAzkaraSubDir(nusah) + "/start.txt";
		return startFilePath;
	}

	private static String getEndFilePath(Nusah nusah) {
		String endFilePath = getAzkaraSubDir(nusah) + "/end.txt";
		return endFilePath;
	}

	public static String getStartAzkaraText(Context context, Nusah nusah) {
		String startFilePath = getStartFilePath(nusah);
		return TextFileReader.readAssetFile(context, startFilePath);
	}

	public static String getEndAzkaraText(Context context, Nusah nusah) {
		String endFilePath = getEndFilePath(nusah);
		return TextFileReader.readAssetFile(context, endFilePath);
	}

}
