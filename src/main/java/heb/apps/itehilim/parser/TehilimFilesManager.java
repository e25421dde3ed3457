/*
 * Maps a chapter number to its text file under text/tehilim_data and reads that file through
 * TextFileReader.readAssetFile.
 */
package heb.apps.itehilim.parser;

import android.content.Context;

import heb.apps.io.TextFileReader;

public class TehilimFilesManager {
	
	public static final int NUM_OF_CHAPS = 150;
	
	private static final String TEHILIM_ASSET_DIR_PATH = "text/tehilim_data";
	
	/**
	 * The number is used as given, so 5 becomes text/tehilim_data/5.txt. It is not checked against
	 * NUM_OF_CHAPS here.
	 */
	private static String getTehilimFileName(int num)
	{
		String tehilimFileName = TEHILIM_ASSET_DIR_PATH + "/" + num + ".txt";
		return tehilimFileName;
	}
  

    public static String getTehilimChapText(Context context, int numOfChap)
    {
        String tehilimFileName = getTehilimFileName(numOfChap);
        return TextFileReader.readAssetFile(context, tehilimFileName);
    }

}
