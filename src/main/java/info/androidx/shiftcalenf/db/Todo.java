package info.androidx.shiftcalenf.db;

import java.io.Serializable;

/**
 * 勤務予定と実績。c* はコードからコピーした予定時間、jikan* は実績時間。
 */
public class Todo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long rowid;
	/**
	 * WeekActivity matches this by exact string, so it must use the same format that
	 * UtilString.dateformat produces.
	 */
	private String hiduke = "";
	/**
	 * This is a boxed Integer, unlike the other int fields, and toValues puts it as is, so setting
	 * null stores SQL NULL in idpet.
	 */
	private Integer idpet = 0;
	private String checkm = "";
	private String jikanFrom = "";
	private String jikanTo = "";
	private String cjikanFrom = "";
	private String cjikanTo = "";
	private int cgroupno;
	private String kyukei = "";
	private String kingaku = "";
	private String content = "";
	/**
	 * A new entry starts at -1, not 0, and that value is saved as is unless it is changed.
	 */
	private int idosirase = -1;
	private int priority;
	private String preday = "";
	private String title = "";

	public Long getRowid() { return rowid; }
	public void setRowid(Long rowid) { this.rowid = rowid; }
	public String getHiduke() { return hiduke; }
	public void setHiduke(String hiduke) { this.hiduke = hiduke; }
	public Integer getIdpet() { return idpet; }
	public void setIdpet(Integer idpet) { this.idpet = idpet; }
	public String getCheckm() { return checkm; }
	public void setCheckm(String checkm) { this.checkm = checkm; }
	public String getJikanFrom() { return jikanFrom; }
	public void setJikanFrom(String jikanFrom) { this.jikanFrom = jikanFrom; }
	public String getJikanTo() { return jikanTo; }
	public void setJikanTo(String jikanTo) { this.jikanTo = jikanTo; }
	public String getCjikanFrom() { return cjikanFrom; }
	public void setCjikanFrom(String cjikanFrom) { this.cjikanFrom = cjikanFrom; }
	public String getCjikanTo() { return cjikanTo; }
	public void setCjikanTo(String cjikanTo) { this.cjikanTo = cjikanTo; }
	public int getCgroupno() { return cgroupno; }
	public void setCgroupno(int cgroupno) { this.cgroupno = cgroupno; }
	public String getKyukei() { return kyukei; }
	public void setKyukei(String kyukei) { this.kyukei = kyukei; }
	public String getKingaku() { return kingaku; }
	public void setKingaku(String kingaku) { this.kingaku = kingaku; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getIdosirase() { return idosirase; }
	public void setIdosirase(int idosirase) { this.idosirase = idosirase; }
	public int getPriority() { return priority; }
	public void setPriority(int priority) { this.priority = priority; }
	public String getPreday() { return preday; }
	public void setPreday(String preday) { this.preday = preday; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
