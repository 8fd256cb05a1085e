/*
 * Shows the settings screen built from R.xml.preference; the framework stores each change in the
 * default SharedPreferences.
 */
package info.androidx.shiftcalenf;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 設定画面。値は MainActivity.onActivityResult(PREFERENCE_ID) で FuncApp に反映。
 */
public class PreferenceAppActivity extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}
