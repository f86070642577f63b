package com.raldeno.http;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtilPHP {
	/**
	 * Posts params as a UTF-8 urlencoded form on a background thread. The reply text goes to the
	 * handler as msg.obj with the given what; any failure goes as what 404 with a message to show.
	 */
	public static void invokePost(Context context, final Handler handler, final int what,
			final String url, final String[][] params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					StringBuilder body = new StringBuilder();
					for (int i = 0; i < params.length; i++) {
						if (i > 0) {
							body.append('&');
						}
						body.append(URLEncoder.encode(params[i][0], "UTF-8"));
						// a null value goes out as a bare name, with no value
						if (params[i][1] != null) {
							body.append('=').append(URLEncoder.encode(params[i][1], "UTF-8"));
						}
					}
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						handler.obtainMessage(404, "服务器异常(" + code + ")").sendToTarget();
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						bytes.write(buf, 0, n);
					}
					in.close();
					handler.obtainMessage(what, bytes.toString("UTF-8")).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(404, "网络连接失败，请检查网络").sendToTarget();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
