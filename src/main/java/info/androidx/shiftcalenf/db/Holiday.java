/*
 * An immutable pair of a date string and a name; only the date has a getter.
 */
package info.androidx.shiftcalenf.db;

/**
 * 祝日 (日付と名前)。FuncApp.getHoliday が作る。
 */
public class Holiday {

	private String hiduke;
	private String name;

	public Holiday(String hiduke, String name) {
		this.hiduke = hiduke;
		this.name = name;
	}

	public String getHiduke() { return hiduke; }
}
