package com.raldeno.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads an image address into an ImageView: the bitmap is fetched on a background thread and set
 * on the main thread. A failed load leaves the view as it was.
 */
public class ImageLoader {
	/** The last address asked for each view, so a recycled list row keeps only its own image. */
	private static Map<ImageView, String> wanted = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		wanted.put(imageView, url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					Bitmap loaded = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					if (loaded == null) {
						return;
					}
					final Bitmap bitmap = shape(loaded);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(wanted.get(imageView))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** How the loaded bitmap is shown; ImageLoader_Round rounds it. */
	protected Bitmap shape(Bitmap bitmap) {
		return bitmap;
	}
}
