// Stand-in for the maker's library (info.androidx.library), written here from its callers.
package info.androidx.library.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilFileCmn {

	/** ファイルコピー: plain copy; a missing source does nothing; the parent folder is created. */
	public static void copyFile(String from, String to) {
		File src = new File(from);
		if (!src.exists()) return;
		File dst = new File(to);
		if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
		} catch (IOException e) {
			Log.e("UtilFileCmn", "copy " + from + " -> " + to, e);
		}
	}
}
