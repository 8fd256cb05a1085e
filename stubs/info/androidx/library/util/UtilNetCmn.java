// Stand-in for the maker's library (info.androidx.library), written here from its callers.
package info.androidx.library.util;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class UtilNetCmn {

	/** バックアップファイル作成: a plain copy of the database as zipdir + appname + ".backup". */
	public static void mustBackupCmn(Activity a, String dbname, String zipdir, String appdir, String appname, String pkg) {
		UtilFileCmn.copyFile(a.getDatabasePath(dbname).getPath(), zipdir + appname + ".backup");
	}

	/** バックアップファイルを作成して送信する */
	public static void netbackupCmn(Activity a, String dbname, String zipdir, String appdir, String appname, String pkg) {
		mustBackupCmn(a, dbname, zipdir, appdir, appname, pkg);
		File file = new File(a.getFilesDir() + "/work/" + appname + ".backup");
		UtilFileCmn.copyFile(zipdir + appname + ".backup", file.getPath());

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(a, pkg + ".fileprovider", file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		a.startActivity(Intent.createChooser(intent, appname));
	}
}
