/*
 * A ViewFlipper subclass that adds no behaviour. Its two constructors pass straight to
 * ViewFlipper, so it can be created in code or inflated from a layout XML that supplies
 * attributes.
 */
package info.androidx.shiftcalenf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ViewFlipperExt extends ViewFlipper {

	public ViewFlipperExt(Context context) {
		super(context);
	}

	public ViewFlipperExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
