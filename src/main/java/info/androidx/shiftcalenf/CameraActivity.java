/*
 * Declares an activity with no members of its own.
 */
package info.androidx.shiftcalenf;

import android.app.Activity;

public class CameraActivity extends Activity {
}
