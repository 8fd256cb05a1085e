/*
 * Lets the user pick the alarm sound and the vibration length with two radio groups. Sound buttons
 * map by index to the stored value, while vibration buttons map through VIBRATOR_SEC to seconds.
 * OK commits both preferences and reloads FuncApp, so the new values apply at once. Cancel closes
 * without saving.
 */
package info.androidx.shiftcalenf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import info.androidx.shiftcalenf.util.UtilEtc;

/**
 * アラーム音と振動秒の選択。selectsound_key (0:なし 1:通知音 2:アラーム音 3:着信音)、alermvibrator_key (秒)。
 */
public class SelectSoundActivity extends Activity {
	private static final int[] SOUND_IDS = {
		R.id.RadioSound0, R.id.RadioSound1, R.id.RadioSound2, R.id.RadioSound3
	};
	private static final int[] VIBRATOR_IDS = {
		R.id.RadioVibrator0, R.id.RadioVibrator1, R.id.RadioVibrator2, R.id.RadioVibrator3, R.id.RadioVibrator5
	};
	/**
	 * Parallel to VIBRATOR_IDS: RadioVibrator5, at index 4, stores 5 seconds, and there is no
	 * 4-second choice.
	 */
	private static final int[] VIBRATOR_SEC = { 0, 1, 2, 3, 5 };

	private SharedPreferences mSp;
	private RadioGroup mRadioSound;
	private RadioGroup mRadioVibrator;

	// ＯＫ 保存
	private View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(SelectSoundActivity.this, FuncApp.mIsVibrate);
			// Stays 0 if no sound button is checked.
			int sound = 0;
			for (int i = 0; i < SOUND_IDS.length; i++) {
				if (mRadioSound.getCheckedRadioButtonId() == SOUND_IDS[i]) {
					sound = i;
				}
			}
			int sec = 0;
			for (int i = 0; i < VIBRATOR_IDS.length; i++) {
				if (mRadioVibrator.getCheckedRadioButtonId() == VIBRATOR_IDS[i]) {
					sec = VIBRATOR_SEC[i];
				}
			}
			mSp.edit().putInt("selectsound_key", sound).putInt("alermvibrator_key", sec).commit();
			// Reloads every FuncApp setting, so mSelectSound and mAlermVibrator match what was
			// just saved.
			FuncApp.getSharedPreferences(mSp, SelectSoundActivity.this);
			setResult(RESULT_OK);
			finish();
		}
	};
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(SelectSoundActivity.this, FuncApp.mIsVibrate);
			// There is no setResult call, so the caller gets RESULT_CANCELED.
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルなし
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectsound);
		findViewById(R.id.apptext).setBackgroundResource(MainActivity.mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);

		mSp = PreferenceManager.getDefaultSharedPreferences(this);
		mRadioSound = (RadioGroup) findViewById(R.id.RadioSound);
		mRadioVibrator = (RadioGroup) findViewById(R.id.RadioVibrator);
		// The stored value is used as an index, so it must be 0 to 3.
		mRadioSound.check(SOUND_IDS[mSp.getInt("selectsound_key", 0)]);
		int sec = mSp.getInt("alermvibrator_key", 0);
		// A stored number of seconds not in VIBRATOR_SEC leaves no button checked, and OK would
		// then save 0.
		for (int i = 0; i < VIBRATOR_SEC.length; i++) {
			if (VIBRATOR_SEC[i] == sec) {
				mRadioVibrator.check(VIBRATOR_IDS[i]);
			}
		}
		findViewById(R.id.BtnOk).setOnClickListener(okClickListener);
		findViewById(R.id.BtnCancel).setOnClickListener(cancelClickListener);
	}
}
