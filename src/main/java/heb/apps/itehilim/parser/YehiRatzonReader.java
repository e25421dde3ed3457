/*
 * Reads the two yehi ratzon texts, one for before and one for after, from fixed files under
 * text/yehi_ratzon through TextFileReader.readAssetFile. Each public method builds its file's path
 * with its private helper and returns whatever the reader returns. This class keeps no copy of
 * either text, so each call goes to TextFileReader again.
 */
package heb.apps.itehilim.parser;

import android.content.Context;

import heb.apps.io.TextFileReader;

public class YehiRatzonReader {
	
    private static final String YEHI_TATZON_ASSET_DIR_PATH = "text/yehi_ratzon";
    private static final String YEHI_TATZON_BEFORE_ASSET_FILE_NAME = "yehi_ratzon_before.txt";
    private static final String YEHI_TATZON_AFTER_ASSET_FILE_NAME = "yehi_ratzon_after.txt";

    private static String getYRBeforeFilePath()
    {
        String yrbFilePath = YEHI_TATZON_ASSET_DIR_PATH + "/" + YEHI_TATZON_BEFORE_ASSET_FILE_NAME;
        return yrbFilePath;
    }

    private static String getYRAfterFilePath()
    {
        String yraFilePath = YEHI_TATZON_ASSET_DIR_PATH + "/" + YEHI_TATZON_AFTER_ASSET_FILE_NAME;
        return yraFilePath;
    }

    public static String getYRBeforeText(Context c)
    {
        String yrbFilePath = getYRBeforeFilePath();
        return TextFileReader.readAssetFile(c, yrbFilePath);
    }

    public static String getYRAfterText(Context c)
    {
        String yraFilePath = getYRAfterFilePath();
        return TextFileReader.readAssetFile(c, yraFilePath);
    }
}
