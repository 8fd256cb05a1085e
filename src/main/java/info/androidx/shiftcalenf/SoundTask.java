package info.androidx.shiftcalenf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * アラーム音: saves the music volume from before the first alarm (restored by MainActivity.init),
 * sets it to max and plays the chosen sound (1 notification, 2 alarm, 3 ringtone).
 */
public class SoundTask extends AsyncTask<Void, Void, Void> {

	private static final int[] TYPES = { RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE };

	private static MediaPlayer sPlayer;	// kept so the player is not collected while playing

	private final Context mContext;

	public SoundTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
			// the volume from before the first alarm is kept until MainActivity gives it back
			if (!sp.getBoolean("alermraised_key", false)) {
				FuncApp.mAlermOldVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
				sp.edit().putInt("alermoldvolume_key", FuncApp.mAlermOldVolume)
						.putBoolean("alermraised_key", true).commit();
			}
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

			MediaPlayer player = new MediaPlayer();
			sPlayer = player;
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(mContext, RingtoneManager.getDefaultUri(TYPES[FuncApp.mSelectSound - 1]));
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.e("SoundTask", "sound", e);
		}
		return null;
	}
}
