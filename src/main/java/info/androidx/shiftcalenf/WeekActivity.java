package info.androidx.shiftcalenf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilEtc;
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

	// 前週・次週
	private View.OnClickListener prevClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(WeekActivity.this, FuncApp.mIsVibrate);
			moveWeek(-7);
		}
	};
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(WeekActivity.this, FuncApp.mIsVibrate);
			moveWeek(7);
		}
	};

	// 予定をタップ → 編集画面
	private AdapterView.OnItemClickListener todoClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			UtilEtc.exeVibrator(WeekActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(WeekActivity.this, TodoEditActivity.class);
			intent.putExtra("KEY_TODO", (Todo) parent.getItemAtPosition(pos));
			startActivity(intent);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルなし
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.week);

		mTodoDao = new TodoDao(this);
		mHiduke = getIntent().getStringExtra("KEY_HIDUKE");

		int color = Integer.valueOf(FuncApp.mColor_key);
		findViewById(R.id.WeekTitle).setBackgroundResource(MainActivity.mSelectColor[0][color]);
		mApptext = (TextView) findViewById(R.id.apptext);
		ImageView btnPrev = (ImageView) findViewById(R.id.BtnPrevDay);
		btnPrev.setImageResource(MainActivity.mSelectColor[7][color]);
		btnPrev.setOnClickListener(prevClickListener);
		ImageView btnNext = (ImageView) findViewById(R.id.BtnNextDay);
		btnNext.setImageResource(MainActivity.mSelectColor[8][color]);
		btnNext.setOnClickListener(nextClickListener);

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
			mListDay[i].setOnItemClickListener(todoClickListener);
			days.addView(mListDay[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	// 復帰時 (編集後も) 再表示
	@Override
	public void onResume() {
		super.onResume();
		setList();
	}

	private void moveWeek(int days) {
		mCal = UtilString.toCalendar(mHiduke, mCal);
		mCal.add(Calendar.DAY_OF_MONTH, days);
		mHiduke = UtilString.dateformat(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1,
				mCal.get(Calendar.DAY_OF_MONTH));
		setList();
	}

	/**
	 * 週の初め (FuncApp.mStartweek_key) から 7 日分を表示
	 */
	private void setList() {
		mCal = UtilString.toCalendar(mHiduke, mCal);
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
		mApptext.setText(first + " - " + date);
	}
}
