/*
 * Thin java.io.File wrappers that report whether a path exists and delete it.
 */
package info.androidx.shiftcalenf.util;

import java.io.File;

public class UtilFile {

	public static boolean existsFile(String path) {
		return new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
