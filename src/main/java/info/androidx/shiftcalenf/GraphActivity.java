/*
 * An Activity subclass that overrides nothing, so it sets no content view.
 */
package info.androidx.shiftcalenf;

import android.app.Activity;

public class GraphActivity extends Activity {
}
