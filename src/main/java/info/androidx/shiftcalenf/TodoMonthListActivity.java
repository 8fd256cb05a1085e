package info.androidx.shiftcalenf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import info.androidx.library.util.UtilFileCmn;
import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Osirase;
import info.androidx.shiftcalenf.db.OsiraseDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.UtilEtc;
import info.androidx.shiftcalenf.util.UtilString;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 予定一覧 のアクティビティ
 */
public class TodoMonthListActivity extends Activity {
    /**
     * Intent extra key for the starting date; onCreate reads it by fixed character positions, so
     * the value must hold year, month and day at those offsets.
     */
    public static final String KEY_HIDUKE = "KEY_HIDUKE" ;
    /**
     * Constant declared for this screen; no code here reads it.
     */
    private static final int BOOK_ID = 1;

    // DBアダプタークラス
    private TodoDao mTodoDao;
    /**
     * Looked up by group number when a group is picked, to collect the code numbers that belong to
     * it.
     */
    private CodeDao mCodeDao;
    private BunruiDao mBunruiDao;
    private OsiraseDao mOsiraseDao;
    private Osirase mOsirase;

    private Dialog mDialog ;
    private TextView mTextEmpty ;

    /**
     * Gate read by outList: setList runs only while this is 0, and onCreate sets it to 0.
     */
    private int mListNum = 0 ;	// リスト表示
    private int mSeleHusen = 0 ;	// 選択した付箋

    private ExpandableListView mExapandlistView ;
    private TextView mApptext ;

    /**
     * Group whose start day sets the period in setList; null means the period starts on day 1.
     */
    private Bunrui mSeleBunrui ;
    /**
     * Loaded once in onCreate and scanned in setList to find each entry's group, so it reflects
     * the table as it was when the activity was created.
     */
    public List<Bunrui> mBunruiAllList ;
    /**
     * Loaded once in onCreate; setList matches each entry's idpet against a code number here to
     * get planned times, breaks, amount and memo.
     */
    public List<Code> mCodeAllList ;
    /**
     * CSV rows for the current list, rebuilt from scratch on every setList call, so a send always
     * exports exactly what is on screen with the same filters.
     */
    public List<String> mFileList ;
    private String mNengetu ;

    private ExpandableListAdapter mExpAdapter;
    private ArrayList<String> groupData;
    private ArrayList<ArrayList<Todo>> childData;
    private static final String KEY1 = "GROUP";
    private static final String KEY2 = "CHILD";

    /** 設定情報の取得 */
    private SharedPreferences sharedPreferences;
    /** パラメータ */
    private String mHiduke ;	// 日付
    /**
     * Filled by FuncApp.getKaisiKikanMonth; only elements 2 and 3 are read, as the lower and upper
     * date bounds of the query and the banner text.
     */
    private String[] retDate ;

    // レイアウトパーツ
    private ImageView mBtnPrevDay ;
    private ImageView mBtnNextDay ;
    private ImageView mBtnKinmuList ;
    private ImageView mBtnShiftList ;
    private ImageView mImageApp ;
    private ImageView mImageHelp ;
    private ImageView mImageMenu ;

    private TextView mTextKingaku ;
    private TextView mTextKingakus ;
    private EditText mEditTextTag ;

    // Dialog
    private DialogBunruiListAdapter mBunruiAdapter ;
    private DialogShiftListAdapter mCodeAdapter ;

