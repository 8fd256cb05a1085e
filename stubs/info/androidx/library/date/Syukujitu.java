// Stand-in for the maker's library (info.androidx.library), written here from its callers.
// Japan's public holidays, computed from the holiday law's rules (as in force from 2007 on).
package info.androidx.library.date;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Syukujitu {

	/** 祝日名 ("yyyy-MM-dd"), only in a JP locale; else "". */
	public static String getSyukuName(Context ctx, String date) {
		if (!"JP".equals(ctx.getResources().getConfiguration().locale.getCountry())) return "";
		return getName(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)),
				Integer.parseInt(date.substring(8, 10)));
	}

	private static String getName(int y, int m, int d) {
		String name = syuku(day(y, m, d));
		if (!name.equals("")) return name;
		// 振替休日: the holidays right before this day began on a Sunday
		for (int i = 1; !syuku(day(y, m, d - i)).equals(""); i++) {
			if (day(y, m, d - i).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) return "振替休日";
		}
		// 国民の休日: a day between two holidays
		if (!syuku(day(y, m, d - 1)).equals("") && !syuku(day(y, m, d + 1)).equals("")) return "国民の休日";
		return "";
	}

	private static Calendar day(int y, int m, int d) {
		return new GregorianCalendar(y, m - 1, d);	// lenient: d may run past the month
	}

	/** 国民の祝日 (without substitute and in-between days) */
	private static String syuku(Calendar c) {
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		int md = m * 100 + d;
		boolean monday = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
		boolean mon2 = monday && (d - 1) / 7 == 1;	// 第2月曜
		boolean mon3 = monday && (d - 1) / 7 == 2;	// 第3月曜
		boolean olympic = y == 2020 || y == 2021;	// 五輪特例
		int o = y - 2020;

		if (md == 101) return "元日";
		if (m == 1 && mon2) return "成人の日";
		if (md == 211) return "建国記念の日";
		if ((md == 223 && y >= 2020) || (md == 1223 && y <= 2018)) return "天皇誕生日";
		if (m == 3 && d == equinox(y, 20.8431)) return "春分の日";
		if (md == 429) return "昭和の日";
		if (md == 503) return "憲法記念日";
		if (md == 504) return "みどりの日";
		if (md == 505) return "こどもの日";
		if (olympic ? md == 723 - o : (m == 7 && mon3)) return "海の日";
		if (y >= 2016 && (olympic ? md == 810 - 2 * o : md == 811)) return "山の日";
		if (m == 9 && mon3) return "敬老の日";
		if (m == 9 && d == equinox(y, 23.2488)) return "秋分の日";
		if (olympic ? md == 724 - o : (m == 10 && mon2)) return y >= 2020 ? "スポーツの日" : "体育の日";
		if (md == 1103) return "文化の日";
		if (md == 1123) return "勤労感謝の日";
		if (y == 2019 && md == 501) return "天皇の即位の日";
		if (y == 2019 && md == 1022) return "即位礼正殿の儀の行われる日";
		return "";
	}

	/** 春分・秋分の日 (approximation for 1980-2099) */
	private static int equinox(int y, double base) {
		return (int) (base + 0.242194 * (y - 1980)) - (y - 1980) / 4;
	}
}
