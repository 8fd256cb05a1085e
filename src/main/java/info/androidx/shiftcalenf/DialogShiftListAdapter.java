/*
 * Renders Code rows: the name in the code's text and background colours plus a "from-to" time
 * line, with rows whose nocode is negative drawn plain.
 */
package info.androidx.shiftcalenf;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Code;

import java.util.List;

/**
 * コード選択リスト / rows of the code lists (name in the code's colours, times).
 */
public class DialogShiftListAdapter extends ArrayAdapter<Code> {
	private LayoutInflater inflater;

	public DialogShiftListAdapter(Context context, int resource, List<Code> items) {
		super(context, resource, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.dialogpet_row, parent, false);
		}
		TextView name = (TextView) v.findViewById(R.id.rowname);
		TextView time = (TextView) v.findViewById(R.id.rowtime);

		Code item = getItem(position);
		name.setText(item.getName());
		// [全て] の行は名前だけ
		if (item.getNocode() < 0) {
			// Each branch sets colours and time visibility itself, because a recycled view keeps
			// the previous row's settings.
			name.setTextColor(Color.BLACK);
			name.setBackgroundColor(Color.TRANSPARENT);
			time.setVisibility(View.GONE);
			return v;
		}
		name.setTextColor(item.getCdcolorInt());
		name.setBackgroundColor(item.getCdcolorbInt());
		// Empty only when both times are empty; with just a start time, "09:00" and "", the line
		// reads "09:00-".
		if ((item.getJikanFrom() + item.getJikanTo()).equals("")) {
			time.setVisibility(View.GONE);
		} else {
			time.setText(item.getJikanFrom() + "-" + item.getJikanTo());
			time.setVisibility(View.VISIBLE);
		}
		return v;
	}
}
