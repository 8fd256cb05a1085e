/*
 * Holds the mark drawable names that FuncApp.getImagePos searches.
 */
package info.androidx.shiftcalenf;

public class SelectMarkAdapter {
	// マークの drawable 名
	public static String[] mThumbIds = {
		"dot_blue", "dot_pink", "dot_red", "dot_green"
	};
}
