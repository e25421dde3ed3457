package heb.apps.itehilim.search;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.io.TextFileWriter;
import heb.apps.itehilim.parser.TehilimFilesManager;

import java.io.File;

/**
 * Manager to build and get search files of Tehilim chapeter.
 * Fisrt time the search files need to be build. After that, the search files are persistent.
 * They are cached to be more accessible.
 */
public class SearchTehilimFilesManager {
    /**
     * Relative to the app cache directory, so the system may clear these files and they would then
     * be rebuilt on the next search.
     */
    private static final String TEHILIM_SEARCH_CACHE_DIR_PATH = "tehilim/search_tehilim_data";
    private Context context;

    /**
     * Constructor.
     *
     * @param context The context of the calling activity.
     */
    public SearchTehilimFilesManager(Context context) {
        this.context = context;
    }

    private File getTehilimSearchDir() {
        File tehilimSearchDir = new File(context.getCacheDir(),
                TEHILIM_SEARCH_CACHE_DIR_PATH);
        return tehilimSearchDir;
    }

    private File getTehilimSearchFile(int i) {
        // Files are named by zero-based chapter id, 0.txt to 149.txt.
        File tehilimSearchFile = new File(getTehilimSearchDir(), i + ".txt");
        return tehilimSearchFile;
    }

    /**
     * Get search text for given Tehilim chapter id number.
     *
     * @param numOfChap Tehilim chapter id number.
     * @return search text for given Tehilim chapter id number.
     */
    public String getSearchTehilimText(int numOfChap) {
        File tehilimFile = getTehilimSearchFile(numOfChap);
        String tehilimChapText = TextFileReader.readFile(tehilimFile);
        return tehilimChapText;
    }

    /**
     * Check if search files exists.
     *
     * @return true if all search files are created or false otherwise.
     */
    public boolean isSearchFilesExists() {
        boolean result = false;

        File tehilimSearchDir = getTehilimSearchDir();
        if (tehilimSearchDir.exists()) {
            File[] listFiles = tehilimSearchDir.listFiles();
            // Only the file count is checked, not the contents, so any set of exactly 150 entries
            // counts as built and any other count causes a rebuild.
            if (listFiles.length == TehilimFilesManager.NUM_OF_CHAPS) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Build search files.
     * Reads all Tehilim ruse files, removes all extra data from chapters Hebrew words that are not relevant
     * to search process, and writes Tehilim chapters to cache directory
     */
    public void buildSearchFiles() {
        File tehilimSearchDir = getTehilimSearchDir();
        // Creates parent directories too; writing fails if the directory does not exist.
        tehilimSearchDir.mkdirs();

        for (int i = 0; i < TehilimFilesManager.NUM_OF_CHAPS; i++) {
            String chapText = TehilimFilesManager.getTehilimChapText(context, i);
            // Stored text is normalized with the same helper the query goes through, so both sides
            // are compared in the same form.
            chapText = SearchTextHelper.removeTextExData(chapText);
            File chapFile = getTehilimSearchFile(i);
            TextFileWriter.writeFile(chapFile.getPath(), chapText);
        }
    }
}
