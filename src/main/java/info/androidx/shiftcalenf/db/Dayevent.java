/*
 * Serializable holder for one dayevent row, mapped field by field in DayeventDao. Strings default
 * to empty, and rowid stays null until the row is first saved.
 */
package info.androidx.shiftcalenf.db;

import java.io.Serializable;

/**
 * 日ごとのメモ。
 */
public class Dayevent implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long rowid;
	private String hiduke = "";
	private int idpet;
	private String content = "";

	public Long getRowid() { return rowid; }
	public void setRowid(Long rowid) { this.rowid = rowid; }
	public String getHiduke() { return hiduke; }
	public void setHiduke(String hiduke) { this.hiduke = hiduke; }
	public int getIdpet() { return idpet; }
	public void setIdpet(int idpet) { this.idpet = idpet; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
