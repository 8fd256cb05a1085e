/*
 * Serializable value holder for one row of the code table, mapped by CodeDao. String fields
 * default to empty so new patterns save without nulls. The two colour fields default to fixed hex
 * strings, and each has an int accessor that parses it for drawing.
 */
package info.androidx.shiftcalenf.db;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 勤務パターン。groupno は bunrui.nocode、jikana はアラーム時刻。
 * cdcolor は文字色、cdcolorb は背景色 (#RRGGBB)。
 */
public class Code implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long rowid;
	private int nocode;
	/**
	 * Stored in the column bunruino, not in a column named groupno.
	 */
	private int groupno;
	private String name = "";
	private String jikanFrom = "";
	private String jikanTo = "";
	private String jikana = "";
	private String kyukei = "";
	private String kingaku = "";
	private String content = "";
	private String cdcolor = "#000000";
	private String cdcolorb = "#76caf0";

	public Long getRowid() { return rowid; }
	public void setRowid(Long rowid) { this.rowid = rowid; }
	public int getNocode() { return nocode; }
	public void setNocode(int nocode) { this.nocode = nocode; }
	public int getGroupno() { return groupno; }
	public void setGroupno(int groupno) { this.groupno = groupno; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getJikanFrom() { return jikanFrom; }
	public void setJikanFrom(String jikanFrom) { this.jikanFrom = jikanFrom; }
	public String getJikanTo() { return jikanTo; }
	public void setJikanTo(String jikanTo) { this.jikanTo = jikanTo; }
	public String getJikana() { return jikana; }
	public void setJikana(String jikana) { this.jikana = jikana; }
	public String getKyukei() { return kyukei; }
	public void setKyukei(String kyukei) { this.kyukei = kyukei; }
	public String getKingaku() { return kingaku; }
	public void setKingaku(String kingaku) { this.kingaku = kingaku; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getCdcolor() { return cdcolor; }
	public void setCdcolor(String cdcolor) { this.cdcolor = cdcolor; }
	public String getCdcolorb() { return cdcolorb; }
	public void setCdcolorb(String cdcolorb) { this.cdcolorb = cdcolorb; }

	public int getCdcolorInt() {
		// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on
		// text it cannot parse, so cdcolor must hold such a string before this is called.
		return Color.parseColor(cdcolor);
	}

	public int getCdcolorbInt() {
		// The same parsing rule applies to the background colour string.
		return Color.parseColor(cdcolorb);
	}
}
