/*
 * Adapts a list of Bunrui items to list widgets without adding any behaviour of its own.
 */
package info.androidx.shiftcalenf;

import android.content.Context;
import android.widget.ArrayAdapter;

import info.androidx.shiftcalenf.db.Bunrui;

import java.util.List;

public class GraphAdapter extends ArrayAdapter<Bunrui> {

	public GraphAdapter(Context context, List<Bunrui> list) {
		// Resource id 0 means no row layout is given to the base adapter.
		super(context, 0, list);
	}
}
