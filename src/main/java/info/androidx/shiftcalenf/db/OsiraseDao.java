/*
 * Holds no state; its constructor accepts a Context and does nothing with it.
 */
package info.androidx.shiftcalenf.db;

import android.content.Context;

public class OsiraseDao {

	public OsiraseDao(Context context) {
	}
}
