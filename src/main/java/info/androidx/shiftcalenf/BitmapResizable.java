package info.androidx.shiftcalenf;

import android.graphics.Bitmap;

public class BitmapResizable {

	public BitmapResizable(Bitmap bitmap) {
	}

	public void resize(int w, int h) {
	}

	public Bitmap getBitmapResize() {
		return null;
	}
}
