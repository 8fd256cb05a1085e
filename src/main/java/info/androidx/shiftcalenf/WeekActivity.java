package info.androidx.shiftcalenf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilString;

import java.util.Calendar;

/**
 * 週表示。extra "KEY_HIDUKE" (yyyy-MM-dd) を含む週の 7 日分の予定。
 */
public class WeekActivity extends Activity {
	private TodoDao mTodoDao;
	private String mHiduke;
	private Calendar mCal = Calendar.getInstance();

	private TextView mApptext;
	private TextView[] mTextDay = new TextView[7];
	private ListView[] mListDay = new ListView[7];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルなし
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.week);

		mTodoDao = new TodoDao(this);
		// Read once here; setList reparses it on every resume, so the week shown stays anchored to
		// this date.
		mHiduke = getIntent().getStringExtra("KEY_HIDUKE");

		// FuncApp.mColor_key must parse as an int, because it selects the column of mSelectColor
		// used for both the title and the day headers.
		int color = Integer.valueOf(FuncApp.mColor_key);
		findViewById(R.id.WeekTitle).setBackgroundResource(MainActivity.mSelectColor[0][color]);
		mApptext = (TextView) findViewById(R.id.apptext);

		// 7 日分 (見出し + 一覧)
		LinearLayout days = (LinearLayout) findViewById(R.id.WeekDays);
		for (int i = 0; i < 7; i++) {
			mTextDay[i] = new TextView(this);
			mTextDay[i].setTextColor(Color.WHITE);
			mTextDay[i].setBackgroundColor(MainActivity.mSelectColor[12][color]);
			mTextDay[i].setPadding(8, 2, 8, 2);
			days.addView(mTextDay[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mListDay[i] = new ListView(this);
			// Height 0 with weight 1 shares the height left after the wrap-content headers equally
			// among the seven lists.
			days.addView(mListDay[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refilling on every resume picks up entries changed while another screen was in front.
		setList();
	}

	/**
	 * 週の初め (FuncApp.mStartweek_key) から 7 日分を表示
	 */
	private void setList() {
		mCal = UtilString.toCalendar(mHiduke, mCal);
		// Steps back to the configured week start, where DAY_OF_WEEK is 1 for Sunday and a key of
		// 0 gives Sunday starts. Example: on a Wednesday (4) with mStartweek_key 1, (4-1-1+7)%7 =
		// 2, so the calendar moves back two days to Monday; the +7 keeps the value non-negative
		// before the modulo.
		mCal.add(Calendar.DAY_OF_MONTH, -((mCal.get(Calendar.DAY_OF_WEEK) - 1 - FuncApp.mStartweek_key + 7) % 7));
		String first = "";
		String date = "";
		for (int i = 0; i < 7; i++) {
			date = UtilString.dateformat(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1,
					mCal.get(Calendar.DAY_OF_MONTH));
			if (i == 0) {
				first = date;
			}
			mTextDay[i].setText(date + " " + getString(ConstApp.WEEKNANME[mCal.get(Calendar.DAY_OF_WEEK) - 1]));
			mListDay[i].setAdapter(new TodoListAdapter(this, R.layout.todolist_row,
					mTodoDao.list("hiduke = ?", new String[] { date }, "hiduke,cjikanfrom,idpet,_id"),
					FuncApp.mIsAllorOne));
			mCal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// After the loop, date still holds the seventh day, so the title reads as first day to
		// last day.
		mApptext.setText(first + " - " + date);
	}
}
