/*
 * Gives ImageLoader's fetched bitmaps a round shape. shape builds a new square bitmap whose side
 * is the shorter side of the original. It draws into that square a circle filled with the
 * original's centre, and the area outside the circle stays transparent.
 */
package com.raldeno.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** ImageLoader that shows the image cut to a circle from its centre, as for face pictures. */
public class ImageLoader_Round extends ImageLoader {
	public ImageLoader_Round(Context context) {
		super(context);
	}

	@Override
	protected Bitmap shape(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader fills the circle with the original's pixels in place of a flat colour.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Shifts the source so its centre lands on the square's centre. For 300x200, size is 200
		// and the shift is (-50, 0), so the circle at (150,100) with radius 100 fills the square.
		canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
		return round;
	}
}
