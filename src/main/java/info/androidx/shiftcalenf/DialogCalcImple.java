/*
 * Callbacks DialogCalc calls on its host: execCalc on OK, backCalc on cancel.
 */
package info.androidx.shiftcalenf;

public interface DialogCalcImple {
	void execCalc(String anser, String numdisp, int requestCode);
	void backCalc(int requestCode);
}
