package info.androidx.shiftcalenf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilString;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Shared steps of the tests: start the app as the launcher does, and act on the screen as a user.
 */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * FileProvider keeps the roots of the first files dir in a static cache, while each test has its
	 * own files dir: they are forgotten at each launch.
	 */
	static ActivityController<MainActivity> launch(Intent intent) {
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle();
		return controller;
	}

	static MainActivity launch() {
		return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The calendar cell (calcell) that shows this day of the shown month. */
	static TextView cell(MainActivity activity, int day) {
		for (Integer[] row : MainActivity.mCellsId) {
			for (Integer id : row) {
				TextView tv = (TextView) activity.findViewById(id).findViewById(R.id.calcell);
				if (tv.getText().toString().equals(String.valueOf(day))) {
					return tv;
				}
			}
		}
		throw new AssertionError("no cell for day " + day);
	}

	/** A finger down and up on the same spot. */
	static void tap(View view) {
		swipe(view, 0, 0);
	}

	/** A finger down, moved by dx/dy, and up. */
	static void swipe(View view, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
		idle();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The entries drawn on the 24-hour table of the selected day. */
	static List<Todo> timeline(MainActivity activity) {
		List<Todo> list = new ArrayList<Todo>();
		TableLayout table = (TableLayout) activity.findViewById(R.id.TableShift);
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				Object tag = row.getChildAt(j).getTag(R.string.keyday);
				if (tag instanceof Todo) {
					list.add((Todo) tag);
				}
			}
		}
		return list;
	}

	static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static Code code(int nocode, int group, String from, String to, String name) {
		Code code = new Code();
		code.setNocode(nocode);
		code.setGroupno(group);
		code.setJikanFrom(from);
		code.setJikanTo(to);
		code.setName(name);
		return new CodeDao(RuntimeEnvironment.getApplication()).save(code);
	}

	static Todo entry(String hiduke, Code code) {
		Todo todo = new Todo();
		todo.setHiduke(hiduke);
		todo.setIdpet(code.getNocode());
		todo.setCjikanFrom(code.getJikanFrom());
		todo.setCjikanTo(code.getJikanTo());
		todo.setCgroupno(code.getGroupno());
		return new TodoDao(RuntimeEnvironment.getApplication()).save(todo);
	}

	/** Today moved by the given number of days, as yyyy-MM-dd. */
	static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return UtilString.dateformat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

	/** All views under root, depth first. */
	static List<View> views(View root) {
		List<View> list = new ArrayList<View>();
		list.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				list.addAll(views(group.getChildAt(i)));
			}
		}
		return list;
	}
}
