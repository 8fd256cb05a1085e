/*
 * Robolectric tests that start MainActivity as the launcher does, follow each Intent it sends into
 * the screen it names, act there as a user, and then check the database, preferences, files and
 * views. The code editor, the entry editor, the month list, the week view, settings, the alarm
 * sound screen, the password dialog and the calendar mail are covered. launch stores the
 * controller and activity in fields, so it must run before sentForResult and back. open checks the
 * Intent's target class and builds that screen from the Intent. back hands the finished child's
 * result to MainActivity between pause and resume. After every action the main looper is idled so
 * that posted work runs before the assertions.
 */
package info.androidx.shiftcalenf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.DatabaseOpenHelper;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/**
 * The screens MainActivity opens, started from the Intent it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Kept so that back can pause and resume MainActivity around a result; set only by launch.
	 */
	private ActivityController<MainActivity> mMain;
	private MainActivity main;

	private void launch() {
		// TestSupport.launch clears FileProvider's static root cache first, because each test has
		// its own files directory.
		mMain = TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		main = mMain.get();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The screen the Intent names, started as Android does. */
	private static <T extends Activity> T open(Class<T> cls, Intent sent) {
		// A wrong target fails here rather than starting an unrelated screen.
		assertEquals(cls.getName(), sent.getComponent().getClassName());
		// setup drives the screen through create, start and resume, as Android does after
		// startActivity.
		T activity = Robolectric.buildActivity(cls, sent).setup().get();
		TestSupport.idle();
		return activity;
	}

	private Intent sentForResult(int requestCode) {
		// This consumes the next recorded start, so each call sees a later Intent. The request
		// code is the one MainActivity's result handling is checked with.
		ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(requestCode, r.requestCode);
		return r.intent;
	}

	/** The child's result handed back to MainActivity. */
	private void back(Intent sent, Activity child) {
		// Only a finishing child has a final result. This catches a screen that saved its data but
		// did not close.
		assertTrue(child.isFinishing());
		// The result is delivered while MainActivity is paused and before it resumes, as on a
		// device, so whatever is refreshed on resume already sees it.
		mMain.pause();
		shadowOf(main).receiveResult(sent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		mMain.resume();
		TestSupport.idle();
	}

	private static void click(Object root, int id) {
		// The root must be an Activity or a Dialog; any other type fails the cast.
		View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
		v.performClick();
		TestSupport.idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The entry cell on the 24-hour table. */
	private View entryCell() {
		for (View v : TestSupport.views(main.findViewById(R.id.TableShift))) {
			if (v.getTag(R.string.keyday) instanceof Todo) {
				return v;
			}
		}
		throw new AssertionError("no entry on the table");
	}

	@Test
	public void codeAddedFromCodeDialogAndCurrentCodeOpened() {
		launch();
		AlarmManager am = main.getSystemService(AlarmManager.class);
		// getNextScheduledAlarm removes each alarm it returns, so this empty loop drains the
		// start-up alarms. The peek further down then sees only alarms set after the save.
		while (shadowOf(am).getNextScheduledAlarm() != null) {
			// drop the alarms set at start
		}
		TestSupport.click(main, R.id.BtnEdit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog, R.id.BtnSelePet);
		Intent sent = sentForResult(MainActivity.PETEDIT_ID);
		// No KEY_ROWID extra means the editor opens for a new code.
		assertFalse(sent.hasExtra(MainActivity.KEY_ROWID));
		PetEditActivity edit = open(PetEditActivity.class, sent);
		type(edit, R.id.EditName, "Night");
		type(edit, R.id.EditJikanFrom, "22:00");
		// Typed without a leading zero; the assertion below expects it stored as 06:00.
		type(edit, R.id.EditJikanTo, "6:00");
		type(edit, R.id.EditJikana, "23:59");
		click(edit, R.id.BtnSave);
		back(sent, edit);

		// A code 1 already exists after start-up, so the new code takes number 2, and the dialog's
		// list then holds 2 rows.
		Code code = new CodeDao(main).load("nocode = ?", new String[] { "2" });
		assertEquals("Night", code.getName());
		assertEquals("06:00", code.getJikanTo());
		ListView list = (ListView) dialog.findViewById(R.id.ListView01);
		// The list in the still-open code dialog reflects the added code without reopening it.
		assertEquals(2, list.getAdapter().getCount());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(TodoReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		TestSupport.click(main, R.id.imagePet);
		// The current code is still number 1, not the one just added.
		Code current = (Code) sentForResult(MainActivity.PETEDIT_ID).getSerializableExtra(MainActivity.KEY_ROWID);
		assertEquals(1, current.getNocode());
	}

	@Test
	public void currentCodeSavedInPlaceAndShownOnTableAndInputBar() {
		// This saves code 1 before launch, so the edit must overwrite it. The code list still
		// holds one row numbered 1 afterwards.
		Code code = TestSupport.code(1, 1, "12:00", "15:00", "Day");
		TestSupport.entry(TestSupport.day(0), code);
		launch();
		TestSupport.click(main, R.id.BtnEdit);
		TestSupport.click(main, R.id.imagePet);
		Intent sent = sentForResult(MainActivity.PETEDIT_ID);
		PetEditActivity edit = open(PetEditActivity.class, sent);
		type(edit, R.id.EditName, "Late");
		type(edit, R.id.EditJikanTo, "16:00");
		click(edit, R.id.BtnSave);
		back(sent, edit);
		List<Code> codes = new CodeDao(main).list();
		assertEquals(1, codes.size());
		assertEquals(1, codes.get(0).getNocode());
		String text = ((TextView) entryCell()).getText().toString();
		assertTrue(text, text.contains("Late 12:00-16:00"));
		// The input bar shows two lines, the second one being the edited name and times of the
		// current code.
		assertEquals("Head office\nLate 12:00-16:00", TestSupport.text(main, R.id.TextSelecting));
	}

	@Test
	public void entryEditedAndDeletedFromTable() {
		Code code = TestSupport.code(1, 1, "12:00", "15:00", "Day");
		TestSupport.entry(TestSupport.day(0), code);
		launch();
		entryCell().performClick();
		Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
		TodoEditActivity edit = open(TodoEditActivity.class, sent);
		((RadioGroup) edit.findViewById(R.id.RadioStatus)).check(R.id.RadioStatus1);
		// RadioStatus1 marks the entry as worked, stored as checkm "1". The break is left blank
		// and is stored as an empty string.
		type(edit, R.id.EditJikanFrom, "9:00");
		type(edit, R.id.EditJikanTo, "13:30");
		click(edit, R.id.BtnSave);
		back(sent, edit);

		Todo saved = new TodoDao(main).list().get(0);
		assertEquals("1", saved.getCheckm());
		assertEquals("", saved.getKyukei());
		String text = ((TextView) entryCell()).getText().toString();
		assertTrue(text, text.startsWith(main.getString(R.string.status1s1)));
		assertTrue(text, text.contains("09:00-13:30"));

		entryCell().performClick();
		sent = shadowOf(main).getNextStartedActivityForResult().intent;
		edit = open(TodoEditActivity.class, sent);
		click(edit, R.id.BtnDelete);
		// Deleting asks for confirmation; only the positive button removes the entry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		back(sent, edit);
		// Both the table and the database are empty once the result is back.
		assertTrue(TestSupport.timeline(main).isEmpty());
		assertEquals(0, new TodoDao(main).list().size());
	}

	@Test
	public void monthListGroupsTotalsFiltersAndMails() throws Exception {
		// The list file is read back in FuncApp.mMailcharcode_string, so this preference must
		// reach that field, and the non-ASCII code name only reads back if the encodings match.
		prefs().edit().putString("mailcharcode_key", "Shift_JIS").commit();
		launch();
		// The first 8 characters of yyyy-MM-dd are yyyy-MM-, so ym + "01" is the first of this
		// month.
		String ym = TestSupport.day(0).substring(0, 8);
		Code night = TestSupport.code(2, 2, "22:00", "06:00", "夜勤");
		// Code 1 already exists after start-up.
		Code sample = new CodeDao(main).load("nocode = ?", new String[] { "1" });
		TestSupport.entry(ym + "01", night);
		Todo worked = TestSupport.entry(ym + "02", sample);
		// Only the entry on the 2nd is marked worked, with its own times 09:00-13:00.
		status(worked, "1", "09:00", "13:00", "", "");

		TestSupport.click(main, R.id.BtnAddP);
		Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(TestSupport.day(0), sent.getStringExtra(TodoMonthListActivity.KEY_HIDUKE));
		TodoMonthListActivity list = open(TodoMonthListActivity.class, sent);
		ExpandableListView elv = (ExpandableListView) list.findViewById(R.id.ExpandableListView);
		assertEquals(2, elv.getExpandableListAdapter().getGroupCount());
		assertTrue(elv.isGroupExpanded(0) && elv.isGroupExpanded(1));
		// The planned line counts both entries. The worked line counts only the entry with checkm
		// "1", and 09:00 to 13:00 gives 4:00.
		assertTrue(text(list, R.id.TextKingaku), text(list, R.id.TextKingaku).contains(":2 times 11:00"));
		assertTrue(text(list, R.id.TextKingakus), text(list, R.id.TextKingakus).contains(":1 times 4:00"));

		// Menu item 2 writes the list file and sends it. It holds one header line plus one line
		// per entry, 3 in all.
		shadowOf(list).clickMenuItem(2);
		List<String> lines = Files.readAllLines(new File(MainActivity.LISTFILE).toPath(),
				Charset.forName(FuncApp.mMailcharcode_string));
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith(list.getString(R.string.hiduke) + ","));
		// An entry with no worked times leaves an empty field between its code name and its
		// planned time.
		assertTrue(lines.get(1), lines.get(1).startsWith(ym + "01,") && lines.get(1).contains(",夜勤,,22:00-06:00,"));
		assertTrue(lines.get(2), lines.get(2).contains(",Worked,09:00-13:00,"));
		Intent send = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		// The file is shared through a content URI from the app's FileProvider, not as a file
		// path.
		assertEquals("info.androidx.shiftcalenf.fileprovider", uri.getAuthority());

		click(list, R.id.BtnPrevDay);
		// The previous month has no entries, so no groups are shown and menu item 2 starts
		// nothing.
		assertEquals(0, elv.getExpandableListAdapter().getGroupCount());
		shadowOf(list).clearNextStartedActivities();
		shadowOf(list).clickMenuItem(2);
		assertNull(shadowOf(list).getNextStartedActivity());
		click(list, R.id.BtnNextDay);
		assertEquals(2, elv.getExpandableListAdapter().getGroupCount());

		click(list, R.id.BtnKinmuList);
		// Group filter: only the night entry on the 1st is in group 2.
		pick(2);
		assertEquals(ym + "01", elv.getExpandableListAdapter().getGroup(0));
		assertEquals(1, elv.getExpandableListAdapter().getGroupCount());
		click(list, R.id.BtnShiftList);
		// Code filter: only the entry on the 2nd uses code 1.
		pick(1);
		assertEquals(ym + "02", elv.getExpandableListAdapter().getGroup(0));
		assertEquals(1, elv.getExpandableListAdapter().getGroupCount());

		// Group 0 is expanded, so flat position 0 is its header and position 1 its first entry.
		elv.performItemClick(null, 1, 0);
		Todo tapped = (Todo) shadowOf(list).getNextStartedActivityForResult().intent.getSerializableExtra("KEY_TODO");
		assertEquals(worked.getRowid(), tapped.getRowid());
		click(list, R.id.BtnKinmuList);
		// The row numbered -1 removes the filter, and both days come back.
		pick(-1);
		assertEquals(2, elv.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void monthTotalsFollowStatusBreaksAmountsAndEdits() {
		launch();
		String ym = TestSupport.day(0).substring(0, 8);
		// Worked numbers: code D runs 09:00-17:00 (8:00) with a 1:00 break and an amount of 1000.
		// Three entries are planned, giving 24:00, (3:00) and $3,000. Two are worked. The one on
		// the 3rd has blank fields and takes the code's 8:00, 1:00 and 1000. The one on the 4th
		// uses its own 10:00-12:30 (2:30), 0:30 and 500. Together they make 10:30, (1:30) and
		// $1,500. The status-2 entry is counted on its own line.
		Code code = TestSupport.code(2, 2, "09:00", "17:00", "D");
		code.setKyukei("1:00");
		code.setKingaku("1000");
		new CodeDao(main).save(code);
		status(TestSupport.entry(ym + "03", code), "1", "", "", "", "");
		status(TestSupport.entry(ym + "03", code), "2", "", "", "", "");
		status(TestSupport.entry(ym + "04", code), "1", "10:00", "12:30", "0:30", "500");
		TestSupport.click(main, R.id.BtnAddP);
		Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<TodoMonthListActivity> controller = Robolectric.buildActivity(TodoMonthListActivity.class, sent).setup();
		TodoMonthListActivity list = controller.get();
		// The planned line uses the code's times even for the entry on the 4th, whose own times
		// differ.
		assertEquals("Planned:3 times 24:00 (3:00) $3,000", text(list, R.id.TextKingaku));
		assertEquals("Worked:2 times 10:30 (1:30) $1,500\n" + list.getString(R.string.status2s1) + " 1",
				text(list, R.id.TextKingakus));

		((ExpandableListView) list.findViewById(R.id.ExpandableListView)).performItemClick(null, 2, 0);
		// Flat position 2 is the second entry under the 3rd, the one with status 2.
		TodoEditActivity edit = open(TodoEditActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
		((RadioGroup) edit.findViewById(R.id.RadioStatus)).check(R.id.RadioStatus1);
		click(edit, R.id.BtnSave);
		// The editor's result is not passed back. The new totals appear only after the list is
		// paused and resumed: 10:30 plus 8:00 gives 18:30, 1:30 plus 1:00 gives (2:30), and $1,500
		// plus $1,000 gives $2,500.
		controller.pause().resume();
		assertEquals("Worked:3 times 18:30 (2:30) $2,500", text(list, R.id.TextKingakus));
	}

	/** Records what was worked on an entry. */
	private void status(Todo todo, String checkm, String from, String to, String kyukei, String kingaku) {
		// All five fields are overwritten, and an empty string leaves the value to the entry's
		// code, as the totals above show.
		todo.setCheckm(checkm);
		todo.setJikanFrom(from);
		todo.setJikanTo(to);
		todo.setKyukei(kyukei);
		todo.setKingaku(kingaku);
		new TodoDao(main).save(todo);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks the row of a filter dialog with this group or code number. */
	private static void pick(int nocode) {
		// Rows are Bunrui in the group filter and Code in the code filter. Any other item type
		// fails the cast.
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView01);
		for (int i = 0; i < lv.getCount(); i++) {
			Object item = lv.getItemAtPosition(i);
			int no = item instanceof Bunrui ? ((Bunrui) item).getNocode() : ((Code) item).getNocode();
			if (no == nocode) {
				lv.performItemClick(null, i, 0);
				TestSupport.idle();
				return;
			}
		}
		throw new AssertionError("no row " + nocode);
	}

	@Test
	public void weekFromStartOfWeekListsEntry() {
		// Start of week "1" makes the week begin on Monday, as the assertions on the week screen
		// and the calendar header show.
		prefs().edit().putString("startweek_key", "1").commit();
		Code code = TestSupport.code(1, 1, "12:00", "15:00", "Day");
		TestSupport.entry(TestSupport.day(0), code);
		// a rowid above 127, where equal Long ids are different objects
		ContentValues big = new ContentValues();
		big.put("_id", 200);
		DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication());
		// A null where clause updates every row; the table holds only the one entry, so it becomes
		// rowid 200.
		helper.getWritableDatabase().update("todo", big, null, null);
		helper.close();
		launch();
		TestSupport.click(main, R.id.BtnWeek);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(TestSupport.day(0), sent.getStringExtra("KEY_HIDUKE"));
		WeekActivity week = open(WeekActivity.class, sent);
		LinearLayout days = (LinearLayout) week.findViewById(R.id.WeekDays);
		// Each of the 7 days adds a heading TextView and then a ListView, so day i's heading is
		// child 2i and its list is child 2i + 1.
		assertEquals(14, days.getChildCount());
		// The first 10 characters of a heading are its yyyy-MM-dd date.
		String first = ((TextView) days.getChildAt(0)).getText().toString().substring(0, 10);
		assertEquals(Calendar.MONDAY, UtilString.toCalendar(first, Calendar.getInstance())
				.get(Calendar.DAY_OF_WEEK));
		int today = -1;
		for (int i = 0; i < 7; i++) {
			if (((TextView) days.getChildAt(i * 2)).getText().toString().startsWith(TestSupport.day(0))) {
				today = i;
			}
		}
		ListView lv = (ListView) days.getChildAt(today * 2 + 1);
		assertEquals(1, lv.getCount());
		assertEquals(Long.valueOf(200), ((Todo) lv.getItemAtPosition(0)).getRowid());
		TodoListAdapter adapter = (TodoListAdapter) lv.getAdapter();
		Todo loaded = new TodoDao(week).load(200L);
		assertEquals(0, adapter.getPosition(loaded));
		adapter.remove(loaded);
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void settingsAppliedOnReturn() {
		launch();
		// Menu item 2 opens the settings with request code 2.
		shadowOf(main).clickMenuItem(2);
		Intent sent = sentForResult(2);
		PreferenceAppActivity pref = open(PreferenceAppActivity.class, sent);
		((ListPreference) pref.findPreference("color_key")).setValue("1");
		((CheckBoxPreference) pref.findPreference("gallerydisp_key")).setChecked(false);
		// The settings screen is closed by finish, because back requires a finishing child.
		pref.finish();
		back(sent, pref);
		// Colour "1" sets the title bar background from mSelectColor[0][1]. With the gallery
		// display off, only the hidden .shiftlog folder exists and APPDIR points to it.
		assertEquals(MainActivity.mSelectColor[0][1].intValue(),
				shadowOf(main.findViewById(R.id.titlelayout).getBackground()).getCreatedFromResId());
		File root = Environment.getExternalStorageDirectory();
		assertTrue(new File(root, ".shiftlog").isDirectory());
		assertFalse(new File(root, "shiftlog").exists());
		assertEquals(root.getPath() + "/.shiftlog/", MainActivity.APPDIR);
	}

	@Test
	public void alarmSoundChosen() {
		launch();
		// Menu item 5 opens the sound screen with request code 6.
		shadowOf(main).clickMenuItem(5);
		Intent sent = sentForResult(6);
		SelectSoundActivity sound = open(SelectSoundActivity.class, sent);
		((RadioGroup) sound.findViewById(R.id.RadioSound)).check(R.id.RadioSound2);
		((RadioGroup) sound.findViewById(R.id.RadioVibrator)).check(R.id.RadioVibrator3);
		// The chosen radio buttons come back as sound 2 and vibration 3 in FuncApp's static
		// fields.
		click(sound, R.id.BtnOk);
		back(sent, sound);
		assertEquals(2, FuncApp.mSelectSound);
		assertEquals(3, FuncApp.mAlermVibrator);
	}

	@Test
	public void settingsBackToShownFolderAndWeekStart() {
		prefs().edit().putBoolean("gallerydisp_key", false).commit();
		File root = Environment.getExternalStorageDirectory();
		// APPDIR as a new process starts it: only the hidden folder in use is made
		MainActivity.APPDIR = root.getPath() + "/shiftlog/";
		// At start-up APPDIR is switched to the hidden folder, and the visible one is not created.
		launch();
		assertEquals(root.getPath() + "/.shiftlog/", MainActivity.APPDIR);
		assertTrue(new File(root, ".shiftlog").isDirectory());
		assertFalse(new File(root, "shiftlog").exists());
		shadowOf(main).clickMenuItem(2);
		Intent sent = sentForResult(2);
		PreferenceAppActivity pref = open(PreferenceAppActivity.class, sent);
		((CheckBoxPreference) pref.findPreference("gallerydisp_key")).setChecked(true);
		((ListPreference) pref.findPreference("startweek_key")).setValue("1");
		// With the gallery display on, the visible folder exists, the hidden one does not, and
		// APPDIR follows. The week row then starts on Mon.
		pref.finish();
		back(sent, pref);
		assertTrue(new File(root, "shiftlog").isDirectory());
		assertFalse(new File(root, ".shiftlog").exists());
		assertEquals(root.getPath() + "/shiftlog/", MainActivity.APPDIR);
		TextView first = (TextView) ((TableRow) main.findViewById(R.id.rowweek)).getChildAt(0);
		assertEquals("Mon", first.getText().toString());
	}

	@Test
	public void soundScreenShowsSavedChoiceAndCancelKeepsIt() {
		prefs().edit().putInt("selectsound_key", 3).putInt("alermvibrator_key", 5).commit();
		launch();
		shadowOf(main).clickMenuItem(5);
		Intent sent = sentForResult(6);
		SelectSoundActivity sound = open(SelectSoundActivity.class, sent);
		RadioGroup sounds = (RadioGroup) sound.findViewById(R.id.RadioSound);
		// The saved sound 3 and vibration 5 are preselected.
		assertEquals(R.id.RadioSound3, sounds.getCheckedRadioButtonId());
		assertEquals(R.id.RadioVibrator5, ((RadioGroup) sound.findViewById(R.id.RadioVibrator)).getCheckedRadioButtonId());
		sounds.check(R.id.RadioSound1);
		// Cancel discards the change to sound 1, and both the static field and the preference keep
		// 3.
		click(sound, R.id.BtnCancel);
		back(sent, sound);
		assertEquals(3, FuncApp.mSelectSound);
		assertEquals(3, prefs().getInt("selectsound_key", 0));
	}

	@Test
	public void passwordSavedOnlyWhenBothMatch() {
		launch();
		shadowOf(main).clickMenuItem(4);
		Dialog passset = ShadowDialog.getLatestDialog();
		// 12 and 34 differ, so OK shows the passwordconfirm alert and no password is stored.
		enter(passset, R.id.BtnPass, R.id.calcBtn1, R.id.calcBtn2);
		enter(passset, R.id.BtnRepass, R.id.calcBtn3, R.id.calcBtn4);
		click(passset, R.id.BtnOk);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.passwordconfirm), shadowOf(alert).getMessage().toString());
		assertFalse(prefs().contains("password_key"));

		// Once the confirmation also reads 12, the password is stored and the dialog closes.
		enter(passset, R.id.BtnRepass, R.id.calcBtn1, R.id.calcBtn2);
		click(passset, R.id.BtnOk);
		assertEquals("12", prefs().getString("password_key", ""));
		assertFalse(passset.isShowing());

		shadowOf(main).clickMenuItem(4);
		passset = ShadowDialog.getLatestDialog();
		// On reopening, the stored password is masked, and OK without new digits keeps "12".
		assertEquals("***", ((TextView) passset.findViewById(R.id.BtnPass)).getText().toString());
		click(passset, R.id.BtnOk);
		assertEquals("12", prefs().getString("password_key", ""));
	}

	/** Opens the number pad from a button of the dialog and types digits. */
	private static void enter(Dialog dialog, int button, int... digits) {
		click(dialog, button);
		Dialog pad = ShadowDialog.getLatestDialog();
		// Each button of the dialog opens a DialogCalc number pad.
		assertTrue(pad instanceof DialogCalc);
		for (int d : digits) {
			click(pad, d);
		}
		click(pad, R.id.calcBtnOk);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void calendarMailSendsScreenshot() {
		launch();
		// Menu item 0 sends the calendar screenshot by mail.
		shadowOf(main).clickMenuItem(0);
		assertTrue(new File(MainActivity.SCREENFILE).length() > 0);
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		Calendar now = Calendar.getInstance();
		// The subject is the year and the 1-based month, with no zero padding.
		assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1), send.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("info.androidx.shiftcalenf.fileprovider", uri.getAuthority());
	}
}
