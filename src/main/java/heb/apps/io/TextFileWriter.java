package heb.apps.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a whole text file in UTF-8, replacing what it held. A failure is printed.
 */
public class TextFileWriter {

	public static void writeFile(String path, String text) {
		try {
			OutputStream os = new FileOutputStream(path);
			try {
				os.write(text.getBytes("UTF-8"));
			} finally {
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
