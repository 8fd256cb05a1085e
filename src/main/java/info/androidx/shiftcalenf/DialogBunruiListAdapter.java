/*
 * Shows group (Bunrui) names as list rows, reusing the code-row layout with its time field hidden,
 * so each row shows only getName.
 */
package info.androidx.shiftcalenf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.androidx.shiftcalenf.db.Bunrui;

import java.util.List;

/**
 * 勤務先選択リスト / rows of the group lists (name only).
 */
public class DialogBunruiListAdapter extends ArrayAdapter<Bunrui> {
	private LayoutInflater inflater;

	public DialogBunruiListAdapter(Context context, int resource, List<Bunrui> items) {
		super(context, resource, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.dialogpet_row, parent, false);
			// The time field is hidden only when a row is inflated; recycled views were inflated
			// here, so it stays hidden.
			v.findViewById(R.id.rowtime).setVisibility(View.GONE);
		}
		TextView name = (TextView) v.findViewById(R.id.rowname);
		name.setText(getItem(position).getName());
		return v;
	}
}
