package info.androidx.shiftcalenf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import au.com.bytecode.opencsv.CSVReader;

import info.androidx.library.date.Syukujitu;
import info.androidx.library.util.FileSdFromOutTask;
import info.androidx.library.util.FileSdToOutTask;
import info.androidx.library.util.UtilEtcCmn;
import info.androidx.library.util.UtilFileCmn;
import info.androidx.library.util.UtilNetCmn;
import info.androidx.libraryads.util.AdsStatusTask;
import info.androidx.libraryads.util.AdsViewCmn;
import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.DatabaseOpenHelper;
import info.androidx.shiftcalenf.db.DayMemo;
import info.androidx.shiftcalenf.db.Dayevent;
import info.androidx.shiftcalenf.db.DayeventDao;
import info.androidx.shiftcalenf.db.Holiday;
import info.androidx.shiftcalenf.db.Photo;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;
import info.androidx.shiftcalenf.util.Kubun;
import info.androidx.shiftcalenf.util.RecodeDateTime;
import info.androidx.shiftcalenf.util.ScrollManager;
import info.androidx.shiftcalenf.util.ScrollNotifier;
import info.androidx.shiftcalenf.util.SyncedTwoDScrollView;
import info.androidx.shiftcalenf.util.UtilCipher;
import info.androidx.shiftcalenf.util.UtilEtc;
import info.androidx.shiftcalenf.util.UtilFile;
import info.androidx.shiftcalenf.util.UtilString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the callbacks of the number-pad dialog (execCalc on confirm, backCalc on cancel) and
 * of the mark picker (execMark). Each DialogCalc is opened with one of the NUM_* request codes,
 * which comes back unchanged, so a callback can tell the two password-setting buttons from the
 * login prompt.
 */
public class MainActivity extends AbstractPetSelectivity implements DialogCalcImple,DialogMarkImple {

	public static final String SYUKINMARK   = "dmark34";

	/**
	 * Base name of the camera output. imageClickListener and photoClickListener append ".jpg" and
	 * pass APPDIR to CameraActivity, and mImageUri points the system camera at the same
	 * APPDIR/ini.jpg file.
	 */
	public static final String INIFILE      = "ini";					// 一時ファイル
	public static final String SOUNDFILE    = "sound.exec";				// 音設定ファイル

	public static boolean ISLOG;

	public static final boolean FREE       = false;

	/**
	 * Height in pixels of every timeline row and filler cell. setShift also scrolls vertically by
	 * an entry position times this value, so rows have to keep exactly this height for the scroll
	 * to land near the earliest entry.
	 */
	private static final int mHeight    = 120;
	/**
	 * Divisor of the view width that gives mSelWidth, the width of one half-hour timeline column.
	 * With a 1080-pixel view, 1080 / 16 = 67 pixels per half hour, 134 per hour and 3216 for the
	 * whole day, which is wider than the screen and is scrolled.
	 */
	private static final int mWariai   = 16;
	public static final int mCompresssize   = 80;


	/**
	 * Extra keys read by init from the launching intent: ALARM_ID names the notification to
	 * cancel, and a true ALARM_KEY restores the music volume. setAlarm uses ALARM_DATE as the MIME
	 * type of its broadcast intent, and the matching type is what lets cancel find the earlier
	 * PendingIntent.
	 */
	public static final String ALARM_KEY   = "0";
	public static final String ALARM_DATE   = "1";
	public static final String ALARM_ID   = "2";
	public static final String APPNAME   = "shiftlog";
	public static final String KEY_ROWID = "KEY_ROWID";
	public static       String TRIMFILE  = "trim.jpg";
	/**
	 * APPDIR and LOCALDIR resolve to the same folder on external storage, built once when the
	 * class loads. onCreate creates it when missing, and screenshots, imported or exported
	 * database copies and the first-run backup copy are all kept there.
	 */
	public static       String APPDIR   = Environment.getExternalStorageDirectory().getPath()+ "/"+APPNAME+"/";
	public static       String LOCALDIR   = Environment.getExternalStorageDirectory().getPath()+ "/"+APPNAME+"/";
	public static       String LOGTEXT   = APPDIR+"log.txt";
	public static       String SCREENFILE = APPDIR+"map.jpg";
	public static       String NEW1FILE   = APPDIR+"new1pic.jpg";
	public static       String NEW2FILE   = APPDIR+"new2pic.jpg";
	public static       String LOADFILETODO   = APPDIR+"todo.txt";
	public static       String BACKFILETODO   = APPDIR+"toodback.txt";
	public static       String LOADFILEHOLIDAY   = APPDIR+"holiday.txt";
	public static       String BACKFILEHOLIDAY   = APPDIR+"holidayback.txt";
	public static       String LOADFILEOSIRASE   = APPDIR+"osirase.txt";
	public static       String BACKFILEOSIRASE   = APPDIR+"osiraseback.txt";
	public static       String LOADFILEDAYMEMO   = APPDIR+"daymemo.txt";
	public static       String BACKFILEDAYMEMO   = APPDIR+"daymemoback.txt";
	public static       String LISTFILE      = APPDIR+"worklist.csv";

	public static final String MAPFILE    = LOCALDIR + "map.png";
	public static final String PICFILE    = LOCALDIR + "pic.png";
	public static final String MAPFILES   = APPDIR + "maps.png";
	public static final String PICFILES   = APPDIR + "pics.png";

    // マーク読込確認
    public static         final int NUM_MARK = 0;
    /**
     * Request codes handed to DialogCalc and echoed back to execCalc and backCalc. NUM_PASS and
     * NUM_REPASS fill the two fields of the password-setting dialog, and NUM_PASSINPUT checks the
     * login prompt.
     */
    public static         final int NUM_PASS    = 5;
    public static         final int NUM_REPASS    = 6;
    public static         final int NUM_PASSINPUT    = 7;

	/**
	 * Static, so a successful login outlives recreation of the activity within the same process.
	 * Back, a wrong password and a cancelled prompt reset it; passwordInputClick asks again only
	 * while it is false or after the user returned from Home.
	 */
	private static boolean bolLogin = false;


	/**
	 * Recomputed in onCreate as mviewWidth / mWariai. Every timeline column, span weight and
	 * horizontal scroll offset is a multiple of it.
	 */
	private  static int   mSelWidth  = 16;

	// 年移動
	private static final int NEXTCALNUM  = 0;
	/**
	 * setData flags: NEXTCALNUM and PREVCALNUM step a year (vertical swipes), NEXTCAL and PREVCAL
	 * step a month (horizontal swipes and day buttons that cross a month), and INICAL redraws the
	 * current month without moving.
	 */
	private static final int PREVCALNUM  = 1;

	private static final String SELECT_NEW_PHOTO = "1";		// イメージ⇒フォト選択
	private static final String SELECT_NO_PHOTO = "0";		// なし
	// 月移動
	private static final int NEXTCAL  = 2;
	private static final int PREVCAL  = 4;
	private static final int TODO_ID  = 1;
	public  static final int REQUEST_EDIT = 0;
	public static final int PHOTO_ID = 8;
	public static final int GALLERY_ID = 9;
	/**
	 * Positions in the R.array.impexp_entries single-choice list of the import/export dialog;
	 * selectitem holds the chosen position and starts at LIST_CLOUD.
	 */
	private static final int LIST_IMPORT= 0;
	private static final int LIST_EXPORT= 1;
	private static final int LIST_CLOUD= 2;
	private static final int PREFERENCE_ID = 2;
	private static final int CALENVIEW_ID = 3;
	private static final int TASKVIEW_ID = 4;
	/**
	 * LIST_ID and BOOK_ID share the value 5, so the BOOK_ID branch of onActivityResult also runs
	 * when a screen started with LIST_ID returns, and simply redraws the month.
	 */
	private static final int LIST_ID = 5;
	private static final int BOOK_ID = 5;
	private static final int SELESOUND_ID = 6;
	public static final int INICAL       = 9;
	public static final int PHOTON_ID     = 10;
	public static final int GALLERYN_ID   = 11;
	public static final int PHOTOS_ID     = 12;
	public static final int GALLERYS_ID   = 13;
	private static final String SELECT_SELE_PHOTO = "2";	// フォト選択
	public static final int PETEDIT_ID   = 14;
	public static final int GRAPH_ID   = 15;
	public static String ZIPDIR = Environment.getExternalStorageDirectory().getPath()+ "/";
	public static final Integer[] mMarkListId = {
		R.drawable.dot_blue,R.drawable.dot_pink,R.drawable.dot_red,R.drawable.dot_green

	};
	/**
	 * View ids of the 6 rows × 7 columns of day cells. calcFields maps grid index 7·row + column
	 * to a day number, so the ids have to be listed row by row in display order.
	 */
	public static final Integer[][] mCellsId = {
		{R.id.cell01,R.id.cell02,R.id.cell03,R.id.cell04,R.id.cell05,R.id.cell06,R.id.cell07},
		{R.id.cell11,R.id.cell12,R.id.cell13,R.id.cell14,R.id.cell15,R.id.cell16,R.id.cell17},
		{R.id.cell21,R.id.cell22,R.id.cell23,R.id.cell24,R.id.cell25,R.id.cell26,R.id.cell27},
		{R.id.cell31,R.id.cell32,R.id.cell33,R.id.cell34,R.id.cell35,R.id.cell36,R.id.cell37},
		{R.id.cell41,R.id.cell42,R.id.cell43,R.id.cell44,R.id.cell45,R.id.cell46,R.id.cell47},
		{R.id.cell51,R.id.cell52,R.id.cell53,R.id.cell54,R.id.cell55,R.id.cell56,R.id.cell57}
	};
	/**
	 * Theme table: each row is one UI element and each column one colour theme, chosen by
	 * Integer.valueOf(FuncApp.mColor_key), so that key has to be "0" to "3". Row 12 holds parsed
	 * colour values rather than resource ids and is only passed to setBackgroundColor; the other
	 * rows are drawable ids.
	 */
	public static final Integer[][] mSelectColor = {
		// 設定項目色
		{R.drawable.calendar_bar2_blue,R.drawable.calendar_bar2_pink,R.drawable.calendar_bar2_mens_blue,R.drawable.calendar_bar2_mens_gray},	//0
		{R.drawable.calendar_bar3_blue,R.drawable.calendar_bar3_pink,R.drawable.calendar_bar3_mens_blue,R.drawable.calendar_bar3_mens_gray},	//1
		{R.drawable.weekly_bar_blue,R.drawable.weekly_bar_pink,R.drawable.weekly_bar_mens_blue,R.drawable.weekly_bar_mens_gray},
		{R.drawable.arrow_up_blue,R.drawable.arrow_up_pink,R.drawable.arrow_up_mens_blue,R.drawable.arrow_up_mens_gray},
		{R.drawable.arrow_down_blue,R.drawable.arrow_down_pink,R.drawable.arrow_down_mens_blue,R.drawable.arrow_down_mens_gray},
		{R.drawable.edit_blue,R.drawable.edit_pink,R.drawable.edit_mens_blue,R.drawable.edit_mens_gray},	//5
		{R.drawable.today_blue,R.drawable.today_pink,R.drawable.today_mens_blue,R.drawable.today_mens_gray}, //6
		{R.drawable.left_blue,R.drawable.left_pink,R.drawable.left_mens_blue,R.drawable.left_mens_gray},
		{R.drawable.right_blue,R.drawable.right_pink,R.drawable.right_mens_blue,R.drawable.right_mens_gray},
		{R.drawable.list_blue,R.drawable.list_pink,R.drawable.list_mens_blue,R.drawable.list_mens_gray},
		{R.drawable.weekly_blue,R.drawable.weekly_pink,R.drawable.weekly_mens_blue,R.drawable.weekly_mens_gray}, //10
		{R.drawable.weekly_bar1_blue,R.drawable.weekly_bar1_pink,R.drawable.weekly_bar1_mens_blue,R.drawable.weekly_bar1_mens_gray}, //11
		{Color.parseColor("#76caf0"),Color.parseColor("#f99393"),Color.parseColor("#1a7ec1"),Color.parseColor("#f39800")}, //12
		{R.drawable.list_bar_blue,R.drawable.list_bar_pink,R.drawable.list_bar_mens_blue,R.drawable.list_bar_mens_gray}, //13
		{R.drawable.button_haikei_blue,R.drawable.button_haikei_pink,R.drawable.button_haikei_mens_blue,R.drawable.button_haikei_mens_gray}, //14
		{R.drawable.hukidasi_blue,R.drawable.hukidasi_pink,R.drawable.hukidasi_mens_blue,R.drawable.hukidasi_mens_gray}, //15
		{R.drawable.date_background_bluemens,R.drawable.date_background_pink,R.drawable.date_background_bluemensmens,R.drawable.date_background_mens_gray}, //16
		{R.drawable.kinmusaki_list_blue,R.drawable.kinmusaki_list_pink,R.drawable.kinmusaki_list_mens_blue,R.drawable.kinmusaki_list_mens_gray}, //17
		{R.drawable.shift_list_blue,R.drawable.shift_list_pink,R.drawable.shift_list_mens_blue,R.drawable.shift_list_mens_gray}, //18
		{R.drawable.add_blue40,R.drawable.add_pink40,R.drawable.add_mens40_blue,R.drawable.add_mens40_gray},
		{R.drawable.gomibako_blue,R.drawable.gomibako_pink,R.drawable.gomibako_mens_blue,R.drawable.gomibako_mens_gray},
		{R.drawable.check_on_blue,R.drawable.check_on_pink,R.drawable.check_on_mens_blue,R.drawable.check_on_mens_gray},
		{R.drawable.check_off_blue,R.drawable.check_off_pink,R.drawable.check_off_mens_blue,R.drawable.check_off_mens_gray}, // 22
		{R.drawable.rotate_left_blue,R.drawable.rotate_left_pink,R.drawable.rotate_left_mens_blue,R.drawable.rotate_left_mens_gray}, // 23
		{R.drawable.checkbox_blue,R.drawable.checkbox_pink,R.drawable.checkbox_mens_blue,R.drawable.checkbox_mens_gray}, // 24
		{R.drawable.note_blue,R.drawable.note_pink,R.drawable.note_mens_blue,R.drawable.note_mens_gray}, // 25
		{R.drawable.note1_blue,R.drawable.note1_pink,R.drawable.note1_mens_blue,R.drawable.note1_mens_gray} // 26
	};
	/**
	 * True while the footer list is expanded and the calendar flipper hidden. updownFoot flips it,
	 * and Back collapses the list before doing anything else.
	 */
	private boolean mBolWide =false;
	private boolean mIsMainImage;						// 背景画像が表示されたか
	private boolean mIsLeftImage;						// 背景画像が表左か
	/**
	 * Theme being previewed, "0" to "3" like FuncApp.mColor_key; okFirstDialogClickListener copies
	 * it into the preference.
	 */
	private String mSeleColor = "0";
	private ImageView mImageviewPictured;

	private TextView mApptext;
	private TextView mTextSelecting;
	private TextView mTextviewMsg;
	private String mSeekString = "";
	private String mPhotoPath = "";

	private View mViewcal1;
	private View mViewdialog1;
	private View mViewdialog2;
	private EditText mEditTextTag;
	private ImageView mBtnUpdown;
	private LinearLayout mLinearFooter;
	private RelativeLayout mLinearTodotitle;
	private RelativeLayout mTitlelayout;
	private RelativeLayout mMainldialog;
	private ViewFlipperExt mFlipper;
	private ViewFlipperExt mFlipperd;

	private LinearLayout    mLayoutListFot;
	private LinearLayout    mLayoutListView;
	private HorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollView mHeadScrollView;
	private ListView  mListDayeditView;
	private Button            mBtnNextDay;
	private Button            mBtnPrevDay;
	private Button            mBtnEdit;
	private Button            mBtnMemo;
	private Button            mBtnToday;
	private Button            mBtnAddP;
	private ImageView            mBtnSelePet;
	private Button            mBtnPass;
	private Button            mBtnRepass;
	private Button            mBtnRepeated;
	private TextView          mTxtMemo;
	private Button            mBtnAdd;
	private ImageView         mImageMenu;
	private ImageView         mImageHelp;
	private ImageView         mImageApp;
	private Button            mBtnPhoto;
	private ImageView           mImageImage;
	private Button            mBtnPicture;
	private Button            mBtnImgClear;
	private TextView          mTxttodaysum;
	private ImageView        btnKinmuList;
	private ImageView        btnShiftList;
	private ImageView         mImageMark;
	private TextView          mTxttodotitle;
	private TableLayout       mTableshift;
	private TableRow          mTableLayoutTitle;
	private TableLayout       mTableShiftHead;
	private TableRow          mRowweek;
	private RadioGroup        mRadioColor;
	private RadioGroup        mRadioTwitterComment;
	private RadioGroup        mRadioRecover;
	private ImageView         imagecolor_blue;
	private ImageView         imagecolor_pink;
	private ImageView         imagecolor_red;
	private ImageView         imagecolor_green;
	private Button            mBtnIcon;
	private View              mViewNow;
	private View              mViewDNow;
	private ImageView         btnWeek1;
	private Uri               mImageUri;  // カメラ撮影画像の出力先Uri
	private ImageView         mMarkSample;
	private Button			  mButtonMark;
	private Button			  mButtonMark2;
	/**
	 * Set when opening the database in onCreate throws; savebackup does nothing for the rest of
	 * this activity's life while it is true.
	 */
	private boolean           mIsErr = false;

	// テーブル表示用
	private int year;//年
	/**
	 * month is 1-based (1 to 12) throughout and is reduced by one wherever a java.util.Calendar
	 * month is set. day can briefly exceed the month's length after a move, which calcFields
	 * clamps to the last day when reading the date throws.
	 */
	private int month;//月
	private int day;//日
	private int startDay;//月の始まる日
	private int lastDate;//月の終わる日
	/**
	 * Today's date captured in onCreate; setToday gives the theme background to the cell whose
	 * year, month and day equal these.
	 */
	private int mTodaYear;
	private int mTodaMonth;
	private int mTodaDay;
	/**
	 * Only index [0] of the first dimension and rows 0 to 5 are used. calcFields looks the views
	 * up once, on its first pass, and attaches the swipe and long-press listeners at the same
	 * time.
	 */
	private View[][][] calviews = new View[2][7][7];
	private TextView[][][]    cells = new TextView[2][7][7];
	/**
	 * Currently selected day cell, whose text is the day number. The day buttons, the memo dialog
	 * and shift mode locate it in cells by comparing that text, which works because cells outside
	 * the month are blank.
	 */
	private TextView          mSeleCalone;
	/**
	 * Pointer position at ACTION_DOWN; flipperTouchListener compares the ACTION_UP position with
	 * it to classify a swipe.
	 */
	private float             lastTouchX;
	private float             lastTouchY;

	private FuncApp mFuncApp = new FuncApp();
	/**
	 * mBolTouch is set by a long press on a day button and cleared on ACTION_UP; while it is set,
	 * each ACTION_MOVE on that button steps one more day. mBolcalenLong records that a long press
	 * happened and is reset by onClickText.
	 */
	private boolean           mBolcalenLong;
	private boolean           mBolTouch;
	private boolean           mBolOneDayDone;
	private boolean			mIsHomeBtn = false;
	/**
	 * Shift-input mode. While it is true, selecting a day in setToday adds or deletes an entry;
	 * setData stores it in mModeTmp and holds it false during a redraw so painting the selected
	 * cell toggles nothing.
	 */
	private boolean           mMode;
	private boolean           mModeTmp;

	/**
	 * Background import and export tasks; onPause cancels whichever is still running.
	 */
	private FileReqTask mTask;
	private FileWriteReqTask mTaskw;
	private NetRecoverTask mTaskNetrecover;

	private String            mStatePhoto = SELECT_NO_PHOTO;		// フォト選択
	
	private int                 selectitem = 0;
	private String              mMarkId  = "";
	private int                 mMarkPos = -1;
	private int                 mMarkMode  = 1;
	private BitmapFactory.Options mOpts = new BitmapFactory.Options();	// Bitmap修正オブジェクト
	private DayeventDao       mDayeventDao ;
	private CodeDao       mCodeDao;
	private BunruiDao       mBunruiDao;
	private List<Holiday> mHolidayList;
	private DialogBunruiListAdapter mBunruiAdapter;
	private DialogShiftListAdapter mShiftAdapter;
	private ArrayAdapter<Todo> mTodoAdapter;
	private ArrayAdapter<Todo> mAdapterTodo;
	private GraphAdapter mGraphAdapter;
	private GridView mGridview;

