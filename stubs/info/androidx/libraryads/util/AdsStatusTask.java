// Stand-in for the maker's ad service (info.androidx.libraryads), written here from its callers.
// A plain stand-in: it shows no ads.
package info.androidx.libraryads.util;

import android.app.Activity;

public class AdsStatusTask {

	public AdsStatusTask(Activity activity, String free, Object funcApp) {
	}

	public void execute() {
	}
}
