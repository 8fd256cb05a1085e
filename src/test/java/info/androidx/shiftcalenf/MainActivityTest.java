/*
 * Robolectric tests that drive MainActivity's month calendar through taps, swipes, buttons,
 * dialogs and key events. Results are checked on screen, in the DAOs and in preferences. Covered
 * are first-start seeding, month and day moves, a Japanese holiday, shifts running past midnight,
 * and input mode that adds and removes entries by tapping cells. Also covered are day memos, group
 * and code filters, the widened list, password locking and the back key. Helpers build expected
 * titles and dates from the current clock and the default locale's formats, so the tests hold in
 * any month.
 */
package info.androidx.shiftcalenf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.DayeventDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The main screen, driven as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startSeedsDataAndShowsThisMonth() {
		// startweek_key 1 puts Monday in the first column, as the caltitle checks show.
		prefs().putString("startweek_key", "1").commit();
		MainActivity a = TestSupport.launch();
		List<Code> codes = new CodeDao(a).list();
		// A fresh database gets one sample code with the values 1 1 12:00-15:00, and four bunrui
		// rows.
		assertEquals(1, codes.size());
		Code sample = codes.get(0);
		assertEquals("1 1 12:00-15:00", sample.getNocode() + " " + sample.getGroupno() + " " + sample.getJikanFrom() + "-" + sample.getJikanTo());
		assertEquals(4, new BunruiDao(a).list().size());
		assertEquals(month(0), shown(a));
		assertEquals("Mon", TestSupport.text(a, R.id.caltitle01));
		assertEquals("Sun", TestSupport.text(a, R.id.caltitle07));
		// day 1 stands under its weekday (Monday first)
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DATE, 1);
		// With Monday first, column is (DAY_OF_WEEK + 5) % 7: Monday (2) gives 0 and Sunday (1)
		// gives 6.
		assertEquals(MainActivity.mCellsId[0][(first.get(Calendar.DAY_OF_WEEK) + 5) % 7].intValue(), box(a, 1).getId());
		assertEquals(MainActivity.mSelectColor[16][0].intValue(), resId(box(a, today()).getBackground()));
		// seeded once only
		TestSupport.launch();
		assertEquals(1, new CodeDao(a).list().size());
		assertEquals(4, new BunruiDao(a).list().size());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japaneseHolidayNamedAndColoured() {
		MainActivity a = TestSupport.launch();
		int y = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// An upward swipe goes one year ahead; right swipes then step back one month at a time
		// until January.
		TestSupport.swipe(TestSupport.cell(a, 1), 0, -100);
		while (!TestSupport.text(a, R.id.txtmonth).equals("1月")) {
			TestSupport.swipe(TestSupport.cell(a, 1), 100, 0);
		}
		assertEquals(y + "年", TestSupport.text(a, R.id.txtyear));
		TestSupport.tap(TestSupport.cell(a, 1));
		assertTrue(TestSupport.text(a, R.id.txttodotitle).endsWith(" 元日"));
		// 成人の日 (second Monday) in the Sunday colour
		Calendar c = new GregorianCalendar(y, 0, 8);
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			c.add(Calendar.DATE, 1);
		}
		TextView calday = (TextView) box(a, c.get(Calendar.DATE)).findViewById(R.id.calday);
		assertEquals(FuncApp.mFontSunColor, calday.getCurrentTextColor());
	}

	@Test
	public void swipesAndDayButtonsMove() {
		MainActivity a = TestSupport.launch();
		TextView one = TestSupport.cell(a, 1);
		// A left swipe goes to the next month and a right swipe to the previous; up goes a year
		// ahead and down a year back.
		TestSupport.swipe(one, -100, 0);
		assertEquals(month(1), shown(a));
		TestSupport.swipe(one, 100, 0);
		assertEquals(month(0), shown(a));
		TestSupport.swipe(one, 0, -100);
		assertEquals(month(12), shown(a));
		TestSupport.swipe(one, 0, 100);
		assertEquals(month(0), shown(a));
		int last = Calendar.getInstance().getActualMaximum(Calendar.DATE);
		// From the last day of this month, BtnNextDay crosses into the next month and selects its
		// 1st.
		TestSupport.tap(TestSupport.cell(a, last));
		TestSupport.click(a, R.id.BtnNextDay);
		assertEquals(month(1), shown(a));
		assertEquals(title(1, 1), TestSupport.text(a, R.id.txttodotitle));
		TestSupport.click(a, R.id.BtnPrevDay);
		assertEquals(title(0, last), TestSupport.text(a, R.id.txttodotitle));
		TestSupport.swipe(one, 0, 100);
		// After a swipe down to a year back, BtnToday returns to this month and selects today.
		TestSupport.click(a, R.id.BtnToday);
		assertEquals(month(0), shown(a));
		assertEquals(title(0, today()), TestSupport.text(a, R.id.txttodotitle));
	}

	@Test
	public void smallMoveIsTapAndLargerAxisWins() {
		MainActivity a = TestSupport.launch();
		// A 20 px horizontal move counts as a tap and selects the 5th.
		TestSupport.swipe(TestSupport.cell(a, 5), 20, 0);
		assertEquals(month(0), shown(a));
		assertEquals(title(0, 5), TestSupport.text(a, R.id.txttodotitle));
		// The horizontal move of 50 is larger than the vertical 30, so this is a right swipe to
		// the previous month and not a year change.
		TestSupport.swipe(TestSupport.cell(a, 5), 50, -30);
		assertEquals(month(-1), shown(a));
	}

	@Test
	public void yearEndStepsAndJanuaryFirstShowsNightOfDecember31() {
		int y = Calendar.getInstance().get(Calendar.YEAR);
		// The night shift from 22:00 to 06:00 on December 31 must also appear on the following
		// January 1.
		Todo night = TestSupport.entry(y + "-12-31", TestSupport.code(2, 1, "22:00", "06:00", "Night"));
		MainActivity a = TestSupport.launch();
		// Left swipes step forward until December of this year.
		while (!TestSupport.text(a, R.id.txtmonth).equals("December")) {
			TestSupport.swipe(TestSupport.cell(a, 1), -100, 0);
		}
		TestSupport.tap(TestSupport.cell(a, 31));
		TestSupport.click(a, R.id.BtnNextDay);
		assertEquals((y + 1) + " January", shown(a));
		assertEquals(Arrays.asList(night.getRowid()), rowids(a));
		assertEquals("1 Shifts", TestSupport.text(a, R.id.txttodaysum));
		TestSupport.click(a, R.id.BtnPrevDay);
		assertEquals(y + " December", shown(a));
		// no 31st in November: the last day is taken
		TestSupport.swipe(TestSupport.cell(a, 1), 100, 0);
		assertEquals(format(new GregorianCalendar(y, 10, 30)), TestSupport.text(a, R.id.txttodotitle));
	}

	@Test
	public void tapShowsDayWithNightFromDayBefore() {
		Code night = TestSupport.code(2, 1, "22:00", "06:00", "Night");
		Code day = TestSupport.code(3, 1, "09:00", "17:00", "Day");
		Todo carried = TestSupport.entry(date(1), night);
		TestSupport.entry(date(1), day);
		// Of the day-1 entries, the night shift and the entry with actual times 21:00-01:00 show
		// on day 2; the 20:00-00:00 shift and the plain day shift do not.
		TestSupport.entry(date(1), TestSupport.code(4, 1, "20:00", "00:00", "Late"));
		// actual times, when both are set, count instead of the code's
		Todo late = TestSupport.entry(date(1), day);
		late.setJikanFrom("21:00");
		late.setJikanTo("01:00");
		new TodoDao(RuntimeEnvironment.getApplication()).save(late);
		Todo own = TestSupport.entry(date(2), day);
		MainActivity a = TestSupport.launch();
		TestSupport.tap(TestSupport.cell(a, 2));
		assertEquals(title(0, 2), TestSupport.text(a, R.id.txttodotitle));
		assertEquals(Arrays.asList(carried.getRowid(), late.getRowid(), own.getRowid()), rowids(a));
		// The total counts the carried entries together with the day's own entry.
		assertEquals("3 Shifts", TestSupport.text(a, R.id.txttodaysum));
	}

	@Test
	public void inputModeTapsAddAndRemoveEntries() {
		Code night = TestSupport.code(2, 1, "22:00", "06:00", "Night");
		night.setCdcolorb("#ff0000");
		new CodeDao(RuntimeEnvironment.getApplication()).save(night);
		MainActivity a = TestSupport.launch();
		// the last cell of the first row: its next day is the first cell of the next row
		TextView end = (TextView) a.findViewById(MainActivity.mCellsId[0][6]).findViewById(R.id.calcell);
		// d is read from the layout instead of being computed, so the test works whatever weekday
		// the month starts on.
		int d = Integer.parseInt(end.getText().toString());
		Todo kept = TestSupport.entry(date(d + 2), night);
		kept.setContent("busy");
		new TodoDao(a).save(kept);
		TestSupport.click(a, R.id.BtnEdit);
		// Row 0 selects the Night code, whose nocode 2 is stored both in FuncApp.mPet and in the
		// pet_key preference.
		pick(0);
		assertEquals(2, FuncApp.mPet.intValue());
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("pet_key", 0));
		assertEquals("Head office\nNight 22:00-06:00", TestSupport.text(a, R.id.TextSelecting));
		// Tapping d adds the night entry; because the entry runs past midnight, the red strip also
		// appears on d+1.
		TestSupport.tap(end);
		assertEquals(1, rows(a, d));
		assertEquals(0xffff0000, ((ColorDrawable) strip(a, d)).getColor());
		assertEquals(0xffff0000, ((ColorDrawable) strip(a, d + 1)).getColor());
		// A second tap on the same cell removes the entry and both strips.
		TestSupport.tap(end);
		assertEquals(0, rows(a, d));
		assertNull(strip(a, d));
		assertNull(strip(a, d + 1));
		// Day d+2 already has an entry with content, so the tap keeps it and the dialog message
		// ends with msgnotdel.
		TestSupport.tap(TestSupport.cell(a, d + 2));
		assertEquals(1, rows(a, d + 2));
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message.endsWith(a.getString(R.string.msgnotdel)));
		// Closing the selection leaves input mode, so the later tap on d+3 adds nothing.
		TestSupport.click(a, R.id.BtnSelectClose);
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.marklayout)).getChildCount());
		TestSupport.tap(TestSupport.cell(a, d + 3));
		assertEquals(0, rows(a, d + 3));
	}

	@Test
	public void inputModeCodeWithoutTimesTogglesEntry() {
		TestSupport.code(2, 1, "", "", "Off");
		MainActivity a = TestSupport.launch();
		TestSupport.click(a, R.id.BtnEdit);
		pick(0);
		// A code with empty from and to times still toggles an entry on and off.
		TestSupport.tap(TestSupport.cell(a, 3));
		assertEquals(1, rows(a, 3));
		assertNotNull(strip(a, 3));
		TestSupport.tap(TestSupport.cell(a, 3));
		assertEquals(0, rows(a, 3));
	}

	@Test
	public void memoWrittenChangedAndCleared() {
		MainActivity a = TestSupport.launch();
		DayeventDao dao = new DayeventDao(a);
		String[] args = { TestSupport.day(0) };
		TestSupport.click(a, R.id.BtnMemo);
		memo("Dentist");
		// The memo is stored as a dayevent row whose hiduke is today.
		assertEquals("Dentist", dao.list("hiduke = ?", args, null).get(0).getContent());
		TextView txt = (TextView) a.findViewById(R.id.txtMemo);
		assertEquals(View.VISIBLE, txt.getVisibility());
		assertEquals("Dentist", txt.getText().toString());
		View icon = box(a, today()).findViewById(R.id.calcellimg);
		assertEquals(MainActivity.mSelectColor[26][0].intValue(), resId(icon.getBackground()));
		TestSupport.click(a, R.id.BtnMemo);
		// Reopening the dialog shows the saved text; registering empty text deletes the row, hides
		// the memo and clears the icon.
		assertEquals("Dentist", memo(""));
		assertEquals(0, dao.list("hiduke = ?", args, null).size());
		assertEquals(View.GONE, txt.getVisibility());
		assertNull(icon.getBackground());
	}

	@Test
	public void groupAndCodeFilters() {
		String today = TestSupport.day(0);
		Long early = TestSupport.entry(today, TestSupport.code(1, 1, "09:00", "12:00", "Early")).getRowid();
		Long late = TestSupport.entry(today, TestSupport.code(2, 2, "13:00", "17:00", "Late")).getRowid();
		Long eve = TestSupport.entry(today, TestSupport.code(3, 2, "18:00", "20:00", "Eve")).getRowid();
		MainActivity a = TestSupport.launch();
		TestSupport.click(a, R.id.BtnKinmuList);
		// Row 2 of the group list leaves only the group-2 entries, and the group name is appended
		// to the app title.
		pick(2);
		assertEquals(Arrays.asList(late, eve), rowids(a));
		assertEquals("Shift Calendar Branch", TestSupport.text(a, R.id.apptext));
		assertNull(box(a, today()).findViewById(R.id.calcellimgrt3).getBackground());
		TestSupport.click(a, R.id.BtnKinmuList);
		// Row 0 clears the group filter, so all three entries show and the title has nothing after
		// the app name.
		pick(0);
		assertEquals(Arrays.asList(early, late, eve), rowids(a));
		assertEquals("Shift Calendar ", TestSupport.text(a, R.id.apptext));
		TestSupport.click(a, R.id.BtnShiftList);
		// Row 1 of the shift list keeps only the Early code's entry.
		pick(1);
		assertEquals(Arrays.asList(early), rowids(a));
		assertEquals("Shift Calendar Early", TestSupport.text(a, R.id.apptext));
	}

	@Test
	public void updownWidensListAndBack() {
		MainActivity a = TestSupport.launch();
		ImageView button = (ImageView) a.findViewById(R.id.BtnUpdown);
		TestSupport.click(a, R.id.BtnUpdown);
		// Idling for two seconds lets the widen animation end before visibility and the icon are
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, a.findViewById(R.id.flipper).getVisibility());
		assertEquals(MainActivity.mSelectColor[4][0].intValue(), resId(button.getDrawable()));
		TestSupport.click(a, R.id.BtnUpdown);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, a.findViewById(R.id.flipper).getVisibility());
		assertEquals(MainActivity.mSelectColor[3][0].intValue(), resId(button.getDrawable()));
	}

	@Test
	public void rightPasswordGoesOnAndIsAskedAfterHome() {
		ActivityController<MainActivity> c = lockedLaunch();
		Dialog pad = ShadowDialog.getLatestDialog();
		assertTrue(pad instanceof DialogCalc);
		// Clear discards the 9, so the code entered is 12, which matches password_key.
		press(pad, R.id.calcBtn9, R.id.calcBtnClear, R.id.calcBtn1, R.id.calcBtn2, R.id.calcBtnOk);
		assertFalse(c.get().isFinishing());
		// userLeaving marks the Home press; after the lifecycle restart, a new password pad is
		// shown.
		c.userLeaving();
		c.pause().stop().restart().start().resume();
		TestSupport.idle();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(pad, again);
		assertTrue(again.isShowing());
		press(again, R.id.calcBtn1, R.id.calcBtn2, R.id.calcBtnOk);
		assertFalse(c.get().isFinishing());
	}

	@Test
	public void wrongPasswordCancelOrBackCloses() {
		MainActivity a = lockedLaunch().get();
		// The wrong code 21 finishes the activity; Cancel and the back key on the pad do the same
		// below.
		press(ShadowDialog.getLatestDialog(), R.id.calcBtn2, R.id.calcBtn1, R.id.calcBtnOk);
		assertTrue(a.isFinishing());
		MainActivity b = TestSupport.launch();
		press(ShadowDialog.getLatestDialog(), R.id.calcBtn1, R.id.calcBtnCancel);
		assertTrue(b.isFinishing());
		MainActivity c = TestSupport.launch();
		ShadowDialog.getLatestDialog().onBackPressed();
		TestSupport.idle();
		assertTrue(c.isFinishing());
	}

	@Test
	public void cancelOrWrongPasswordAfterHomeIsAskedAtNextLaunch() {
		ActivityController<MainActivity> c = lockedLaunch();
		press(ShadowDialog.getLatestDialog(), R.id.calcBtn1, R.id.calcBtn2, R.id.calcBtnOk);
		// Each pass leaves with Home, fails with Cancel or with a wrong 3, and then checks that a
		// new launcher start shows a new pad that accepts 12.
		for (int key : new int[] { R.id.calcBtnCancel, R.id.calcBtnOk }) {
			c.userLeaving();
			c.pause().stop().restart().start().resume();
			TestSupport.idle();
			press(ShadowDialog.getLatestDialog(), R.id.calcBtn3, key);
			assertTrue(c.get().isFinishing());
			Dialog pad = ShadowDialog.getLatestDialog();
			c = TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
			assertNotSame(pad, ShadowDialog.getLatestDialog());
			press(ShadowDialog.getLatestDialog(), R.id.calcBtn1, R.id.calcBtn2, R.id.calcBtnOk);
			assertFalse(c.get().isFinishing());
		}
	}

	@Test
	public void backEndsWideThenInputModeThenLeaves() {
		MainActivity a = TestSupport.launch();
		TestSupport.click(a, R.id.BtnUpdown);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The first back ends the widened list; the second ends input mode, so the tap adds
		// nothing; only the third finishes the activity.
		back(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.flipper).getVisibility());
		TestSupport.click(a, R.id.BtnEdit);
		pick(0);
		back(a);
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.marklayout)).getChildCount());
		TestSupport.tap(TestSupport.cell(a, 3));
		assertEquals(0, rows(a, 3));
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void appHelpAndMenuButtons() {
		MainActivity a = TestSupport.launch();
		TestSupport.click(a, R.id.imageApp);
		Intent app = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		// The app and help images open appurl and helpurl with ACTION_VIEW.
		assertEquals(a.getString(R.string.appurl), app.getDataString());
		TestSupport.click(a, R.id.imageHelp);
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals(a.getString(R.string.helpurl), help.getDataString());
		TestSupport.click(a, R.id.imageMenu);
		Menu menu = shadowOf(a).getOptionsMenu();
		// The menu image opens the options menu, which holds item id 2.
		assertNotNull(menu.findItem(2));
	}

	// ---- helpers ----

	private static SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	private static ActivityController<MainActivity> lockedLaunch() {
		// Clears the static bolLogin flag and sets password 12, so the launch shows the password
		// pad.
		ReflectionHelpers.setStaticField(MainActivity.class, "bolLogin", false);
		prefs().putString("password_key", "12").commit();
		return TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static void press(Dialog dialog, int... ids) {
		for (int id : ids) {
			dialog.findViewById(id).performClick();
		}
		TestSupport.idle();
	}

	private static void back(MainActivity a) {
		// Sends the down and up of a back press and then idles, so any finish or view change is
		// applied before the asserts.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TestSupport.idle();
	}

	/** Picks a row of the latest list dialog. */
	private static void pick(int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
		// The position serves as both position and id for the clicked row.
		list.performItemClick(null, position, position);
		TestSupport.idle();
	}

	/** Writes the memo dialog's text and registers it; returns the text it showed. */
	private static String memo(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.EditTextTag);
		String before = edit.getText().toString();
		edit.setText(text);
		press(dialog, R.id.BtnRegist);
		return before;
	}

	private static List<Long> rowids(MainActivity a) {
		List<Long> list = new ArrayList<Long>();
		for (Todo todo : TestSupport.timeline(a)) {
			list.add(todo.getRowid());
		}
		return list;
	}

	private static int rows(MainActivity a, int day) {
		// Counts the rows dated that day of this month straight from the database, independent of
		// the screen.
		return new TodoDao(a).list("hiduke = ?", new String[] { date(day) }, null).size();
	}

	private static View box(MainActivity a, int day) {
		// The cell's parent is the day box that holds the strip and icon views.
		return (View) TestSupport.cell(a, day).getParent();
	}

	private static Drawable strip(MainActivity a, int day) {
		return box(a, day).findViewById(R.id.calcellimgrt).getBackground();
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int today() {
		return Calendar.getInstance().get(Calendar.DATE);
	}

	/** A day of this month, as yyyy-MM-dd. */
	private static String date(int day) {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH starts at zero, hence the +1; day is not checked against the length of
		// the month.
		return UtilString.dateformat(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
	}

	private static String shown(MainActivity a) {
		return TestSupport.text(a, R.id.txtyear) + " " + TestSupport.text(a, R.id.txtmonth);
	}

	/** Year and month name of this month moved by offset months. */
	private static String month(int offset) {
		Calendar c = Calendar.getInstance();
		// Day 1 keeps the date valid while months are added; title() then sets the day it wants.
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, offset);
		// Year and full month name in the default locale, in the same order as shown() joins
		// txtyear and txtmonth.
		return new SimpleDateFormat("yyyy MMMM").format(c.getTime());
	}

	/** The title of a day in this month moved by offset months. */
	private static String title(int offset, int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, offset);
		c.set(Calendar.DATE, day);
		return format(c);
	}

	private static String format(Calendar c) {
		// FULL date style of the default locale, the form the tests expect in txttodotitle.
		return DateFormat.getDateInstance(DateFormat.FULL).format(c.getTime());
	}
}
