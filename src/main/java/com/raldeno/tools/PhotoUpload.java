package com.raldeno.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a new face picture for a user as multipart/form-data: a "user_id" field and a "file"
 * part named face.jpg holding the JPEG. The reply is JSON with "code" (0 refused, the reason in
 * "error_desc") and on success "data":{"face":address}.
 */
public class PhotoUpload {
	private static final String URL_UPLOAD = "https://i.service.example/ecmobile/controller/user/upload_face.php";
	private static final String BOUNDARY = "----FaceUploadBoundary";

	/** Blocks until the reply arrives, so it runs off the main thread. Returns null on failure. */
	public String uploadFile(String user_id, Bitmap bitmap) {
		try {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

			HttpURLConnection conn = (HttpURLConnection) new URL(URL_UPLOAD).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"user_id\"\r\n\r\n"
					+ user_id + "\r\n"
					+ "--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"face.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			jpeg.writeTo(out);
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				reply.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
