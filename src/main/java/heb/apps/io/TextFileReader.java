/*
 * Loads an asset or a plain file into one string. Both public methods hand their opened stream to
 * read, which collects all of its bytes first and only then decodes them as UTF-8, so a character
 * split across two buffer fills still comes out whole.
 */
package heb.apps.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole UTF-8 text file. A failure is printed and gives null.
 */
public class TextFileReader {

	public static String readAssetFile(Context context, String path) {
		try {
			return read(context.getAssets().open(path));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readFile(File file) {
		try {
			return read(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String read(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		try {
			while ((n = is.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
		} finally {
			// The stream is closed even when a read throws; the exception then reaches the public
			// caller, which prints it and returns null.
			is.close();
		}
		return bos.toString("UTF-8");
	}
}
