package info.androidx.shiftcalenf;

/**
 * 定数。
 */
public class ConstApp {

	/** 曜日名 (日曜始まり、Calendar.DAY_OF_WEEK - 1 で引く) */
	public static final int[] WEEKNANME = {
		R.string.week_sun, R.string.week_mon, R.string.week_tue, R.string.week_wed,
		R.string.week_thu, R.string.week_fri, R.string.week_sat
	};
}
