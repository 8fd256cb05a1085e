/*
 * An Activity subclass that declares no members, so it carries only inherited Activity behaviour.
 */
package info.androidx.shiftcalenf;

import android.app.Activity;

public class UseMarkActivity extends Activity {
}
