package info.androidx.shiftcalenf;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilEtc;
import info.androidx.shiftcalenf.util.UtilString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TodoReceiver extends BroadcastReceiver {

	private Todo mTodo;
	private TodoDao mTodoDao;
	private CodeDao mCodeDao;

	private SoundTask mSoundTask; // 非同期処理
	private SharedPreferences sharedPreferences;

	public List<Code> mCodeAllList;
	private List<Todo> mTodoList = new ArrayList<Todo>();
	private Calendar mNowcalen;
	private MediaPlayer mp;
	private Calendar mTmpcal = Calendar.getInstance();
	private String mNowdate;
	private AudioManager audio;

	/**
	 * Loads the shared preferences into FuncApp first, because the vibration length and sound
	 * choice used later are read from FuncApp.
	 */
	@SuppressLint({ "NewApi", "Wakelock" })
	@Override
	public void onReceive(Context context, Intent intent) {

		// 共通項目取得
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		FuncApp.getSharedPreferences(sharedPreferences, context);

		UtilEtc.logWrite("TodoReceiver.start");

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		mTodoDao = new TodoDao(context);
		mCodeDao = new CodeDao(context);

		mNowcalen = Calendar.getInstance();
		mNowdate = UtilString.dateformat(String.valueOf(mNowcalen
				.get(Calendar.YEAR))
				+ "-"
				+ String.valueOf(mNowcalen.get(Calendar.MONTH) + 1)
				+ "-"
				+ String.valueOf(mNowcalen.get(Calendar.DATE)));

		UtilEtc.logWrite("mNowdate:" + mNowdate);

		//処理時間
		Calendar exeWaitCal = Calendar.getInstance();
		// The next run is six hours ahead, but when that lands on another day it is pulled back to
		// 23:59:59 today. For example, at 20:00 the six-hour mark falls after midnight, so the run
		// is set for 23:59:59, while at 09:00 it stays at 15:00.
		exeWaitCal.add(Calendar.HOUR_OF_DAY, 6);

		if((mNowcalen.get(Calendar.DATE) != exeWaitCal.get(Calendar.DATE))){
			exeWaitCal.set(mNowcalen.get(Calendar.YEAR), mNowcalen.get(Calendar.MONTH),
					mNowcalen.get(Calendar.DATE));
			exeWaitCal.set(Calendar.HOUR_OF_DAY, 23);
			exeWaitCal.set(Calendar.MINUTE, 59);
			exeWaitCal.set(Calendar.SECOND, 59);
			
		}

		long nowClearTime = mNowcalen.getTimeInMillis();

		long ClearTime = exeWaitCal.getTimeInMillis();

		Bundle extras = intent.getExtras();

		if (extras != null) {

			if (extras.get("KEY") != null) {

				Long rowId = extras.getLong("KEY");

				// Retrieve the note from the database

				mTodo = mTodoDao.load(rowId);
				// 削除済みの予定は通知しない (タイトルが空になる)
				if (mTodo == null) mTodo = new Todo();

				String mTitle = mTodo.getHiduke();

				// スケジュールの分類取得
				Code scoode = getCode(mTodo.getIdpet());
				if (scoode != null) {
					mTitle = mTitle + scoode.getName() + " ";

					if ((scoode.getJikanFrom() + scoode.getJikanTo()).equals("")) {

					} else {
						mTitle = mTitle + " " + scoode.getJikanFrom() + "-"
								+ scoode.getJikanTo();
					}
				}

				if (!mTitle.equals("")) {
					// exeEcho runs before the notification is built, so the wake lock, vibration
					// and sound start first.
					exeEcho(context);

					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

					NotificationCompat.Builder builder;

					// NotificationChannel プロパティ設定 ※必須
					// ID・・・ 任意のID
					// ""・・・ プッシュ通知 一覧画面 チャンネル名 ※必須
					// NotificationManager.IMPORTANCE_HIGH・・・ HIGHを指定 ※必須
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

						// Channels exist from Android 8.0 (API 26) on, and creating a channel
						// again with the same id keeps the settings the user already chose for it.
						String channelId = "shiftlog";
						NotificationChannel channel = new NotificationChannel(channelId, "shiftlog",
								NotificationManager.IMPORTANCE_HIGH);

						channel.enableLights(true);
						channel.setLightColor(Color.RED);

						notificationManager.createNotificationChannel(channel);

						// NotificationCompat Builder
						// 上記のChannelIDを使用してください
						builder = new NotificationCompat.Builder(
								context.getApplicationContext(),
								channel.getId());

					} else {
						builder = new NotificationCompat.Builder(
								context.getApplicationContext());

					}

					int notifyID = Integer.valueOf(String
							.valueOf(mTodo.getRowid()));

					Intent startIntent = new Intent(context, MainActivity.class);
					startIntent.putExtra(MainActivity.ALARM_KEY, true);

					startIntent.putExtra(MainActivity.ALARM_DATE, mTodo.getHiduke());

					startIntent.putExtra(MainActivity.ALARM_ID, notifyID);

					// PendingIntent を区別するため ID を Type に設定
					startIntent.setType(String.valueOf(mTodo.getRowid()));
					// NEW_TASK is required to start an activity from a receiver's context, and
					// CLEAR_TOP clears any activities above an existing MainActivity in its task.
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, startIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					builder.setContentIntent(contentIntent);
					builder.setTicker(context.getText(R.string.app_name));
					builder.setSmallIcon(R.drawable.icon);
					builder.setContentTitle(context.getText(R.string.app_name));
					builder.setContentText(mTitle);
					builder.setWhen(System.currentTimeMillis());

					// パターンとして渡すロングの配列は、<待機時間>、<ON時間>、<次の待機時間>からなる
					if (FuncApp.mAlermVibrator > 0) {
						// The pattern waits zero before vibrating for the configured number of
						// seconds; for example, a setting of 3 gives {0, 3000}.
						long[] mVibrationPattern = new long[] {
								0 * 1000,
								FuncApp.mAlermVibrator * 1 * 1000 };
						builder.setVibrate(mVibrationPattern);
					}

					builder.setAutoCancel(true);
					notificationManager.notify(notifyID, builder.build());

				}

			} else {

				// 次回の通知処理

				Calendar nCal;

				// 現在年月日時分を取得
				nCal = Calendar.getInstance();
				int nowyear = nCal.get(Calendar.YEAR);
				int nowmonth = nCal.get(Calendar.MONTH) + 1;
				int nowday = nCal.get(Calendar.DAY_OF_MONTH);
				int nowhour = nCal.get(Calendar.HOUR_OF_DAY);
				int nowminute = nCal.get(Calendar.MINUTE);

				String strNowDate = UtilString.dateformat(nowyear, nowmonth,
						nowday);
				// The current hour and minute, as text, are what each alarm time is compared
				// against.
				String strNowTime = UtilString.timeFormat(nowhour, nowminute);

				UtilEtc.logWrite("nowdate: " + strNowDate + " " + strNowTime);

				// Load the sorted rows from the database
				mCodeAllList = mCodeDao.list(null, null,
						"bunruino,jikanfrom,_id");
				String[] args = { mNowdate };

				mTodoList = mTodoDao.list("hiduke = ?", args,
						"hiduke,priority,_id");

				for (Iterator<Todo> iterator = mTodoList.iterator(); iterator
						.hasNext();) {
					final Todo todo = iterator.next();

					Code code = new Code();

					for (Iterator<Code> iterator2 = mCodeAllList.iterator(); iterator2
							.hasNext();) {
						final Code code2 = iterator2.next();
						if (code2.getNocode() == todo.getIdpet()) {
							code = code2;
							break;
						}
					}

					if (code.getJikana().equals("")) {
						continue;
					}

					boolean boljikan = false;

					// Times are compared as text, which follows clock order for zero-padded hours
					// and minutes. A time equal to the current minute still counts: 09:05 against
					// 09:05 is scheduled, while 09:04 is only logged.
					if (code.getJikana().compareTo(strNowTime) >= 0) {
						boljikan = true;
					} else {
						UtilEtc.logWrite("code:" + code.getName() + " "
								+ code.getJikana() + " " + strNowTime);
					}

					if (boljikan == true) {

						// ＠引数 (時刻の指定部分)
						nCal = UtilString.toCalendar(mNowdate + " "
								+ code.getJikana() + ":00", nCal);

						Intent intentM = new Intent(context,
								TodoReceiver.class);

						// PendingIntent を区別するため ID を Type に設定
						intentM.setType(String.valueOf(todo.getRowid()) + "@");
						intentM.putExtra("KEY", todo.getRowid());
						intentM.putExtra("TODO", "Y");
						PendingIntent pendingIntentM = PendingIntent
								.getBroadcast(context, 0, intentM,
										PendingIntent.FLAG_UPDATE_CURRENT);

						// アラームを設定
						AlarmManager mAlarmMgrM = (AlarmManager) context
								.getSystemService(Context.ALARM_SERVICE);

						// 以前の設定があればキャンセル
						mAlarmMgrM.cancel(pendingIntentM);

						// setExactAndAllowWhileIdle, from API 23 on, lets the alarm fire at its
						// exact time even while the device is idle; older versions use set.
						if (Build.VERSION.SDK_INT >= 23) {

							mAlarmMgrM.setExactAndAllowWhileIdle(
									AlarmManager.RTC_WAKEUP,
									nCal.getTimeInMillis(), pendingIntentM);

						} else {
							mAlarmMgrM.set(AlarmManager.RTC_WAKEUP,
									nCal.getTimeInMillis(), pendingIntentM);
						}
					} else {

					}

				}

				if(mNowcalen.get(Calendar.HOUR_OF_DAY) >=  23){
					
					Calendar wNcalen = Calendar.getInstance();
					wNcalen.add(Calendar.DATE, 1);
					
					strNowDate = UtilString.dateformat(wNcalen.get(Calendar.YEAR), wNcalen.get(Calendar.MONTH) + 1,
							wNcalen.get(Calendar.DATE));

					strNowTime = UtilString.timeFormat(0, 0);

					UtilEtc.logWrite("nowdate: " + strNowDate + " " + strNowTime);

					String[] args2 = { strNowDate };

					mTodoList = mTodoDao.list("hiduke = ?", args2,
							"hiduke,priority,_id");

					for (Iterator<Todo> iterator = mTodoList.iterator(); iterator
							.hasNext();) {
						final Todo todo = iterator.next();

						Code code = new Code();

						for (Iterator<Code> iterator2 = mCodeAllList.iterator(); iterator2
								.hasNext();) {
							final Code code2 = iterator2.next();
							if (code2.getNocode() == todo.getIdpet()) {
								code = code2;
								break;
							}
						}

						if (code.getJikana().equals("")) {
							continue;
						}

						boolean boljikan = false;

						if (code.getJikana().compareTo(strNowTime) >= 0) {
							boljikan = true;
						} else {
							UtilEtc.logWrite("code:" + code.getName() + " "
									+ code.getJikana() + " " + strNowTime);
						}

						if (boljikan == true) {

							// ＠引数 (時刻の指定部分)
							nCal = UtilString.toCalendar(strNowDate + " "
									+ code.getJikana() + ":00", nCal);

							Intent intentM = new Intent(context,
									TodoReceiver.class);

							// PendingIntent を区別するため ID を Type に設定
							intentM.setType(String.valueOf(todo.getRowid())
									+ "@");
							intentM.putExtra("KEY", todo.getRowid());
							intentM.putExtra("TODO", "Y");
							PendingIntent pendingIntentM = PendingIntent
									.getBroadcast(context, 0, intentM,
											PendingIntent.FLAG_UPDATE_CURRENT);

							// アラームを設定
							AlarmManager mAlarmMgrM = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);

							// 以前の設定があればキャンセル
							mAlarmMgrM.cancel(pendingIntentM);

							if (Build.VERSION.SDK_INT >= 23) {

								mAlarmMgrM.setExactAndAllowWhileIdle(
										AlarmManager.RTC_WAKEUP,
										nCal.getTimeInMillis(), pendingIntentM);

							} else {
								mAlarmMgrM.set(AlarmManager.RTC_WAKEUP,
										nCal.getTimeInMillis(), pendingIntentM);
							}
						} else {

						}

					}

				}

				
			}
		}

		Intent intent2 = new Intent(context.getApplicationContext(),
				TodoReceiver.class);
		intent2.setType("1");

		PendingIntent pendingIntent2 = PendingIntent
				.getBroadcast(context.getApplicationContext(), 0, intent2,
						PendingIntent.FLAG_CANCEL_CURRENT);
		
		AlarmManager mAlarmMgr2 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		mAlarmMgr2.cancel(pendingIntent2);
		if (Build.VERSION.SDK_INT >= 23) {

			mAlarmMgr2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ClearTime,
					pendingIntent2);

		} else {
			mAlarmMgr2.set(AlarmManager.RTC_WAKEUP, ClearTime, pendingIntent2);
		}

	}

	/**
	 * Looks the code up by nocode and returns null when the loaded row has no row id, which is how
	 * a missing code shows up here.
	 */
	private Code getCode(int itemId) {

		String where = "";

		where += "nocode = ?";

		String[] whereArgs = { String.valueOf(itemId) };

		Code code = mCodeDao.load(where, whereArgs);

		// DBで見つからないときある

		if (code.getRowid() == null) {
			return null;
		}

		return code;
	}

	/**
	 * Reloads the preferences so the vibration and sound settings are current, then wakes the
	 * device and plays the alert. Any exception is only logged, so onReceive still goes on to post
	 * the notification.
	 */
	private void exeEcho(Context context) {

		try {

			// 共通項目取得
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			FuncApp.getSharedPreferences(sharedPreferences, context);

			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
			// keeps it lit briefly after release. The 20-second timeout releases the lock without
			// a separate release call.
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.ON_AFTER_RELEASE, context
							.getPackageName());
			wakeLock.acquire(20000); // 20秒

			int sleeptime = 500;

			// The half-second sleep blocks the receiving thread before vibration and sound start.
			Thread.sleep(sleeptime);

			UtilEtc.logWrite("vibrator:" + String.valueOf(FuncApp.mAlermVibrator));

			if (FuncApp.mAlermVibrator > 0) {
				// 震動を鳴らす
				Vibrator vib = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
				// vibrate takes milliseconds, so a setting of 3 vibrates for 3000 ms.
				vib.vibrate(FuncApp.mAlermVibrator * 1 * 1000);
			}

			// 音声を鳴らす
			if (FuncApp.mSelectSound > 0) {
				// The sound plays through SoundTask's asynchronous execution rather than on this
				// thread.
				mSoundTask = new SoundTask(context);
				mSoundTask.execute();

			}

		} catch (Exception e) {
			UtilEtc.logWrite("music a:" + e.toString());

		}

	}

}
