/*
 * Robolectric tests of pure rules: zero-padded dates and times and strict date parsing in
 * UtilString, its number check and rounding, the first and last day of a pay period from
 * FuncApp.getKaisiKikanMonth for a given start day, and ScrollManager keeping the X scroll of its
 * registered views in step while each view keeps its own Y. Each test builds what it needs from
 * the Robolectric application context and shares no state with the others.
 */
package info.androidx.shiftcalenf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import info.androidx.shiftcalenf.util.ScrollManager;
import info.androidx.shiftcalenf.util.SyncedTwoDScrollView;
import info.androidx.shiftcalenf.util.UtilString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Dates and numbers, pay periods and the scroll sync.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void datesAndTimesAreZeroPadded() {
		assertEquals("2024-01-05", UtilString.dateformat("2024-1-5"));
		assertEquals("2024-01-05", UtilString.dateformat(2024, 1, 5));
		assertEquals("09:05", UtilString.timeFormat(9, 5));
		assertEquals("00:00", UtilString.timeFormat(0, 0));
		assertEquals("10", UtilString.pad(10));
	}

	@Test
	public void toCalendarReadsDatesAndTimesStrictly() {
		Calendar cal = UtilString.toCalendar("2024-03-09", Calendar.getInstance());
		assertEquals(2024, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals(9, cal.get(Calendar.DATE));
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));

		cal = UtilString.toCalendar("2024-03-09 23:59:00", cal);
		assertEquals(9, cal.get(Calendar.DATE));
		assertEquals(23, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, cal.get(Calendar.MINUTE));
		assertEquals(0, cal.get(Calendar.SECOND));
		assertEquals(0, cal.get(Calendar.MILLISECOND));

		// The month here is 1-based, so 2, 30 asks for 30 February 2025. The test passes only if
		// the returned Calendar is non-lenient. A lenient one would roll the date to 2 March,
		// while a non-lenient one throws IllegalArgumentException when get recomputes its fields.
		cal = UtilString.toCalendar(2025, 2, 30, Calendar.getInstance());
		try {
			cal.get(Calendar.DATE);
			fail("2025-02-30 accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void numbersAreCheckedAndRounded() {
		assertTrue(UtilString.checkNum("12.5"));
		assertFalse(UtilString.checkNum(""));
		assertFalse(UtilString.checkNum("12a"));
		assertEquals("2.35", UtilString.decimalPoint(2.345f, 2));
		// Half-up rounding: 1234.5 with no decimals gives 1235, where half-even would give 1234.
		assertEquals("1235", UtilString.decimalPoint(1234.5f, 0));
		// The requested digits are kept even when they are zero.
		assertEquals("3.0", UtilString.decimalPoint(3f, 1));
	}

	@Test
	public void payPeriodStartsOnTheGroupsStartDay() {
		// With start day 1 the period is the calendar month, and February 2024 is a leap month
		// ending on the 29th.
		assertEquals("2024-02-01 2024-02-29", period(2024, 2, 10, 1));
		// before the 25th: the period began last month (and crosses the year)
		assertEquals("2023-12-25 2024-01-24", period(2024, 1, 10, 25));
		// On the start day itself the period begins that day and ends the day before the next
		// month's start.
		assertEquals("2024-01-25 2024-02-24", period(2024, 1, 25, 25));
		// the 31st in a short month falls on its last day
		assertEquals("2025-01-31 2025-02-27", period(2025, 2, 10, 31));
		// From 28 February the next start is 31 March, so the period ends on 30 March.
		assertEquals("2025-02-28 2025-03-30", period(2025, 2, 28, 31));
	}

	/** First and last date of the period, [2] and [3] of getKaisiKikanMonth. */
	private String period(int year, int month, int day, int startday) {
		String[] r = FuncApp.getKaisiKikanMonth(year, month, day, startday, app);
		return r[2] + " " + r[3];
	}

	@Test
	public void scrollingOneViewMovesTheOthersX() {
		SyncedTwoDScrollView header = scrollView();
		SyncedTwoDScrollView table = scrollView();
		ScrollManager manager = new ScrollManager();
		manager.addScrollClient(header);
		manager.addScrollClient(table);
		// Y is set on the header first, so the later assertion shows that scrolling the table does
		// not carry its Y of 300 over.
		header.scrollTo(0, 40);
		table.scrollTo(120, 300);
		assertEquals(120, header.getScrollX());
		assertEquals(40, header.getScrollY());
	}

	/** A 100x100 view over a 1000x1000 content, laid out. */
	private SyncedTwoDScrollView scrollView() {
		SyncedTwoDScrollView view = new SyncedTwoDScrollView(app, null);
		View child = new View(app);
		child.setMinimumWidth(1000);
		child.setMinimumHeight(1000);
		view.addView(child);
		// The view is measured and laid out so that its scroll range is known before scrollTo. The
		// content is 900 pixels larger than the view on each axis, so 120 and 300 lie inside that
		// range.
		view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 100);
		return view;
	}
}
