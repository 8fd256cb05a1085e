// Stand-in for the maker's ad service (info.androidx.libraryads), written here from its callers.
// A plain stand-in: it shows no ads.
package info.androidx.libraryads.util;

import android.app.Activity;

public class AdsViewCmn {

	public static void setAds(Activity activity, String free, Object funcApp) {
	}

	/** 終了: no end screen, Back leaves the app. */
	public static void getEndViewsetAdsStatus(Activity activity, String free, Object funcApp, boolean openEnd) {
		activity.finish();
	}

	public static void execFinish(Activity activity) {
	}
}
