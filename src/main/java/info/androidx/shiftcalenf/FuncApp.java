/*
 * Holds app-wide static state: setting fields that getSharedPreferences fills from preferences,
 * fixed colours, and helpers for a pay-period range, the current code, holidays and mark
 * positions. Other classes read and write these statics directly; for example,
 * AbstractPetSelectivity sets mPet and SoundTask sets mAlermOldVolume. The initial values
 * therefore hold only until getSharedPreferences runs. That call also rewrites MainActivity's
 * folder and file paths from the gallery setting.
 */
package info.androidx.shiftcalenf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;

import info.androidx.library.date.Syukujitu;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Holiday;
import info.androidx.shiftcalenf.util.UtilString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * アプリ共通の設定値と共通処理。
 */
public class FuncApp {

	// 設定値 (getSharedPreferences で読み込む)
	public static String  mColor_key = "0";				// 色テーマ "0".."3"
	public static int     mStartweek_key = 0;			// 週の始まり 0:日曜
	public static boolean mIsVibrate;					// タップ時の振動
	public static int     mTouchsensitivity = 3;		// スワイプ感度 1..5
	public static boolean mStandbyoff_key;				// 画面を消さない
	public static boolean mIsAllorOne;
	public static boolean mIsGallerydisp = true;		// フォルダをギャラリーに見せる
	public static boolean mIsNomalcamera;
	public static boolean mIsOpenEnd;
	public static String  mMailcharcode_string = "UTF-8";
	public static int     mPricedecimalpoint_key = 0;
	public static String  mPassword = "";
	/**
	 * AbstractPetSelectivity stores this as an int under "pet_key", and it is matched against
	 * Code.nocode.
	 */
	public static Integer mPet = 1;						// 選択中の勤務パターン(nocode)
	public static boolean mIsFirstTime = true;
	public static int     mSelectSound = 0;				// アラーム音 0:なし
	public static int     mAlermVibrator = 0;			// アラーム振動秒
	/**
	 * SoundTask also writes this before it raises the volume.
	 */
	public static int     mAlermOldVolume;				// アラーム前の音量
	public static String  mMarkId = "";
	/**
	 * The default -1 is the same value getImagePos returns for no match.
	 */
	public static int     mMarkPos = -1;

	// 固定色
	public static int mFontNoColor = Color.parseColor("#333333");
	public static int mFontSunColor = Color.parseColor("#e60012");
	public static int mFontSatColor = Color.parseColor("#0068b7");
	public static int mFontTodayNowColor = Color.parseColor("#e4007f");
	public static int mFontTodayNowSeleColor = Color.parseColor("#000000");
	public static int mFont_WeekTitleColor = Color.parseColor("#333333");
	public static int mFont_WeekTitleSunColor = Color.parseColor("#e60012");
	public static int mFont_WeekTitleSatColor = Color.parseColor("#0068b7");
	public static int mBuyMainBackColor = Color.parseColor("#dddddd");

	public static void getSharedPreferences(SharedPreferences sp, Context context) {
		mColor_key = sp.getString("color_key", "0");
		// List preferences are stored as strings, so these are parsed; text that is not a whole
		// number makes Integer.parseInt throw.
		mStartweek_key = Integer.parseInt(sp.getString("startweek_key", "0"));
		mIsVibrate = sp.getBoolean("vibrate_key", false);
		mTouchsensitivity = Integer.parseInt(sp.getString("touch_key", "3"));
		mStandbyoff_key = sp.getBoolean("standbyoff_key", false);
		mIsAllorOne = sp.getBoolean("allorone_key", false);
		mIsGallerydisp = sp.getBoolean("gallerydisp_key", true);
		mMailcharcode_string = sp.getString("mailcharcode_key", "UTF-8");
		mPricedecimalpoint_key = Integer.parseInt(sp.getString("pricedecimalpoint_key", "0"));
		mPassword = sp.getString("password_key", "");
		mPet = sp.getInt("pet_key", 1);
		mIsFirstTime = sp.getBoolean("firsttime_key", true);
		mSelectSound = sp.getInt("selectsound_key", 0);
		mAlermVibrator = sp.getInt("alermvibrator_key", 0);
		mAlermOldVolume = sp.getInt("alermoldvolume_key", 0);
		mMarkId = sp.getString("mMarkId", "");
		mMarkPos = sp.getInt("mMarkPos", -1);
		// Runs after mIsGallerydisp is read, so the paths follow the value just loaded.
		setAppDir();
	}

