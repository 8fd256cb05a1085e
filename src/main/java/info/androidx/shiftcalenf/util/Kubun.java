/*
 * Builds eight shared slide animations that each last 300 ms. Their offsets are measured in whole
 * parent widths or heights, so moving from -1 to 0 on x slides a view in from the left edge. All
 * eight are built once when the class loads, and every user shares the same Animation instances.
 */
package info.androidx.shiftcalenf.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * カレンダー切替のアニメーション。
 */
public class Kubun {

	public static final Animation inFromLeft = slide(-1, 0, 0, 0);
	public static final Animation inFromRight = slide(1, 0, 0, 0);
	public static final Animation outToLeft = slide(0, -1, 0, 0);
	public static final Animation outToRight = slide(0, 1, 0, 0);
	/** 上から入る */
	public static final Animation inFromUp = slide(0, 0, -1, 0);
	/** 中央から下へ出る */
	public static final Animation inFromButtom = slide(0, 0, 0, 1);
	/** 下から入る */
	public static final Animation outToButtom = slide(0, 0, 1, 0);
	/** 中央から上へ出る */
	public static final Animation outToUp = slide(0, 0, 0, -1);

	/**
	 * RELATIVE_TO_PARENT makes each value a fraction of the parent's size, so 1 means one full
	 * width or height.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		Animation animation = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
			Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		animation.setDuration(300);
		return animation;
	}
}
