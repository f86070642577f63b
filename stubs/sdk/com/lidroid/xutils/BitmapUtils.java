// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: loads an image address into an
// ImageView. The fetch runs on a background thread with HttpURLConnection (so the JVM proxy
// settings apply), the bitmap is set on the main thread.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {

	private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(32);

	private File mCacheDir;
	private boolean mMemoryCacheEnabled = true;
	private boolean mDiskCacheEnabled = true;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	// The address last asked for each view, so a recycled list view keeps only its latest image.
	private Map<ImageView, String> mWanted = new WeakHashMap<ImageView, String>();

	public BitmapUtils(Context context) {
		mCacheDir = new File(context.getCacheDir(), "xbitmap");
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		mMemoryCacheEnabled = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		mDiskCacheEnabled = enabled;
	}

	public void display(final ImageView view, final String url, BitmapDisplayConfig config) {
		mWanted.put(view, url);
		Bitmap cached = (mMemoryCacheEnabled && url != null) ? sMemoryCache.get(url) : null;
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				if (mMemoryCacheEnabled) {
					sMemoryCache.put(url, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(mWanted.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap load(String url) {
		try {
			File file = new File(mCacheDir, Integer.toHexString(url.hashCode()));
			if (mDiskCacheEnabled && file.exists()) {
				return BitmapFactory.decodeFile(file.getPath());
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			byte[] data;
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				data = out.toByteArray();
			} finally {
				in.close();
				conn.disconnect();
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && mDiskCacheEnabled) {
				mCacheDir.mkdirs();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