    // button Listener
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        // Moves mHiduke one month forward. Calendar.add clamps the day to the target month's
        // length, so day 31 moved into a 30-day month becomes day 30. It calls setList directly,
        // not outList, so the mListNum gate is skipped.
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            // 日付を更新
            mTmpcal = UtilString.toCalendar(mHiduke, mTmpcal) ;
            mTmpcal.add(Calendar.MONTH, 1);	// ＋１
            year  = mTmpcal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get the 1..12 month used by the rest
            // of the screen.
            month = mTmpcal.get(Calendar.MONTH)+1;
            day   = mTmpcal.get(Calendar.DAY_OF_MONTH);
            mHiduke = UtilString.dateformat(year, month, day) ;
            setList() ;
        }
    };
    /**
     * Same as the next-month listener but one month back; crossing from the first month wraps the
     * year down through Calendar.add.
     */
    private View.OnClickListener prevClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            // 日付を更新
            mTmpcal = UtilString.toCalendar(mHiduke, mTmpcal) ;
            mTmpcal.add(Calendar.MONTH, -1);	// －１
            year  = mTmpcal.get(Calendar.YEAR);
            month = mTmpcal.get(Calendar.MONTH)+1;
            day   = mTmpcal.get(Calendar.DAY_OF_MONTH);
            mHiduke = UtilString.dateformat(year, month, day) ;
            setList() ;
        }
    };
    /** 日カレンダー取得 */
    private Calendar mTmpcal = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    /** 画像＿参考 */
    // 画像＿アプリ URLを開く
    private View.OnClickListener imageAppClickListener = new View.OnClickListener() {
        // Opens the URL held in the appurl string resource in whatever app handles ACTION_VIEW.
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            Uri uri = Uri.parse(getText(R.string.appurl).toString());
            Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i2);
        }

    };
    // 画像＿書き方
    private View.OnClickListener imageHelpClickListener = new View.OnClickListener() {
        // Opens the URL from the helpurl string resource the same way as the app image.
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            Uri uri = Uri.parse(getText(R.string.helpurl).toString());
            Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i2);
        }
    };
    // ＩＭ＿メニュー
    private View.OnClickListener imageMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            //オプションメニューを開く
            openOptionsMenu();
        }
    };

    // 種類選択
    private View.OnClickListener kinmulistClickListener = new View.OnClickListener() {
        // Builds a new dialog listing all groups in table order, with a synthetic "all" row at
        // index 0 whose nocode is -1; the item listener tells that row apart by the negative
        // nocode. If the DAO returns null, no dialog is shown.
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            mDialog = new Dialog(TodoMonthListActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialogshiftlist);
            // タイトル
            RelativeLayout v2 = (RelativeLayout)mDialog.findViewById(R.id.titlelayout) ;
            // The title bar colour comes from row 0 of the shared colour table, with the column
            // chosen by the colour key in preferences.
            v2.setBackgroundResource(MainActivity.mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
            TextView tv = (TextView)mDialog.findViewById(R.id.dialogtitle) ;
            tv.setText(getText(R.string.kinmuselect));
            ListView lv = (ListView)mDialog.findViewById(R.id.ListView01) ;
            lv.setOnItemClickListener(bunruiDialogClickListener) ;
            List<Bunrui> list = mBunruiDao.list(null, null, "nosort");
            if (list != null) {
                // クラスを作る
                Bunrui b = new Bunrui() ;
                // IDを
                b.setRowid(-1L) ;
                b.setNocode(-1) ;
                // 所属 名前は
                b.setName(getString(R.string.all));
                // 先頭追加
                list.add(0, b) ;
                mBunruiAdapter = new DialogBunruiListAdapter(TodoMonthListActivity.this, R.layout.dialogpet_row, list);
                lv.setAdapter(mBunruiAdapter);
                mDialog.show() ;
            }
        }
    };
    // 勤務パターン クリックの処理
    public AdapterView.OnItemClickListener bunruiDialogClickListener =
            new AdapterView.OnItemClickListener() {
                // A real group becomes mSeleBunrui, and the numbers of all its codes are joined
                // into mSeekCodeno. For example, codes 3 and 7 give "3,7", which setList puts into
                // an IN clause. If the group has no codes, the string stays empty and no code
                // filter applies.
                public void onItemClick(AdapterView<?> ad, View view, int pos, long id) {
                    //振動
                    UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
                    mSeleBunrui = mBunruiAdapter.getItem(pos) ;
                    if (mSeleBunrui.getNocode() >= 0) {
                        String[] w1_arg = { String.valueOf(mSeleBunrui.getNocode()) } ;
                        String w = "" ;
                        for (Code b : mCodeDao.list("bunruino = ?", w1_arg, "bunruino")) {
                            if (!w.equals("")) {
                                w += "," ;
                            }
                            w += b.getNocode() ;
                        }
                        mSeekCodeno = w ;
                    } else {
                        // The "all" row clears both filters. When there is exactly one group, that
                        // group is kept so its start day still decides the period, matching what
                        // onCreate does.
                        mSeekCodeno = "" ;
                        mSeleBunrui = null ;
                        if (mBunruiAllList.size() == 1) {
                            mSeleBunrui = mBunruiAllList.get(0) ;
                        }
                    }
                    // outList rebuilds the list, which is recomputed with the new period and
                    // filter before the dialog closes.
                    outList();
                    // ダイアログOFF
                    mDialog.dismiss();
                }
            };

    // シフト選択
    private View.OnClickListener shiftlistClickListener = new View.OnClickListener() {
        // Lists every code sorted by group, start time and id, with a synthetic "all" row at index
        // 0 marked by nocode -1. It reuses the same dialog layout and mDialog field as the group
        // picker.
        @Override
        public void onClick(View v) {
            //振動
            UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
            mDialog = new Dialog(TodoMonthListActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialogshiftlist);
            // タイトル
            RelativeLayout v2 = (RelativeLayout)mDialog.findViewById(R.id.titlelayout) ;
            v2.setBackgroundResource(MainActivity.mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
            TextView tv = (TextView)mDialog.findViewById(R.id.dialogtitle) ;
            tv.setText(getText(R.string.shiftselect));
            ListView lv = (ListView)mDialog.findViewById(R.id.ListView01) ;
            lv.setOnItemClickListener(shiftDialogClickListener) ;
            List<Code> list = mCodeDao.list(null, null, "bunruino,jikanfrom,_id");
            if (list != null) {
                // クラスを作る
                Code c = new Code() ;
                // IDを
                c.setRowid(-1L) ;
                c.setNocode(-1) ;
                // 所属 名前は
                c.setName(getString(R.string.all));
                // 先頭追加
                list.add(0, c) ;
                mCodeAdapter = new DialogShiftListAdapter(TodoMonthListActivity.this, R.layout.dialogpet_row, list);
                lv.setAdapter(mCodeAdapter);
                mDialog.show() ;
            }
        }
    };
    // シフト クリックの処理
    public AdapterView.OnItemClickListener shiftDialogClickListener =
            new AdapterView.OnItemClickListener() {
                // Filters on the single picked code. Unlike the group picker, it leaves
                // mSeleBunrui and therefore the period unchanged; the "all" row clears only the
                // code filter.
                public void onItemClick(AdapterView<?> ad, View view, int pos, long id) {
                    //振動
                    UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
                    Code c = mCodeAdapter.getItem(pos) ;
                    if (c.getNocode() >= 0) {
                        mSeekCodeno = String.valueOf(c.getNocode()) ;
                    } else {
                        mSeekCodeno = "" ;
                    }
                    outList();
                    // ダイアログOFF
                    mDialog.dismiss();
                }
            };
    // 予定一覧 クリックの処理
    public ExpandableListView.OnChildClickListener childClickListener =
            new  ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    //振動
                    UtilEtc.exeVibrator(TodoMonthListActivity.this, FuncApp.mIsVibrate);
                    Todo f = (Todo)mExpAdapter.getChild(groupPosition, childPosition) ;
                    Intent intent = new Intent(TodoMonthListActivity.this, TodoEditActivity.class);
                    // パラメータを渡す
                    intent.putExtra("KEY_TODO", f);
                    startActivityForResult(intent, 0);
                    return false ;
                }
            };
    // ＯＫボタン
    private View.OnClickListener seekDialogClickListener = new View.OnClickListener() {
        // Stores the typed text as the search word and rebuilds; setList matches it anywhere
        // inside the entry content through a bound LIKE parameter.
        @Override
        public void onClick(View v) {
            // 検索語句をセット
            mSeekWord = mEditTextTag.getText().toString() ;
            setList() ;
            // ダイアログOFF
            mDialog.dismiss();
        }
    };
    private View.OnClickListener cancelDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ダイアログOFF
            mDialog.dismiss();
        }
    };
    /** パラメータ */
    private String mSeekWord ;	// 文字検索
    /**
     * Comma-separated code numbers, or "" for no code filter; written only by the two picker
     * listeners from numeric code numbers.
     */
    private String mSeekCodeno = "" ;

    // 生成時
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the window feature must be requested before setContentView, and
        // preferences are loaded into FuncApp before anything reads its colour key or flags.
        super.onCreate(savedInstanceState);

        // タイトルなしを指定します。
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //ソフトキーボードを常に隠す
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 画面にセット
        setContentView(R.layout.todomonthlist);
        // 画面情報を取得
        mDisplay = getWindowManager().getDefaultDisplay();

        // プリファレンスを取得します
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // プリファレンスから呼び出し
        FuncApp.getSharedPreferences(sharedPreferences, this) ;

        // リスト初期値
        this.mListNum = 0 ;

        // DBアダプタークラス
        mTodoDao = new TodoDao(this);
        mCodeDao = new CodeDao(this);
        mBunruiDao = new BunruiDao(this);
        // 全レコード一度だけ対応
        mCodeAllList = mCodeDao.list(null, null, "_id") ;
        mBunruiAllList = mBunruiDao.list(null, null, "_id") ;

        // 検索語句初期値
        mSeekWord = "" ;
        // 上部バナー
        mApptext = (TextView)findViewById(R.id.apptext) ;
        // SPクラスからパラメータの色を取得
        int color = Integer.valueOf(FuncApp.mColor_key);
        // レイアウト
        LinearLayout v1 = (LinearLayout)findViewById(R.id.main);

        // レイアウトから部品を参照する
        mExapandlistView = (ExpandableListView)findViewById(R.id.ExpandableListView);
        //リストが空の場合に表示するビューを設定。
        mTextEmpty = (TextView)findViewById(R.id.TextviewEmpty);
        // The empty view appears automatically whenever the adapter has no groups; setList updates
        // its text with the year-month.
        mExapandlistView.setEmptyView(mTextEmpty);

        /*** ＩＭＡＧＥ＿ボタンなど：リスナー登録 **/
        // ボタン
        mBtnPrevDay = (ImageView)findViewById(R.id.BtnPrevDay);
        // Each button image is taken from its own row of the colour table, in the column for the
        // chosen colour.
        mBtnPrevDay.setOnClickListener(prevClickListener);
        mBtnPrevDay.setImageResource(MainActivity.mSelectColor[7][color]) ;

        mBtnNextDay = (ImageView)findViewById(R.id.BtnNextDay);
        mBtnNextDay.setOnClickListener(nextClickListener);
        mBtnNextDay.setImageResource(MainActivity.mSelectColor[8][color]) ;

        mBtnKinmuList = (ImageView)findViewById(R.id.BtnKinmuList);
        mBtnKinmuList.setOnClickListener(kinmulistClickListener);
        mBtnKinmuList.setImageResource(MainActivity.mSelectColor[17][color]) ;

        mBtnShiftList = (ImageView)findViewById(R.id.BtnShiftList);
        mBtnShiftList.setOnClickListener(shiftlistClickListener);
        mBtnShiftList.setImageResource(MainActivity.mSelectColor[18][color]) ;

        mTextKingaku = (TextView)findViewById(R.id.TextKingaku) ;
        mTextKingakus = (TextView)findViewById(R.id.TextKingakus) ;

        mImageApp = (ImageView)findViewById(R.id.imageApp);
        mImageHelp = (ImageView)findViewById(R.id.imageHelp);
        mImageMenu = (ImageView)findViewById(R.id.imageMenu);

        mImageApp.setOnClickListener(imageAppClickListener);
        mImageHelp.setOnClickListener(imageHelpClickListener);
        mImageMenu.setOnClickListener(imageMenuClickListener);

        // 日付などを取得
        this.mHiduke = "" ;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without the extra, mHiduke stays "" and year, month and day keep their default of 0.
        if (bundle != null) {
            if (bundle.get(KEY_HIDUKE) != null) {
                // 日付を保存
                mHiduke = bundle.getString(KEY_HIDUKE);
                // 年月を取得
                mNengetu = mHiduke.substring(0, 7) ;
                // 年月日を取得
                year = Integer.parseInt(mHiduke.substring(0, 4)) ;
                // The date is parsed by position: characters 0-3 are the year, 5-6 the month and
                // 8-9 the day, so separators are expected at offsets 4 and 7.
                month = Integer.parseInt(mHiduke.substring(5, 7)) ;
                day = Integer.parseInt(mHiduke.substring(8, 10)) ;
            }
        }

        // When the app is not in all-codes mode, the window title is suffixed with the name of the
        // current code.
        if (!FuncApp.mIsAllorOne) {
            // グループの場合 タイトルを変更
            setTitle(getString(R.string.app_name)+ " " + FuncApp.getNowCode(this).getName());
        }

        // With exactly one group, its start day defines the period from the start; with several
        // groups the period begins on day 1 until the user picks one.
        if (mBunruiAllList.size() == 1) {
            mSeleBunrui = mBunruiAllList.get(0) ;
        } else {
            mSeleBunrui = null ;
        }

    }

    // 復帰時
    @Override
    public void onResume() {
        // Rebuilding here also refreshes the list after returning from the editor.
        super.onResume();
        // 一覧を表示
        outList() ;
    }

    /**
     * 画面に出力
     */
    public void outList() {
        // setList runs only in list mode 0.
        if (this.mListNum == 0) {
            setList() ;
        }
    }

    /**
     * 表示
     */
    public void setList() {
        // 起算日を取得
        if (mSeleBunrui != null) {
            // The period containing year/month/day is derived from the group's start day, or from
            // day 1 when no group is selected.
            retDate = FuncApp.getKaisiKikanMonth(year, month, day, mSeleBunrui.getStartday(),this);
        } else {
            retDate = FuncApp.getKaisiKikanMonth(year, month, day, 1,this);
        }
        // タイトルを変更
        mApptext.setText(getString(R.string.app_name) + " "
                + retDate[2] + "  -  "+ retDate[3]);
        // 年月を取得
        mNengetu = mHiduke.substring(0, 7) ;
        // 一覧が空の場合に表示するビューを設定。
        mTextEmpty.setText(mNengetu + " " + this.getText(R.string.emptymemo).toString());

        // 共通のファイル処理
        mFileList = new ArrayList<String>() ;
        // 計算時用にカレンダーを取得
        Calendar cal = Calendar.getInstance();

        // グループ親
        groupData = new ArrayList<String>();
        // グループ子1
        childData = new ArrayList<ArrayList<Todo>>();	// 予定レコード

        String w = "" ;
        // The bounds are compared as text against the hiduke column, so they must use the same
        // fixed-width date format as the stored values.
        w += "hiduke >= '" + retDate[2] + "'";
        w += " AND hiduke <= '" + retDate[3] + "'" ;
        // 所属を指定
        if (!mSeekCodeno.equals("")) {
            // The code numbers are inserted literally; they come only from stored numeric code
            // numbers joined with commas.
            w += " AND idpet in (" + mSeekCodeno + ")";
        }

        // 検索語句を設定
        String[] args = null ;
        if (!mSeekWord.equals("")) {
            w += " AND content like ?" ;
            // The search word is bound as an argument rather than concatenated, wrapped in % so
            // that it matches anywhere in the content.
            args = new String[] { "%" + mSeekWord + "%" } ;
        }
        // ＤＢから取得
        List<Todo> list = mTodoDao.list(w, args, "hiduke,idpet,jikanfrom,_id");

        ArrayList<Todo> child = new ArrayList<Todo>();
        String ww ;
        // Date of the group currently being filled; the loop compares each row to it to detect
        // where a new date starts.
        String hiduke = "" ;
        // 予定計
        int ycnt = 0;
        float ykin = 0;
        String yjhun = "" ;
        int yjhunt = 0;
        // 予定の休憩計
        int ykyukeit = 0;
        // 実績計
        int scnt = 0 ;
        String sjhun = "" ;
        int sjhunt = 0 ;
        // 実績の休憩計
        int skyukeit = 0 ;
        // 状態カウント
        int check2 = 0 ;
        int check3 = 0 ;
        int check4 = 0 ;
        int check1 = 0 ;
        float skin = 0 ;
        // noを保存
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // 1回目のみ
                hiduke = list.get(i).getHiduke() ;
            }
            // データが入っている場合は保存
            if (!hiduke.equals(list.get(i).getHiduke())) {
                // 値を更新
                groupData.add(hiduke);
                childData.add(child);	// 予定など
                // クリア
                child = new ArrayList<Todo>();
            }
            // 予定計を記録
            ycnt ++;
            // Linear search for the code whose number equals the entry's idpet; with no match, a
            // newly constructed Code is used.
            Code c = new Code();
            for (Code sc : mCodeAllList) {
                if (sc.getNocode() == list.get(i).getIdpet()) {
                    c = sc ;
                    break;
                }
            }
            // The entry's group is found through the code's group number, for the CSV row.
            Bunrui b = new Bunrui();
            for (Bunrui sb : mBunruiAllList) {
                if (sb.getNocode() == c.getGroupno()) {
                    b = sb ;
                    break;
                }
            }
            // 合計を出す 時間を分に換算
            int from = 0 ;
            int to = 0 ;
            // 開始
            String jhun = c.getJikanFrom();
            // 終了
            String jhun2 = c.getJikanTo() ;
            // 時間をコロンでスプリット
            String[] ws = jhun.split(":");
            String[] ws2 = jhun2.split(":");
            // Times are "H:MM"; only the first two colon parts are used. A value with fewer parts
            // adds nothing and leaves from and to at 0, which the status-1 fallback below then
            // reuses.
            if (ws.length > 1 && ws2.length > 1) {
                // 開始時間を分換算、終了時間を分換算
                String[] ws3 = {ws[0],ws[1]};
                int[] w3 = {Integer.valueOf(ws3[0]), Integer.valueOf(ws3[1])};
                String[] ws4 = {ws2[0],ws2[1]};
                int[] w4 = {Integer.valueOf(ws4[0]), Integer.valueOf(ws4[1])};
                // An end time earlier than the start is treated as the next day. For example,
                // 22:00 to 06:00 becomes 1320 to 1800 minutes, which is 480 minutes; equal start
                // and end count as 0.
                if (w3[0] > w4[0] || (w3[0] == w4[0] && w3[1] > w4[1])) {
                    w4[0] += 24 ; // 次の日を考慮
                }
                to = (w4[0] * 60) + w4[1] ;
                from = (w3[0] * 60) + w3[1] ;
                // 暫定合計時間を記録
                yjhunt += (to - from) ;
            }
            // Holds the code's break in minutes, which the status-1 branch reuses when the entry
            // has no break of its own.
            int kyukei = 0 ;
            // 休憩時間加算
            String[] wks = c.getKyukei().split(":");
            if (wks.length > 1) {
                int[] wk1 = {Integer.valueOf(wks[0]), Integer.valueOf(wks[1])};
                kyukei = (wk1[0] * 60) + wk1[1] ;
                ykyukeit += kyukei ;
            }
            // The planned amount comes only from the code and is skipped when it fails
            // UtilString.checkNum.
            if (UtilString.checkNum(c.getKingaku())) {
                ykin += Float.valueOf(c.getKingaku()) ;
            }

            // Statuses "2" to "4" are only counted. Only status "1" adds to the actual time, break
            // and amount totals.
            if (list.get(i).getCheckm().equals("2")) {
                check2 ++ ;
            } else if (list.get(i).getCheckm().equals("3")) {
                check3 ++ ;
            } else if (list.get(i).getCheckm().equals("4")) {
                check4 ++ ;
            } else if (list.get(i).getCheckm().equals("1")) {
                check1 ++ ;

                // 勤務時間を分を時間に換算
                // 実績時間が入っていなかったら、登録時間からコピーして計算に入れる
                if (list.get(i).getJikanFrom().equals("") || list.get(i).getJikanTo().equals("")) {
                    // コードの予定時間を実績に加算
                    sjhunt += (to - from) ;
                } else {
                    // 実績の開始終了時間
                    jhun = list.get(i).getJikanFrom();
                    jhun2 = list.get(i).getJikanTo() ;
                    // 時間をコロンでスプリット
                    ws = jhun.split(":");
                    ws2 = jhun2.split(":");
                    if (ws.length > 1 && ws2.length > 1) {
                        // 開始時間を分換算、終了時間を分換算
                        String[] ws3 = {ws[0],ws[1]};
                        int[] w3 = {Integer.valueOf(ws3[0]), Integer.valueOf(ws3[1])};
                        String[] ws4 = {ws2[0],ws2[1]};
                        int[] w4 = {Integer.valueOf(ws4[0]), Integer.valueOf(ws4[1])};
                        if (w3[0] > w4[0] || (w3[0] == w4[0] && w3[1] > w4[1])) {
                            w4[0] += 24 ; // 次の日を考慮
                        }
                        to = (w4[0] * 60) + w4[1] ;
                        from = (w3[0] * 60) + w3[1] ;
                        // 実績合計時間を記録
                        sjhunt += (to - from) ;
                    }
                }
                // 休憩時間を計算に入れる
                if (!list.get(i).getKyukei().equals("")) {
                    // 実績の休憩を計算に
                    wks = list.get(i).getKyukei().split(":");
                    if (wks.length > 1) {
                        int[] wk1 = {Integer.valueOf(wks[0]), Integer.valueOf(wks[1])};
                        kyukei = (wk1[0] * 60) + wk1[1] ;
                        skyukeit += kyukei;
                    }
                } else {
                    // コードの休憩を計算に
                    skyukeit += kyukei ;
                }
                // 実績金額を加算
                if (list.get(i).getKingaku().equals("")) {
                    if (UtilString.checkNum(c.getKingaku())) {
                        skin += Float.valueOf(c.getKingaku()) ;
                    }
                } else {
                    if (UtilString.checkNum(list.get(i).getKingaku())) {
                        skin += Float.valueOf(list.get(i).getKingaku()) ;
                    }
                }
            }
            // One CSV line per entry: date, group, shift, status, time, amount, memo, in the same
            // order as the header written in execMail. Fields are joined with commas; the memo,
            // which may hold commas, quotes and line breaks, is quoted.
            ww = "" + list.get(i).getHiduke() ;
            // 所属
            ww +=  "," + b.getName();
            // 名前
            ww +=  "," + c.getName();
            // 状態
            if (list.get(i).getCheckm().equals("")) {
                // An empty status leaves an empty field, so the columns still line up with the
                // header.
                ww +=  ",";
            } else {
                ww +=  "," +
                        (list.get(i).getCheckm().equals("1") ? getText(R.string.status1s1).toString() :
                                list.get(i).getCheckm().equals("2") ? getText(R.string.status2s1).toString() :
                                        list.get(i).getCheckm().equals("3") ? getText(R.string.status3s1).toString() :
                                                list.get(i).getCheckm().equals("4") ?	getText(R.string.status4s1).toString() : "");
            }
            // 時間
            if (!list.get(i).getJikanFrom().equals("") && !list.get(i).getJikanTo().equals("")) {
                // The entry's times are used only when both are set. Otherwise the code's times
                // are used when either is non-empty, so a code with start 9:00 and no end gives
                // "9:00-".
                ww +=  "," + list.get(i).getJikanFrom() + "-" + list.get(i).getJikanTo();
            } else if (!(c.getJikanFrom() + c.getJikanTo()).equals("")) {
                ww +=  "," + c.getJikanFrom() + "-" + c.getJikanTo();
            } else {
                ww +=  "," ;
            }
            // 金額
            if (!list.get(i).getKingaku().equals("")) {
                ww +=  "," + list.get(i).getKingaku();
            } else if (!c.getKingaku().equals("")) {
                ww +=  "," + c.getKingaku();
            } else {
                ww +=  "," ;
            }
            // メモ
            if (!list.get(i).getContent().equals("")) {
                // Quotes inside the memo are doubled, as CSV quoting requires.
                ww +=  ",\"" + list.get(i).getContent().replace("\"", "\"\"") + "\"";
            } else if (!c.getContent().equals("")) {
                ww +=  ",\"" + c.getContent().replace("\"", "\"\"") + "\"";
            } else {
                ww +=  "," ;
            }
            child.add(list.get(i)) ;
            this.mFileList.add(ww) ;

            // 日付を保存
            hiduke = list.get(i).getHiduke() ;
        }
        // データが入っている場合は保存
        if (list.size() > 0) {
            groupData.add(hiduke);
            childData.add(child);	// 予定など
        }

        // The last argument passes the all-or-one mode on to the adapter, and the child click
        // listener is attached again because the adapter is new.
        mExpAdapter = new TodoMonthListAdapter(this,
                groupData,
                childData,
                FuncApp.mIsAllorOne);
        mExapandlistView.setAdapter(mExpAdapter);
        mExapandlistView.setOnChildClickListener(childClickListener);


        // グルーブを全て開く
        for (int i=0; i<mExpAdapter.getGroupCount(); i++) {
            if (!mExapandlistView.isGroupExpanded(i)) {
                mExapandlistView.expandGroup(i);
            }
        }

        // 合計を表示
        w = "" ;
        // Minutes are shown as hours and padded minutes from 60 upward, and as bare minutes below
        // that. For example, 125 becomes "2:" plus UtilString.pad(5), and 45 stays "45".
        if (ycnt >= 0) {
            if (yjhunt >= 60) {
                w += String.valueOf(yjhunt / 60);
                w += ":" + UtilString.pad(yjhunt % 60) ;
            } else {
                w += String.valueOf(yjhunt);
            }
        }
        ww = "" ;
        if (scnt >= 0) {
            if (sjhunt >= 60) {
                ww += String.valueOf(sjhunt / 60);
                ww += ":" + UtilString.pad(sjhunt % 60) ;
            } else {
                ww += String.valueOf(sjhunt);
            }
        }
        // 休憩の計を表示
        yjhun = "" ;
        // The planned break total uses the same hour/minute format; since both branches add
        // digits, the parenthesised form below always appears.
        if (ykyukeit >= 60) {
            yjhun += String.valueOf(ykyukeit / 60);
            yjhun += ":" + UtilString.pad(ykyukeit % 60) ;
        } else {
            yjhun += String.valueOf(ykyukeit);
        }
        sjhun = "" ;
        if (skyukeit >= 60) {
            sjhun += String.valueOf(skyukeit / 60);
            sjhun += ":" + UtilString.pad(skyukeit % 60) ;
        } else {
            sjhun += String.valueOf(skyukeit);
        }
        if (!yjhun.equals("")) {
            yjhun = " (" + yjhun + ")";
        }
        String ykin2 = "" ;	// 金額を文字に
        // An amount of zero or less leaves the amount part blank instead of formatting a currency
        // value.
        if (ykin > 0) {
            ykin2 = UtilString.localCurrency(UtilString.decimalPoint(ykin, FuncApp.mPricedecimalpoint_key), this);
        }

        // Planned summary: entry count, total time, break total in parentheses, and amount.
        mTextKingaku.setText(getString(R.string.yotei) + ":" + String.valueOf(ycnt)
                + getString(R.string.kaisu) + " "
                + w + yjhun + " " + ykin2);

        String s2 = "" ;
        if (!sjhun.equals("")) {
            s2 = " (" + sjhun + ")";
        }
        String ww2 = "" ;
        // Only statuses 2-4 with a non-zero count are listed, separated by spaces, on their own
        // line under the actual summary.
        if (check2 + check3 + check4 > 0) {
            if (check2 > 0) {
                ww2 = getText(R.string.status2s1).toString() + " " + String.valueOf(check2) ;
            }
            if (check3 > 0) {
                if (!ww2.equals("")) {
                    ww2 += " " ;
                }
                ww2 += getText(R.string.status3s1).toString() + " " + String.valueOf(check3) ;
            }
            if (check4 > 0) {
                if (!ww2.equals("")) {
                    ww2 += " " ;
                }
                ww2 += getText(R.string.status4s1).toString() + " " + String.valueOf(check4) ;
            }
        }
        if (!ww2.equals("")) {
            ww2 = "\n" + ww2 ;
        }
        // 金額を文字に
        ykin2 = "" ;	// 金額を文字に
        if (skin > 0) {
            ykin2 = UtilString.localCurrency(UtilString.decimalPoint(skin, FuncApp.mPricedecimalpoint_key), this);
        }
        // The actual summary counts only status-1 entries, followed by the actual time, break and
        // amount.
        mTextKingakus.setText(getString(R.string.syukin) + ":" + String.valueOf(check1)
                + getString(R.string.kaisu) + " "
                + ww + s2 + " " + ykin2
                + ww2);

        ////////////////////////////////
        // オプションメニュー
        ////////////////////////////////
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the one onMenuItemSelected sends to execMail.
        super.onCreateOptionsMenu(menu);
        // メニューアイテムを追加
        menu.add(0, 2, 0, R.string.mail)
                .setIcon(android.R.drawable.ic_menu_send);
        return true;
    }
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item){
        super.onMenuItemSelected(featureId, item);
        // Only id 2 is handled; every selection still returns true after the base call.
        switch (item.getItemId()) {
            case 2: execMail(); break;
        }
        return true;
    }
    /**
     * OSファイル出力
     */
    private void execMail() {
        // Nothing is written or shared when the current list produced no rows.
        if (mFileList.size() > 0) {
            // ファイルを上書きモードで出力する。
            try {
                // false truncates the file, so each export replaces the last one. The encoding
                // comes from the mail charset preference.
                FileOutputStream fos = new FileOutputStream(MainActivity.LISTFILE, false);
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, FuncApp.mMailcharcode_string));
                // Header in the same column order as the rows that setList builds; each label,
                // including the last one, is followed by a comma.
                String w = getText(R.string.hiduke) + "," ;
                w += getText(R.string.kinmu) + "," ;
                w += getText(R.string.note) + "," ;
                w += getText(R.string.syukin) + "," ;
                w += getText(R.string.jikan) + "," ;
                w += getText(R.string.kingaku) + "," ;
                w += getText(R.string.content) + "," ;

                bw.write(w + System.getProperty("line.separator"));
                for(int i = 0; i <  this.mFileList.size(); i++) {
                    bw.write(this.mFileList.get(i) + System.getProperty("line.separator"));
                }
                bw.close();
                fos.close();
            } catch(FileNotFoundException e) {
                // Write errors are only logged; the share intent below is still built and started.
                Log.e("DEBUGTAG", "FileNotFoundException", e);
            } catch(IOException e) {
                Log.e("DEBUGTAG", "IOException", e);
            }


            Intent intent = new Intent(Intent.ACTION_SEND);
            // 表示形式を設定
            intent.setType("text/plain");
            Uri exStream;
            // File格納先取得
            File dir  = null;
            if (Build.VERSION.SDK_INT>=24){
                dir = new File(getFilesDir() + "/work");
                // ディレクトリがない場合作成
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                dir  = new File(getFilesDir() + "/work");
                // 作業ディレクトリにコピー
                UtilFileCmn.copyFile(MainActivity.LISTFILE, dir + "/worklist.csv");
                exStream =  FileProvider.getUriForFile(this, "info.androidx.shiftcalenf.fileprovider", new File(dir + "/worklist.csv"));
            }else{
                // Older versions share the exported file directly by its path.
                exStream = Uri.parse("file://" + MainActivity.LISTFILE);
            }
            intent.putExtra(Intent.EXTRA_STREAM, exStream);
            // NEW_TASK starts the chosen sharing app in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }
    /**
     * Set in onCreate from the window manager.
     */
    private static Display mDisplay;

}
