/*
 * An activity that adds nothing to Activity.
 */
package info.androidx.shiftcalenf;

import android.app.Activity;

public class AlarmViewActivity extends Activity {
}
