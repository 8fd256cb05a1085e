/*
 * Builds the app's yyyy-MM-dd and HH:mm strings, parses them into a Calendar supplied by the
 * caller, and checks or formats decimal text. Dates and times are built through pad, and parsing
 * fills the given Calendar after clearing it. Numbers go through BigDecimal, so scale and rounding
 * follow decimal digits.
 */
package info.androidx.shiftcalenf.util;

import android.content.Context;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日付 (yyyy-MM-dd)、時刻 (HH:mm)、数値の文字列処理。
 */
public class UtilString {

	/**
	 * "2024-1-5" → "2024-01-05"
	 */
	public static String dateformat(String date) {
		// The string is split on '-' only; fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
		String[] ymd = date.split("-");
		return dateformat(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
	}

	public static String dateformat(int year, int month, int day) {
		// The year is not padded: 2024, 1, 5 gives 2024-01-05.
		return year + "-" + pad(month) + "-" + pad(day);
	}

	/**
	 * "yyyy-MM-dd" または "yyyy-MM-dd HH:mm:ss" を cal にセットする。日付でない文字列は cal をそのまま返す。
	 */
	public static Calendar toCalendar(String date, Calendar cal) {
		// Splitting on '-', space or ':' gives 3 parts for a plain date and 6 for date plus time;
		// 4 or 5 parts set the date only.
		String[] part = date.trim().split("[- :]");
		if (part.length < 3) {
			return cal;
		}
		toCalendar(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]), cal);
		if (part.length >= 6) {
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(part[3]));
			cal.set(Calendar.MINUTE, Integer.parseInt(part[4]));
			cal.set(Calendar.SECOND, Integer.parseInt(part[5]));
		}
		return cal;
	}

	/**
	 * 厳密モードでセットするので、存在しない日付 (2月30日など) は get で例外になる。
	 */
	public static Calendar toCalendar(int year, int month, int day, Calendar cal) {
		cal.clear();
		cal.setLenient(false);
		// Calendar months start at zero, so month 1 becomes JANUARY (0).
		cal.set(year, month - 1, day);
		return cal;
	}

	public static String timeFormat(int hour, int minute) {
		return pad(hour) + ":" + pad(minute);
	}

	public static String pad(int n) {
		// Only 0 to 9 get a leading zero: 7 gives 07, 12 stays 12, and -3 stays -3.
		return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
	}

	public static boolean checkNum(String s) {
		try {
			new BigDecimal(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 小数点以下 digits 桁に四捨五入した文字列。
	 */
	public static String decimalPoint(float value, int digits) {
		// Going through String.valueOf keeps the float's short decimal form: 2.675f rounds to
		// 2.68, whereas new BigDecimal(2.675f) is slightly below 2.675 and would give 2.67.
		return new BigDecimal(String.valueOf(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 端末の地域の通貨表記 (1234.5 → $1,234.50)。小数桁は text のまま。
	 */
	public static String localCurrency(String text, Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		BigDecimal value = new BigDecimal(text);
		NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
		// Setting both the minimum and the maximum to the input's scale makes "1234" print with no
		// decimals and "1234.50" with two, whatever the currency's default is.
		nf.setMinimumFractionDigits(value.scale());
		nf.setMaximumFractionDigits(value.scale());
		return nf.format(value);
	}
}
