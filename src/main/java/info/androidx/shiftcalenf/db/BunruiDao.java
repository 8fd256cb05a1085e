/*
 * Maps the bunrui table to Bunrui objects for BaseDao. fromCursor and toValues pair each field
 * with the column of the same lowercased name, and the rowid hooks read and write the object's
 * _id.
 */
package info.androidx.shiftcalenf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class BunruiDao extends BaseDao<Bunrui> {

	public BunruiDao(Context context) {
		super(context, "bunrui");
	}

	@Override
	Bunrui fromCursor(Cursor c) {
		Bunrui b = new Bunrui();
		b.setRowid(id(c));
		b.setNocode(num(c, "nocode"));
		b.setName(str(c, "name"));
		b.setIcon(str(c, "icon"));
		b.setNosort(num(c, "nosort"));
		b.setKnkosu(str(c, "knkosu"));
		b.setInival(str(c, "inival"));
		b.setZogen(str(c, "zogen"));
		b.setTani(str(c, "tani"));
		b.setSelei(str(c, "selei"));
		b.setStartday(num(c, "startday"));
		return b;
	}

	@Override
	ContentValues toValues(Bunrui b) {
		ContentValues v = new ContentValues();
		v.put("nocode", b.getNocode());
		v.put("name", b.getName());
		v.put("icon", b.getIcon());
		v.put("nosort", b.getNosort());
		v.put("knkosu", b.getKnkosu());
		v.put("inival", b.getInival());
		v.put("zogen", b.getZogen());
		v.put("tani", b.getTani());
		v.put("selei", b.getSelei());
		v.put("startday", b.getStartday());
		return v;
	}

	@Override
	Long rowid(Bunrui b) {
		return b.getRowid();
	}

	@Override
	void setRowid(Bunrui b, Long rowid) {
		b.setRowid(rowid);
	}
}
