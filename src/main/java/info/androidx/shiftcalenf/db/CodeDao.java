/*
 * Maps the code table to Code objects for BaseDao and adds load, which returns the first matching
 * row or a blank Code. The field groupno is stored in the column bunruino in both directions.
 * Every other field uses the column of the same lowercased name.
 */
package info.androidx.shiftcalenf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

public class CodeDao extends BaseDao<Code> {

	public CodeDao(Context context) {
		super(context, "code");
	}

	/**
	 * 条件に合う最初の行。なければ空の Code (rowid null) を返す。
	 */
	public Code load(String where, String[] args) {
		// The list is ordered by _id, so when several rows match, the earliest inserted one is
		// returned.
		List<Code> list = list(where, args);
		// A fresh Code instead of null lets callers read fields without a null check, and its null
		// rowid makes a later save insert a new row.
		return list.size() > 0 ? list.get(0) : new Code();
	}

	@Override
	Code fromCursor(Cursor c) {
		Code code = new Code();
		code.setRowid(id(c));
		code.setNocode(num(c, "nocode"));
		code.setGroupno(num(c, "bunruino"));
		code.setName(str(c, "name"));
		code.setJikanFrom(str(c, "jikanfrom"));
		code.setJikanTo(str(c, "jikanto"));
		code.setJikana(str(c, "jikana"));
		code.setKyukei(str(c, "kyukei"));
		code.setKingaku(str(c, "kingaku"));
		code.setContent(str(c, "content"));
		code.setCdcolor(str(c, "cdcolor"));
		code.setCdcolorb(str(c, "cdcolorb"));
		return code;
	}

	@Override
	ContentValues toValues(Code code) {
		ContentValues v = new ContentValues();
		v.put("nocode", code.getNocode());
		v.put("bunruino", code.getGroupno());
		v.put("name", code.getName());
		v.put("jikanfrom", code.getJikanFrom());
		v.put("jikanto", code.getJikanTo());
		v.put("jikana", code.getJikana());
		v.put("kyukei", code.getKyukei());
		v.put("kingaku", code.getKingaku());
		v.put("content", code.getContent());
		v.put("cdcolor", code.getCdcolor());
		v.put("cdcolorb", code.getCdcolorb());
		return v;
	}

	@Override
	Long rowid(Code code) {
		return code.getRowid();
	}

	@Override
	void setRowid(Code code, Long rowid) {
		code.setRowid(rowid);
	}
}
