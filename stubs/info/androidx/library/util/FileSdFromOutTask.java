// Stand-in for the maker's library (info.androidx.library), written here from its callers.
// Only unreachable code names it: no behaviour.
package info.androidx.library.util;

import android.app.Activity;

public class FileSdFromOutTask {

	public FileSdFromOutTask(Activity activity, String appname) {
	}

	public void execute() {
	}
}
