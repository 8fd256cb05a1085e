package info.androidx.shiftcalenf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Bunrui;
import info.androidx.shiftcalenf.db.BunruiDao;
import info.androidx.shiftcalenf.db.Code;
import info.androidx.shiftcalenf.db.CodeDao;
import info.androidx.shiftcalenf.db.OsiraseDao;
import info.androidx.shiftcalenf.db.Todo;
import info.androidx.shiftcalenf.util.UtilString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TodoMonthListAdapter extends BaseExpandableListAdapter {

	public List<Code> mCodeAllList;
	public List<Bunrui> mBunruiAllList;
	private CodeDao mCodeDao;
	private BunruiDao mBunruiDao;
	private OsiraseDao mOsiraseDao;

	private boolean mBolAllorOne = false;

	// 画面サイズ
	private int mviewWidth = 0;
	private int mviewHeight = 0;

	private Context context;
	private ArrayList<String> groups;
	private ArrayList<ArrayList<Todo>> children;

	private Calendar mTmpcal = Calendar.getInstance();

	private BitmapFactory.Options mOpts = new BitmapFactory.Options();

	// Constructor to initialize values
	public TodoMonthListAdapter(Context context, ArrayList<String> groups,
			ArrayList<ArrayList<Todo>> children, boolean mAllorOne) {

		// groups and children must be the same length and in matching order, because every lookup
		// indexes both by the same group position. The context is cast to Activity to read the
		// display size, so it must be one.
		this.context = context;
		this.groups = groups;
		this.children = children;

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		mviewWidth = display.getWidth();
		mviewHeight = display.getHeight();

		mCodeDao = new CodeDao(context);
		mBunruiDao = new BunruiDao(context);
		mOsiraseDao = new OsiraseDao(context);

		mBolAllorOne = mAllorOne;

		// inSampleSize 2 halves each bitmap dimension on decode, and RGB_565 stores two bytes per
		// pixel.
		mOpts.inSampleSize = 2;
		mOpts.inPreferredConfig = Bitmap.Config.RGB_565;

		// Load the sorted rows from the database
		mCodeAllList = mCodeDao.list(null, null, "bunruino,jikanfrom,_id");
		// Codes are sorted by bunruino, jikanfrom and _id, so when several share a nocode the
		// first in that order is the one child rows show.
		mBunruiAllList = mBunruiDao.list(null, null, "_id");

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Throws if either position is out of range; the two positions index children first by
		// group, then by row.
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions inside their group, so two groups can each have a child with id
		// 0.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// 明細データの取得
		Todo childData = (Todo) getChild(groupPosition, childPosition);

		// A new row is inflated only when no recycled view is passed in. Every shown field is set
		// again below, so a recycled row never keeps text from its previous child.
		if (convertView == null) {

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.expandrow2, null);
		}

		// A blank Code stands in when no code matches the child's idpet, and a blank Bunrui when
		// no group matches that code's groupno.
		Code bCode = new Code();

		for (Iterator<Code> iterator = mCodeAllList.iterator(); iterator
				.hasNext();) {
			final Code code = iterator.next();
			if (code.getNocode() == childData.getIdpet()) {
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

		TextView textTitle = (TextView) convertView
				.findViewById(R.id.TextviewTitle);
		TextView textContents = (TextView) convertView
				.findViewById(R.id.TextviewContents);

		String strTitle = "";

		strTitle = strTitle + bCode.getName();

		// Check values 1 to 4 append the matching status label after the code name; other values
		// add nothing.
		if (childData.getCheckm().equals("1")) {
			strTitle = strTitle + " "
					+ context.getText(R.string.status1s1).toString();
		} else if (childData.getCheckm().equals("2")) {
			strTitle = strTitle + " "
					+ context.getText(R.string.status2s1).toString();
		} else if (childData.getCheckm().equals("3")) {
			strTitle = strTitle + " "
					+ context.getText(R.string.status3s1).toString();
		} else if (childData.getCheckm().equals("4")) {
			strTitle = strTitle + " "
					+ context.getText(R.string.status4s1).toString();
		}

		textTitle.setText(MainActivity.getFromHtml(context, strTitle));
		String strContents = "";

		strContents = strContents + bBunrui.getName();

		if (childData.getJikanFrom().equals("") || childData.getJikanTo().equals("")) {
			if ((bCode.getJikanFrom() + bCode.getJikanTo()).equals("")) {
				
			} else {
				strContents = strContents + " " + bCode.getJikanFrom() + "-"
						+ bCode.getJikanTo();
			}
		} else {
			strContents = strContents + " " + childData.getJikanFrom() + "-"
					+ childData.getJikanTo();
		}

		if (!childData.getContent().equals("")) {
			strContents = strContents + "\n" + childData.getContent();
		} else if (!bCode.getContent().equals("")) {
			strContents = strContents + "\n" + bCode.getContent();
		}

		textContents.setText(strContents);

		ImageView imgDot = (ImageView) convertView.findViewById(R.id.imgDot);
		// The dot takes the code's colour, so every row of the same code shares it.
		imgDot.setBackgroundColor(bCode.getCdcolorbInt());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// This will return total number of Child present under a group
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Group ids are plain positions in the groups list.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Get header text
		String group = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflate group header from a here defined layoutfile.xml
			convertView = layoutInflater.inflate(R.layout.expandrow1, null);
		}

		LinearLayout LinearLayout01 = (LinearLayout) convertView
				.findViewById(R.id.LinearLayout01);
		// The header background is taken from row 13 of MainActivity.mSelectColor, in the column
		// given by FuncApp.mColor_key parsed as an integer.
		LinearLayout01.setBackgroundResource(MainActivity.mSelectColor[13][Integer
				.valueOf(FuncApp.mColor_key)]); //日タイトルの色

		TextView textGroup = (TextView) convertView
				.findViewById(R.id.textgroup);

		// The group string must be at least ten characters, with the year at 0-3, the month at 5-6
		// and the day at 8-9. The characters at 4 and 7 are skipped, and non-digits in the other
		// fields make parseInt throw.
		mTmpcal = UtilString.toCalendar(
				Integer.parseInt(group.substring(0, 4)),
				Integer.parseInt(group.substring(5, 7)),
				Integer.parseInt(group.substring(8, 10)), mTmpcal);

		//文字
		int w = mTmpcal.get(Calendar.DAY_OF_WEEK);

		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w - 1 indexes
		// WEEKNANME from 0; a Wednesday gives w = 4 and index 3.
		group = group + "(" + context.getText(ConstApp.WEEKNANME[w - 1]) + ")";

		textGroup.setText(group);

		// 文字の色
		textGroup.setTextColor(FuncApp.mFont_WeekTitleColor);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Parses the string as HTML, looking up each img source name as a drawable resource in this
	 * app's package and bounding it to its intrinsic width and height.
	 */
	private CharSequence changeHtml(String str) {
		return Html.fromHtml(str, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int imageResource = context.getResources().getIdentifier(
						source, "drawable", context.getPackageName());
				Drawable drawable = context.getResources().getDrawable(
						imageResource);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null);
	}

}