	/**
	 * Day memos from the previous month's last day to the next month's first; setMark and
	 * setCalenColor scan it to show the memo icon on a cell.
	 */
	private List<Dayevent>  mDayeventlist;
	private Calendar mTmpcal = Calendar.getInstance();
	/**
	 * Comma-separated Code numbers, for example "3,7", inserted into an SQL idpet in (...) filter
	 * by calcFields and removeSelectClickListener; empty means no filter. mSeekName is the
	 * matching label shown after the app name and in the mail subject.
	 */
	private String mSeekCodeno = "";
	private String mSeekName = "";

	private TodoDao       mTodoDao;
	/**
	 * Entries of the loaded window, sorted by date, start time, pattern and id. setToday appends
	 * to it and delTodoList removes from it so shift mode sees changes without a reload, and
	 * setShift sets and clears the preday flag on these same objects.
	 */
	private List<Todo>      mTodoList;
	/**
	 * Last opened or saved entry. calcFields reads its date, so init creates an empty one when it
	 * is null; onSaveInstanceState stores its row id, with -1 for none, and onRestoreInstanceState
	 * reloads it.
	 */
	private Todo            mTodo;
	private Todo            mDelTodo;                               // 削除対象
	/**
	 * Set by setToday when the toggled entry crosses midnight, so the next day's cell is repainted
	 * as well.
	 */
	private boolean         isNext;								// 繋ぎ処理判定(初期:無)
	private ArrayAdapter<Code> mCodeAdapter;

	private Dialog mDialogPetEdit;
	private Dialog mDialogInput;
	/**
	 * True from onCreate until the first focus change, so the first focus gain scrolls the
	 * timeline to the current hour instead of restoring a saved position.
	 */
	private boolean IsonCreate = false;
	/**
	 * Timeline scroll position saved when focus is lost and restored on the next focus gain.
	 */
	private int 		mIntScrollX = 0;
	private int 		mIntScrollY = 0;
	/**
	 * Path of a file received through ACTION_VIEW: the file-scheme path itself or the copy made of
	 * a content URI. Empty means nothing is offered for restore.
	 */
	private String      mNextfilename = "";
	private String      mScreen;
	private Bitmap      mBitmap;
	private int         defimagewidth;

	private SyncedTwoDScrollView mScrollView;

	// 初回以外のsharedPreferences
	private SharedPreferences sharedPreferences;

	/**
	 * Order matters here: settings are loaded before anything reads FuncApp, the database is
	 * opened writable once so its tables exist before the DAOs query them, and the Code and Bunrui
	 * caches are filled before any drawing. The first run offers a restore from a backup copy, an
	 * ACTION_VIEW intent offers to restore the received file, and the password prompt comes last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IsonCreate = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// SD カード権限チェック マシュマロ以降
		UtilEtcCmn.checkPermission(this);

		// SDカード挿入チェック
		UtilEtc.isWriteSD();

		// Context.deleteFile returns false rather than throwing when the file is absent; the catch
		// only guards other failures.
		try{
			// 一時ファイルを削除する
			deleteFile(SOUNDFILE);
		}catch(Exception e){
			// ファイルなくても無視する
		}

		// ファイル設定
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Called before anything below reads a FuncApp setting, and again after each preference
		// write elsewhere in this class.
		FuncApp.getSharedPreferences(sharedPreferences,this);

		// ホームディレクトリ作成
		File entryPath = new File(MainActivity.APPDIR);
		// mkdirs also creates missing parent folders. Its result is not read, so a refused write
		// only shows up later when files are written there.
		if(!entryPath.exists()) entryPath.mkdirs();

		// 無料広告バージョンか判定処理
		new AdsStatusTask(this, getText(R.string.FREE).toString(), new FuncApp()).execute();

		// テーブル定義更新の時はバックアップ
		UtilEtc.verupBackup(this);

		try {
			// DB作成
			DatabaseOpenHelper mHelper = new DatabaseOpenHelper(this);
			// Opened only so the helper runs creation or upgrade, then closed at once. A failure
			// here lands in the catch, which sets mIsErr and puts back the previous copy.
			SQLiteDatabase db = mHelper.getWritableDatabase();	// readOnly 不可
			db.close();
			mHelper.close();
		} catch(Exception e) {
			mIsErr = true;
			UtilCipher.recoverBeforFile(this);
		}

		// Fixes the half-hour column width for this run: with mviewWidth 720, 720 / 16 = 45 pixels
		// per half hour and 90 per hour.
		mSelWidth = MainActivity.mviewWidth/MainActivity.mWariai;
		// 経過時間の初期化
		RecodeDateTime.setFormat(this);

		mImageUri = Uri.fromFile(new File(MainActivity.APPDIR+"ini" + ".jpg"));

		// Default mark is the first thumbnail; menu item 3 replaces it with the saved
		// FuncApp.mMarkId.
		mMarkId = SelectMarkAdapter.mThumbIds[0];

		mCodeDao = new CodeDao(this);
		mTodoDao = new TodoDao(this);
		mDayeventDao = new DayeventDao(this);
		mHolidayList = new ArrayList<Holiday>();

		mBunruiDao = new BunruiDao(this);
		// Caches used by every lookup from an entry's idpet to its Code and from a Code's group
		// number to its Bunrui; init reloads them on each resume.
		mCodeAllList   = mCodeDao.list(null,null,"_id");
		mBunruiAllList = mBunruiDao.list(null,null,"_id");

		//Viewを取得
		mApptext = (TextView) findViewById(R.id.apptext);

		mTitlelayout     = (RelativeLayout) findViewById(R.id.titlelayout);
		mLinearFooter    = (LinearLayout) findViewById(R.id.linearFooter);

		mViewcal1     = findViewById(R.id.calender1);
		mViewNow = mViewcal1;
		mFlipper = (ViewFlipperExt)this.findViewById(R.id.flipper);
		mFlipper.setOnTouchListener(flipperTouchListener);

		mRowweek         = (TableRow)this.findViewById(R.id.rowweek);
		btnWeek1       = (ImageView)mViewNow.findViewById(R.id.BtnWeek);
		btnWeek1.setOnClickListener(weekClickListener);
		btnKinmuList       = (ImageView)mViewNow.findViewById(R.id.BtnKinmuList);
		btnKinmuList.setOnClickListener(kinmulistClickListener);
		btnShiftList       = (ImageView)mViewNow.findViewById(R.id.BtnShiftList);
		btnShiftList.setOnClickListener(shiftlistClickListener);

		mBtnPrevDay = (Button)this.findViewById(R.id.BtnPrevDay);
		mBtnPrevDay.setOnClickListener(prevdayClickListener);
		mBtnPrevDay.setOnLongClickListener(prevdayLongClickListener);
		mBtnPrevDay.setOnTouchListener(prevdayTouchListener);
		mBtnNextDay = (Button)this.findViewById(R.id.BtnNextDay);
		mBtnNextDay.setOnClickListener(nextdayClickListener);
		mBtnNextDay.setOnLongClickListener(nextdayLongClickListener);
		mBtnNextDay.setOnTouchListener(nextdayTouchListener);
		mBtnEdit     = (Button)this.findViewById(R.id.BtnEdit);
		mBtnEdit.setOnClickListener(listMClickListener);
		mBtnMemo     = (Button)this.findViewById(R.id.BtnMemo);
		mBtnMemo.setOnClickListener(memoClickListener);
		mBtnToday    = (Button)this.findViewById(R.id.BtnToday);
		mBtnToday.setOnClickListener(moveClickListener);
		mBtnUpdown    = (ImageView)this.findViewById(R.id.BtnUpdown);
		mBtnUpdown.setOnClickListener(updownClickListener);
		mBtnAddP     = (Button)this.findViewById(R.id.BtnAddP);
		mBtnAddP.setOnClickListener(mlistClickListener);

		mTxtMemo      = (TextView)this.findViewById(R.id.txtMemo);
		mImagePet      = (ImageView)this.findViewById(R.id.imagePet);
		mImagePet.setOnClickListener(petClickListener);
		mImageMark        = (ImageView)this.findViewById(R.id.imageMark);
		mImageMark.setOnClickListener(checkClickListener);
		mLayoutListFot   = (LinearLayout)this.findViewById(R.id.LayoutListFot);
		mTxttodotitle = (TextView)this.findViewById(R.id.txttodotitle);
		mLinearTodotitle = (RelativeLayout)this.findViewById(R.id.linearTodotitle);
		mTxttodaysum = (TextView)this.findViewById(R.id.txttodaysum);
		mLayoutListView   = (LinearLayout)this.findViewById(R.id.LayoutListView);
		// ヘルプボタン
		mImageApp     = (ImageView)this.findViewById(R.id.imageApp);
		mImageHelp     = (ImageView)this.findViewById(R.id.imageHelp);
		mImageApp.setOnClickListener(imageAppClickListener);
		mImageHelp.setOnClickListener(imageHelpClickListener);

		// メニューボタン
		mImageMenu     = (ImageView)this.findViewById(R.id.imageMenu);
		mImageMenu.setOnClickListener(imageMenuClickListener);

		mTableShiftHead = (TableLayout)this.findViewById(R.id.TableShiftHead);
		mTableshift = (TableLayout)this.findViewById(R.id.TableShift);

		// スクロールビュー取得
		mScrollView = (SyncedTwoDScrollView) this.findViewById(R.id.ScrollView);

		// 同期をとるスクロールを設定
		ScrollManager manager = new ScrollManager();
		// Header and body register with one manager, so scrolling the timeline sideways moves the
		// hour header along with it.
		manager.addScrollClient((ScrollNotifier) findViewById(R.id.ScrollHHeaderView));
		manager.addScrollClient((ScrollNotifier) findViewById(R.id.ScrollView));

		// 保存情報の取得
		int yy = Calendar.getInstance().get(Calendar.YEAR);
		int mm = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int dd = Calendar.getInstance().get(Calendar.DATE);
		// The selected date starts at today, while the mToda* copies stay fixed for highlighting
		// when year, month and day move.
		year = yy;
		month = mm;
		day = dd;
		mTodaYear = year;         // 今日の日付
		mTodaMonth = month;
		mTodaDay = day;

		editPreference();

		// 前回起動のバージョン情報を取得
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);

			// バージョン情報をシェアプリファレンスから取得
			int oldVersion;
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// A changed version code, including the first run when the stored value defaults to 0,
			// schedules the alarm; the current code is saved afterwards in every case.
			oldVersion =  sharedPreferences.getInt("oldversioncode_key", 0);

			// 起動時にバージョンチェック
			if(oldVersion != pi.versionCode){
				// 初回初期化
			    setAlarm();
			}
			// バージョン情報の保存
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putInt("oldversioncode_key", pi.versionCode);
			edit.commit();

		} catch(PackageManager.NameNotFoundException e) {
			Log.e(this.getClass().getName(), "package can not be found");
		}

		UtilEtc.doStandby(this, FuncApp.mStandbyoff_key);

		// 広告ロード
		AdsViewCmn.setAds(MainActivity.this,getText(R.string.FREE).toString(), new FuncApp());
		// Seeds a sample pattern and the groups only when their tables are empty.
		insertSample();

		// 初回起動時、バックアップからの復元を確認する
		if(FuncApp.mIsFirstTime) {
			// The flag is cleared and committed before the dialog appears, so the restore offer is
			// made once even if the user cancels or closes the app.
			FuncApp.mIsFirstTime = false;	// 通常モード
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("firsttime_key", FuncApp.mIsFirstTime);
			edit.commit();

			FuncApp.getSharedPreferences(sharedPreferences,this);
			boolean bolCopy = true;
			// When APPDIR has no backup copy, one is first copied from the private files folder;
			// if neither place has one, bolCopy turns false and no restore is offered.
			if(!UtilFile.existsFile( APPDIR+"SHIFTCALEN.db-BEF")) {
				UtilFileCmn.copyFile( this.getFilesDir()+"/SHIFTCALEN.db-BEF", APPDIR+"SHIFTCALEN.db-BEF" );
				UtilFileCmn.copyFile( this.getFilesDir()+"/SHIFTCALEN.db-PREF", APPDIR+"SHIFTCALEN.db-PREF" );
				if(!UtilFile.existsFile( APPDIR+"SHIFTCALEN.db-BEF")) {
					bolCopy = false;
				}
			}
			if(bolCopy) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.recovery);
				builder.setMessage(R.string.recoveryreinstall);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// バックファイルに変更
							UtilCipher.recoverBeforFile(MainActivity.this);
							init();
						}
					});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				//ダイアログを表示
				builder.create().show();
			}
		}

		// A file-scheme URI is used by its path; a content URI is copied into ZIPDIR/atache first
		// because only a stream can be read from it. Any other case leaves mNextfilename empty and
		// no dialog appears.
		if((getIntent() != null) && Intent.ACTION_VIEW.equals(getIntent().getAction())) { //インテントのチェック
        // システムからはuri通知のみなのでファイル処理
			mNextfilename = "";
			if(getIntent().getData() != null) {
				if(getIntent().getData().getPath() != null) {
					Log.v("aaa",getIntent().getData().getScheme());
					if(getIntent().getData().getScheme().equals("file") ){
						mNextfilename = getIntent().getData().getPath(); //ファイルのパス
					} else if(getIntent().getScheme().equals("content")) {
						// FileOutputStreamで開く
						FileOutputStream fout = null;//データ書き込み用クラス
						InputStream inp = null;
						try {
							final String infile = ZIPDIR +"atache" ;
							// 前回のファイル削除
							UtilFile.deleteFile(infile);
							inp = this.getContentResolver().openInputStream(getIntent().getData());
							final File ohFile = new File(infile);
							//出力ファイルの作成
							fout = new FileOutputStream(ohFile);
							// Copies 1 KB at a time until read returns -1; a 2.5 KB attachment
							// goes out as chunks of 1024, 1024 and 512 bytes.
							byte [] buf = new byte[1024];//読みこみなどの途中状態を収める変数
							while(true) {
							//読み込みの実行&読み込みサイズの取得
								int len = inp.read(buf);
								if(len < 0) break; //読み込みがなくなったらループを抜ける
								fout.write(buf,0,len); //読み込んだ内容を書き出し
							}//while(true)
							fout.close();//出力ファイルを閉じる
							mNextfilename = infile;
						} catch (Exception e) {
							mNextfilename = "";
							Log.e("DEBUGTAG", "Exception", e);
						} finally {
							try {
								if(fout != null)fout.close( );
								if(inp != null)inp.close( );
							} catch( IOException ignoreD ){}
						}
					}
				}
			}
			if(!mNextfilename.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.netrecover);
				builder.setMessage(R.string.msgnetrecover);

				//ダイアログのボタンがクリックされた時の処理
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The restore runs in NetRecoverTask with the file chosen above; Cancel
						// leaves the database as it is.
						mTaskNetrecover = new NetRecoverTask(MainActivity.this, mNextfilename);
						mTaskNetrecover.execute();
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				//ダイアログを表示
				builder.create().show();
			}
		}

		// ネットワークによるバックアップ
		UtilNetCmn.mustBackupCmn(this,"SHIFTCALEN.db",ZIPDIR,APPDIR,"shiftlog","info.androidx.shiftcalenf");

		// Asks for the password after the rest of setup; onResume repeats it only when the user
		// came back from Home.
		passwordInputClick();
	}

	/**
	 * Seeds an empty database: one sample pattern (number 1, group 1, 12:00–15:00) and the groups
	 * from an asset CSV chosen by the device country, JP or any other. Each CSV row becomes a
	 * group unless a group with its number already exists.
	 */
	private void insertSample() {
		if (mCodeDao.list().size() == 0) {
			// 初回時、パターンサンプル設定
			Code mCodeSample = new Code();
			mCodeSample.setNocode(1);
			mCodeSample.setGroupno(1);
			mCodeSample.setJikanFrom("12:00");
			mCodeSample.setJikanTo("15:00");
			mCodeSample.setName(getText(R.string.sample).toString());
			mCodeDao.save(mCodeSample);
		}
		if(mBunruiDao.list().size() == 0) {
			// 初回時、グループ設定
			try {
				// The asset is copied to a real file next to the files folder so CSVReader can
				// read it through a FileReader.
				String nowfilename = getFilesDir().getParent() + "/bunrui.txt";
				String country = getResources().getConfiguration().locale.getCountry();
				if (country.equals("JP")) {
					copySample("JPbunrui.txt",nowfilename);
				} else {
					copySample("USbunrui.txt",nowfilename);
				}
				CSVReader reader = null;
				reader = new CSVReader(new FileReader(nowfilename), ',');
				int i = 0;
				// The test i++ >= 0 holds for every row, so all lines, including the first, become
				// groups.
				for (String[] col; (col = reader.readNext()) != null;) {
					if (i++ >= 0) {
						Bunrui mBunruiSample = new Bunrui();
						// Columns: 0 name, 1 number (also the sort order and the icon name "a" +
						// number), 2 to 6 further group settings. A row "Day,3" yields nocode 3,
						// nosort 3 and icon "a3". A non-numeric column 1 throws
						// NumberFormatException, which ends the whole import at that row.
						for (int j = 0; j < col.length; j++) {
							switch (j) {
								case 0:
									mBunruiSample.setName(col[j]);
									break;
								case 1:
									mBunruiSample.setNocode(Integer.valueOf(col[j]));
									mBunruiSample.setIcon("a"+col[j]);
									mBunruiSample.setNosort(Integer.valueOf(col[j]));
									break;
								case 2:
									mBunruiSample.setKnkosu(col[j]);
									break;
								case 3:
									mBunruiSample.setInival(col[j]);
									break;
								case 4:
									mBunruiSample.setZogen(col[j]);
									break;
								case 5:
									mBunruiSample.setTani(col[j]);
									break;
								case 6:
									mBunruiSample.setSelei(col[j]);
									break;
							}
						}
						// すでに登録済みか
						String where = "";
						where += "nocode = ?";
						String[] whereArgs = new String[] {
							String.valueOf(mBunruiSample.getNocode())
						};
						// Numbers already stored are skipped, so running the import twice does not
						// duplicate groups.
						List<Bunrui> fetchList = mBunruiDao.list(where, whereArgs);
						if (fetchList.size() == 0) {
							mBunruiDao.save(mBunruiSample);
						}
					}
				}
				reader.close();
			} catch (FileNotFoundException e) {
				Log.e("DEBUGTAG", "FileNotFoundException", e);
			} catch (IOException e) {
				Log.e("DEBUGTAG", "IOException", e);
			} catch (Exception e) {
				Log.e("DEBUGTAG", "Exception", e);
			}
		}
	}

	/**
	 * Copies an asset byte for byte to nowfilename, overwriting it because append is false.
	 * Failures are only printed; a missing target then surfaces in the caller as
	 * FileNotFoundException.
	 */
	private void copySample(String samplefilename,String nowfilename){
		try{
			// assetsフォルダ内のファイルを開く
			InputStream is = getResources().getAssets().open(samplefilename);
			FileOutputStream outputStream = new FileOutputStream(nowfilename, false);
			byte[] buffer = new byte[1024];
			for (;;) {
				// ファイルからバッファへ読み込む
				int line = is.read(buffer);
				if (-1 == line) {
				// ファイルを最後まで読み込んだらループを抜ける 
					break;
				}
				outputStream.write(buffer,0,line);
			}
			outputStream.close();
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the pattern editor for the Code whose number equals FuncApp.mPet. Its result, under
	 * PETEDIT_ID, reschedules the alarm and refreshes the shift-mode banner.
	 */
	private void firstClick() {
		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
		String where = "";
		where += "nocode = ?";
		String[] whereArgs = new String[] {
			String.valueOf(FuncApp.mPet)
		};
		Code fetchCode = mCodeDao.load(where, whereArgs);

		//一覧登録画面に遷移
		Intent intent = new Intent(this, PetEditActivity.class);
		intent.putExtra("KEY_ROWID", fetchCode);
		startActivityForResult(intent,PETEDIT_ID);
	}

	/**
	 * Resets all four colour dots to plain, then swaps in the bold dot for mSeleColor; any other
	 * value leaves all four plain.
	 */
	private void setColorImageSize() {
		imagecolor_blue.setImageResource(R.drawable.titledot_blue);
		imagecolor_pink.setImageResource(R.drawable.titledot_pink);
		imagecolor_red.setImageResource(R.drawable.titledot_red);
		imagecolor_green.setImageResource(R.drawable.titledot_green);

		if(mSeleColor.equals("0")) imagecolor_blue.setImageResource(R.drawable.titledot_blueb);
		else if(mSeleColor.equals("1")) imagecolor_pink.setImageResource(R.drawable.titledot_pinkb);
		else if(mSeleColor.equals("2")) imagecolor_red.setImageResource(R.drawable.titledot_redb);
		else if(mSeleColor.equals("3")) imagecolor_green.setImageResource(R.drawable.titledot_greenb);
	}

	// アラームマネージャーのセット
	public void setAlarm() {
		int requestCode = 0;

		// 通知用のインテントを定義
		Intent intent = new Intent(this, TodoReceiver.class);

		intent.setType(ALARM_DATE);
		PendingIntent operation = PendingIntent.getBroadcast(
			this, requestCode, intent,PendingIntent.FLAG_CANCEL_CURRENT
		);

		long firstTime = SystemClock.elapsedRealtime();

		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.cancel(operation );

		// アラームをセットする
		Calendar myCal = Calendar.getInstance();
		myCal.setTimeInMillis(System.currentTimeMillis());
		myCal.add(Calendar.SECOND,60);

		if (Build.VERSION.SDK_INT >= 23) {
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
				myCal.getTimeInMillis(), operation);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP,
				myCal.getTimeInMillis(), operation);
		}
	}

