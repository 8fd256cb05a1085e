/*
 * Small helpers used across the app that touch the platform directly: a tap vibration, a check
 * that external storage is mounted, a one-time copy of the database file for each installed
 * version, keeping the screen on, an optional log file, and reading the status bar height. The
 * methods share no state, except that the version backup reports a missing package through
 * logWrite. logWrite writes only when MainActivity.ISLOG is set, and it drops any IOException so
 * that a failed log write never stops the caller.
 */
package info.androidx.shiftcalenf.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import info.androidx.library.util.UtilFileCmn;
import info.androidx.shiftcalenf.MainActivity;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class UtilEtc {

	/**
	 * タップ時の短い振動。on が false なら何もしない。
	 */
	public static void exeVibrator(Context context, boolean on) {
		if (on) {
			Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(30);
		}
	}

	public static boolean isWriteSD() {
		// Returns true only for a storage state of MEDIA_MOUNTED, meaning mounted read-write;
		// MEDIA_MOUNTED_READ_ONLY and every other state give false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * あるバージョンの初回起動時、DB を開く前の状態を files/SHIFTCALEN.db-V{versionCode} に残す。
	 * UtilCipher.versionRecoverFile がこれを戻す。
	 */
	public static void verupBackup(Context context) {
		try {
			// The version code comes from the installed package, so each new version code gets its
			// own backup file name.
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			String backup = context.getFilesDir() + "/SHIFTCALEN.db-V" + versionCode;
			// The existence check limits the copy to once per version code, and later calls leave
			// the first copy as it is.
			if (!UtilFile.existsFile(backup)) {
				UtilFileCmn.copyFile(context.getDatabasePath("SHIFTCALEN.db").getPath(), backup);
			}
		} catch (PackageManager.NameNotFoundException e) {
			logWrite(e.toString());
		}
	}

	/**
	 * on なら画面を消さない。
	 */
	public static void doStandby(Activity activity, boolean on) {
		if (on) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * MainActivity.ISLOG のときだけ LOGTEXT に追記する。
	 */
	public static void logWrite(String text) {
		if (!MainActivity.ISLOG) {
			return;
		}
		try {
			FileWriter fw = new FileWriter(MainActivity.LOGTEXT, true);
			// Each entry is one line made of Date.toString() output, a space and the text, and it
			// is appended because the writer opens in append mode.
			fw.write(new Date() + " " + text + "\n");
			fw.close();
		} catch (IOException e) {
			// ログが書けなくても処理は続ける
		}
	}

	public static int getStatusBarHeight(Window window) {
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the window's visible display frame is taken as the status bar height, so a
		// frame that starts at y=63 returns 63.
		return rect.top;
	}
}
