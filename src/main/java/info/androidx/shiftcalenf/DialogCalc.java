/*
 * Number-pad dialog. Digit buttons append their labels to the display and Clear empties it. OK
 * dismisses and hands the text to the host's execCalc, while the Cancel button or the back key
 * calls backCalc. The host is the Context passed in and must implement DialogCalcImple, or the
 * casts fail. Colours come from MainActivity.mSelectColor, with the column picked by the theme in
 * FuncApp.mColor_key.
 */
package info.androidx.shiftcalenf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import info.androidx.shiftcalenf.util.UtilEtc;

/**
 * 数字入力ダイアログ / number pad; OK -> execCalc, Cancel or back -> backCalc.
 */
public class DialogCalc extends Dialog {

	/**
	 * The listener appends each button's text, not its index, so this array only needs to list all
	 * ten buttons.
	 */
	private static final int[] NUMBER_IDS = {
		R.id.calcBtn0, R.id.calcBtn1, R.id.calcBtn2, R.id.calcBtn3, R.id.calcBtn4,
		R.id.calcBtn5, R.id.calcBtn6, R.id.calcBtn7, R.id.calcBtn8, R.id.calcBtn9
	};

	private Context mContext;
	private String mText;
	private int mRequestCode;
	private String mTitle;
	private boolean mEmpty = false;
	private TextView mDisplay;

	/**
	 * requestCode goes back unchanged in both callbacks, so a host can tell which value the number
	 * is for.
	 */
	public DialogCalc(Context context, String text, int requestCode, boolean flag, String title) {
		super(context);
		mContext = context;
		mText = text;
		mRequestCode = requestCode;
		mTitle = title;
	}

	// true: 空の表示で開始
	public void setEmpty(boolean empty) {
		// Only read in onCreate, so it must be set before the dialog is first shown.
		mEmpty = empty;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogcalc);
		// Touches outside are ignored, so only OK, Cancel or back close the dialog.
		setCanceledOnTouchOutside(false);

		int color = Integer.valueOf(FuncApp.mColor_key);
		findViewById(R.id.calcTitleLayout).setBackgroundResource(MainActivity.mSelectColor[0][color]);
		TextView title = (TextView) findViewById(R.id.calcTitle);
		title.setText(mTitle);
		title.setTextColor(FuncApp.mFont_WeekTitleColor);

		mDisplay = (TextView) findViewById(R.id.calcDisplay);
		mDisplay.setText(mEmpty ? "" : mText);

		for (int id : NUMBER_IDS) {
			findViewById(id).setOnClickListener(numberClickListener);
		}
		Button clear = (Button) findViewById(R.id.calcBtnClear);
		clear.setOnClickListener(clearClickListener);
		Button ok = (Button) findViewById(R.id.calcBtnOk);
		ok.setOnClickListener(okClickListener);
		Button cancel = (Button) findViewById(R.id.calcBtnCancel);
		cancel.setOnClickListener(cancelClickListener);
		for (Button b : new Button[] { ok, cancel }) {
			b.setBackgroundResource(MainActivity.mSelectColor[14][color]);
			b.setTextColor(FuncApp.mFont_WeekTitleColor);
		}

		// 戻るキー
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			// The Cancel button uses dismiss, which does not fire this listener, so backCalc runs
			// once per close.
			public void onCancel(DialogInterface dialog) {
				((DialogCalcImple) mContext).backCalc(mRequestCode);
			}
		});
	}

	private View.OnClickListener numberClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(mContext, FuncApp.mIsVibrate);
			// Digits are appended as typed: "0", "0", "7" gives "007", with no length limit.
			mDisplay.append(((Button) v).getText());
		}
	};

	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(mContext, FuncApp.mIsVibrate);
			mDisplay.setText("");
		}
	};

	private View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(mContext, FuncApp.mIsVibrate);
			// Read before dismiss. It may be empty when no digit was pressed, and both callback
			// arguments get this same text.
			String digits = mDisplay.getText().toString();
			dismiss();
			((DialogCalcImple) mContext).execCalc(digits, digits, mRequestCode);
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(mContext, FuncApp.mIsVibrate);
			dismiss();
			((DialogCalcImple) mContext).backCalc(mRequestCode);
		}
	};
}