	@Override
	public void onPause() {
		// Stops the import and export tasks before the screen pauses; editPreference after super
		// has an empty body.
		if ((mTask != null) && !mTask.isCancelled()) {
			mTask.cancel(true);
		}

		if ((mTaskw != null) && !mTaskw.isCancelled()) {
			mTaskw.cancel(true);
		}

		super.onPause();
		editPreference();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		mIsHomeBtn = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// init redraws everything on each resume, since child screens may have changed entries,
		// patterns or settings; the password prompt then opens over the redrawn calendar.
		init();
		if(mIsHomeBtn) {
			passwordInputClick();
		}
		mIsHomeBtn = false;
	}

	/**
	 * Reloads the caches, reapplies the theme row by row from mSelectColor, rebuilds the timeline
	 * header, handles alarm extras and redraws the month with setData(INICAL). Changes to
	 * settings, the filter or a restored database become visible by calling it.
	 */
	public void init() {

		mCodeAllList   = mCodeDao.list(null,null,"_id");
		mBunruiAllList = mBunruiDao.list(null,null,"_id");

		//背景色変更
		mTitlelayout.setBackgroundResource(mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
		mLinearFooter.setBackgroundResource(mSelectColor[1][Integer.valueOf(FuncApp.mColor_key)]);
		mLinearTodotitle.setBackgroundResource(mSelectColor[2][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnUpdown.setImageResource(mSelectColor[3][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnEdit.setBackgroundResource(mSelectColor[5][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnMemo.setBackgroundResource(mSelectColor[25][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnToday.setBackgroundResource(mSelectColor[6][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnPrevDay.setBackgroundResource(mSelectColor[7][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnNextDay.setBackgroundResource(mSelectColor[8][Integer.valueOf(FuncApp.mColor_key)]);
		mBtnAddP.setBackgroundResource(mSelectColor[9][Integer.valueOf(FuncApp.mColor_key)]);
		btnWeek1.setImageResource(mSelectColor[10][Integer.valueOf(FuncApp.mColor_key)]);
		btnKinmuList.setImageResource(mSelectColor[17][Integer.valueOf(FuncApp.mColor_key)]);
		btnShiftList.setImageResource(mSelectColor[18][Integer.valueOf(FuncApp.mColor_key)]);
		mRowweek.setBackgroundResource(mSelectColor[11][Integer.valueOf(FuncApp.mColor_key)]);
		mTxttodaysum.setBackgroundColor(mSelectColor[12][Integer.valueOf(FuncApp.mColor_key)]);
		mTxttodotitle.setTextColor(FuncApp.mFont_WeekTitleColor);

		mApptext.setText(getString(R.string.app_name)+" "+mSeekName);

		setTextSize(mTxttodotitle);

		setTableHeader();

		// calcFields reads mTodo's date, so it must not be null by the time setData runs.
		if(mTodo == null) mTodo = new Todo();
		// getIntent keeps the launching intent, so a notification's extras are handled again on
		// every init; cancelling a notification that is already gone has no effect.
		Bundle mData = getIntent().getExtras();
		if(mData != null){
			// アラームキャンセル
			NotificationManager notificationManager =
				(NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

			notificationManager.cancel(mData.getInt(ALARM_ID));

			// Only an alarm launch with a selected sound restores the saved music volume and
			// clears the raised flag.
			if(mData.getBoolean(ALARM_KEY) && (FuncApp.mSelectSound > 0)) {
				AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, FuncApp.mAlermOldVolume, 0);
				sharedPreferences.edit().putBoolean("alermraised_key", false).commit();
			}
		}

		setData(INICAL);
	}

	/**
	 * Builds the hour header: 24 labels, each spanning two half-hour columns of width mSelWidth,
	 * followed by the invisible 48-column row from setEmptyRow that fixes the column widths the
	 * body table shares.
	 */
	public void setTableHeader() {
		mTableShiftHead.removeAllViews();

		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(
			LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT)
		);

		for (int i =0; i<24; i++) {
			TextView tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.bordertext);
			tv.setText(String.valueOf(i));
			setTextSize(tv);
			tv.setLayoutParams(new LayoutParams(mSelWidth*2, LayoutParams.WRAP_CONTENT));
			tv.setTextColor(getResources().getColor(R.color.title));
			tv.setGravity(Gravity.CENTER);

			TableRow.LayoutParams lp = new TableRow.LayoutParams();
			// Span 2 with weight 2·mSelWidth keeps each hour label as wide as two half-hour body
			// columns, so hour 9 sits above columns 18 and 19.
			lp.span = 2;
			lp.weight = mSelWidth*2;
			lp.height = LayoutParams.WRAP_CONTENT;
			row.addView(tv,lp);
		}

		mTableShiftHead.addView(
			row,
			new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT)
		);
		setEmptyRow(mTableShiftHead);
	} 

	private void execMail(String infile) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpg");
		Uri uri;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {	// 7

			File fl = new File(this.getFilesDir() + "/work");        //保存用
			if (!fl.exists()) {
				fl.mkdirs();
			}
			fl = new File(this.getFilesDir() + "/work");        //保存用
			// コピーする
			UtilFileCmn.copyFile(MainActivity.APPDIR + infile, fl + "/" + infile);

			uri = FileProvider.getUriForFile(this, "info.androidx.shiftcalenf.fileprovider", new File(fl+"/"+infile));
		} else {
			uri = Uri.parse("file://" + MainActivity.APPDIR + infile);
		}

		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
    /**
     * Fits a bitmap into at most three quarters of the view width, keeping its aspect ratio;
     * smaller bitmaps keep their size. With mviewWidth 800, a 1200 × 900 bitmap becomes 600 × (600
     * / 1200 × 900) = 600 × 450. Returns the resized bitmap that was also put into imageView.
     */
    public Bitmap setImageViewFromFile(ImageView imageView,Bitmap bitmap) {
		int mWindowWidth = mviewWidth*3/4;
		int mWindowHeight;
		Bitmap bitmap1 = null; 

		if (mWindowWidth < bitmap.getWidth()) {
			mWindowWidth = mviewWidth*3/4;
			// Computed in double before the cast so the ratio is not cut to zero, as integer
			// division 600 / 1200 would be.
			mWindowHeight = (int)((double)mviewWidth * 3 / 4 / bitmap.getWidth() * bitmap.getHeight());
		} else {
			mWindowWidth = bitmap.getWidth();
			mWindowHeight = bitmap.getHeight();
		}

		BitmapResizable bmResizable = new BitmapResizable(bitmap);
		bmResizable.resize(mWindowWidth, mWindowHeight);
		imageView.setImageBitmap(bmResizable.getBitmapResize());
		bitmap1 = bmResizable.getBitmapResize(); 

		return bitmap1;
	}

	/**
	 * Same fitting at 19/20 of the view width, so a 1000-pixel view allows 950. Results taller
	 * than wide use FIT_CENTER so the whole picture shows; others use CENTER_CROP.
	 */
	private Bitmap setImageViewFromFile1(ImageView imageView,Bitmap bitmap) {
		int mWindowWidth = mviewWidth*19/20;
		int mWindowHeight;
		Bitmap resizeBmp1 = null;

		if (mWindowWidth < bitmap.getWidth()) {
			mWindowWidth = (int)((double)mviewWidth * 19 / 20);
			mWindowHeight = (int)((double)mviewWidth * 19 / 20 / bitmap.getWidth() * bitmap.getHeight());
		} else {
			mWindowWidth = bitmap.getWidth();
			mWindowHeight = bitmap.getHeight();
		}

		BitmapResizable bmResizable = new BitmapResizable(bitmap);

		bmResizable.resize(mWindowWidth,mWindowHeight);

		if(mWindowHeight > mWindowWidth) {
			imageView.setScaleType(ScaleType.FIT_CENTER);
		} else {
			imageView.setScaleType(ScaleType.CENTER_CROP);
		}

		imageView.setImageBitmap(bmResizable.getBitmapResize());
		resizeBmp1 = bmResizable.getBitmapResize();
		return resizeBmp1;
    }

	/*
	 * 月間一覧ボタン
	 * */
	private OnClickListener mlistClickListener = new OnClickListener() {
		// Opens the month list for the selected date; its result comes back under LIST_ID.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(MainActivity.this,TodoMonthListActivity.class);
			//INTENTにデータを格納
		    String strDate = UtilString.dateformat(year, month, day);
			intent.putExtra("KEY_HIDUKE", strDate);
			//タスクを一覧登録画面に遷移
			startActivityForResult(intent, LIST_ID);
		}
	};

	/*
	 * チェックボックス切替
	 * */
	private OnClickListener checkClickListener = new OnClickListener() {
		// Only flips mMode and its check-box image; nothing is redrawn until the next selection.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mMode = !mMode;
			if(mMode){
				mImageMark.setImageResource(R.drawable.checkbox_on);
			}else{
				mImageMark.setImageResource(R.drawable.checkbox_off);
			}
		}
	};

	/**
	 * Group filter dialog: groups sorted by nosort with an "all" row on top whose nocode is -1,
	 * which bunruiDialogClickListener treats as clearing the filter.
	 */
	private OnClickListener kinmulistClickListener = new OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			// mDialog is shared by the custom dialogs in this class; item listeners dismiss
			// whichever one was opened last.
			mDialog = new Dialog(MainActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialogshiftlist);

			RelativeLayout mainldialog = (RelativeLayout) mDialog.findViewById(R.id.titlelayout);
			mainldialog.setBackgroundResource(mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
			TextView title = (TextView) mDialog.findViewById(R.id.dialogtitle);
			title.setText(MainActivity.this.getText(R.string.kinmuselect));
			ListView listkinmu = (ListView)mDialog.findViewById(R.id.ListView01);
			listkinmu.setOnItemClickListener(bunruiDialogClickListener);
			List<Bunrui> bunruilist = mBunruiDao.list(null,null,"nosort");
			if(bunruilist != null) {
				// [全て] 追加
				Bunrui mBunrui = new Bunrui();
				mBunrui.setRowid(-1L);
				mBunrui.setNocode(-1);
				mBunrui.setName(getString(R.string.all));

				bunruilist.add(0,mBunrui);

				mBunruiAdapter = new DialogBunruiListAdapter(MainActivity.this, R.layout.dialogpet_row, bunruilist);
				listkinmu.setAdapter(mBunruiAdapter);
				mDialog.show();
			}
		}
	};

	/**
	 * Turns the chosen group into mSeekCodeno, the comma list of its patterns' numbers, so
	 * patterns 3 and 7 give "3,7". A group without patterns leaves it empty, which calcFields
	 * treats as no filter. init then redraws with the filter.
	 */
	public AdapterView.OnItemClickListener bunruiDialogClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Bunrui mBunrui = mBunruiAdapter.getItem(position);
			if(mBunrui.getNocode() >=0) {
				// ここで指定の分類番号に属する パターンを取得しセット
				String where = "";
				where += "bunruino = ?";
				String[] whereArgs = new String[] {
					String.valueOf(mBunrui.getNocode())
				};
				List<Code> setcode = mCodeDao.list(where, whereArgs, "bunruino");
				String seekNocode = "";
				for(Code mCode : setcode) {
					if(!seekNocode.equals("")) {
						seekNocode += ",";
					}
					seekNocode += String.valueOf(mCode.getNocode());
				}
				mSeekCodeno = seekNocode;
				mSeekName = mBunrui.getName();
			} else {
				mSeekCodeno = "";
				mSeekName = "";
			}
			init();
			mDialog.dismiss();
		}
	};

	/**
	 * Pattern filter dialog listing every Code sorted by group, start time and id, with the same
	 * -1 "all" row first.
	 */
	private OnClickListener shiftlistClickListener = new OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mDialog = new Dialog(MainActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialogshiftlist);

			RelativeLayout mainldialog = (RelativeLayout) mDialog.findViewById(R.id.titlelayout);
			mainldialog.setBackgroundResource(mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
			TextView title = (TextView) mDialog.findViewById(R.id.dialogtitle);
			title.setText(MainActivity.this.getText(R.string.shiftselect));
			ListView listshift = (ListView)mDialog.findViewById(R.id.ListView01);
			listshift.setOnItemClickListener(shiftDialogClickListener);
			List<Code> shiftlist = mCodeDao.list(null,null,"bunruino,jikanfrom,_id");
			if(shiftlist != null) {
				// [全て] 追加
				Code mCodeo = new Code();
				mCodeo.setRowid(-1L);
				mCodeo.setNocode(-1);
				mCodeo.setName(getString(R.string.all));

				shiftlist.add(0,mCodeo);

				mCodeAdapter = new DialogShiftListAdapter(MainActivity.this, R.layout.dialogpet_row, shiftlist);
				listshift.setAdapter(mCodeAdapter);
				mDialog.show();
			}
		}
	};

	/**
	 * A single pattern becomes the whole filter, such as "5"; the "all" row clears it.
	 */
	public OnItemClickListener shiftDialogClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Code mCode = mCodeAdapter.getItem(position);
			if(mCode.getNocode() >= 0) {
				mSeekCodeno = String.valueOf(mCode.getNocode());
				mSeekName = mCode.getName();
			} else {
				mSeekCodeno = "";
				mSeekName = "";
			}
			init();
			mDialog.dismiss();
		}
	};

	/*
	 * 背景色確定
	 * */
	private OnClickListener okFirstDialogClickListener = new OnClickListener() {
		// Saves the previewed theme, reloads the settings so FuncApp.mColor_key holds it, and
		// redraws with init.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			//背景色を切り替えて確定
			// 設定ファイル操作のためのEditorオブジェクトを取得
			SharedPreferences.Editor edit = sharedPreferences.edit();
			FuncApp.mColor_key = mSeleColor;
			edit.putString("color_key", FuncApp.mColor_key);
			//確定
			edit.commit();
			FuncApp.getSharedPreferences(sharedPreferences,MainActivity.this);
			init();
			mDialog.dismiss();
		}
	};

	/*
	 * アプリボタン
	 * */
	private OnClickListener imageAppClickListener = new OnClickListener() {
		// Opens the link from a string resource in whichever app handles ACTION_VIEW for it; the
		// help button does the same with its own link.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Uri uri = Uri.parse(getText(R.string.appurl).toString());
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	};

	/*
	 * ヘルプボタン
	 * */
	private OnClickListener imageHelpClickListener = new OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Uri uri = Uri.parse(getText(R.string.helpurl).toString());
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	};

