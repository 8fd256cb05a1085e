/*
 * Base activity for screens that pick, add or edit a work pattern (Code) through a dialog list.
 * onCreate stores the screen's pixel size in static fields, and setTextSize scales text from them.
 * The subclass supplies mDialog, mlistCodeView and selectPet. Picking a row saves its nocode in
 * FuncApp.mPet and the "pet_key" preference, closes the dialog and calls selectPet. The add and
 * edit buttons start PetEditActivity with request PETEDIT_ID; onActivityResult then reloads the
 * code and group lists and refreshes the dialog list if it is showing.
 */
package info.androidx.shiftcalenf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.util.UtilEtc;

import java.util.List;

/**
 * 勤務パターン(コード)選択の共通処理 / shared code picking for the main screen.
 */
public abstract class AbstractPetSelectivity extends Activity {

	// 画面サイズ
	public static int mviewWidth;
	/**
	 * Both sizes are static, so every instance and setTextSize see the size from the most recent
	 * onCreate.
	 */
	public static int mviewHeight;

	/**
	 * Set by the subclass; the pick listener and onActivityResult both call its methods.
	 */
	protected Dialog mDialog;
	protected List<Code> mCodeAllList;
	protected List<Bunrui> mBunruiAllList;
	protected ImageView mImagePet;
	protected ListView mlistCodeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		mviewWidth = display.getWidth();
		mviewHeight = display.getHeight();
	}

	/*
	 * コード一覧をダイアログのリストにセット
	 * */
	protected void setCodeList() {
		List<Code> list = new CodeDao(this).list(null, null, "bunruino,jikanfrom,_id");
		mlistCodeView.setAdapter(new DialogShiftListAdapter(this, R.layout.dialogpet_row, list));
	}

	/*
	 * コード選択 / the picked code becomes current
	 * */
	protected OnItemClickListener petDialogClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UtilEtc.exeVibrator(AbstractPetSelectivity.this, FuncApp.mIsVibrate);
			Code code = (Code) parent.getItemAtPosition(position);
			FuncApp.mPet = code.getNocode();
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AbstractPetSelectivity.this).edit();
			edit.putInt("pet_key", FuncApp.mPet);
			// FuncApp.getSharedPreferences reads "pet_key" back, so the choice survives a restart.
			edit.commit();
			mDialog.dismiss();
			selectPet();
		}
	};

	/*
	 * コード新規追加
	 * */
	protected OnClickListener editPetClickListener = new OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(AbstractPetSelectivity.this, FuncApp.mIsVibrate);
			Intent intent = new Intent(AbstractPetSelectivity.this, PetEditActivity.class);
			// No extra is put, so PetEditActivity creates a new code.
			startActivityForResult(intent, MainActivity.PETEDIT_ID);
		}
	};

	/*
	 * 現在のコードを編集
	 * */
	protected OnClickListener petClickListener = new OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(AbstractPetSelectivity.this, FuncApp.mIsVibrate);
			Code fetchCode = new CodeDao(AbstractPetSelectivity.this).load("nocode = ?",
				new String[] { String.valueOf(FuncApp.mPet) });
			Intent intent = new Intent(AbstractPetSelectivity.this, PetEditActivity.class);
			// With this extra, PetEditActivity edits this code instead of creating one.
			intent.putExtra("KEY_ROWID", fetchCode);
			startActivityForResult(intent, MainActivity.PETEDIT_ID);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code, so the lists are reloaded after a cancel too.
		if (requestCode == MainActivity.PETEDIT_ID) {
			// 編集したコードを入力バーに出せるように一覧を再読込
			mCodeAllList = new CodeDao(this).list(null, null, "_id");
			mBunruiAllList = new BunruiDao(this).list(null, null, "_id");
			// 追加したコードを選べるようにリスト再表示
			if (mlistCodeView != null && mDialog.isShowing()) {
				setCodeList();
			}
		}
	}

	/*
	 * 画面幅から文字サイズ (1080px -> 33.75px, 320px -> 12px)
	 * */
	public void setTextSize(TextView tv) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(mviewWidth / 32f, 12f));
	}

	public abstract void selectPet();
}
