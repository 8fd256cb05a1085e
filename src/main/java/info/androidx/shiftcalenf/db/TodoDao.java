package info.androidx.shiftcalenf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class TodoDao extends BaseDao<Todo> {

	public TodoDao(Context context) {
		super(context, "todo");
	}

	public Todo load(Long rowid) {
		// Returns null when no row has this id, unlike CodeDao.load, which returns a blank object.
		return loadRow(rowid);
	}

	@Override
	Todo fromCursor(Cursor c) {
		Todo t = new Todo();
		t.setRowid(id(c));
		t.setHiduke(str(c, "hiduke"));
		// num returns an int, which is autoboxed into the Integer field.
		t.setIdpet(num(c, "idpet"));
		t.setCheckm(str(c, "checkm"));
		t.setJikanFrom(str(c, "jikanfrom"));
		t.setJikanTo(str(c, "jikanto"));
		t.setCjikanFrom(str(c, "cjikanfrom"));
		t.setCjikanTo(str(c, "cjikanto"));
		t.setCgroupno(num(c, "cgroupno"));
		t.setKyukei(str(c, "kyukei"));
		t.setKingaku(str(c, "kingaku"));
		t.setContent(str(c, "content"));
		t.setIdosirase(num(c, "idosirase"));
		t.setPriority(num(c, "priority"));
		return t;
	}

	@Override
	ContentValues toValues(Todo t) {
		ContentValues v = new ContentValues();
		v.put("hiduke", t.getHiduke());
		v.put("idpet", t.getIdpet());
		v.put("checkm", t.getCheckm());
		v.put("jikanfrom", t.getJikanFrom());
		v.put("jikanto", t.getJikanTo());
		v.put("cjikanfrom", t.getCjikanFrom());
		v.put("cjikanto", t.getCjikanTo());
		v.put("cgroupno", t.getCgroupno());
		v.put("kyukei", t.getKyukei());
		v.put("kingaku", t.getKingaku());
		v.put("content", t.getContent());
		v.put("idosirase", t.getIdosirase());
		v.put("priority", t.getPriority());
		return v;
	}

	@Override
	Long rowid(Todo t) {
		return t.getRowid();
	}

	@Override
	void setRowid(Todo t, Long rowid) {
		t.setRowid(rowid);
	}
}
