package info.androidx.shiftcalenf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.util.UtilEtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 勤務パターン(コード) 編集画面。extra "KEY_ROWID" の Code を編集、なければ新規。
 */
public class PetEditActivity extends Activity {
	private CodeDao mCodeDao;
	private Code mCode;
	/**
	 * Same order as the group spinner, so a spinner position indexes this list.
	 */
	private List<Bunrui> mBunruiList;
	// 色の候補 "#RRGGBB"
	private List<String> mColorValues;

	private EditText mEditName;
	private Spinner mSpinnerGroup;
	private EditText mEditJikanFrom;
	private EditText mEditJikanTo;
	private EditText mEditKyukei;
	private EditText mEditKingaku;
	private EditText mEditContent;
	private EditText mEditJikana;
	private Spinner mSpinnerColor;
	private Spinner mSpinnerColorb;

	// 保存
	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(PetEditActivity.this, FuncApp.mIsVibrate);
			mCode.setName(mEditName.getText().toString());
			// Needs at least one group, since the selected position indexes mBunruiList.
			mCode.setGroupno(mBunruiList.get(mSpinnerGroup.getSelectedItemPosition()).getNocode());
			// Text not in H:mm form is saved as "".
			mCode.setJikanFrom(TodoEditActivity.toTime(mEditJikanFrom.getText().toString()));
			mCode.setJikanTo(TodoEditActivity.toTime(mEditJikanTo.getText().toString()));
			mCode.setKyukei(TodoEditActivity.toTime(mEditKyukei.getText().toString()));
			mCode.setKingaku(mEditKingaku.getText().toString().trim());
			mCode.setContent(mEditContent.getText().toString());
			mCode.setJikana(TodoEditActivity.toTime(mEditJikana.getText().toString()));
			// Both spinners share codecolor_names, whose positions map to the strings in
			// codecolor_values.
			mCode.setCdcolor(mColorValues.get(mSpinnerColor.getSelectedItemPosition()));
			mCode.setCdcolorb(mColorValues.get(mSpinnerColorb.getSelectedItemPosition()));
			mCodeDao.save(mCode);
			setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルなし
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.petedit);

		mCodeDao = new CodeDao(this);
		// Null when started by the add button, which puts no extra.
		mCode = (Code) getIntent().getSerializableExtra("KEY_ROWID");
		if (mCode == null) {
			mCode = new Code();
		}
		// 新規は nocode の最大値 + 1
		if (mCode.getRowid() == null) {
			// Starting at 0 gives the first code nocode 1; with nocodes 1, 2 and 5 the new one
			// gets 6, so gaps are not reused.
			int max = 0;
			for (Code c : mCodeDao.list()) {
				max = Math.max(max, c.getNocode());
			}
			mCode.setNocode(max + 1);
		}

		findViewById(R.id.apptext).setBackgroundResource(MainActivity.mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
		mEditName = (EditText) findViewById(R.id.EditName);
		mSpinnerGroup = (Spinner) findViewById(R.id.SpinnerGroup);
		mEditJikanFrom = (EditText) findViewById(R.id.EditJikanFrom);
		mEditJikanTo = (EditText) findViewById(R.id.EditJikanTo);
		mEditKyukei = (EditText) findViewById(R.id.EditKyukei);
		mEditKingaku = (EditText) findViewById(R.id.EditKingaku);
		mEditContent = (EditText) findViewById(R.id.EditContent);
		mEditJikana = (EditText) findViewById(R.id.EditJikana);
		mSpinnerColor = (Spinner) findViewById(R.id.SpinnerColor);
		mSpinnerColorb = (Spinner) findViewById(R.id.SpinnerColorb);

		mEditName.setText(mCode.getName());
		mEditJikanFrom.setText(mCode.getJikanFrom());
		mEditJikanTo.setText(mCode.getJikanTo());
		mEditKyukei.setText(mCode.getKyukei());
		mEditKingaku.setText(mCode.getKingaku());
		mEditContent.setText(mCode.getContent());
		mEditJikana.setText(mCode.getJikana());

		// 所属
		mBunruiList = new BunruiDao(this).list(null, null, "nosort");
		List<String> names = new ArrayList<String>();
		int sele = 0;
		for (int i = 0; i < mBunruiList.size(); i++) {
			names.add(mBunruiList.get(i).getName());
			// If no group matches, the first is selected; if several match, the last one wins.
			if (mBunruiList.get(i).getNocode() == mCode.getGroupno()) {
				sele = i;
			}
		}
		mSpinnerGroup.setAdapter(newAdapter(names));
		mSpinnerGroup.setSelection(sele);

		// 色
		mColorValues = Arrays.asList(getResources().getStringArray(R.array.codecolor_values));
		List<String> colorNames = Arrays.asList(getResources().getStringArray(R.array.codecolor_names));
		mSpinnerColor.setAdapter(newAdapter(colorNames));
		// indexOf finds the stored colour's position; a stored value must have the exact form used
		// in codecolor_values to match.
		mSpinnerColor.setSelection(mColorValues.indexOf(mCode.getCdcolor()));
		mSpinnerColorb.setAdapter(newAdapter(colorNames));
		mSpinnerColorb.setSelection(mColorValues.indexOf(mCode.getCdcolorb()));

		((Button) findViewById(R.id.BtnSave)).setOnClickListener(saveClickListener);
	}

	/**
	 * Builds a spinner adapter with the platform's simple item and dropdown layouts.
	 */
	private ArrayAdapter<String> newAdapter(List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}
}
