package info.androidx.shiftcalenf;

/**
 * カレンダーセルのタグ / tag of a calendar cell.
 */
public class TagBean {
	private boolean calen;

	public void setCalen(boolean calen) {
		this.calen = calen;
	}
}