	/**
	 * 使用中のフォルダ (shiftlog または非表示の .shiftlog) に APPDIR と派生パスを合わせる。
	 */
	private static void setAppDir() {
		// With gallery display off, the folder name gets a leading ".", as in external root + "/."
		// + APPNAME + "/"; every path below is built on it.
		String dir = Environment.getExternalStorageDirectory().getPath() + "/"
			+ (mIsGallerydisp ? "" : ".") + MainActivity.APPNAME + "/";
		MainActivity.APPDIR = dir;
		MainActivity.LOCALDIR = dir;
		MainActivity.LOGTEXT = dir + "log.txt";
		MainActivity.SCREENFILE = dir + "map.jpg";
		MainActivity.NEW1FILE = dir + "new1pic.jpg";
		MainActivity.NEW2FILE = dir + "new2pic.jpg";
		MainActivity.LOADFILETODO = dir + "todo.txt";
		MainActivity.BACKFILETODO = dir + "toodback.txt";
		MainActivity.LOADFILEHOLIDAY = dir + "holiday.txt";
		MainActivity.BACKFILEHOLIDAY = dir + "holidayback.txt";
		MainActivity.LOADFILEOSIRASE = dir + "osirase.txt";
		MainActivity.BACKFILEOSIRASE = dir + "osiraseback.txt";
		MainActivity.LOADFILEDAYMEMO = dir + "daymemo.txt";
		MainActivity.BACKFILEDAYMEMO = dir + "daymemoback.txt";
		MainActivity.LISTFILE = dir + "worklist.csv";
	}

	/**
	 * 起算日 startday から始まり、指定日を含む期間。[0] 年月、[1] 起算日、[2] 初日、[3] 末日。
	 * startday 1 は暦の月と同じ。
	 */
	public static String[] getKaisiKikanMonth(int year, int month, int day, int startday, Context context) {
		Calendar from = Calendar.getInstance();
		from.clear();
		from.set(year, month - 1, 1);
		// Days before the start day belong to the period that began last month. The start day is
		// capped at the month's length, so startday 31 in a 30-day month starts on day 30.
		if (day < Math.min(startday, from.getActualMaximum(Calendar.DATE))) {
			from.add(Calendar.MONTH, -1);
		}
		// Example: month 3, day 10, startday 25. Since 10 < 25, from becomes day 25 of month 2.
		from.set(Calendar.DATE, Math.min(startday, from.getActualMaximum(Calendar.DATE)));
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.MONTH, 1);
		to.set(Calendar.DATE, Math.min(startday, to.getActualMaximum(Calendar.DATE)));
		// to moves one month on, takes the capped start day there and steps back one day, so the
		// example ends on day 24 of month 3.
		to.add(Calendar.DATE, -1);
		// [0] is the first seven characters of from's month formatted as its first day, so it
		// names the month the period starts in.
		return new String[] {
			UtilString.dateformat(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, 1).substring(0, 7),
			String.valueOf(startday),
			UtilString.dateformat(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DATE)),
			UtilString.dateformat(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DATE))
		};
	}

	/**
	 * 選択中の勤務パターン。
	 */
	public static Code getNowCode(Context context) {
		return new CodeDao(context).load("nocode = ?", new String[] { String.valueOf(mPet) });
	}

	/**
	 * from から to までの祝日。
	 */
	public List<Holiday> getHoliday(Context context, String from, String to) {
		List<Holiday> list = new ArrayList<Holiday>();
		Calendar cal = UtilString.toCalendar(from, Calendar.getInstance());
		cal.setLenient(true);
		// Walks day by day and compares strings, so both bounds must be in dateformat's
		// zero-padded form; a from later than to gives an empty list.
		for (String hiduke = from; hiduke.compareTo(to) <= 0; ) {
			String name = Syukujitu.getSyukuName(context, hiduke);
			// An empty name means the day is not a holiday.
			if (!name.equals("")) {
				list.add(new Holiday(hiduke, name));
			}
			cal.add(Calendar.DATE, 1);
			hiduke = UtilString.dateformat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
		}
		return list;
	}

	/**
	 * マーク名の SelectMarkAdapter.mThumbIds 内の位置。ない場合 -1。
	 */
	public static int getImagePos(String name) {
		// Linear search; the first equal name wins, and a null name never matches.
		for (int i = 0; i < SelectMarkAdapter.mThumbIds.length; i++) {
			if (SelectMarkAdapter.mThumbIds[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
