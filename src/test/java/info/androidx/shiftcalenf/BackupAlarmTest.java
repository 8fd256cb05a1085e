package info.androidx.shiftcalenf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Backup, restore and alarms, through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupAlarmTest {

	/**
	 * The Robolectric application that the DAO, the system services and the string lookups all
	 * use.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final TodoDao todoDao = new TodoDao(app);

	@Test
	public void exportThenImportBringsDataBack() {
		// Runs AsyncTask work inline on the calling thread, so export and import finish before the
		// next assert.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Code code = TestSupport.code(5, 1, "09:00", "17:00", "Day");
		Todo a = TestSupport.entry(TestSupport.day(0), code);
		ActivityController<MainActivity> c = start();
		MainActivity main = c.get();
		impexp(main, 1);	// export
		ok();
		// The exported file is checked only after ok() has accepted the dialog that follows the
		// list.
		assertTrue(new File(MainActivity.APPDIR + "SHIFTCALEN.db").exists());
		todoDao.delete(a);
		Todo b = TestSupport.entry(TestSupport.day(0), code);
		// Replacing a with b and then cycling pause and resume reloads the timeline, which shows b
		// before the import brings a back.
		c.pause().resume();
		TestSupport.idle();
		assertEquals(ids(b), shown(main));
		impexp(main, 0);	// import
		ok();
		// After the import only a is shown, so the imported database replaced the current rows and
		// did not merge with them.
		assertEquals(ids(a), shown(main));
	}

	@Test
	public void cloudBackupRestoresWhenOpened() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Todo a = TestSupport.entry(TestSupport.day(0), TestSupport.code(5, 1, "09:00", "17:00", "Day"));
		MainActivity main = TestSupport.launch();
		impexp(main, 2);	// cloud
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a FileProvider URI for work/shiftlog.backup under the files dir, and its
		// bytes are reused for both reopen paths below.
		assertEquals("content://info.androidx.shiftcalenf.fileprovider/work/shiftlog.backup", stream.toString());
		byte[] backup = Files.readAllBytes(new File(app.getFilesDir(), "work/shiftlog.backup").toPath());

		// saved from the mail and opened as a file
		File file = new File(Environment.getExternalStorageDirectory(), "Download/shiftlog.backup");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), backup);
		todoDao.delete(a);
		// The file URI is opened with ACTION_VIEW; the timeline stays empty until the
		// msgnetrecover dialog is accepted.
		main = TestSupport.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).get();
		assertTrue(shown(main).isEmpty());
		ok(R.string.msgnetrecover);
		assertEquals(ids(a), shown(main));

		// opened from the mail app's content URI
		Uri attachment = Uri.parse("content://mail.example/attachment/1");
		// Registering the bytes on the shadow ContentResolver lets the activity read a content URI
		// from another app without a real provider.
		shadowOf(app.getContentResolver()).registerInputStream(attachment, new ByteArrayInputStream(backup));
		todoDao.delete(a);
		main = TestSupport.launch(new Intent(Intent.ACTION_VIEW, attachment)).get();
		ok(R.string.msgnetrecover);
		assertEquals(ids(a), shown(main));
	}

	@Test
	public void recoveryBringsBackLastAutomaticBackup() {
		Code code = TestSupport.code(5, 1, "09:00", "17:00", "Day");
		Todo a = TestSupport.entry(TestSupport.day(0), code);
		ActivityController<MainActivity> c = start();
		// The stop takes place while a is the only row; b is added only after it.
		c.pause().stop();
		todoDao.delete(a);
		Todo b = TestSupport.entry(TestSupport.day(0), code);
		c.restart().resume();
		TestSupport.idle();
		MainActivity main = c.get();
		assertEquals(ids(b), shown(main));
		// Menu 11 opens the recovery dialog, and radioRecover1 followed by OK brings back the rows
		// that existed at that stop.
		menu(main, 11);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.radioRecover1).performClick();
		dialog.findViewById(R.id.BtnOk).performClick();
		TestSupport.idle();
		ok(R.string.execMsg);
		assertEquals(ids(a), shown(main));
	}

	@Test
	public void batteryMenuAsksToIgnoreOptimizations() {
		MainActivity main = TestSupport.launch();
		// Menu 15 starts the system request to ignore battery optimizations for this package's
		// URI.
		menu(main, 15);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.getAction());
		assertEquals("package:" + app.getPackageName(), intent.getDataString());
	}

	@Test
	public void firstStartAfterReinstallRestoresBackup() throws Exception {
		Todo a = TestSupport.entry(TestSupport.day(0), TestSupport.code(5, 1, "09:00", "17:00", "Day"));
		File dir = new File(Environment.getExternalStorageDirectory(), MainActivity.APPNAME);
		dir.mkdirs();
		// A copy of the live database and a preferences XML with color_key 2 are placed in the
		// external APPNAME folder, and then the live database is deleted. The launch therefore
		// finds no data but finds backups on storage.
		Files.copy(app.getDatabasePath("SHIFTCALEN.db").toPath(), new File(dir, "SHIFTCALEN.db-BEF").toPath());
		Files.write(new File(dir, "SHIFTCALEN.db-PREF").toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
			+ "<map>\n    <string name=\"color_key\">2</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
		app.deleteDatabase("SHIFTCALEN.db");

		MainActivity main = TestSupport.launch();
		assertTrue(shown(main).isEmpty());
		ok(R.string.recoveryreinstall);
		assertEquals(ids(a), shown(main));
		// Because color_key 2 is restored, the title bar uses mSelectColor[0][2], which shows that
		// settings came back along with the rows.
		assertEquals(MainActivity.mSelectColor[0][2].intValue(),
			shadowOf(main.findViewById(R.id.titlelayout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void alarmNotifiesTodaysEntryAndOpeningRestoresVolume() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Code code = TestSupport.code(7, 1, "09:00", "17:00", "Early");
		// The entry's alarm is scheduled at this 23:59 time of the code, as checked by
		// triggerAtTime below.
		code.setJikana("23:59");
		new CodeDao(app).save(code);
		Todo a = TestSupport.entry(TestSupport.day(0), code);
		// selectsound_key 1 makes the alarm raise the music volume; it starts at 4 so that its
		// restore can be checked.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("selectsound_key", 1).commit();
		AudioManager audio = app.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		TestSupport.launch();

		// first start arms the receiver; when it fires (AlarmManager adds EXTRA_ALARM_COUNT) it
		// schedules today's entry at 23:59 and arms itself again
		ScheduledAlarm armed = alarm("1");
		// Cancelling the armed alarm first means that alarm("1") afterwards can only find the one
		// the receiver sets again.
		app.getSystemService(AlarmManager.class).cancel(armed.operation);
		new TodoReceiver().onReceive(app, fired(armed));
		assertNotNull(alarm("1"));
		// An entry alarm uses the row id followed by '@' as its intent type and carries the row id
		// in the KEY extra.
		ScheduledAlarm entry = alarm(a.getRowid() + "@");
		assertEquals((long) a.getRowid(), shadowOf(entry.operation).getSavedIntent().getLongExtra("KEY", -1));
		// The expected trigger is today at 23:59:00.000 in the default time zone.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 23);
		at.set(Calendar.MINUTE, 59);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		assertEquals(at.getTimeInMillis(), entry.triggerAtTime);

		// the entry's alarm notifies and turns the sound up
		new TodoReceiver().onReceive(app, fired(entry));
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("Early") && text.contains("09:00-17:00"));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// a second alarm before the app is opened keeps the volume from before the first
		new TodoReceiver().onReceive(app, fired(entry));

		// tapping it opens the app, which removes it and sets the volume back
		TestSupport.launch(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// once given back, the next alarm saves the volume anew
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		new TodoReceiver().onReceive(app, fired(entry));
		TestSupport.launch(shadowOf(n.contentIntent).getSavedIntent());
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void alarmOfDeletedEntryPostsNothingAndRearms() {
		Code code = TestSupport.code(7, 1, "09:00", "17:00", "Early");
		code.setJikana("23:59");
		new CodeDao(app).save(code);
		Todo a = TestSupport.entry(TestSupport.day(0), code);
		TestSupport.launch();
		// Firing the armed receiver alarm schedules the entry's alarm.
		new TodoReceiver().onReceive(app, fired(alarm("1")));
		ScheduledAlarm entry = alarm(a.getRowid() + "@");
		new TodoDao(app).delete(a);
		// The re-armed receiver alarm is cancelled, so the last assert shows the entry alarm
		// arming it again even though the row is gone.
		app.getSystemService(AlarmManager.class).cancel(alarm("1").operation);
		new TodoReceiver().onReceive(app, fired(entry));
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
		assertNotNull(alarm("1"));
	}

	@Test
	public void stopBacksUpDatabaseAndSettings() {
		ActivityController<MainActivity> c = start();
		c.pause().stop();
		String files = c.get().getFilesDir() + "/";
		for (String path : new String[] { files, MainActivity.APPDIR }) {
			// Both backup files must be non-empty both in the private files dir and in APPDIR.
			assertTrue(path, new File(path + "SHIFTCALEN.db-BEF").length() > 0);
			assertTrue(path, new File(path + "SHIFTCALEN.db-PREF").length() > 0);
		}
	}

	private static ActivityController<MainActivity> start() {
		// Launches with a MAIN/LAUNCHER intent and returns the controller, so tests can drive
		// further lifecycle steps.
		return TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static void menu(MainActivity main, int id) {
		// The id goes to the activity's options menu handling, and idle then runs any work that
		// was posted.
		shadowOf(main).clickMenuItem(id);
		TestSupport.idle();
	}

	/** Menu 9, picks an entry of the single-choice list and presses OK. */
	private static void impexp(MainActivity main, int item) {
		menu(main, 9);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The position serves as both position and id, which selects that row of the single-choice
		// list before OK is pressed.
		dialog.getListView().performItemClick(null, item, item);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	private static void ok() {
		// This accepts whichever alert dialog is latest, so the caller must know that the expected
		// one was just shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	private void ok(int message) {
		// Checking the message first makes sure that the OK goes to the intended dialog.
		assertEquals(app.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ok();
	}

	private static List<Long> ids(Todo... todos) {
		List<Long> list = new ArrayList<Long>();
		for (Todo t : todos) {
			list.add(t.getRowid());
		}
		return list;
	}

	private static List<Long> shown(MainActivity main) {
		List<Long> list = new ArrayList<Long>();
		for (Todo t : TestSupport.timeline(main)) {
			list.add(t.getRowid());
		}
		// The ids are sorted so the comparison ignores display order; callers compare them with
		// ids() of a single row.
		Collections.sort(list);
		return list;
	}

	/** The TodoReceiver alarm whose intent has this type. */
	private ScheduledAlarm alarm(String type) {
		for (ScheduledAlarm s : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			Intent intent = shadowOf(s.operation).getSavedIntent();
			// Matching the receiver class as well excludes intents of the same type that go to
			// other components.
			if (type.equals(intent.getType()) && TodoReceiver.class.getName().equals(intent.getComponent().getClassName())) {
				return s;
			}
		}
		return null;
	}

	/** The intent AlarmManager delivers for this alarm. */
	private static Intent fired(ScheduledAlarm alarm) {
		// Copies the saved intent and adds EXTRA_ALARM_COUNT as AlarmManager does on delivery, so
		// the stored intent stays unchanged.
		return new Intent(shadowOf(alarm.operation).getSavedIntent()).putExtra(Intent.EXTRA_ALARM_COUNT, 1);
	}
}
