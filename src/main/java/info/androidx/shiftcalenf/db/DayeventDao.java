/*
 * Maps the dayevent table to Dayevent objects for BaseDao. It pairs hiduke, idpet and content with
 * same-named columns and leaves _id to the rowid hooks, so inserts get a generated key.
 */
package info.androidx.shiftcalenf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class DayeventDao extends BaseDao<Dayevent> {

	public DayeventDao(Context context) {
		super(context, "dayevent");
	}

	@Override
	Dayevent fromCursor(Cursor c) {
		Dayevent d = new Dayevent();
		d.setRowid(id(c));
		d.setHiduke(str(c, "hiduke"));
		d.setIdpet(num(c, "idpet"));
		d.setContent(str(c, "content"));
		return d;
	}

	@Override
	ContentValues toValues(Dayevent d) {
		ContentValues v = new ContentValues();
		v.put("hiduke", d.getHiduke());
		v.put("idpet", d.getIdpet());
		v.put("content", d.getContent());
		return v;
	}

	@Override
	Long rowid(Dayevent d) {
		return d.getRowid();
	}

	@Override
	void setRowid(Dayevent d, Long rowid) {
		d.setRowid(rowid);
	}
}
