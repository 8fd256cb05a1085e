/*
 * Restores the app database from a received file off the main thread. When the copy finishes, it
 * shows a toast and calls the activity's init, so the reload sees the restored data.
 */
package info.androidx.shiftcalenf;

import android.os.AsyncTask;
import android.widget.Toast;

import info.androidx.library.util.UtilFileCmn;

/**
 * 受信したバックアップファイル (UtilNetCmn が作成した DB のコピー) から DB を復元して再表示する。
 */
public class NetRecoverTask extends AsyncTask<Void, Void, Void> {

	private final MainActivity mActivity;
	private final String mFile;

	public NetRecoverTask(MainActivity activity, String file) {
		mActivity = activity;
		mFile = file;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Overwrites SHIFTCALEN.db with the file. copyFile does nothing when the source is
		// missing.
		UtilFileCmn.copyFile(mFile, mActivity.getDatabasePath("SHIFTCALEN.db").getPath());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Toast.makeText(mActivity, R.string.netrecoverdone, Toast.LENGTH_LONG).show();
		mActivity.init();
	}
}
