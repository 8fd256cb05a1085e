/*
 * Copies the database file and the default preferences XML to and from backup names.
 * backupBeforFile writes -BEF and -PREF copies into both the app files directory and
 * MainActivity.APPDIR. recoverBeforFile copies the database back from APPDIR. It then rebuilds the
 * preferences by parsing the saved XML into an Editor, so the live SharedPreferences see the
 * values. prebackupFile and versionRecoverFile handle the -PRE snapshot and per-version copies in
 * the files directory.
 */
package info.androidx.shiftcalenf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import info.androidx.library.util.UtilFileCmn;
import info.androidx.shiftcalenf.FuncApp;
import info.androidx.shiftcalenf.MainActivity;

/**
 * Backup and recovery of the database and the default preferences. Plain file copies, no
 * encryption.
 */
public class UtilCipher {

	/**
	 * Must equal DatabaseOpenHelper.DATABASE_NAME so the copies read and overwrite the live
	 * database file.
	 */
	private static final String DBNAME = "SHIFTCALEN.db";

	private static String dbPath(Context ctx) {
		return ctx.getDatabasePath(DBNAME).getPath();
	}

	private static String prefPath(Context ctx) {
		// Builds the path of the default SharedPreferences file in the shared_prefs folder beside
		// the files directory.
		return ctx.getFilesDir().getParent() + "/shared_prefs/" + ctx.getPackageName() + "_preferences.xml";
	}

	/** DBと設定のバックアップ (files と APPDIR) */
	public static void backupBeforFile(Context ctx) {
		String files = ctx.getFilesDir().getPath();
		UtilFileCmn.copyFile(dbPath(ctx), files + "/" + DBNAME + "-BEF");
		UtilFileCmn.copyFile(prefPath(ctx), files + "/" + DBNAME + "-PREF");
		UtilFileCmn.copyFile(dbPath(ctx), MainActivity.APPDIR + DBNAME + "-BEF");
		UtilFileCmn.copyFile(prefPath(ctx), MainActivity.APPDIR + DBNAME + "-PREF");
	}

	/** APPDIR のバックアップから DB と設定を戻す */
	public static void recoverBeforFile(Context ctx) {
		// The database is copied before the preference file is checked, so it is restored even
		// when no preference backup exists.
		UtilFileCmn.copyFile(MainActivity.APPDIR + DBNAME + "-BEF", dbPath(ctx));
		File pref = new File(MainActivity.APPDIR + DBNAME + "-PREF");
		if (!pref.exists()) return;

		// The loaded SharedPreferences does not re-read its file, so the entries go through an Editor.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		// clear is applied in the same commit as the restored entries, so keys absent from the
		// backup are removed.
		SharedPreferences.Editor edit = sp.edit().clear();
		try (InputStream in = new FileInputStream(pref)) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
				// Only start tags are handled; the root map tag and any other tag name fall
				// through the branches without effect.
				if (ev != XmlPullParser.START_TAG) continue;
				String tag = p.getName();
				String name = p.getAttributeValue(null, "name");
				String value = p.getAttributeValue(null, "value");
				if (tag.equals("string")) {
					// A string entry keeps its value as element text rather than in a value
					// attribute, so nextText is used.
					edit.putString(name, p.nextText());
				} else if (tag.equals("int")) {
					// float and set entries have no branch, so after the clear they are not
					// carried over.
					edit.putInt(name, Integer.parseInt(value));
				} else if (tag.equals("long")) {
					edit.putLong(name, Long.parseLong(value));
				} else if (tag.equals("boolean")) {
					edit.putBoolean(name, Boolean.parseBoolean(value));
				}
			}
			edit.commit();
		} catch (Exception e) {
			// Any parse failure returns before commit, so the pending clear is discarded and the
			// current preferences stay as they were.
			Log.e("UtilCipher", "preferences not restored", e);
			return;
		}
		// Runs only after a successful commit, handing the updated preferences to FuncApp.
		FuncApp.getSharedPreferences(sp, ctx);
	}

	/** 復元前の DB を退避 */
	public static void prebackupFile(Context ctx) {
		UtilFileCmn.copyFile(dbPath(ctx), ctx.getFilesDir() + "/" + DBNAME + "-PRE");
	}

	/** バージョンアップ時のバックアップ (UtilEtc.verupBackup が作成) から DB を戻す */
	public static void versionRecoverFile(Context ctx, int versionCode) {
		// Example: versionCode 12 copies files/SHIFTCALEN.db-V12 over the live database.
		UtilFileCmn.copyFile(ctx.getFilesDir() + "/" + DBNAME + "-V" + versionCode, dbPath(ctx));
	}
}
