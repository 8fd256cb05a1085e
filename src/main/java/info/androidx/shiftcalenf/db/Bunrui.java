/*
 * Serializable value holder for one row of the bunrui table, which BunruiDao reads and writes
 * column by column. String fields default to empty, so a newly built object saves without nulls.
 * rowid stays null until the first BaseDao.save assigns the generated id.
 */
package info.androidx.shiftcalenf.db;

import java.io.Serializable;

/**
 * 勤務先 (グループ)。startday は集計期間の起算日 (1 = 月初)。
 */
public class Bunrui implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null marks an unsaved object; BaseDao.save inserts such an object and then stores the new id
	 * here.
	 */
	private Long rowid;
	private int nocode;
	private String name = "";
	private String icon = "";
	private int nosort;
	private String knkosu = "";
	private String inival = "";
	private String zogen = "";
	private String tani = "";
	private String selei = "";
	/**
	 * The default of 1 applies only to objects built in code; rows read back through BunruiDao
	 * take whatever value the column holds.
	 */
	private int startday = 1;

	public Long getRowid() { return rowid; }
	public void setRowid(Long rowid) { this.rowid = rowid; }
	public int getNocode() { return nocode; }
	public void setNocode(int nocode) { this.nocode = nocode; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public int getNosort() { return nosort; }
	public void setNosort(int nosort) { this.nosort = nosort; }
	public String getKnkosu() { return knkosu; }
	public void setKnkosu(String knkosu) { this.knkosu = knkosu; }
	public String getInival() { return inival; }
	public void setInival(String inival) { this.inival = inival; }
	public String getZogen() { return zogen; }
	public void setZogen(String zogen) { this.zogen = zogen; }
	public String getTani() { return tani; }
	public void setTani(String tani) { this.tani = tani; }
	public String getSelei() { return selei; }
	public void setSelei(String selei) { this.selei = selei; }
	public int getStartday() { return startday; }
	public void setStartday(int startday) { this.startday = startday; }
}
