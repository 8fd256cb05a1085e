package info.androidx.shiftcalenf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilEtc;
import info.androidx.shiftcalenf.util.UtilString;

/**
 * 予定(実績) 編集画面。extra "KEY_TODO" の Todo を編集する。
 */
public class TodoEditActivity extends Activity {
	// 状態なし, 1..4
	private static final int[] STATUS_IDS = {
		R.id.RadioStatus0, R.id.RadioStatus1, R.id.RadioStatus2, R.id.RadioStatus3, R.id.RadioStatus4
	};

	private TodoDao mTodoDao;
	private Todo mTodo;

	private RadioGroup mRadioStatus;
	private EditText mEditJikanFrom;
	private EditText mEditJikanTo;
	private EditText mEditKyukei;
	private EditText mEditKingaku;
	private EditText mEditContent;

	// 保存
	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TodoEditActivity.this, FuncApp.mIsVibrate);
			// Cleared first, so the no-status button at index 0 stores ""; the loop starts at 1
			// and sets, for example, "3" for RadioStatus3.
			mTodo.setCheckm("");
			for (int i = 1; i < STATUS_IDS.length; i++) {
				if (mRadioStatus.getCheckedRadioButtonId() == STATUS_IDS[i]) {
					mTodo.setCheckm(String.valueOf(i));
				}
			}
			mTodo.setJikanFrom(toTime(mEditJikanFrom.getText().toString()));
			mTodo.setJikanTo(toTime(mEditJikanTo.getText().toString()));
			mTodo.setKyukei(toTime(mEditKyukei.getText().toString()));
			mTodo.setKingaku(mEditKingaku.getText().toString().trim());
			mTodo.setContent(mEditContent.getText().toString());
			mTodo = mTodoDao.save(mTodo);
			Intent data = new Intent();
			// The rowid goes back as a string under MainActivity.KEY_ROWID.
			data.putExtra(MainActivity.KEY_ROWID, String.valueOf(mTodo.getRowid()));
			setResult(RESULT_OK, data);
			finish();
		}
	};

	// 削除 (確認あり)
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(TodoEditActivity.this, FuncApp.mIsVibrate);
			// confirmDelete is static, so it takes the activity and the delete step as arguments.
			confirmDelete(TodoEditActivity.this, new Runnable() {
				public void run() {
					// Runs only after the user confirms; confirmDelete then sets the result and
					// finishes.
					mTodoDao.delete(mTodo);
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルなし
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.todoedit);

		mTodoDao = new TodoDao(this);
		// Must be present, since mTodo is read just below.
		mTodo = (Todo) getIntent().getSerializableExtra("KEY_TODO");
		Code code = new CodeDao(this).load("nocode = ?", new String[] { String.valueOf(mTodo.getIdpet()) });

		TextView apptext = (TextView) findViewById(R.id.apptext);
		apptext.setBackgroundResource(MainActivity.mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
		apptext.setText(mTodo.getHiduke());
		((TextView) findViewById(R.id.TextCode)).setText(code.getName() + "  "
				+ code.getJikanFrom() + "-" + code.getJikanTo());

		mRadioStatus = (RadioGroup) findViewById(R.id.RadioStatus);
		mEditJikanFrom = (EditText) findViewById(R.id.EditJikanFrom);
		mEditJikanTo = (EditText) findViewById(R.id.EditJikanTo);
		mEditKyukei = (EditText) findViewById(R.id.EditKyukei);
		mEditKingaku = (EditText) findViewById(R.id.EditKingaku);
		mEditContent = (EditText) findViewById(R.id.EditContent);

		// checkm "" selects index 0; otherwise its number is the index, so it must be "1" to "4".
		mRadioStatus.check(STATUS_IDS[mTodo.getCheckm().equals("") ? 0 : Integer.parseInt(mTodo.getCheckm())]);
		mEditJikanFrom.setText(mTodo.getJikanFrom());
		mEditJikanTo.setText(mTodo.getJikanTo());
		mEditKyukei.setText(mTodo.getKyukei());
		mEditKingaku.setText(mTodo.getKingaku());
		mEditContent.setText(mTodo.getContent());

		((Button) findViewById(R.id.BtnSave)).setOnClickListener(saveClickListener);
		((Button) findViewById(R.id.BtnDelete)).setOnClickListener(deleteClickListener);
	}

	/**
	 * "9:5" → "09:05" (時刻は文字列で比較するためゼロ詰め)。空や H:mm でない文字は ""。
	 */
	static String toTime(String text) {
		String w = text.trim();
		// One or two digits on each side: "9:30" passes, while "930" and "9:30:00" give "".
		if (!w.matches("\\d{1,2}:\\d{1,2}")) {
			return "";
		}
		String[] hm = w.split(":");
		return UtilString.timeFormat(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
	}

	/**
	 * 確認のうえ delete を実行し、RESULT_OK で閉じる。
	 */
	private static void confirmDelete(final Activity activity, final Runnable delete) {
		// Cancel only closes the dialog and leaves the edit screen open.
		new AlertDialog.Builder(activity)
			.setTitle(R.string.delete)
			.setMessage(R.string.deleteMsg)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					delete.run();
					// RESULT_OK here carries no data, unlike save, which sends the rowid.
					activity.setResult(RESULT_OK);
					activity.finish();
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
