/*
 * Formats a millisecond time as a full-style date. setFormat replaces the shared formatter with
 * one for the locale of the device configuration, and it must run before formatting for that
 * locale to take effect.
 */
package info.androidx.shiftcalenf.util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * 選択日のタイトル表記。
 */
public class RecodeDateTime {

	/**
	 * Until setFormat runs, the JVM default locale is used.
	 */
	private static DateFormat mFormat = DateFormat.getDateInstance(DateFormat.FULL);

	public static void setFormat(Context context) {
		mFormat = DateFormat.getDateInstance(DateFormat.FULL, context.getResources().getConfiguration().locale);
	}

	public static String toStaticStringNotime(long millis) {
		return mFormat.format(new Date(millis));
	}
}
