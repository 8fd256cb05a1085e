/*
 * Import: on a background thread, copies SHIFTCALEN.db from MainActivity.APPDIR over the app's
 * database file. Then, on the UI thread, it shows a toast and calls MainActivity.init to reload
 * from the copied file.
 */
package info.androidx.shiftcalenf;

import android.os.AsyncTask;
import android.widget.Toast;

import info.androidx.library.util.UtilFileCmn;

/**
 * インポート: copies APPDIR's SHIFTCALEN.db over the database, then reloads the calendar.
 */
public class FileReqTask extends AsyncTask<Void, Void, Void> {

	private final MainActivity mActivity;

	public FileReqTask(MainActivity activity) {
		mActivity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		UtilFileCmn.copyFile(MainActivity.APPDIR + "SHIFTCALEN.db", mActivity.getDatabasePath("SHIFTCALEN.db").getPath());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Toast.makeText(mActivity, R.string.importdone, Toast.LENGTH_LONG).show();
		mActivity.init();
	}
}
