package info.androidx.shiftcalenf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.db.TodoDao;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class TodoListAdapter extends ArrayAdapter<Todo> {
	private SharedPreferences sharedPreferences;

	private List<Todo> items;
	private LayoutInflater inflater;

	public static final String KEY_ROWID = "KEY_ROWID";

	private CheckBox mCheckBoxHandDetail;
	private TodoDao mMemoDao;
	private CodeDao mCodeDao;
	private BunruiDao mBunruiDao;

	public static final int ACTIVITY_EDIT = 0;

	public List<Code> mCodeAllList;
	public List<Bunrui> mBunruiAllList;

	private boolean mBolAllorOne = false;

	// 画面サイズ
	private int mviewWidth = 0;
	private int mviewHeight = 0;

	private String mCheck = "N";

	private Context mcontext;

	public TodoListAdapter(Context context, int textViewResourceId,
			List<Todo> items, boolean mAllorOne) {

		// The context must be an Activity, because it is cast to one to read the display size.
		super(context, textViewResourceId, items);

		mcontext = context;

		// 画面サイズ
		Display display = ((Activity) mcontext).getWindowManager()
				.getDefaultDisplay();
		mviewWidth = display.getWidth();
		mviewHeight = display.getHeight();

		mMemoDao = new TodoDao(context);
		mCodeDao = new CodeDao(context);
		mBunruiDao = new BunruiDao(context);

		// Load the sorted rows from the database
		mCodeAllList = mCodeDao.list(null, null, "bunruino,jikanfrom,_id");
		mBunruiAllList = mBunruiDao.list(null, null, "_id");

		mBolAllorOne = mAllorOne;
		this.items = items;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.todolist_row, null);
		}

		TextView textView_select = (TextView) v
				.findViewById(R.id.text_select);
		// Visibility is set on every call because a recycled row may still carry the header state
		// of the row it showed before.
		if (mBolAllorOne) {
			textView_select.setVisibility(View.VISIBLE);
		} else {
			textView_select.setVisibility(View.GONE);
		}

		final Todo item = items.get(position);
		if (item != null) {

			// Blank Code and Bunrui objects stand in when no match is found, so the text built
			// below never reads from a null reference.
			Code bCode = new Code();

			for (Iterator<Code> iterator = mCodeAllList.iterator(); iterator
					.hasNext();) {

				final Code code = iterator.next();

				if (code.getNocode() == item.getIdpet()) {
					bCode = code;
					break;
				}
			}

			Bunrui bBunrui = new Bunrui();
			for (Iterator<Bunrui> iterator = mBunruiAllList.iterator(); iterator
					.hasNext();) {
				final Bunrui bunrui = iterator.next();
				if (bunrui.getNocode() == bCode.getGroupno()) {
					bBunrui = bunrui;
					break;
				}
			}

			if (mBolAllorOne == true) {

				textView_select.setText(bCode.getName());

				// Rows are expected to be grouped by idpet, and the header shows only where this
				// row's idpet differs from the previous one. For example, idpets 5, 5, 7 show it
				// at positions 0 and 2.
				if (position > 0) {
					Todo pre_item = items.get(position - 1);
					if (Objects.equals(pre_item.getIdpet(), item.getIdpet())) {
						textView_select.setVisibility(View.GONE);
					}
				}
			}

			if (position > 0) {
				Todo pre_item = items.get(position - 1);
				if (Objects.equals(pre_item.getIdpet(), item.getIdpet())) {
					textView_select.setVisibility(View.GONE);
				}
			}

			TextView textTitle = (TextView) v.findViewById(R.id.TextviewTitle);
			TextView textContents = (TextView) v
					.findViewById(R.id.TextviewContents);

			String strTitle = "";

			strTitle = strTitle + bCode.getName();

			// Check values 1 to 4 add the matching status label after the code name; any other
			// value leaves the name alone.
			if (item.getCheckm().equals("1")) {
				strTitle = strTitle + " "
						+ mcontext.getText(R.string.status1s1).toString();
			} else if (item.getCheckm().equals("2")) {
				strTitle = strTitle + " "
						+ mcontext.getText(R.string.status2s1).toString();
			} else if (item.getCheckm().equals("3")) {
				strTitle = strTitle + " "
						+ mcontext.getText(R.string.status3s1).toString();
			} else if (item.getCheckm().equals("4")) {
				strTitle = strTitle + " "
						+ mcontext.getText(R.string.status4s1).toString();
			}

			textTitle.setText(MainActivity.getFromHtml(mcontext, strTitle));

			String strContents = "";

			strContents = strContents + bBunrui.getName();

			if (item.getJikanFrom().equals("") || item.getJikanTo().equals("")) {
				if ((bCode.getJikanFrom() + bCode.getJikanTo()).equals("")) {
					
				} else {
					strContents = strContents + " " + bCode.getJikanFrom() + "-"
							+ bCode.getJikanTo();
				}
			} else {
				strContents = strContents + " " + item.getJikanFrom() + "-"
						+ item.getJikanTo();
			}

			if (!item.getContent().equals("")) {
				strContents = strContents + "\n" + item.getContent();
			} else if (!bCode.getContent().equals("")) {
				strContents = strContents + "\n" + bCode.getContent();
			}

			textContents.setText(strContents);

			ImageView imgDot = (ImageView) v.findViewById(R.id.imgDot);
			imgDot.setBackgroundColor(bCode.getCdcolorbInt());

		}

		return v;
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public int getPosition(Todo item) {
		for (int ii = 0; ii < items.size(); ii++) {
			if (Objects.equals(items.get(ii).getRowid(), item.getRowid())) {
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Removes only the first entry with the same row id from the caller's list, and does nothing
	 * when none matches.
	 */
	public void remove(Todo item) {
		int pos = -1;
		for (int ii = 0; ii < items.size(); ii++) {
			if (Objects.equals(items.get(ii).getRowid(), item.getRowid())) {
				pos = ii;
				break;
			}
		}
		if (pos >= 0) {
			items.remove(pos);
		}
	}

	@Override
	public Todo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int pos) {
		if (items.get(pos).getRowid() == null) {
			return -1;
		} else {
			return items.get(pos).getRowid();
		}
	}

}