	/*
	 * メニューボタン
	 * */
	private OnClickListener imageMenuClickListener = new OnClickListener() {
		// openOptionsMenu shows the same menu that onCreateOptionsMenu builds.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			// OnCreateOptionsMenuを呼び出す
			openOptionsMenu();
		}
	};

    /**
     * Takes a photo either with the system camera, which writes to mImageUri and returns under
     * PHOTON_ID, or with CameraActivity writing APPDIR/ini.jpg and returning under PHOTO_ID, as
     * FuncApp.mIsNomalcamera selects.
     */
    private OnClickListener imageClickListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			if(FuncApp.mIsNomalcamera) {
				Intent intent = new Intent();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				startActivityForResult(intent, PHOTON_ID);
			} else {
				Intent intent = new Intent(MainActivity.this, CameraActivity.class);
				intent.putExtra("KEY_DIR",APPDIR);
				intent.putExtra("KEY_FILE",INIFILE+".jpg");
				startActivityForResult(intent, PHOTO_ID);						// 画面遷移
			}
        }
	};

    /**
     * Closes the current dialog and asks any gallery app for an image; the result comes back under
     * GALLERY_ID.
     */
    private OnClickListener pictureClickListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mDialog.dismiss();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, GALLERY_ID);
		}
	};

    /**
     * After confirmation deletes the month's background image, APPDIR + month + "l" or "r" +
     * ".jpg" by mIsLeftImage, so March on the left is APPDIR/3l.jpg. File.delete signals failure
     * through its return value, so the catch only sees unusual errors.
     */
    private OnClickListener imgClearClickListener = new OnClickListener() {
        public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(getText(R.string.delete));
			builder.setMessage(R.string.deleteMsg);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String strInifilename;
						if(mIsLeftImage) {
							strInifilename = MainActivity.APPDIR + String.valueOf(month) + "l" + ".jpg";
						} else {
							strInifilename = MainActivity.APPDIR + String.valueOf(month) + "r" + ".jpg";
						}
						File file = new File(strInifilename);
						//ファイルが存在するか
						if (file.exists()){
							try {
								file.delete();
							} catch (Exception e) {
								Log.e("error -- ", e.toString(), e);
							}
							mImageImage.setImageResource(0);
						}
						init();
						mDialog.dismiss();
			        }
			    });
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			        }
			    });
			//ダイアログを表示
			builder.create().show();
        }
	};

    /**
     * Same camera choice as imageClickListener, after closing the dialog it was opened from.
     */
    private OnClickListener photoClickListener = new OnClickListener() {
        public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mDialog.dismiss();
			if(FuncApp.mIsNomalcamera) {
				Intent intent = new Intent();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				startActivityForResult(intent, PHOTON_ID);
			} else {
				Intent intent = new Intent(MainActivity.this, CameraActivity.class);
				intent.putExtra("KEY_DIR",APPDIR);
				intent.putExtra("KEY_FILE",INIFILE+".jpg");
				startActivityForResult(intent, PHOTO_ID);						// 画面遷移
			}
		}
	};

	/*
	 * タッチイベント
	 * */
	private OnTouchListener nextdayTouchListener = new OnTouchListener() {
		// After a long press sets mBolTouch, each ACTION_MOVE reported while the finger stays down
		// steps one more day, so dragging on the button runs through days; ACTION_UP stops it.
		// Returning false leaves the button's own click and long-click handling in place.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 if (mBolTouch) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					mBolcalenLong = true;
					nextdayClickListener.onClick(v);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBolTouch = false;
				}
			 }
			return false;
		}
	};

	/**
	 * Mirror of nextdayTouchListener that steps backwards.
	 */
	private OnTouchListener prevdayTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 if (mBolTouch) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					mBolcalenLong = true;
					prevdayClickListener.onClick(v);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBolTouch = false;
				}
			}
			return false;
		}
	};

	/**
	 * Returning false leaves the long press unconsumed, so the normal click still fires on release
	 * and steps one day as well.
	 */
	private OnLongClickListener prevdayLongClickListener = new OnLongClickListener() {
		public boolean onLongClick(View v) {
			mBolTouch = true;
			mBolcalenLong = true;
			return false;
		}
	};
	private OnLongClickListener nextdayLongClickListener = new OnLongClickListener() {
		public boolean onLongClick(View v) {
			mBolTouch = true;
			mBolcalenLong = true;
			return false;
		}
	};
	/**
	 * Vibrates and records the long press on a day cell; not consuming it lets the touch reach its
	 * other handlers.
	 */
	private OnLongClickListener calenLongClickListener = new OnLongClickListener() {
		public boolean onLongClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mBolcalenLong = true;
			return false;
		}
	};

	/**
	 * 日付移動ボタン処理
	 * */
	private OnClickListener prevdayClickListener = new OnClickListener() {
		// Thin wrappers, so the touch listeners can reuse exactly the stepping of a click.
		@Override
		public void onClick(View v) {
			prevdayClick(v);
		}
	};

	private OnClickListener nextdayClickListener = new OnClickListener() {
		public void onClick(View v) {
			nextdayClick(v);
		}
	};

	/*
	 * 週表示ボタン
	 * */
	private OnClickListener weekClickListener = new OnClickListener() {
		// Opens the week view for the selected date and passes the status-bar height along.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			// 子画面(週一覧)に遷移
			Intent intent = new Intent(MainActivity.this,WeekActivity.class);
			//INTENTにデータを格納
			intent.putExtra("KEY_STATUS", UtilEtc.getStatusBarHeight(MainActivity.this.getWindow()));
			String strDate = UtilString.dateformat(year, month, day);
			intent.putExtra("KEY_HIDUKE", strDate);
			startActivity(intent);
		}
	};

	/*
	 * タスクボタン
	 * */
	private OnClickListener newClickListener = new OnClickListener() {
		// Opens the photo list for the selected date; its result returns under REQUEST_EDIT.
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			//INTENTにデータを格納
            String strDate = UtilString.dateformat(year, month, day);
			Intent intent = new Intent(MainActivity.this,PhotoListActivity.class);
			intent.putExtra("KEY_HIDUKE", strDate);
			startActivityForResult(intent,REQUEST_EDIT);
		}
	};

	/*
	 * ブックボタン
	 * */
	private OnClickListener addClickListener = new OnClickListener() {
		// Opens AlarmViewActivity for the selected date; returning redraws the month through the
		// BOOK_ID branch.
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(MainActivity.this,AlarmViewActivity.class);
			//INTENTにデータを格納
		    String strDate = UtilString.dateformat(year, month, day);
			intent.putExtra("KEY_HIDUKE", strDate);
			startActivityForResult(intent, BOOK_ID);
		}
	};

	/*
	 * ブックボタン
	 * */
	private OnClickListener repeatedClickListener = new OnClickListener() {
		// Same screen and request code as addClickListener.
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(MainActivity.this,AlarmViewActivity.class);
			//INTENTにデータを格納
		    String strDate = UtilString.dateformat(year, month, day);
			intent.putExtra("KEY_HIDUKE", strDate);
			startActivityForResult(intent, BOOK_ID);
		}
	};

	/*
	 * メモボタン
	 * */
	private OnClickListener memoClickListener = new OnClickListener() {
		// Opens the memo editor for the selected date, prefilled with the first stored Dayevent of
		// that date, or empty when none exists.
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			String strDate = UtilString.dateformat(year, month, day);
			mDialog = new Dialog(MainActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialogmemo);
			mDialog.setTitle(R.string.tagtitle);

			RelativeLayout mainldialog = (RelativeLayout) mDialog.findViewById(R.id.titlelayout);
			mainldialog.setBackgroundResource(mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);
			TextView title = (TextView) mDialog.findViewById(R.id.dialogtitle);

			title.setText(strDate+' '+MainActivity.this.getString(R.string.lblmemo));

			mEditTextTag = (EditText) mDialog.findViewById(R.id.EditTextTag);
			mEditTextTag.setText("");
			String where = "";
			where += "hiduke = ?";
			String[] whereArgs = new String[] {
				strDate
			};
			List<Dayevent> fetchList;
			fetchList = mDayeventDao.list(where, whereArgs, "hiduke");
			if(fetchList.size() > 0) {
				mEditTextTag.setText(fetchList.get(0).getContent());
			}

			Button regist = (Button) mDialog.findViewById(R.id.BtnRegist);
			regist.setBackgroundResource(mSelectColor[14][Integer.valueOf(FuncApp.mColor_key)]);
			regist.setTextColor(FuncApp.mFont_WeekTitleColor);

			Button cancel = (Button) mDialog.findViewById(R.id.BtnCancel);
			cancel.setBackgroundResource(mSelectColor[14][Integer.valueOf(FuncApp.mColor_key)]);
			cancel.setTextColor(FuncApp.mFont_WeekTitleColor);

			regist.setOnClickListener(memoDialogClickListener);
			cancel.setOnClickListener(cancelDialogClickListener);
			mDialog.show();
		}
	};

	/*
	 * メモダイアログの登録ボタン押下時処理
	 * */
	private OnClickListener memoDialogClickListener = new OnClickListener() {
		// Saves the memo: empty text deletes the day's Dayevent, anything else inserts or updates
		// it. It then recomputes the month bounds and memo window as calcFields does, redraws the
		// timeline and memo line, and repaints only the selected cell instead of rebuilding the
		// grid.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			String strDate = UtilString.dateformat(year, month, day);
			Dayevent mDayevent = new Dayevent();

			String where = "";
			where += "hiduke = ?";
			String[] whereArgs = new String[] {
				strDate
			};
			List<Dayevent> fetchList;
			fetchList = mDayeventDao.list(where, whereArgs, "hiduke");

			if(fetchList.size() > 0) {
				mDayevent = fetchList.get(0);
			} else {
				mDayevent.setHiduke(strDate);
			}
			mDayevent.setContent(mEditTextTag.getText().toString());
			if(mEditTextTag.getText().toString().equals("")) {
				mDayeventDao.delete(mDayevent);
			} else {
				mDayeventDao.save(mDayevent);
			}
            Calendar mCaltmp = Calendar.getInstance();
            mCaltmp.clear();
            mCaltmp.set(year, month - 1, 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            startDay = mCaltmp.get(Calendar.DAY_OF_WEEK);
            mCaltmp.add(Calendar.MONTH, +1);

            mCaltmp.add(Calendar.DATE, -1);

            lastDate = mCaltmp.get(Calendar.DATE);

            // 曜日以外の初期表示仕様に
            startDay = startDay - 1 + (7 - FuncApp.mStartweek_key);
            // Turns that weekday into the column of day 1 for a week starting on
            // FuncApp.mStartweek_key, 0 being Sunday. 1 March 2024 is a Friday (6): with Sunday
            // first (6 - 1 + 7) % 7 = 5, with Monday first (6 - 1 + 6) % 7 = 4.
            startDay = startDay % 7;
			// 日付のチェック
			mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
			// If reading the date throws, day is clamped to the month's last day.
			try {
				mTmpcal.get(Calendar.DATE);
			} catch (Exception e) {
				day = lastDate;
			}

			String NextMonthStart = "";
			String PrevMonthEnd = "";

			if(month >= 12) {
				NextMonthStart = UtilString.dateformat(year+1, 1, 1);
			} else {
				NextMonthStart = UtilString.dateformat(year, month+1, 1);
			}

			// 前の月の曜日表示分も対象とする
			mCaltmp.set(year, month - 1 - 1, 1);
			// The set just before uses month index month - 2, the previous month; for January that
			// is -1, which the lenient Calendar rolls back to December of the year before, so
			// PrevMonthEnd for January 2024 is 31 December 2023.
			int lastPrevMonthNum;
			// 前月末
			lastPrevMonthNum = mCaltmp.getActualMaximum(Calendar.DATE);
			PrevMonthEnd = UtilString.dateformat(mCaltmp.get(Calendar.YEAR), mCaltmp.get(Calendar.MONTH) + 1, lastPrevMonthNum);

			where = "(hiduke >= ?" +
					" and hiduke <= ?" +
					")";
			whereArgs = new String[] {
				PrevMonthEnd,
				NextMonthStart
			};
			// Memos are reloaded for the whole window so setMark sees the change. setShift then
			// receives the whole loaded list, but draws only entries of strDate and overnight ones
			// from the day before.
			mDayeventlist = mDayeventDao.list(where, whereArgs,
				"idpet,hiduke");

			// タイトル末尾メモ下段のシフト表示へ
			setShift(mTodoList,strDate);

			// メモ設定
			List<Todo> listtask ;
			// Bars for the selected cell are recomputed from mTodoList, including overnight
			// entries from the previous day.
			listtask = getListSelecedAllTask(day,strDate,false,0);
			// Finds the selected cell by its day text; only in-month cells have text, so day
			// numbers are unique in the grid.
			for(int i=0; i <mCellsId.length;i++){
				for(int i2=0; i2 <mCellsId[i].length;i2++){
					TextView cell = cells[0][i][i2];
					if(mSeleCalone.getText().toString().equals(cell.getText().toString())) {
						setMark(cell,null,listtask,year,month,day);
						break;
					}
				}
			}
			mDialog.dismiss();
		}
	};
	private OnClickListener cancelDialogClickListener = new OnClickListener() {
		public void onClick(View v) {
			mDialog.dismiss();
		}
	};
	/*
	 * 今日へ移動
	 * */
	private OnClickListener moveClickListener = new OnClickListener() {
		// Jumps to today and redraws with a one-second pulse. CycleInterpolator(1) follows one
		// sine period, so the scale runs 1 → 0.5 → 1 → 1.5 → 1 around the flipper's centre.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			int yy = Calendar.getInstance().get(Calendar.YEAR);
			int mm = Calendar.getInstance().get(Calendar.MONTH) + 1;
			int dd = Calendar.getInstance().get(Calendar.DATE);
			year = yy;
			month = mm;
			day = dd;

			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, mFlipper.getWidth()/2, mFlipper.getHeight()/2);
			scaleAnimation.setDuration(1000);
			scaleAnimation.setInterpolator(new CycleInterpolator(1.0f));
			mFlipper.setAnimation(scaleAnimation);
			setData(INICAL);
		}
	};

	/**
	 * Classifies a gesture at ACTION_UP. The threshold comes from FuncApp.mTouchsensitivity 1 to 5
	 * as 10, 15, 25, 30 or 40 pixels, otherwise 25. Up and down swipes change the year, left and
	 * right the month, and a horizontal move wins when it is the larger one. The listener sits on
	 * the flipper and on every cell and returns false, so other handlers still see the events.
	 */
	private OnTouchListener flipperTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int MINI_LENGTH=25;
			int k = FuncApp.mTouchsensitivity;
			if(k == 1) {
				MINI_LENGTH = 10;			// 小
			} else if(k == 2) {
				MINI_LENGTH = 15;
			} else if(k == 3) {
				MINI_LENGTH = 25;
			} else if(k == 4) {
				MINI_LENGTH = 30;
			} else if(k == 5) {
				MINI_LENGTH = 40;			// 大
			}

			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					//ACTION_DOWNを補足
					lastTouchX = event.getX();
					lastTouchY = event.getY();
					break;
				case MotionEvent.ACTION_UP:

					// Type 1 is a move up, 2 down, 3 right, 4 left. Down at (100,300) and up at
					// (160,280) with threshold 25: dy 20 is too small and dx 60 exceeds it, so
					// type 3, the previous month.
					int type = 0 ;
					float currentTouchX = event.getX();
					float currentTouchY = event.getY();

					// ACTION_UPなので座標の差を比べる
					if(lastTouchY > currentTouchY && lastTouchY - currentTouchY > MINI_LENGTH){
						type = 1;
					}
					if(lastTouchY < currentTouchY && currentTouchY - lastTouchY > MINI_LENGTH){
						type = 2;
					}
					if(lastTouchX < currentTouchX && currentTouchX -lastTouchX > MINI_LENGTH){
						if (type == 0 || Math.abs(currentTouchX - lastTouchX) > Math.abs(currentTouchY - lastTouchY)) {
							type = 3;
						}
					}
					if(lastTouchX > currentTouchX && lastTouchX -currentTouchX > MINI_LENGTH){
						if (type == 0 || Math.abs(currentTouchX - lastTouchX) > Math.abs(currentTouchY - lastTouchY)) {
							type = 4;
						}
					}
					switch (type) {
					    case 1 :
					        // 上
							mFlipper.setInAnimation(Kubun.outToButtom);// 絵を下から上にスライドしてくる感じ
							mFlipper.setOutAnimation(Kubun.outToUp);// 絵を中央から上に飛ばす感じ
							setData(NEXTCALNUM);
							mFlipper.showNext();

					        break;

					    case 2 :
					        // 下
							mFlipper.setInAnimation(Kubun.inFromUp);// 絵を上からスライドしてくる感じ
							mFlipper.setOutAnimation(Kubun.inFromButtom);// 絵を中央から下に飛ばす感じ
							setData(PREVCALNUM);
							mFlipper.showNext();
					        break;

					    case 4 :
					        // 左
							mFlipper.setInAnimation(Kubun.inFromRight);
							mFlipper.setOutAnimation(Kubun.outToLeft);
							setData(NEXTCAL);
							mFlipper.showNext();
							break;
					    case 3 :
					        // 右
							mFlipper.setInAnimation(Kubun.inFromLeft);
							mFlipper.setOutAnimation(Kubun.outToRight);
							setData(PREVCAL);
							mFlipper.showPrevious();
					        break;
					    // No swipe: a cell TextView counts as tapped and is selected; the flipper
					    // itself is not a TextView, so touches outside cells do nothing here.
					    default :
							if(v instanceof TextView){
								//タップ時の処理
								onClickText(v, true);
							}
							break;
					}
					break;
			}
			return false;
		}
	};

	/**
	 * TODO　登録画面の表示
	 * */
	private OnClickListener todolistClickListener = new OnClickListener(){
		// タスクをクリックした場合、そのデータをTodoEditActivityに渡す
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Todo tagTodo = (Todo) v.getTag(R.string.keyday);
			if(tagTodo != null) {
				Intent intent = new Intent(MainActivity.this,TodoEditActivity.class);
				intent.putExtra("KEY_TODO",tagTodo);
				startActivityForResult(intent, LIST_ID);
			}
		}
	};
	/**
	 * Todoをクリックしたリスナー
	 */
	private OnItemClickListener listOnItemClickListener = new OnItemClickListener() {
		// Opens the tapped entry of mAdapterTodo in the editor and keeps it in mTodo.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			// クリックされたアイテムの取得
			mTodo = mAdapterTodo.getItem(position);
			//一覧登録画面に遷移
			Intent intent = new Intent(MainActivity.this,TodoEditActivity.class);
			intent.putExtra("KEY_TODO",mTodo);
			startActivityForResult(intent, LIST_ID);
		}
	};

	/**
	 * Todoをクリックしたリスナー
	 */
	private OnItemClickListener listDayeditOnItemClickListener = new OnItemClickListener() {
		// Same as listOnItemClickListener, but first closes the dialog that shows the list.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mDialog.dismiss();
			// クリックされたアイテムの取得
			mTodo = mAdapterTodo.getItem(position);
			//一覧登録画面に遷移
			Intent intent = new Intent(MainActivity.this,TodoEditActivity.class);
			intent.putExtra("KEY_TODO",mTodo);
			startActivityForResult(intent, LIST_ID);
		}
	};

	/**
	 * 選択日に対するToDo作成
	 */
	private OnLongClickListener textviewEmptyLongClickListener = new OnLongClickListener() {
		// A long press starts a new entry on the selected date; the editor's result, under
		// REQUEST_EDIT, carries the new row id.
		@Override
		public boolean onLongClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			//一覧登録画面に遷移
			Intent intent = new Intent(MainActivity.this,TodoEditActivity.class);
			String hiduke = UtilString.dateformat(year, month, day);
			intent.putExtra("KEY_HIDUKEFROM",hiduke);
			startActivityForResult(intent, REQUEST_EDIT);
			return false;
		}
	};

	/*
	 * グラフボタン
	 * */
	private OnClickListener graphClickListener = new OnClickListener() {
		// Graph picker: three fixed measures get the negative row ids -1, -2 and -3 and sit before
		// the groups sorted by nosort.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			mDialog = new Dialog(MainActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialoggraph);
			List<Bunrui> bunruilist = mBunruiDao.list(null,null,"nosort");
			Bunrui mBunrui = new Bunrui();
			mBunrui.setRowid(-1L);
			mBunrui.setName(getText(R.string.ketuatu).toString());
			bunruilist.add(0,mBunrui);
			Bunrui mBunrui1 = new Bunrui();
			mBunrui1.setRowid(-2L);
			mBunrui1.setName(getText(R.string.taion).toString());
			bunruilist.add(1,mBunrui1);
			Bunrui mBunrui2 = new Bunrui();
			mBunrui2.setRowid(-3L);
			mBunrui2.setName(getText(R.string.myaku).toString());
			bunruilist.add(2,mBunrui2);
			mGraphAdapter = new GraphAdapter(MainActivity.this, bunruilist);
			mGridview = (GridView) mDialog.findViewById(R.id.gridview);
			mGridview.setAdapter(mGraphAdapter);
			mGridview.setOnItemClickListener(graphOnItemClickListener);
			mDialog.show();
		}
	};

	private OnItemClickListener graphOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Bunrui mBunrui = mGraphAdapter.getItem(position);
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int statusHeight = rect.top * 4;
			Intent intent = new Intent(MainActivity.this,GraphActivity.class);
			intent.putExtra("KEY_HIDUKE", UtilString.dateformat(year, month, day));
			intent.putExtra("KEY_STATUS", statusHeight);
			// Fixed measures map to kinds 5, 6 and 7; a group passes its number negated, so group
			// 3 is sent as -3 together with its name.
			if(mBunrui.getRowid().longValue() == -1L) {
				intent.putExtra("KEY_SYUBETU", 5);
				intent.putExtra("KEY_NAME", "");
			} else if(mBunrui.getRowid().longValue() == -2L) {
				intent.putExtra("KEY_SYUBETU", 6);
				intent.putExtra("KEY_NAME", "");
			} else if(mBunrui.getRowid().longValue() == -3L) {
				intent.putExtra("KEY_SYUBETU", 7);
				intent.putExtra("KEY_NAME", "");
			} else {
				intent.putExtra("KEY_SYUBETU", mBunrui.getNocode() * -1);
				intent.putExtra("KEY_NAME", mBunrui.getName());
			}
			startActivityForResult(intent, GRAPH_ID);
			mDialog.dismiss();
		}
	};

	/**
	 * Returns the list unchanged, in the order the caller gave it.
	 */
	public static List<Todo> sortTodo(List<Todo> listWork) {
		 return listWork;
	}

    private void createThumbnail(Photo mPhoto) {
    }

    public void editPreference() {
	}

	/**
	 * Saves the selected date, the image side and the open entry's row id, with -1 standing for
	 * none.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("mIsLeftImage", mIsLeftImage);
		if((mTodo == null) || (mTodo.getRowid() == null)) {
			// -1のとき新規登録であることを表す
			outState.putLong("rowid", -1);
		} else {
			outState.putLong("rowid", mTodo.getRowid());
		}
		outState.putInt("year", year);
		outState.putInt("month", month);
		outState.putInt("day", day);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		mIsLeftImage = inState.getBoolean("mIsLeftImage");

		// -1以外の場合、編集であることを表す
		long rowid = inState.getLong("rowid");
		if (rowid >= 0) {
			mTodo = mTodoDao.load(rowid);
		} else {
			mTodo = new Todo();
		}
		year = inState.getInt("year");
		month = inState.getInt("month");
		day = inState.getInt("day");
	}

	/**
	 * Every return first resets the photo state and clears mIsHomeBtn, so onResume, which follows,
	 * does not ask for the password after a child screen. Each branch then reloads what its screen
	 * could have changed; result codes 97 and 98 reload the settings whatever the request was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		mStatePhoto = SELECT_NO_PHOTO;

		mIsHomeBtn = false;

		if(requestCode == PETEDIT_ID){
			setAlarm();
			setSelectOut();
		}

		if(requestCode == CALENVIEW_ID){
			setData(INICAL);
		}

		if(requestCode == TASKVIEW_ID){
			setData(INICAL);
		}

		if((requestCode == TODO_ID) && (resultCode == RESULT_OK))
		{
			// Entry screens return the saved row id as a string under KEY_ROWID, which is kept as
			// calenid_key; a missing or non-numeric value throws NumberFormatException.
			Bundle extras = data.getExtras();
			if(extras != null){

				// 該当タスクの設定
				long key = Long.valueOf(extras.getString(KEY_ROWID));
				mTodo = mTodoDao.load(key);
				if(mTodo != null) {
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putLong("calenid_key", mTodo.getRowid());
					edit.commit();
				}
				setData(INICAL);
			}
		}
		// マニュアル登録
		if(requestCode == REQUEST_EDIT && resultCode == RESULT_OK)
		{
			Bundle extras = data.getExtras();
			if(extras != null){
				// 該当タスクの設定
				long key = Long.valueOf(extras.getString(KEY_ROWID));
				mTodo = mTodoDao.load(key);
				if(mTodo != null) {
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putLong("calenid_key", mTodo.getRowid());
					edit.commit();
				}
				setData(INICAL);
			}
		}

		if(requestCode == PREFERENCE_ID){
			SharedPreferences mysp = PreferenceManager.getDefaultSharedPreferences(this);
			mScreen = mysp.getString("screen_key","2");
			FuncApp.getSharedPreferences(mysp, this);
			try {
				// Gallery display on renames the dot-prefixed folder back to APPNAME; off renames
				// APPNAME to "." + APPNAME, since a leading dot marks a folder as hidden.
				if (FuncApp.mIsGallerydisp) {
					File file = new File(Environment.getExternalStorageDirectory().getPath() + "/." + APPNAME + "/");
					if (file.exists()) {
						file.renameTo(new File(Environment.getExternalStorageDirectory().getPath() + "/" + APPNAME + "/"));
					}
				} else {
					File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + APPNAME + "/");
					if (file.exists()) {
						file.renameTo(new File(Environment.getExternalStorageDirectory().getPath() + "/." + APPNAME + "/"));
					}
				}
			} catch(Exception e){
				Log.e("DEBUGTAG", "createFile Exception", e);
			}
			UtilEtc.doStandby(this, FuncApp.mStandbyoff_key);
			init();
		}

		if(requestCode == BOOK_ID){
			setData(INICAL);
		}

		// Result codes 98 and 97 come from screens that changed settings; 97 also shows the
		// successapprove message.
		if(resultCode == 98) {
			FuncApp.getSharedPreferences(sharedPreferences,this);
		}

		if(resultCode == 97) {
			FuncApp.getSharedPreferences(sharedPreferences,this);
			Toast.makeText(this, getText(R.string.successapprove), Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Called when a pattern is picked in another dialog: refreshes the shift-mode banner and
	 * redraws.
	 */
	@Override
	public void selectPet() {
		setSelectOut();
		init();
	}

	/**
	 * A leading bullet marks the active mark mode, 1 for the first button and 2 for the second.
	 */
	private void setMarkButtonText() {
		if(mMarkMode == 1) {
			mButtonMark.setText("●"+getText(R.string.mark));
			mButtonMark2.setText(""+getText(R.string.mark2));
		} else {
			mButtonMark.setText(""+getText(R.string.mark));
			mButtonMark2.setText("●"+getText(R.string.mark2));
		}
	}

	/**
	 * OptionMenuの生成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Seven entries with ids 0, 2, 4, 5, 9, 11 and 15; onMenuItemSelected dispatches on these
		// ids, and PREFERENCE_ID doubles as the settings screen's request code.
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, R.string.calendarmail).setIcon(android.R.drawable.ic_menu_send); // メール
		menu.add(0, PREFERENCE_ID, 0, R.string.setting).setIcon(android.R.drawable.ic_menu_preferences); // 設定
		menu.add(0, 4, 0, R.string.password).setIcon(R.drawable.password); // パスワード
		menu.add(0, 5, 0, R.string.alarm).setIcon(android.R.drawable.ic_lock_silent_mode_off); // 音
		menu.add(0, 9, 0, R.string.impexp).setIcon(android.R.drawable.ic_menu_upload); // 入出力
		menu.add(0, 11, 0, R.string.recovery).setIcon(android.R.drawable.ic_menu_directions); // 復元
		menu.add(0, 15, 0, R.string.battery).setIcon(android.R.drawable.ic_dialog_info); // バッテリー
		return true;
	}

	/**
	 * OptionMenu選択時の処理
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
	   	switch (item.getItemId()) {
			case 0:
				// Captures the calendar view. The drawing cache is copied with createBitmap
				// because the cache bitmap is released when the cache is disabled right after.
				View mView = mViewNow;
				// ScrollViewのときはこれがいる
				mView.setDrawingCacheEnabled(true);
				Bitmap mBitmap = Bitmap.createBitmap(mView.getDrawingCache());
				mView.setDrawingCacheEnabled(false);

				// キャプチャを保存
				if (null != mBitmap){
					outputPicture(mBitmap);
				}
				break;
			case 1:
				firstClick();
				break;
			case PREFERENCE_ID:
				// 設定画面からのリターンを認識するためstartActivityForResultで呼び出し
				startActivityForResult(new Intent(this, PreferenceAppActivity.class),PREFERENCE_ID);
				return true;
			case 3:
				// Mark mode: turns on mMode, loads the saved mark and adds the mark panel to
				// marklayout; removeMarkClickListener saves the choice and removes the panel.
				mMode = true;
				mMarkMode = 1;
				mMarkId = FuncApp.mMarkId;
				mMarkPos = FuncApp.mMarkPos;

				LinearLayout historyTagLayout = (LinearLayout) findViewById(R.id.marklayout);
				LayoutInflater inflater = LayoutInflater.from(this);
				LinearLayout TagLayout = (LinearLayout) inflater.inflate(R.layout.daymark, null);

				mMarkSample = (ImageView) TagLayout.findViewById(R.id.marksample);
				mMarkSample.setImageResource(this.getResources().getIdentifier(mMarkId,
					"drawable", this.getPackageName()));

				mButtonMark = (Button) TagLayout.findViewById(R.id.BtnMark);
				mButtonMark.setOnClickListener(markClickListener);
				mButtonMark2 = (Button) TagLayout.findViewById(R.id.BtnMark2);
				mButtonMark2.setOnClickListener(markClickListener);
				setMarkButtonText();

				Button mBtnBook = (Button) TagLayout.findViewById(R.id.BtnMarkClose);
				mBtnBook.setOnClickListener(removeMarkClickListener);
				historyTagLayout.addView(TagLayout);
				break;
			case 4:
				// パスワード設定画面
				passwordSettingClick();
				break;
			case 5:
				startActivityForResult(new Intent(this, SelectSoundActivity.class),SELESOUND_ID);
				return true;
			case 6:
				FuncApp.getSharedPreferences(sharedPreferences,this);
				break;
			case 7:
				startActivityForResult(new Intent(this, UseMarkActivity.class),PREFERENCE_ID);
				return true;
			case 9:
				// Cloud, position 2, is preselected. The OK handler runs the choice, and import
				// and export each ask once more before their task starts.
				selectitem = 2;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.cmnimpexp);
				builder.setSingleChoiceItems(R.array.impexp_entries, selectitem, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							selectitem = which;
						}
					});
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AlertDialog.Builder builder;
							switch(selectitem) {
								case LIST_IMPORT:					// インポート
									builder = new AlertDialog.Builder(MainActivity.this);
									builder.setTitle(R.string.imp);
									builder.setMessage(MainActivity.APPDIR+getText(R.string.importmsg)+"SHIFTCALEN.db");
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												mTask = new FileReqTask(MainActivity.this);
												mTask.execute();
											}
										});
									//ダイアログを表示
									builder.create().show();
									break;
								case LIST_EXPORT:					// エクスポート
									builder = new AlertDialog.Builder(MainActivity.this);
									builder.setTitle(R.string.exp);
									builder.setMessage(MainActivity.APPDIR+getText(R.string.exportmsg)+"SHIFTCALEN.db");
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												mTaskw = new FileWriteReqTask(MainActivity.this);
												mTaskw.execute();
											}
										});
									//ダイアログを表示
									builder.create().show();
									break;
								case LIST_CLOUD:							// クラウド
									UtilNetCmn.netbackupCmn(MainActivity.this,"SHIFTCALEN.db",ZIPDIR,APPDIR,"shiftlog","info.androidx.shiftcalenf");
									break;
							}
						}
					});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				//ダイアログを表示
				builder.create().show();
				break;
			case 10:
				copytoSdcard();
				return true;
			case 11:
				recoverSdcard();
				return true;
			case 12:
				UtilNetCmn.netbackupCmn(MainActivity.this,"SHIFTCALEN.db",ZIPDIR,APPDIR,"shiftlog","info.androidx.shiftcalenf");
				return true;
			case 15:
				UtilEtcCmn.checkPowerPermission(this);
				return true;
			default:
				break;
		}
		return true;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 50 to SCREENFILE and then shares it. The old file is
	 * deleted first, so opening in append mode still starts an empty file.
	 */
	private void outputPicture(Bitmap bitmap) {
		try {
			new File(APPDIR).mkdirs();
			File file = new File(SCREENFILE);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(SCREENFILE, true);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		execMail();
	}

	/**
	 * The subject is year/month plus the filter name, such as "2024/3 Night"; on Android 7 and
	 * later the screenshot goes out through the FileProvider copy, as in execMail(String).
	 */
	private void execMail() {
		String subject = String.valueOf(year) + "/" + String.valueOf(month);
		if (!mSeekName.equals("")) {
			subject += " " + mSeekName;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpg");
		Uri uri;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {	// 7
			File fl = new File(this.getFilesDir() + "/work");        //保存用
			if (!fl.exists()) {
				fl.mkdirs();
			}
			fl = new File(this.getFilesDir() + "/work");        //保存用
			// コピーする
			UtilFileCmn.copyFile(SCREENFILE, fl + "/screen.jpg");

			uri = FileProvider.getUriForFile(this, "info.androidx.shiftcalenf.fileprovider", new File(fl+"/screen.jpg"));
		} else {
			uri = Uri.parse("file://" + SCREENFILE);
		}

		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	// 選択フレームを出力する
	private void setSelectOut() {
		// Fills the shift-mode banner for the pattern FuncApp.mPet: group name, then pattern name
		// with its time range, then its content, in the pattern's colours. Does nothing while the
		// banner does not exist.
		if(mTextSelecting != null) {
			Code mCode = new Code();
			for (Code tmp : mCodeAllList) {
				if (tmp.getNocode() == FuncApp.mPet.intValue()) {
					mCode = tmp;
					break;
				}
			}
			Bunrui parentBunrui = new Bunrui();
			for (Bunrui tmp : mBunruiAllList) {
				if (tmp.getNocode() == mCode.getGroupno()) {
					parentBunrui = tmp;
					break;
				}
			}

			String pettext = parentBunrui.getName() + "\n" + mCode.getName();
			// 時間を付与
			if (!(mCode.getJikanFrom() + mCode.getJikanTo()).equals("")) {
				// The range is added when either time is set, since the test is on both strings
				// joined: "09:00" and "" give " 09:00-".
				pettext += " " + mCode.getJikanFrom() + "-" + mCode.getJikanTo();
			}
			// 内容を付与
			if (!mCode.getContent().equals("")) {
				// Line breaks inside the content become spaces so the banner keeps at most three
				// lines.
				pettext += "\n" + mCode.getContent().replaceAll("\n", " ");
			}
			mTextSelecting.setText(pettext);
			mTextSelecting.setTextColor(mCode.getCdcolorInt());
			mTextSelecting.setBackgroundColor(mCode.getCdcolorbInt());
		}
	}
	/**
	 * Repaints one day cell and, with isSele, may select it. Weekday 0 takes the Sunday colour, 6
	 * the Saturday colour, and a date in mHolidayList the Sunday colour; today gets the theme
	 * background. A cell whose day equals day becomes mSeleCalone, the title shows its date and
	 * holiday name, and in shift mode the entry for FuncApp.mPet on that date is toggled. Returns
	 * true only for the selected cell; exceptions are logged and swallowed.
	 */
	public boolean setToday(TextView TextCellone,String seekDate,int setYear,int setMonth,int setDay,int setWeekly,boolean isSele,List<Todo> lstTodo) {
		boolean bolSeleMark = false;
		RelativeLayout mVcell = (RelativeLayout) TextCellone.getParent();
		mVcell.setBackgroundResource(0);
		View mcellView = (View) TextCellone.getParent();
		TextView calday = (TextView)mcellView.findViewById(R.id.calday);
		calday.setBackgroundResource(0);
		calday.setTypeface(Typeface.DEFAULT);
		
		// Blank cells only get the neutral colour and are never selected.
		if(seekDate == null || seekDate.equals(""))
		{
			calday.setTextColor(FuncApp.mFontNoColor);

			return bolSeleMark;
		}

		try {
			int sColorSun = FuncApp.mFontSunColor;
			int sColorSat = FuncApp.mFontSatColor;

			int sColorDef = FuncApp.mFontNoColor;

			// 色つけ
			switch (setWeekly) {
				case 0:
					calday.setTextColor(sColorSun);
					break;
				case 6:
					calday.setTextColor(sColorSat);
					break;
				default:
					calday.setTextColor(sColorDef);
					break;
			}

			if(mHolidayList != null) {
				for (Holiday holi : mHolidayList) {
					if (holi.getHiduke().equals(seekDate)) {
						calday.setTextColor(sColorSun);
					}
				}
			}

			// 今日比較する列を指定(Calendar)
			boolean isToday = false;
			// Today's cell keeps its highlight, and its colour even when it is also the selected
			// one.
			if (mTodaYear == setYear && mTodaMonth == setMonth && mTodaDay == setDay) {
				mVcell.setBackgroundResource(mSelectColor[16][Integer.valueOf(FuncApp.mColor_key)]);
				calday.setTextColor(FuncApp.mFontTodayNowSeleColor);
				isToday = true;
			} else {
				mVcell.setBackgroundResource(R.drawable.bordertext);
			}
			if (isSele) {
				// 日付の選択処理
				if (setDay == day) {
					bolSeleMark = true;
					int days = setDay;
					Calendar mCal = UtilString.toCalendar(setYear, setMonth, setDay, mTmpcal);
					mTxttodotitle.setText(RecodeDateTime.toStaticStringNotime(mCal.getTimeInMillis()));
					// 祝日名を付与
					String mSyukuName = Syukujitu.getSyukuName(this, seekDate);
					if (!mSyukuName.equals("")) {
						mTxttodotitle.setText(mTxttodotitle.getText().toString()+" "+mSyukuName);
					}
					calday.setTypeface(Typeface.DEFAULT_BOLD);
					if (isToday) {
						calday.setTextColor(FuncApp.mFontTodayNowSeleColor);
					} else {
						calday.setTextColor(FuncApp.mFontTodayNowColor);
					}
					mSeleCalone = TextCellone;

					// Shift mode toggle: an entry of FuncApp.mPet on this date is deleted when all
					// its own fields are empty, otherwise kept with a message; with no entry, one
					// is created that copies the pattern's times and group into its c* fields.
					if (mMode) {
						isNext = false;
						String where = "";
						where += "nocode = ?";
						String[] whereArgs = new String[] {
							String.valueOf(FuncApp.mPet)
						};
						Code mCode = mCodeDao.load(where, whereArgs);

						Todo mSelTodo = new Todo();
						mSelTodo.setIdpet(FuncApp.mPet);
						where = "hiduke = ? and idpet = "+FuncApp.mPet;
						whereArgs = new String[] {
							seekDate
						};
						List<Todo> fetchList = mTodoDao.list(where, whereArgs, "hiduke");
						if (fetchList.size() > 0) {
							mDelTodo = fetchList.get(0);
							// Joining the six fields tests that every one is empty, so an entry
							// edited with a note, status, break or amount is kept.
							if ((mDelTodo.getCheckm()+mDelTodo.getJikanFrom() + mDelTodo.getJikanTo() + mDelTodo.getKyukei() + mDelTodo.getKingaku()
								+ mDelTodo.getContent()).equals("")) {
								// 消す前にセットしておく
								if ((mDelTodo.getJikanFrom().equals("")) || (mDelTodo.getJikanTo().equals(""))) {
									// Whether the entry crosses midnight is read before deleting
									// it, from its own times when both are set, else from the
									// copied pattern times.
									isNext = himatagi(mDelTodo.getCjikanFrom(), mDelTodo.getCjikanTo());
								} else {
									isNext = himatagi(mDelTodo.getJikanFrom(), mDelTodo.getJikanTo());
								}
								mTodoDao.delete(mDelTodo);
								delTodoList(mDelTodo);
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setTitle(mTodo.getTitle());
								builder.setMessage(seekDate+" "+mCode.getName() + " " + this.getString(R.string.msgnotdel));
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								//ダイアログを表示
								builder.create().show();
							}
						} else {
							mSelTodo.setIdpet(FuncApp.mPet);
							mSelTodo.setHiduke(seekDate);
							mSelTodo.setCjikanFrom(mCode.getJikanFrom());
							mSelTodo.setCjikanTo(mCode.getJikanTo());
							mSelTodo.setCgroupno(mCode.getGroupno());

							// The saved object, carrying its new row id, joins mTodoList so the
							// repaint below and a later delete find it without a reload.
							mSelTodo = mTodoDao.save(mSelTodo);
							mTodoList.add(mSelTodo);
							isNext = himatagi(mCode.getJikanFrom(),mCode.getJikanTo());
						}
						// セット
						List<Todo> listtask ;
						listtask = getListSelecedAllTask(days,seekDate,false,0);
						setMark(mSeleCalone,null, listtask,setYear,setMonth,setDay);

						// 日をまたぐ勤務の場合、翌日にもマークをつける
						if(isNext) {
							// An overnight entry also marks the next cell: the right neighbour, or
							// the first cell of the next row after the last column, and row 0
							// after the last row. A blank neighbour, past the month's end, is
							// skipped. A 22:00–06:00 shift on day 14 in column 6 repaints day 15
							// in column 0 of the next row.
							for(int i=0; i <mCellsId.length;i++){
								for(int i2=0; i2 <mCellsId[i].length;i2++){
									TextView cell = cells[0][i][i2];
									if(mSeleCalone.getText().toString().equals(cell.getText().toString())) {
										int inext = i;
										int i2next = i2 + 1;
										if(i2next >= mCellsId[i].length){
											inext++;
											if(inext >= mCellsId.length) inext = 0;
											i2next = 0;
										}
										TextView cellm1 = cells[0][inext][i2next];
										if(!cellm1.getText().equals("")){
											days++ ;

											listtask = getListSelecedAllTask(days,"",false,0);
											setMark(cellm1,null,listtask,setYear,setMonth,days);
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ignored){
			Log.v("aaa",ignored.toString());

		}
		return bolSeleMark;
	}

	/**
	 * Returns true when the start time is later than the end time, meaning the range runs past
	 * midnight. "22:00","06:00" gives true; "12:00","12:00" and "09:00","17:00" give false. A
	 * string without both "H:M" parts, as of a code without times, gives false.
	 */
	private boolean himatagi(String strJF,String strJT) {
		boolean bolReturn=false;    //繋ぎ処理判定(初期:無)
		int ihh1,imm1;
		int ihh2,imm2;
		// 時刻の出力
		String[] strJikanTima1 = strJF.split(":");
		// Fields are parsed only after this check; a part that is not a number, such as "9h",
		// still throws NumberFormatException, which setToday catches.
		if (strJikanTima1.length < 2 || strJT.split(":").length < 2) return bolReturn;
		ihh1 = Integer.valueOf(strJikanTima1[0]);
		imm1 = Integer.valueOf(strJikanTima1[1]);
		String[] strJikanTima2 = strJT.split(":");
		ihh2 = Integer.valueOf(strJikanTima2[0]);
		imm2 = Integer.valueOf(strJikanTima2[1]);

		// 繋ぎ判定
		if(ihh1 > ihh2) bolReturn = true;
		else if(ihh1 == ihh2)
			if(imm1 > imm2) bolReturn = true;
		return bolReturn;
	}

	/**
	 * Removes the first entry with the same row id. The break right after remove is needed:
	 * continuing a for-each over an ArrayList after removing throws
	 * ConcurrentModificationException.
	 */
	private void delTodoList(Todo deleteTodo){
		for(Todo mTodo : mTodoList){
			if(deleteTodo.getRowid().intValue() == mTodo.getRowid().intValue()){
				mTodoList.remove(mTodo);
				break;
			}
		}
		return;
	}
    
	// セルをカラー設定する
	private void setMark(TextView tv,DayMemo daymemo,List<Todo> listtodo,int seekYear,int seekMonth,int seekDays) {

		// Repaints the marks of one cell: the memo icon when a Dayevent exists for the date, and
		// up to five colour bars, one per entry with a negative getIdosirase whose pattern exists,
		// in list order. Unlike setCalenColor it leaves text colour and selection alone and
		// deletes nothing.
		View cell = (View) tv.getParent();
		ImageView cellimg = (ImageView)cell.findViewById(R.id.calcellimg);
		ImageView cellimgrt = (ImageView)cell.findViewById(R.id.calcellimgrt);
		ImageView cellimgrt2 = (ImageView)cell.findViewById(R.id.calcellimgrt2);
		ImageView cellimgrt3 = (ImageView)cell.findViewById(R.id.calcellimgrt3);
		ImageView cellimgrt4 = (ImageView)cell.findViewById(R.id.calcellimgrt4);
		ImageView cellimgrt5 = (ImageView)cell.findViewById(R.id.calcellimgrt5);
		cellimg.setBackgroundResource(0);
		cellimgrt.setBackgroundResource(0);
		cellimgrt2.setBackgroundResource(0);
		cellimgrt3.setBackgroundResource(0);
		cellimgrt4.setBackgroundResource(0);
		cellimgrt5.setBackgroundResource(0);

		String strSelectHiduke = UtilString.dateformat(seekYear, seekMonth, seekDays);
		for(Dayevent work : mDayeventlist) {
			if(work.getHiduke().equals(strSelectHiduke)) {
				cellimg.setBackgroundResource(mSelectColor[26][Integer.valueOf(FuncApp.mColor_key)]);
				break;
			}
		}

		int mCountTodo = 0;
		if(listtodo != null) {
			List<Integer> listtmp = new ArrayList<Integer>();

			for (Todo mTodo : listtodo) {
				// Entries without a matching pattern are skipped without using a bar; the fifth
				// bar ends the loop, so a sixth entry gets none.
				if (mTodo.getIdosirase() < 0) {
					Code mCode = null;
					for (Code mCodeo : mCodeAllList) {
						if (mCodeo.getNocode() == mTodo.getIdpet().intValue()) {
							mCode = mCodeo;
							break;
						}
					}
					if (mCode == null) {
						continue;
					}
					if (mCountTodo == 0) cellimgrt.setBackgroundColor(mCode.getCdcolorbInt());
					else if (mCountTodo == 1) cellimgrt2.setBackgroundColor(mCode.getCdcolorbInt());
					else if (mCountTodo == 2) cellimgrt3.setBackgroundColor(mCode.getCdcolorbInt());
					else if (mCountTodo == 3) cellimgrt4.setBackgroundColor(mCode.getCdcolorbInt());
					else if (mCountTodo == 4) {
						cellimgrt5.setBackgroundColor(mCode.getCdcolorbInt());
						break;
					}
					listtmp.add(mCode.getCdcolorbInt());
					mCountTodo++;
				}
			}
		}
	}

	public void setCalenColor(TextView TvCell, String seekDate,Todo Tododay,int setYear,int setMonth,int setDays,int setHead,int setWeekcnt,int lastDays,int setWeekly,List<Todo> listtodo) {
			TagBean tag = new TagBean();

			// セルをいったん元にもどしておく
			View cell = (View) TvCell.getParent();
			ImageView cellimg = (ImageView)cell.findViewById(R.id.calcellimg);
			ImageView cellimgrt = (ImageView)cell.findViewById(R.id.calcellimgrt);
			ImageView cellimgrt2 = (ImageView)cell.findViewById(R.id.calcellimgrt2);
			ImageView cellimgrt3 = (ImageView)cell.findViewById(R.id.calcellimgrt3);
			ImageView cellimgrt4 = (ImageView)cell.findViewById(R.id.calcellimgrt4);
			ImageView cellimgrt5 = (ImageView)cell.findViewById(R.id.calcellimgrt5);
			if (TvCell != null) {
				TvCell.setTag(tag);
			}
			
			//タイトルはセットをしない
			if(seekDate != null) {
				cellimg.setBackgroundResource(0);
				//画像メモ設定
				for (Dayevent work : mDayeventlist) {
					if (work.getHiduke().equals(seekDate)) {
						cellimg.setBackgroundResource(mSelectColor[26][Integer.valueOf(FuncApp.mColor_key)]);
						break;
					}
				}

				if(Tododay != null && Tododay.getRowid() == null) {
					// セルカラーセット
					Code mCode = null;
					List<Integer> listtmp = new ArrayList<Integer>();
					int intAddCount = 0;
					for (Todo mTodo : listtodo) {
						if (mTodo.getIdosirase() < 0) {
							mCode = null;
							for (Code mCodeo : mCodeAllList) {
								if (mCodeo.getNocode() == mTodo.getIdpet().intValue()) {
									mCode = mCodeo;
									break;
								}
							}
							if (mCode == null) {
								// Removes the orphaned entry from the database; the loaded list
								// keeps it until the next reload.
								mTodoDao.delete(mTodo);
								continue;
							}
							if (intAddCount == 0)
								cellimgrt.setBackgroundColor(mCode.getCdcolorbInt());
							else if (intAddCount == 1)
								cellimgrt2.setBackgroundColor(mCode.getCdcolorbInt());
							else if (intAddCount == 2)
								cellimgrt3.setBackgroundColor(mCode.getCdcolorbInt());
							else if (intAddCount == 3)
								cellimgrt4.setBackgroundColor(mCode.getCdcolorbInt());
							else if (intAddCount == 4) {
								cellimgrt5.setBackgroundColor(mCode.getCdcolorbInt());
									break;
							}
							listtmp.add(mCode.getCdcolorbInt());
							intAddCount++;
						}
					}
				}

				tag.setCalen(false);
				TvCell.setTag(tag);
				// Every painted cell passes isSele true; only the one whose day equals day becomes
				// selected.
				setToday(TvCell, seekDate, setYear, setMonth, setDays, setWeekly, true, listtodo);
			}
	}

	/**
	 * Handles a tap on a day cell: ignores blank cells, repaints the previous selection with
	 * isSele false, then selects the tapped cell, redraws the timeline through selectedTask and
	 * repaints the cell with its bars.
	 */
	public void onClickText(View v, boolean bolSele) {
		String seekhiduke = "";
		// タップ時の処理
		TextView tVCell = (TextView)v;

		if(tVCell.getText().toString().equals(""))
		{
			return;
		}

		if(mSeleCalone != null) {
			// 一度選択しているカレンダーの色をもとに戻す
			try {
				// day is first read from the old cell so the date and weekday handed to setToday
				// describe that cell; the new day is read right after.
				day = Integer.parseInt(mSeleCalone.getText().toString());
				seekhiduke = UtilString.dateformat(year, month, day);
				mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
				int w = mTmpcal.get(Calendar.DAY_OF_WEEK) -1;

				setToday(mSeleCalone, seekhiduke, year, month, day, w, false, null);
			} catch (Exception ignored) {
				Log.v("aaa", ignored.toString());
			}
		}

		// 選択時の処理
		mSeleCalone = (TextView)v;
		day = Integer.parseInt(mSeleCalone.getText().toString());
		seekhiduke = UtilString.dateformat(year, month, day);
		mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
		int w = 0;
		try {
			w = mTmpcal.get(Calendar.DAY_OF_WEEK);
		} catch (Exception ignored){
			Log.v("aaa", ignored.toString());

		}
		List<Todo> listtod = selectedTask();
		setToday(mSeleCalone, seekhiduke, year, month, day, w, true, listtod);

		mBolcalenLong = false;
	}

	/* *
	 * 表記用のデータを計算
	 * */
	private void calcFields() {
		// 対象月の月初の日付を一日に仮設定し、曜日を計算する

		Calendar mTmpcal0 = Calendar.getInstance();
		// Fills all 42 cells for year and month. clear() drops the time of day so the date
		// arithmetic starts at midnight; adding one month and subtracting one day gives the last
		// day, so 1 Feb 2024 → 1 Mar → 29 Feb and lastDate is 29. It then loads holidays, memos
		// and entries, sizes the cells from the screen and ad height, and caches the cell views on
		// the first call.
		mTmpcal0.clear();
		mTmpcal0.set(year, month - 1, 1);
		startDay = mTmpcal0.get(Calendar.DAY_OF_WEEK);

		// 対象月の月末の日付にセット
		mTmpcal0.add(Calendar.MONTH, +1);

		// 月初～月末の表示のための計算
		mTmpcal0.add(Calendar.DATE, -1);
		lastDate = mTmpcal0.get(Calendar.DATE);

		// 曜日以外の初期表示仕様に
		startDay = startDay - 1 + (7 - FuncApp.mStartweek_key);
		startDay = startDay % 7;

		// 日付のチェック
		mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
		try {
			mTmpcal.get(Calendar.DATE);
		} catch (Exception e) {
			day = lastDate;
		}

		// 該当月のホリデーの読込(プラスマイナス１ヶ月’)
		String NextMonthStart = "";
		String PrevMonthEnd = "";

		if(month >= 12) {
			NextMonthStart = UtilString.dateformat(year+1, 1, 1);
		} else {
			NextMonthStart = UtilString.dateformat(year, month+1, 1);
		}

		// 前月の日数取得のため
		mTmpcal0.set(year, month - 2, 1);
		int lastPrevMonthNum;
		// 前月末
		lastPrevMonthNum = mTmpcal0.getActualMaximum(Calendar.DATE);
		PrevMonthEnd = UtilString.dateformat(mTmpcal0.get(Calendar.YEAR), mTmpcal0.get(Calendar.MONTH) + 1, lastPrevMonthNum);

		// ホリデーの読込
		mHolidayList = mFuncApp.getHoliday(MainActivity.this,PrevMonthEnd,NextMonthStart);

		// メモを取得
		String where = "";
		where = "(hiduke >= ?" +
				" and hiduke <= ?" +
				")";
		String[] whereArgs = new String[] {
			PrevMonthEnd,NextMonthStart
		};
		// Holidays, memos and entries all cover the previous month's last day through the next
		// month's first, so an overnight entry that starts on the last day before the 1st still
		// marks day 1.
		mDayeventlist= mDayeventDao.list(where, whereArgs,"idpet,hiduke");

		// 該当月のタスクの読込

		where = "(hiduke >= ?" +
			" and hiduke <= ?" +
		")";
		// 検索文字列が入っている場合
		if(!mSeekCodeno.equals("")){
			where += " and idpet in ("+mSeekCodeno+")";
		}
		whereArgs = new String[] {
			PrevMonthEnd,NextMonthStart
		};

		// The filter appended just before is part of the SQL text rather than a bound argument, so
		// mSeekCodeno has to stay a comma list of numbers taken from stored Code numbers.
		mTodoList = mTodoDao.list(where, whereArgs,
			"hiduke,cjikanfrom,idpet,_id");

		int mScreenWidth = MainActivity.mviewWidth;
		int cellWidth;
		int num = 0;
		int[] calciArray = {0,0,0,0,0,0,0};	// 加算格納用 配列の生成

		// 処理モードを設定[縦横画面の回転]
  		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			// In landscape the grid takes half the width.
			mScreenWidth = mScreenWidth*1/2;
			cellWidth = mScreenWidth/7;
		} else {
			cellWidth = mScreenWidth/7;
		}

		// Pixels left over after seven equal cells; the loop sets calciArray from index colunion
		// down to 0, widening those columns by one pixel. 1080 / 7 = 154 and 154 × 7 = 1078, so
		// the remainder is 2 and columns 0, 1 and 2 become 155 wide.
		int colunion = mScreenWidth - (cellWidth*7) ;
		for(int i=colunion; i>=0; i-- ){ 
			calciArray[i] = 1 ;
		}

		String AdsID = getText(R.string.FREE).toString();

		LinearLayout linearad = (LinearLayout) findViewById(R.id.ads);

		boolean bolAd = false;
		if (AdsID.equals("Y"))	{	// FREE:Y
			bolAd = true;
		}

		// Grid height is 30% of the view height minus the ad row on free screens of 1000 pixels or
		// less, 40% otherwise, split over six rows: 1600 - 150 = 1450, × 0.4 = 580, / 6 = 96
		// pixels per row.
		if (bolAd) {
			// 広告高さ仕様
			if (mviewHeight <= 1000) {
				// 高さ調整
				num = mviewHeight - linearad.getLayoutParams().height;
				num = (int)(num * 0.3);
			} else {
				num = mviewHeight - linearad.getLayoutParams().height;
				num = (int)(num * 0.4);
			}
		} else {
			num = mviewHeight - linearad.getLayoutParams().height;
			num = (int)(num * 0.4);
		}
		// 行高さ調整
		int imgHeight = num/6;

		LinearLayout linearweek = null;
		linearweek = (LinearLayout)mViewNow.findViewById(R.id.linearlayoutweekbutton);

		linearweek.setOnClickListener(weekClickListener);

		linearweek.getLayoutParams().width = cellWidth*3;
		linearweek.getLayoutParams().height = imgHeight;

		btnWeek1.getLayoutParams().width = cellWidth;
		btnWeek1.getLayoutParams().height = imgHeight;
		btnKinmuList.getLayoutParams().width = cellWidth;
		btnKinmuList.getLayoutParams().height = imgHeight;
		btnShiftList.getLayoutParams().width = cellWidth;
		btnShiftList.getLayoutParams().height = imgHeight;

		// 選択日付の比較用(Calendar)
		UtilString.toCalendar(mTodo.getHiduke(), mTmpcal);

		//仕様上、６行７列固定で存在
		int wday = 0;
		int cnthead = 0;
		int cntweek = 0;

		for(int i=0; i <mCellsId.length;i++){
			for(int i2=0; i2 <mCellsId[i].length;i2++){
				// Cells are looked up and given listeners only once; later calls reuse them.
				if(calviews[0][i][i2] == null) {
					View cellview = mViewNow.findViewById(mCellsId[i][i2]);
					TextView tv = (TextView) cellview.findViewById(R.id.calcell);
					calviews[0][i][i2] = cellview; 
					cells[0][i][i2] = tv;
					cells[0][i][i2].setOnTouchListener(flipperTouchListener);
					cells[0][i][i2].setOnLongClickListener(calenLongClickListener);
				}
				mBolOneDayDone = false;
				// 曜日の値を0から6に変えてから処理
				wday = (FuncApp.mStartweek_key + i2) % 7;

				// wday, set just before, is the weekday of column i2 with 0 for Sunday; a week
				// starting on Monday (key 1) puts Sunday in column 6, since (1 + 6) % 7 = 0.
				TextView tV = cells[0][i][i2];

				// The pass over row 0 also labels and colours the weekday headings and widens them
				// like their columns.
				if(i == 0){ 
					TextView tv = new TextView(this);
					switch(i2) {
						case 0:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle01);
							break;
						case 1:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle02);
							break;
						case 2:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle03);
							break;
						case 3:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle04);
							break;
						case 4:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle05);
							break;
						case 5:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle06);
							break;
						case 6:
							tv = (TextView)mViewNow.findViewById(R.id.caltitle07);
							break;
					}

					tv.setText(this.getText(ConstApp.WEEKNANME[wday]));
					switch(wday) {
						case 0:
							tv.setTextColor(FuncApp.mFont_WeekTitleSunColor);
							break;
						case 6:
							tv.setTextColor(FuncApp.mFont_WeekTitleSatColor);
							break;
						default:
							tv.setTextColor(FuncApp.mFont_WeekTitleColor);
							break;
					}
					tv.setWidth(calciArray[i2]+cellWidth);

					setTextSize(tv);
				}

				RelativeLayout cellview = (RelativeLayout) tV.getParent();
				// セルに指定サイズセット
				cellview.getLayoutParams().width = cellWidth+calciArray[i2];
				cellview.getLayoutParams().height = imgHeight;
				cellview.setBackgroundResource(R.drawable.bordertext);

				TextView tvday = (TextView)cellview.findViewById(R.id.calday);
				TextView tvcell = (TextView)cellview.findViewById(R.id.calcell);

				setTextSize(tvday);

				// The tap-target text is fully transparent; the visible number is the separate
				// calday view.
				tvcell.setTextColor(Color.parseColor("#00000000")); //透過（印刷用）
				tvcell.getLayoutParams().height = imgHeight;
				tvcell.getLayoutParams().width = cellWidth + calciArray[i2];
				tvday.getLayoutParams().height = imgHeight*2/3;
				tvday.getLayoutParams().width = (cellWidth + calciArray[i2])*1/2;
				tvday.setBackgroundResource(0); 

				ImageView cellimgrt = (ImageView)cellview.findViewById(R.id.calcellimgrt);
				ImageView cellimgrt2 = (ImageView)cellview.findViewById(R.id.calcellimgrt2);
				ImageView cellimgrt3 = (ImageView)cellview.findViewById(R.id.calcellimgrt3);
				ImageView cellimgrt4 = (ImageView)cellview.findViewById(R.id.calcellimgrt4);
				ImageView cellimgrt5 = (ImageView)cellview.findViewById(R.id.calcellimgrt5);
				ImageView cellimg = (ImageView)cellview.findViewById(R.id.calcellimg);
				cellimg.setBackgroundResource(0);
				cellimgrt.setBackgroundResource(0);
				cellimgrt2.setBackgroundResource(0);
				cellimgrt3.setBackgroundResource(0);
				cellimgrt4.setBackgroundResource(0);
				cellimgrt5.setBackgroundResource(0);
				cellimgrt.getLayoutParams().height = imgHeight*1/6;
				cellimgrt2.getLayoutParams().height = imgHeight*1/6;
				cellimgrt3.getLayoutParams().height = imgHeight*1/6;
				cellimgrt4.getLayoutParams().height = imgHeight*1/6;
				cellimgrt5.getLayoutParams().height = imgHeight*1/6;
				cellimgrt.getLayoutParams().width = (cellWidth + calciArray[i2])*1/2;
				cellimgrt2.getLayoutParams().width = (cellWidth + calciArray[i2])*1/2;
				cellimgrt3.getLayoutParams().width = (cellWidth + calciArray[i2])*1/2;
				cellimgrt4.getLayoutParams().width = (cellWidth + calciArray[i2])*1/2;
				cellimgrt5.getLayoutParams().width = (cellWidth + calciArray[i2])*1/2;
				cellimg.getLayoutParams().height = imgHeight*1/3;
				cellimg.getLayoutParams().width = imgHeight*1/3;

				// 日付欄セット
				int daycnt = cells[0][i].length * i + i2 - startDay + 1;
 
				// セルDAY設定
				if(cells[0][i].length * i + i2 - startDay >= 0 
					&& lastDate + startDay - (cells[0][i].length * i + i2) > 0) 
				{ 

					// Reached for grid indices from startDay up to startDay + lastDate - 1, with
					// day = index - startDay + 1: with startDay 5 and 31 days, index 5 is day 1,
					// index 35 is day 31, and index 36 onward stays blank.
					String seekhiduke = UtilString.dateformat(year, month, daycnt);
					if (cnthead == 0){
						cnthead = mTmpcal0.get(Calendar.DAY_OF_WEEK);
					}
					else{
						cnthead = cnthead + 1;
						if(cnthead > 7) {
							cntweek = cntweek + 1;
							cnthead = 1;
						}
					}

					if(cntweek == 0) {
						cntweek = mTmpcal0.get(Calendar.WEEK_OF_MONTH);	
					}

					tV.setText(String.valueOf(daycnt));
					tvday.setText(String.valueOf(daycnt));
					tvday.setTag(R.string.keyday, String.valueOf(daycnt));
					List<Todo> listday ;
					listday = getListSelecedAllTask(daycnt,seekhiduke,false,lastPrevMonthNum);
					setCalenColor(tV, seekhiduke, new Todo(),year, month, daycnt, cnthead, cntweek, lastPrevMonthNum,wday,listday);
				} else 	{
					
					int oddweek = wday % 2;

					// null値

					setCalenColor(tV, null,null, 0, 0, 0, 0, 0,  0,0,null);
					tV.setText("");
					tvday.setText("");
					tvday.setTag(R.string.keyday, "");
				}
			}
		}

	}

	/*
	 * 年(月)を渡る処理 ＊ flg 0/1：年→, 2/4：月→
	 * */
	public void setData(int flg) {
		// 選択肢を一度クリア
		mModeTmp = mMode;
		// Applies a move flag, then redraws: a month past 12 wraps to January of the next year and
		// one below 1 to December of the year before. mMode, stored in mModeTmp, is held false
		// during the redraw so selecting the day in setToday neither adds nor deletes entries, and
		// is restored at the end.
		mMode = false;
		if(flg == NEXTCALNUM) year = year + 1;
		if(flg == PREVCALNUM) year = year - 1;
		if(flg == NEXTCAL) {
			month = month + 1;
			if(month >= 13){ 
				year++;
				month = 1;
			}
		}
		if(flg == PREVCAL) {
			month = month - 1;
			if(month <= 0){ 
				year--;
				month = 12;
			}
		}

		mTmpcal = UtilString.toCalendar(year, month, 1, mTmpcal);
		String country = this.getResources().getConfiguration().locale.getCountry();
		TextView tmptV = (TextView)this.findViewById(R.id.txtyear);
		TextView tmpmtV = (TextView)this.findViewById(R.id.txtmonth);

		// Japanese locales show the year with "年" and the month number with "月"; other locales
		// show the year and the full month name of the default locale, such as "March".
		if (country.equals("JP")) {
			SimpleDateFormat formatY = new SimpleDateFormat("yyyy");//yyyy
			tmptV.setText(formatY.format(mTmpcal.getTime()) + "年");
			SimpleDateFormat formatM = new SimpleDateFormat("M");//M
			tmpmtV.setText(formatM.format(mTmpcal.getTime()) + "月");
		} else {
			SimpleDateFormat formatY = new SimpleDateFormat("yyyy");//yyyy
			tmptV.setText(formatY.format(mTmpcal.getTime()));
			SimpleDateFormat formatM = new SimpleDateFormat("MMMM");//MMMM
			tmpmtV.setText(formatM.format(mTmpcal.getTime()));
		}

		setTextSize(tmpmtV);
		setTextSize(tmptV);

		LinearLayout layout = (LinearLayout)this.findViewById(R.id.rootview);
		// calcFields fills the grid and loads mTodoList, which selectedTask then reads for the
		// timeline, so the two run in this order.
		calcFields();
		selectedTask();
		mMode = mModeTmp;
	}

	/**
	 * Collects the entries of one day: those dated keydate, in list order, plus those from the day
	 * before whose times cross midnight, inserted at the front. An entry's own times win when both
	 * are set, else its pattern's. An end of exactly 00:00 does not spill over: 22:00–06:00 the
	 * day before is included, 09:00–17:00 and 18:00–00:00 are not. An empty keydate is built from
	 * seleday.
	 */
	private List<Todo>  getListSelecedAllTask(int seleday, String keydate, boolean bolHead, int lastdate){
		List<Todo> rListtask = new ArrayList<Todo>();

		if(keydate.equals("")) {
			keydate = UtilString.dateformat(year, month, seleday);
		}

		Calendar mCaltmp = Calendar.getInstance();
		mCaltmp.clear();
		// Day arithmetic wraps months: day 1 minus one day is the last day of the previous month.
		mCaltmp.set(year, month - 1, seleday);
		//１日前の日付検索用
		mCaltmp.add(Calendar.DATE, -1);
		String strPrevDate = UtilString.dateformat(mCaltmp.get(Calendar.YEAR), mCaltmp.get(Calendar.MONTH) + 1, mCaltmp.get(Calendar.DATE));

		if(this.mTodoList != null) {
			for (Todo mTodo : mTodoList) {
				if (mTodo.getHiduke().equals(keydate)) {
					rListtask.add(mTodo);
				} else if (mTodo.getHiduke().equals(strPrevDate)){
					Code mCode = new Code();
					for(Code mCodeo : mCodeAllList) {
						if(mCodeo.getNocode() == mTodo.getIdpet().intValue()) {
							mCode = mCodeo;
							break;
						}
					}
					String mJikanF = mCode.getJikanFrom();
					String mJikanT = mCode.getJikanTo();
					if (!((mTodo.getJikanFrom().equals("")) || (mTodo.getJikanTo().equals("")))) {
						mJikanF = mTodo.getJikanFrom();
						mJikanT = mTodo.getJikanTo();
					}
					int ihh1,imm1;
					int ihh2,imm2;
					// 時刻の出力
					String[] mJikan = mJikanF.split(":");
					String[] mJikanE = mJikanT.split(":");
					if(mJikan.length > 1 && mJikanE.length > 1) {
						ihh1 = Integer.valueOf(mJikan[0]);
						imm1 = Integer.valueOf(mJikan[1]);
						ihh2 = Integer.valueOf(mJikanE[0]);
						imm2 = Integer.valueOf(mJikanE[1]);
						// An end at midnight closes on the entry's own date, so nothing is carried
						// over.
						if(ihh2 == 0 && imm2 == 0) {
						} else if (ihh1 > ihh2) rListtask.add(0, mTodo);        //前日からの繋ぎ
						else if (ihh1 == ihh2) {
							if (imm1 > imm2)
								rListtask.add(0,mTodo);
						}
					}
				}
			}
		}
		return rListtask;
	}

	/**
	 * 選択セルの表示処理。選択日のタスクと前日からの繋ぎタスクを返す。<br>
	 */
	public List<Todo>  selectedTask(){
		// Recomputes the selected day's entries and redraws the timeline, returning the same list
		// for setToday's bars.
		String seekhiduke = UtilString.dateformat(year, month, day);

		//処理日付分タイトル表示
		Calendar mTmpcal = Calendar.getInstance();
		mTmpcal.clear();
		mTmpcal.set(year, month - 1, 1);
		int lasurPrevMonthNum = mTmpcal.getActualMaximum(Calendar.DATE);

		List<Todo> rList = getListSelecedAllTask(day,seekhiduke,true,lasurPrevMonthNum);

		// セット
		setShift(rList,seekhiduke);
		return rList;
	}

	/**
	 * Rebuilds the day timeline: memo line, header, then one 48-column row per entry of seekhiduke
	 * or carried over from the day before, and scrolls near the earliest start. Times come from
	 * the entry when both are set, else from its pattern. Overnight entries are cut at midnight:
	 * the day before's 22:00–06:00 draws 00:00–06:00, this day's draws 22:00–24:00. The count of
	 * drawn entries goes to mTxttodaysum.
	 */
	private void setShift(List<Todo> rList,String seekhiduke){
		// 繋ぎ対応のタイトル欄メモ追加
		List<Dayevent> fetchList ;
		String where = "";
		where += "hiduke = ?";
		String[] whereArgs = new String[] {
			seekhiduke
		};
		fetchList = mDayeventDao.list(where, whereArgs, "hiduke");

		if(fetchList.size() > 0) {
			mTxtMemo.setVisibility(View.VISIBLE);
			mTxtMemo.setText(fetchList.get(0).getContent());
		} else {
			mTxtMemo.setVisibility(View.GONE);
			mTxtMemo.setText("");
		}

		// table 初期化
		setTableHeader();
		mTableshift.removeAllViews();
		// The zero-height 48-column row fixes the column widths before any entry row is added.
		setEmptyRow(mTableshift);

		Calendar mCaltmp = Calendar.getInstance();
		mCaltmp.clear();
		mCaltmp.set(year, month - 1, day);
		//１日前の日付検索用
		mCaltmp.add(Calendar.DATE, -1);
		String strPrevDate = UtilString.dateformat(mCaltmp.get(Calendar.YEAR), mCaltmp.get(Calendar.MONTH) + 1, mCaltmp.get(Calendar.DATE));

		// 前日からの繋ぎに印をつける
		Code mCode = null;
		// Marks carried-over entries with preday "Y"; the loop below clears the flag once it has
		// used it, so the shared objects in mTodoList do not keep it.
		for(Todo mTodo : rList){
			if(mTodo.getHiduke().equals(strPrevDate))
			{
				mCode = new Code();
				for(Code mCodeo : mCodeAllList) {
					if(mCodeo.getNocode() == mTodo.getIdpet().intValue()) {
						mCode = mCodeo;
						break;
					}
				}
				String mJikanF = mCode.getJikanFrom();
				String mJikanT = mCode.getJikanTo();
				if(!(mTodo.getJikanFrom().equals("") || mTodo.getJikanTo().equals(""))) {
					mJikanF = mTodo.getJikanFrom();
					mJikanT = mTodo.getJikanTo();
				}
				int ihh1,imm1;
				int ihh2,imm2;
				// 時刻の出力
				String[] mJikan = mJikanF.split(":");
				String[] mJikanE = mJikanT.split(":");
				if(mJikan.length > 1 && mJikanE.length > 1) {
					ihh1 = Integer.valueOf(mJikan[0]);
					imm1 = Integer.valueOf(mJikan[1]);
					ihh2 = Integer.valueOf(mJikanE[0]);
					imm2 = Integer.valueOf(mJikanE[1]);
					if (ihh2 == 0 && imm2 == 0) {
					} else if (ihh1 > ihh2) mTodo.setPreday("Y");        //前日からの繋ぎ
					else if (ihh1 == ihh2) {
						if (imm1 > imm2)
							mTodo.setPreday("Y");
					}
				}
			}
		}

		int fisttime = 24;
		int cntday = 0;
		int filltime = 0;
		int countpos = 0;
		// countpos counts every entry, drawn or not, and filltime keeps it for the earliest start;
		// the vertical scroll uses it as a row index.
		for(Todo mTodo : rList){
			if(!mTodo.getHiduke().equals(seekhiduke)
				&& !mTodo.getPreday().equals("Y")) {
				countpos++;
				continue;
			}

			// セルカラーセット
			mCode = new Code();
			for(Code mCodeo : mCodeAllList) {
				if(mCodeo.getNocode() == mTodo.getIdpet().intValue()) {
					mCode = mCodeo;
					break;
				}
			}
			Bunrui parentBunrui = new Bunrui();
			for(Bunrui tmp : mBunruiAllList){
				if(tmp.getNocode() == mCode.getGroupno()){
					parentBunrui = tmp;
					break;
				}
			}
			String mJikanF = mCode.getJikanFrom();
			String mJikanT = mCode.getJikanTo();
			if(!(mTodo.getJikanFrom().equals("") || mTodo.getJikanTo().equals(""))) {
				mJikanF = mTodo.getJikanFrom();
				mJikanT = mTodo.getJikanTo();
			}
			int ihh1,imm1;
			int ihh2,imm2;
			// 時刻の出力
			String[] mJikan = mJikanF.split(":");
			String[] mJikanE = mJikanT.split(":");
			if(mJikan.length > 1 && mJikanE.length > 1) {
				ihh1 = Integer.valueOf(mJikan[0]);
				imm1 = Integer.valueOf(mJikan[1]);
				ihh2 = Integer.valueOf(mJikanE[0]);
				imm2 = Integer.valueOf(mJikanE[1]);
				// Overnight: a carried-over entry starts at 00:00 and this day's own entry ends at
				// 24:00, so 22:00–06:00 drawn on its own date covers hours 22 and 23.
				if (ihh1 > ihh2) {
					if (mTodo.getPreday().equals("Y")) {
						ihh1 = 0;
						imm1 = 0;
						mTodo.setPreday("");
					} else {
						ihh2 = 24;
						imm2 = 0;
					}
				} else if (ihh1 == ihh2) {
					if (imm1 > imm2) {
						if (mTodo.getPreday().equals("Y")) {
							ihh1 = 0;
							imm1 = 0;
							mTodo.setPreday("");
						} else {
							ihh2 = 24;
							imm2 = 0;
						}
					}
				}

				// Tracks the earliest start hour for the scroll and the position of the entry that
				// has it.
				if (fisttime > ihh1) {
					fisttime = ihh1;
					filltime = countpos;
				}

				TableRow i1TableRow = new TableRow(this);
				i1TableRow.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT)
				);

				// Each row has to add up to 48 half-hour columns to line up with the header: two
				// per hour before the start, the entry cell spanning 2·ii - iimi, nothing for the
				// hours it covers, then the end-hour filler and two per remaining hour.
				for (int i = 0; i < 24; i++) {


					TextView tv = new TextView(this);
					tv.setBackgroundResource(R.drawable.bordertext);
					// 時刻の出力
					if (i == ihh1) {
						cntday++;
						// Trace 09:30–17:15: ii is 8; the start at :30 adds a leading half and
						// iimi 1, the end minute 15 brings iimi back to 0, so the span is 16, and
						// hour 17 then adds one half. Columns: 18 + 1 + 16 + 1 + 12 = 48.
						int ii = ihh2 - ihh1;

						// With both times at :30 in one hour the span would work out to 0 columns
						// (a leading half, then iimi back to 0); as :29 the entry takes one half
						// and an empty half follows.
						if (ii == 0) {
							if ((imm1 == 30) && (imm2 == 30)) {
								imm1 = 29;
								imm2 = 29;
							}
						}

						int iimi = 0;

						if (imm1 >= 30) {
							setEmptyCol(i1TableRow, 1);
							iimi++;
						}
						if (imm2 == 0) {
							if (ii == 0) iimi--;
						} else {
							iimi--;
							if (imm2 > 30) iimi--;
						}


						// ボタンに色づけ
						tv.setTextColor(mCode.getCdcolorInt());
						tv.setBackgroundColor(mCode.getCdcolorbInt());
						String strTesk = "";
						// checkm values "1" to "4" put the matching status label in front of the
						// text.
						if (mTodo.getCheckm().equals("1")){
							strTesk += this.getText(R.string.status1s1).toString()+" ";
						} else if (mTodo.getCheckm().equals("2")){
							strTesk += this.getText(R.string.status2s1).toString()+" ";
						} else if (mTodo.getCheckm().equals("3")){
							strTesk += this.getText(R.string.status3s1).toString()+" ";
						} else if (mTodo.getCheckm().equals("4")){
							strTesk += this.getText(R.string.status4s1).toString()+" ";
						}
						// セルセット
						strTesk += parentBunrui.getName() +"<br/>"+ mCode.getName();
						if (!((mTodo.getJikanFrom().equals("")) || (mTodo.getJikanTo().equals("")))) {
							// 時間を付与
							strTesk += " " + mTodo.getJikanFrom() + "-" + mTodo.getJikanTo();
						} else if (!(mCode.getJikanFrom() + mCode.getJikanTo()).equals("")) {
							// 時間を付与
							strTesk += " " + mCode.getJikanFrom() + "-" + mCode.getJikanTo();
						}
						if(!mTodo.getContent().equals("")) {
							strTesk += "<br/>"+mTodo.getContent();
						} else if(!mCode.getContent().equals("")){
							strTesk += "<br/>"+mCode.getContent();
						}
						tv.setText(getFromHtml(this, strTesk));

						setTextSize(tv);

						TableRow.LayoutParams lp = new TableRow.LayoutParams();
						// Span and weight use the same count, so the cell is as wide as that many
						// half-hour columns.
						lp.span = ii * 2 - iimi;
						lp.weight = mSelWidth * (ii * 2 - iimi);
						lp.height = mHeight;
						tv.setLayoutParams(lp);
						tv.setWidth(mSelWidth * (ii * 2 - iimi));
						tv.setEllipsize(TextUtils.TruncateAt.END);

						tv.setTag(R.string.keyday, mTodo);
						tv.setOnClickListener(todolistClickListener);
						i1TableRow.addView(tv);
						// ３０分以下処理対応

						if(ii == 0) {
							if (imm2 < 30) {
								setEmptyCol(i1TableRow, 1);
							}
						}

					} else if ((i > ihh1) && (i < ihh2)) {
					} else if (i == ihh2) {
						// Fills the end hour after the entry. A whole-hour end leaves both halves
						// empty. An end past :30 is already covered by the span and adds nothing,
						// and an end up to :30 adds only the second half.
						if (imm2 == 0) {
							setEmptyCol(i1TableRow, 2);
						} else if (imm2 > 30) {
						} else {
							setEmptyCol(i1TableRow, 1);
						}
					} else {
						setEmptyCol(i1TableRow, 2);
					}
				}
				{
					mTableshift.addView(
						i1TableRow,
						new TableLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT)
					);
				}
			}
			countpos++;
		}

		// スクロールを設定
		// 便宜上、スクロールは -1 とする
		if(fisttime >= 24) fisttime = 0;
		// With no entry fisttime stayed 24 and became hour 0; otherwise scrolling starts one hour
		// before the earliest start, with hour 1 staying 1. Earliest 09:00 with mSelWidth 45
		// scrolls x to 45 × 8 × 2 = 720 and y to filltime × 120.
		if(fisttime > 1) fisttime--;

		mScrollView.scrollTo(mSelWidth * fisttime*2, filltime*mHeight);

		// todays
		mTxttodaysum.setText(String.valueOf(cntday)+" "+ this.getText(R.string.note));
	}

	/**
	 * HTMLが指定されているかもしれない文字列から表示用のCharSequenceを得るメソッド.
	 * 画像指定は drawable 名またはファイルパスで解決する.
	 * @param source HTMLが指定されているかもしれない文字列
	 * @return 変換したCharSequence
	 */
	public static CharSequence getFromHtml(final Context context, final String source) {
		// Parses the HTML; each image source is resolved first as a drawable name in this package,
		// drawn 24 × 24, otherwise as a file path scaled so its longer side is 64 pixels, so a 200
		// × 100 image becomes 64 × 32.
		return Html.fromHtml(source,new Html.ImageGetter(){

			@Override
			public Drawable getDrawable(String source) {
				int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());

				Drawable d = null;
				if (id > 0) {
					d = context.getResources().getDrawable(id);
					d.setBounds(0, 0, 24, 24);
				}
				else {
					d = Drawable.createFromPath(new File(source).getAbsolutePath());
					int width = d.getIntrinsicWidth();
					int height = d.getIntrinsicHeight();
					float baseSize = 64.0f;
                    float scale = width < height ? baseSize / height : baseSize / width;
                    int w = (int) (scale * width);
                    int h = (int) (scale * height);
                    d.setBounds(0, 0, w, h);
                }
                return d;
			}
			}, null);
	}

	/**
	 * Adds a row of 48 zero-height cells, each mSelWidth wide, so the table has one column per
	 * half hour for later spans to refer to.
	 */
	private void setEmptyRow(TableLayout TLayout) {
		TableRow i1TableRow = new TableRow(this);
		i1TableRow.setLayoutParams(new LayoutParams(
			LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT)
		);
		for (int i = 0; i < 24*2; i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new LayoutParams(
				mSelWidth,
				0));
			i1TableRow.addView(tv);
		}
		{
			TLayout.addView(
				i1TableRow,
				new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Adds an empty bordered cell ahw half-hours wide, 1 for half an hour or 2 for a whole hour,
	 * at the common row height.
	 */
	private void setEmptyCol(TableRow pr,int ahw) {
		TextView tv = new TextView(this);
		tv.setBackgroundResource(R.drawable.bordertext);
		tv.setWidth(mSelWidth*ahw);
		tv.setTextColor(Color.parseColor("#000000"));
		setTextSize(tv);
		TableRow.LayoutParams lp = new TableRow.LayoutParams();
		lp.span = ahw;
		lp.weight = mSelWidth*ahw;
		lp.height = mHeight;
		tv.setLayoutParams(lp);
		pr.addView(tv);
	}

	/**
	 * On the first focus gain after onCreate the timeline scrolls to the hour before now, so 14:xx
	 * shows from hour 13; later gains restore the position saved when focus was lost.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if(IsonCreate) {
				int fisttime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				if (fisttime > 1) fisttime--;
				mScrollView.scrollTo(mSelWidth * fisttime*2, mScrollView.getScrollY());
			} else {
				mScrollView.scrollTo(mIntScrollX,mIntScrollY);
			}
		} else {
			mIntScrollX = mScrollView.getScrollX();
			mIntScrollY = mScrollView.getScrollY();
		}
		IsonCreate = false;
	}

	@Override
	public void onStop() {
		// The backup runs on every stop, not only on exit, so the copy follows the latest changes.
		savebackup();

 	    //親クラスのメソッド呼び出し
        super.onStop();
	}

	/**
	 * Skipped after a failed open at startup. Opening and closing the database first makes a
	 * broken file fail before any copy is taken; a failure only shows a toast pointing to the
	 * recover menu.
	 */
	private void savebackup() {
		if(!mIsErr) {
			// DB登録
			try {
				DatabaseOpenHelper mHelper = new DatabaseOpenHelper(this);
				SQLiteDatabase db = mHelper.getReadableDatabase();
				db.close();
				mHelper.close();

				// データベースのバックアップ
				UtilCipher.backupBeforFile(this);
				requestBackup();
			} catch (Exception ignored) {
				Toast.makeText(getApplicationContext(), "DATABASE Problem... Menu > recover ", Toast.LENGTH_LONG).show();
			}
		}
	}

    /**
     * BackupManager.dataChanged only asks Android's backup service to schedule a backup of this
     * app.
     */
    public void requestBackup() {
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();
    }


	/*
	 * シフト入力モード開始
	 * */
	private OnClickListener listMClickListener = new OnClickListener() {
		// Enters shift mode: opens the pattern picker, hides the lower list and adds a banner for
		// the chosen pattern; tapping the banner reopens the picker and its close button leaves
		// the mode. Pressing again while mMode is on does nothing.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			if(!mMode){
				outListShift();
				mLayoutListView.setVisibility(View.GONE);

				LinearLayout historyTagLayout = (LinearLayout) findViewById(R.id.marklayout);
				LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				LinearLayout TagLayout = (LinearLayout) inflater.inflate(R.layout.selecting, null);

				LinearLayout markmain = (LinearLayout) TagLayout.findViewById(R.id.markmain);
				markmain.getLayoutParams().width = MainActivity.mviewWidth;
				markmain.setBackgroundResource(mSelectColor[15][Integer.valueOf(FuncApp.mColor_key)]);

				mTextSelecting = (TextView) TagLayout.findViewById(R.id.TextSelecting);
				mTextSelecting.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// タップ時の処理
						UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
						// リストシフト選択
						outListShift();
					}
				});
				setSelectOut();

				Button mBtnBook = (Button) TagLayout.findViewById(R.id.BtnSelectClose);
				mBtnBook.setBackgroundResource(mSelectColor[14][Integer.valueOf(FuncApp.mColor_key)]);
				mBtnBook.setTextColor(FuncApp.mFont_WeekTitleColor);

				mBtnBook.setOnClickListener(removeSelectClickListener);
				historyTagLayout.addView(TagLayout);
			}
		}
	};
	// リストPetを出力する
	private void outListShift() {
		// mMode turns on before the picker is shown, so shift mode stays on even if the picker is
		// closed without a choice.
		mMode = true;
		mDialog = new Dialog(MainActivity.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialogpet);
		mDialog.setTitle(getText(R.string.petsave));

		RelativeLayout mainldialog = (RelativeLayout) mDialog.findViewById(R.id.titlelayout);
		mainldialog.setBackgroundResource(mSelectColor[0][Integer.valueOf(FuncApp.mColor_key)]);

		mBtnSelePet = (ImageView) mDialog.findViewById(R.id.BtnSelePet);
		mBtnSelePet.setOnClickListener(editPetClickListener);
		mBtnSelePet.setBackgroundResource(mSelectColor[19][Integer.valueOf(FuncApp.mColor_key)]);

		mlistCodeView = (ListView)mDialog.findViewById(R.id.ListView01);
		mlistCodeView.setOnItemClickListener(petDialogClickListener);

		setCodeList();
		mDialog.show();
	}
	/*
	 * シフト入力モード終了
	 * */
	private OnClickListener removeSelectClickListener = new OnClickListener() {
		// Leaves shift mode: reloads mTodoList for the month window with the current filter, as
		// calcFields does, removes the banner, redraws the timeline and shows the list again. It
		// does not read v, which is why onBackPressed can pass null.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);

			// 該当月のタスクの再読込
			Calendar mCaltmp = Calendar.getInstance();
			String NextMonthStart;
			if(month >= 12) {
				NextMonthStart = UtilString.dateformat(year+1, 1, 1);
			} else {
				NextMonthStart = UtilString.dateformat(year, month+1, 1);
			}
			// mCaltmp keeps the current time of day, which does not change the month length read
			// next.
			mCaltmp.set(year, month - 2, 1);
			int lastPrevMonthNum = mCaltmp.getActualMaximum(Calendar.DATE);
			String PrevMonthEnd = UtilString.dateformat(mCaltmp.get(Calendar.YEAR), mCaltmp.get(Calendar.MONTH) + 1, lastPrevMonthNum);
			String where = "(hiduke >= ?" +
				" and hiduke <= ?" +
				")";
			if(!mSeekCodeno.equals("")){
				where += " and idpet in ("+mSeekCodeno+")";
			}
			String[] whereArgs = new String[] {
				PrevMonthEnd,NextMonthStart
			};
			mTodoList = mTodoDao.list(where, whereArgs,
				"hiduke,cjikanfrom,idpet,_id");

			mMode = false;
			((LinearLayout) findViewById(R.id.marklayout)).removeAllViews();

			String strHiduke = UtilString.dateformat(year, month, day);
			setShift(mTodoList,strHiduke);

			mLayoutListView.setVisibility(View.VISIBLE);
		}
	};

	/*
	 * マーク入力モード終了
	 * */
	private OnClickListener removeMarkClickListener = new OnClickListener() {
		// Leaves mark mode after storing the chosen mark and its position in the preferences.
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);

			// 設定ファイル操作のためのEditorオブジェクトを取得
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putInt("mMarkPos", mMarkPos);
			edit.putString("mMarkId", mMarkId);

			//確定
			edit.commit();
			FuncApp.getSharedPreferences(sharedPreferences,MainActivity.this);

			mMode = false;
			((LinearLayout) findViewById(R.id.marklayout)).removeAllViews();
		}
	};

	/**
	 * Back collapses the expanded list first, then leaves shift mode, and only then logs out and
	 * hands the exit to AdsViewCmn instead of calling super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		if (mBolWide) {
			this.updownFoot();
		} else {
			if (mMode) {
				removeSelectClickListener.onClick(null);
			} else {
				bolLogin = false;
				AdsViewCmn.getEndViewsetAdsStatus(MainActivity.this, getText(R.string.FREE).toString(), new FuncApp(), FuncApp.mIsOpenEnd);
			}
		}
	}

	/**
	 * Schedules the alarm again and takes a backup before the activity goes; ad teardown failures
	 * are ignored so super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		// アラーム登録
		setAlarm();
		// データベースバックアップ
		savebackup();

		// 静的領域の解放
		try {
			AdsViewCmn.execFinish(this);
		} catch (Exception e) {}

		super.onDestroy();
		UtilEtc.doStandby(this, false);
	}

	/**
	 * Toggles between the calendar and the expanded list. Expanding slides the list and shrinks
	 * the flipper, hiding it only when that animation ends; collapsing shows the flipper first and
	 * grows it back. The arrow icon changes once its rotation ends.
	 */
	private void updownFoot() {
		if(this.mBolWide ) {
			this.mBolWide = false;
			Animation allanime = AnimationUtils.loadAnimation(this, R.anim.move_in_top);
			mLayoutListFot.startAnimation(allanime);

			mFlipper.setVisibility(View.VISIBLE);
			allanime = AnimationUtils.loadAnimation(this, R.anim.move_scale_max);
			allanime.setAnimationListener(new Animation.AnimationListener(){
					@Override public void onAnimationEnd(Animation animation) {}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override public void onAnimationStart(Animation animation) {}});
			mFlipper.startAnimation(allanime);

			allanime = AnimationUtils.loadAnimation(this, R.anim.move_rotate_left );
			allanime.setAnimationListener(new Animation.AnimationListener(){
					@Override public void onAnimationEnd(Animation animation) {
						mBtnUpdown.setImageResource(mSelectColor[3][Integer.valueOf(FuncApp.mColor_key)]);
					}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override public void onAnimationStart(Animation animation) {}});

			mBtnUpdown.startAnimation(allanime );
		} else {
			this.mBolWide = true;
			Animation allanime = AnimationUtils.loadAnimation(this, R.anim.move_out_btm );
			mLayoutListFot.startAnimation(allanime);

			mFlipper.setVisibility(View.VISIBLE);
			allanime = AnimationUtils.loadAnimation(this, R.anim.move_scale_min);
			allanime.setAnimationListener(new Animation.AnimationListener(){
					@Override public void onAnimationEnd(Animation animation) {
						mFlipper.setVisibility(View.GONE);
						}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override public void onAnimationStart(Animation animation) {}});
			mFlipper.startAnimation(allanime);
			allanime = AnimationUtils.loadAnimation(this, R.anim.move_rotate_right );
			allanime.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					mBtnUpdown.setImageResource(mSelectColor[4][Integer.valueOf(FuncApp.mColor_key)]);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}
			});
			mBtnUpdown.startAnimation(allanime);
		}
	}
	/*
	 * 上下切替ボタン
	 * */
	private OnClickListener updownClickListener = new OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			updownFoot();
		}
	};

	/**
	 * Selects the day before: finds the selected cell by text and takes the grid slot before it,
	 * wrapping to the previous row. A blank slot means day 1 was selected, so the previous month
	 * is shown and the last filled cell, scanned from the end, is selected.
	 */
	private void prevdayClick(View v) {
		boolean bolBreak = false;
		TextView selectCell35 = null;
		UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);

		for (int i = 0; i < mCellsId.length; i++) {
			for (int i2 = 0; i2 < mCellsId[i].length; i2++) {
				TextView cell = cells[0][i][i2];
				if (mSeleCalone.getText().toString().equals(cell.getText().toString())) {
					int iprev = i;
					int i2prev = i2 - 1;
					if (i2prev < 0) {
						iprev--;
						if (iprev < 0) iprev = mCellsId.length - 1;
						i2prev = mCellsId[i].length - 1;
					}
					selectCell35 = cells[0][iprev][i2prev];

					if (selectCell35.getText().equals("")) {
						// day is set to 1 before moving so the old day cannot exceed the new
						// month's length, as day 31 would in a 30-day month.
						day = 1;
						mFlipper.setInAnimation(Kubun.inFromLeft);
						mFlipper.setOutAnimation(Kubun.outToRight);
						setData(PREVCAL);
						mFlipper.showPrevious();

						for (int i3 = mCellsId.length - 1; i3 >= 0; i3--) {
							for (int i4 = mCellsId[i3].length - 1; i4 >= 0; i4--) {
								cell = cells[0][i3][i4];
								if (cell.getText().toString().equals("")) {
								} else {
									day = Integer.valueOf(cell.getText().toString());
									selectCell35 = cell;
									bolBreak = true;
									break;
								}
							}
							if (bolBreak) break;
						}
					} else {
						bolBreak = true;
					}
					break;
				}
			}
			if (bolBreak) break;
		}

		if (selectCell35 != null) {
			onClickText(selectCell35, false);
		}
	}

	/**
	 * Selects the following day; past the last day it shows the next month and selects its first
	 * filled cell, day 1. A click steps once, and after a long press each touch move repeats it.
	 */
	private void nextdayClick(View v) {
		boolean bolBreak = false;
		TextView selectCell35 = null;
		UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);

		for (int i = 0; i < mCellsId.length; i++) {
			for (int i2 = 0; i2 < mCellsId[i].length; i2++) {
				TextView cell = cells[0][i][i2];
				if (mSeleCalone.getText().toString().equals(cell.getText().toString())) {
					int inext = i;
					int i2next = i2 + 1;
					if (i2next >= mCellsId[i].length) {
						inext++;
						if (inext >= mCellsId.length) inext = 0;
						i2next = 0;
					}
					selectCell35 = cells[0][inext][i2next];

					if (selectCell35.getText().equals("")) {
						day = 1;
						mFlipper.setInAnimation(Kubun.inFromRight);
						mFlipper.setOutAnimation(Kubun.outToLeft);
						setData(NEXTCAL);
						mFlipper.showNext();

						for (int i3 = 0; i3 < mCellsId.length; i3++) {
							for (int i4 = 0; i4 < mCellsId[i3].length; i4++) {
								cell = cells[0][i3][i4];
								if (cell.getText().toString().equals("")) {
								} else {
									selectCell35 = cell;
									bolBreak = true;
									break;
								}
							}
							if (bolBreak) break;
						}
					} else {
						bolBreak = true;
					}
					break;
				}
			}
			if (bolBreak) break;
		}

		if (selectCell35 != null) {
			onClickText(selectCell35, false);
		}
	}

	private OnClickListener alloroneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			// Toggles the shared show-all setting and redraws the timeline.
			FuncApp.mIsAllorOne = !FuncApp.mIsAllorOne;
			selectedTask();
		}
	};

	/*
	 * リスナークラスの定義
	 * */

	private OnClickListener okRecoverDialogClickListener = new View.OnClickListener() {
		// After confirmation closes the helper, saves the current database with prebackupFile,
		// then restores the picked option: the copy kept before, the copy for the current version
		// code, or the one for the version code before it. init redraws from the restored data.
		public void onClick(View v) {

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(R.string.recovery);
			builder.setMessage(R.string.execMsg);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							DatabaseOpenHelper mHelper = new DatabaseOpenHelper(MainActivity.this);
					 		mHelper.close();
						} catch (Exception e) {
							// すでにクローズしていたら無視
						}
						UtilCipher.prebackupFile(MainActivity.this);

						int radloca = mRadioRecover.getCheckedRadioButtonId();

						if(radloca == R.id.radioRecover1) {
							UtilCipher.recoverBeforFile(MainActivity.this);
						} else if(radloca == R.id.radioRecover2) {
							try {
								PackageManager pm = MainActivity.this.getPackageManager();
								PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
								UtilCipher.versionRecoverFile(MainActivity.this, pi.versionCode);
							} catch (Exception e) {
								Log.e("err",e.toString(),e);
							}
						} else if(radloca == R.id.radioRecover3) {
							try {
								PackageManager pm = MainActivity.this.getPackageManager();
								PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
								UtilCipher.versionRecoverFile(MainActivity.this, pi.versionCode-1);
							} catch (Exception e) {
								Log.e("err",e.toString(),e);
							}
						}
						init();
			        }
			    });
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			        }
			    });
			//ダイアログを表示
			builder.create().show();
			mDialog.dismiss();
		}
	};

	/*
	 * 検索ボタン
	 * */
	private OnClickListener seekDialogClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Stores the search text, redraws and closes the dialog.
			mSeekString = mEditTextTag.getText().toString();
			// カレンダー表示
			init();
			mDialog.dismiss();
		}
	};
	//ボタン押下時の処理

 	  private OnClickListener markClickListener = new OnClickListener() {
		// Picks mark mode 1 or 2 from the pressed button and opens the mark picker at the current
		// mark's position; the choice arrives in execMark.
		@Override
		public void onClick(View v) {
			    UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			if(v == mButtonMark) {
				mMarkMode = 1;
			} else {
				mMarkMode = 2;
			}

			setMarkButtonText();

			// スピン初期値
			int mfisttime = FuncApp.getImagePos(mMarkId);

            new DialogMark(MainActivity.this,mfisttime,0).show();

		}
	};

	private OnClickListener cancelDialogInputClickListener = new OnClickListener() {
		public void onClick(View v) {
			mDialogInput.dismiss();
		}
	};
	/**
	 * Saves the password only when both fields hold the same digits; two empty fields save an
	 * empty password, which turns the login prompt off. A mismatch shows a message and keeps the
	 * dialog open.
	 */
	private OnClickListener okPassSettingDialogClickListener = new OnClickListener() {
		public void onClick(View v) {

			// パスワード再入力のチェック
			if(mBtnPass.getTag().toString().equals(mBtnRepass.getTag().toString())) {
				// 設定ファイル操作のためのEditorオブジェクトを取得
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putString("password_key", mBtnPass.getTag().toString());
				edit.commit();
				FuncApp.getSharedPreferences(sharedPreferences,MainActivity.this);
				mDialog.dismiss();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle(MainActivity.this.getText(R.string.passwordsettingtitle));
				builder.setMessage(R.string.passwordconfirm);
				//ダイアログを表示
				builder.create().show();
			}
		}
	};

	@Override
	public void execCalc(String anser,String numdisp,int requestCode) {
		// The digits are kept in the button's tag, which okPassSettingDialogClickListener
		// compares, and shown as the button text.
		if(requestCode == NUM_PASS){
			// タグセットする
			if(numdisp.equals("")) numdisp = "";
			mBtnPass.setTag(numdisp);
			if(numdisp.equals("")) mBtnPass.setText("");
			else mBtnPass.setText(numdisp);
		}
		if(requestCode == NUM_REPASS){
			// タグセットする
			if(numdisp.equals("")) numdisp = "";
			mBtnRepass.setTag(numdisp);
			if(numdisp.equals("")) mBtnRepass.setText("");
			else mBtnRepass.setText(numdisp);
		}
		if(requestCode == NUM_PASSINPUT){
			try {
				// Either the computed answer or the typed text may match. Anything else, or an
				// exception such as a null password, logs out and closes the activity.
				if(FuncApp.mPassword.equals(anser) || FuncApp.mPassword.equals(numdisp)){
					bolLogin = true;
				} else {
					bolLogin = false;
					finish();
				}
			} catch(Exception e){
				bolLogin = false;
				finish();
			}
		}
	}

	@Override
	public void backCalc(int requestCode) {
		// Cancelling the password dialog logs out and closes the activity.
		if(requestCode == NUM_PASSINPUT) {
			bolLogin = false;
			finish();
		}
	}
	/**
	 * Both password fields open the number pad with an empty start; the result returns through
	 * execCalc under each field's own request code.
	 */
	private OnClickListener numberClickListener = new OnClickListener() {
		public void onClick(View v) {
			if(v == mBtnPass) {
				DialogCalc mDialogCalc = new DialogCalc(MainActivity.this, "", NUM_PASS, false, MainActivity.this.getText(R.string.password).toString());
				mDialogCalc.setEmpty(true);
				mDialogCalc.show();
			}
			if(v == mBtnRepass) {
				DialogCalc mDialogCalc = new DialogCalc(MainActivity.this, "", NUM_REPASS, false, MainActivity.this.getText(R.string.password).toString());
				mDialogCalc.setEmpty(true);
				mDialogCalc.show();
			}
		}
	};

    /**
     * Only mode 0, the mark picker opened in mark mode, updates the sample image and the chosen
     * mark and position.
     */
    @Override
    public void execMark(String fileName,int mode){

		if(mode == 0){
			mMarkSample.setImageResource(this.getResources().getIdentifier(fileName,
				"drawable", this.getPackageName()));
			mMarkId = fileName;
			mMarkPos = FuncApp.getImagePos(mMarkId);
		}
	}

	/*
	 * パスワード入力ダイアログボタン処理
	 * */
	private void passwordInputClick() {

		// 入力チェックあり
		if((!bolLogin || mIsHomeBtn) && !FuncApp.mPassword.equals("")) {
			// Asks only when a password is set and the user is not yet logged in this process or
			// came back from Home. bolLogin is static and cleared by Back, a wrong password or Cancel.
			UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
			FuncApp.getSharedPreferences(sharedPreferences, this);
			// The entered digits come back through execCalc with NUM_PASSINPUT; cancelling the pad
			// calls backCalc.
			DialogCalc mDialogCalc = new DialogCalc(this, "", NUM_PASSINPUT, false, this.getText(R.string.password).toString());
			mDialogCalc.setEmpty(true);
			mDialogCalc.show();
		}
	}

	/**
	 * Opens the password-setting dialog. An existing password goes into both tags and is shown as
	 * "***", so pressing OK without retyping keeps it.
	 */
	private void passwordSettingClick() {
		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
		FuncApp.getSharedPreferences(sharedPreferences, this);
		mDialog = new Dialog(MainActivity.this);
		mDialog.setContentView(R.layout.passset);
		mDialog.setTitle(getText(R.string.passwordsettingtitle));

		TableRow pass = (TableRow) mDialog.findViewById(R.id.TableRowTitle);
		pass.setBackgroundColor(FuncApp.mBuyMainBackColor);

		mBtnPass = (Button) mDialog.findViewById(R.id.BtnPass);
		mBtnPass.setOnClickListener(numberClickListener);

		mBtnRepass = (Button) mDialog.findViewById(R.id.BtnRepass);
		mBtnRepass.setOnClickListener(numberClickListener);

		if(FuncApp.mPassword.equals("")) {
			mBtnPass.setTag("");
			mBtnRepass.setTag("");
			mBtnPass.setText("");
			mBtnRepass.setText("");
		} else {
			mBtnPass.setTag(FuncApp.mPassword);
			mBtnRepass.setTag(FuncApp.mPassword);
			mBtnPass.setText("***");
			mBtnRepass.setText("***");
		}

		Button regist = (Button) mDialog.findViewById(R.id.BtnOk);
		Button cancel = (Button) mDialog.findViewById(R.id.BtnCancel);

		regist.setOnClickListener(okPassSettingDialogClickListener);
		cancel.setOnClickListener(cancelDialogClickListener);
		mDialog.show();
	}

	// 復元ダイアログ
	private void recoverSdcard() {

		// Restore dialog with the first option, the copy kept before, preselected.
		mDialog = new Dialog(this);
		mDialog.setContentView(R.layout.dialogrecover);
		mDialog.setTitle(getText(R.string.recovery));

		mRadioRecover = (RadioGroup)mDialog.findViewById(R.id.radioRecover);
		mRadioRecover.check(R.id.radioRecover1);

		Button regist = (Button)mDialog.findViewById(R.id.BtnOk);
		Button cancel = (Button)mDialog.findViewById(R.id.BtnCancel);
		regist.setOnClickListener(okRecoverDialogClickListener);
		cancel.setOnClickListener(cancelDialogClickListener);

			mDialog.show();
	}

    // SDカードコピー
    private void copytoSdcard() {

		// Two-way copy between the app folder and outside storage: the positive button copies out,
		// the negative one copies in, and each asks for confirmation before its task starts.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.sdcopy);
		builder.setMessage(R.string.sdcopysummary);

		builder.setPositiveButton(R.string.sdcopytoout, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
					builder1.setTitle(R.string.sdcopy);
					builder1.setMessage(R.string.sdcopytoout);
					builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new FileSdToOutTask(MainActivity.this,APPNAME).execute();
						}
					});
					builder1.create().show();
				}
		});
		builder.setNegativeButton(R.string.sdcopyfromout, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
				builder1.setTitle(R.string.sdcopy);
				builder1.setMessage(R.string.sdcopyfromout);
				builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new FileSdFromOutTask(MainActivity.this,APPNAME).execute();
					}
				});
				builder1.create().show();
			}
		});

		//dialogのキャンセル可否の指定
		builder.setCancelable(true);
		//ダイアログを表示
		builder.create().show();

	}

	/*
	 * ギャラリーから画像選択
	 * */
	private OnClickListener memopClickListener = new OnClickListener() {
		// Asks a gallery app for an image; the result comes back under GALLERY_ID.
		@Override
		public void onClick(View v) {
			UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, GALLERY_ID);
		}
	};
}
