/*
 * Export: on a background thread, copies the app's SHIFTCALEN.db into MainActivity.APPDIR, then
 * shows a toast. The database itself is unchanged, so nothing is reloaded.
 */
package info.androidx.shiftcalenf;

import android.os.AsyncTask;
import android.widget.Toast;

import info.androidx.library.util.UtilFileCmn;

/**
 * エクスポート: copies the database to APPDIR's SHIFTCALEN.db.
 */
public class FileWriteReqTask extends AsyncTask<Void, Void, Void> {

	private final MainActivity mActivity;

	public FileWriteReqTask(MainActivity activity) {
		mActivity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// APPDIR is set by FuncApp.setAppDir, so the target folder depends on the gallery setting.
		UtilFileCmn.copyFile(mActivity.getDatabasePath("SHIFTCALEN.db").getPath(), MainActivity.APPDIR + "SHIFTCALEN.db");
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Toast.makeText(mActivity, R.string.exportdone, Toast.LENGTH_LONG).show();
	}
}
