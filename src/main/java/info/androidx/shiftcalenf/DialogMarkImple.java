/*
 * Declares execMark, taking a file name and a mode.
 */
package info.androidx.shiftcalenf;

public interface DialogMarkImple {
	void execMark(String fileName, int mode);
}
