/*
 * Dialog subclass whose constructor only passes the context to Dialog.
 */
package info.androidx.shiftcalenf;

import android.app.Dialog;
import android.content.Context;

public class DialogMark extends Dialog {

	public DialogMark(Context context, int pos, int mode) {
		super(context);
	}
}
