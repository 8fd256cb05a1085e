/*
 * Keeps a source bitmap and, after resize(w, h), a filtered scaled copy; getBitmapResize returns
 * null until resize runs.
 */
package info.androidx.shiftcalenf;

import android.graphics.Bitmap;

/**
 * 画像の縮小コピー / scaled copy of a bitmap.
 */
public class BitmapResizable {
	private Bitmap mBitmap;
	private Bitmap mBitmapResize;

	public BitmapResizable(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public void resize(int w, int h) {
		mBitmapResize = Bitmap.createScaledBitmap(mBitmap, w, h, true);
	}

	public Bitmap getBitmapResize() {
		return mBitmapResize;
	}
}
