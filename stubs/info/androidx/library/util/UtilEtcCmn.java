// Stand-in for the maker's library (info.androidx.library), written here from its callers.
package info.androidx.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * On API 23 and later, requests storage permission when write access is not granted, and opens the
 * battery-optimization exemption screen when the app is not exempt.
 */
public class UtilEtcCmn {

	/** ストレージ権限の要求 (API 23+) */
	public static void checkPermission(Activity a) {
		if (Build.VERSION.SDK_INT >= 23
				&& a.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			a.requestPermissions(new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		}
	}

	/** 電池の最適化の除外を要求 */
	public static void checkPowerPermission(Activity a) {
		if (Build.VERSION.SDK_INT < 23) return;
		PowerManager pm = (PowerManager) a.getSystemService(Context.POWER_SERVICE);
		if (!pm.isIgnoringBatteryOptimizations(a.getPackageName())) {
			Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
			intent.setData(Uri.parse("package:" + a.getPackageName()));
			a.startActivity(intent);
		}
	}
}
