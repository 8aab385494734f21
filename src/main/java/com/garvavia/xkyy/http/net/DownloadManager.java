/*
 * Downloads an APK file over HTTP into external storage and advances a ProgressDialog as bytes
 * arrive.
 */
package com.garvavia.xkyy.http.net;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本的 apk（在子线程中调用）
 */
public class DownloadManager {

	/**
	 * 下载到外部存储，进度显示在 pd 上，返回下载好的文件
	 */
	public static File downloadApk(String url, ProgressDialog pd) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(15000);
		// getContentLength opens the connection. It returns -1 when the server sends no length,
		// and the dialog maximum is then -1.
		pd.setMax(conn.getContentLength());
		InputStream in = conn.getInputStream();
		// The file name is always the same, so each download overwrites the previous one.
		File file = new File(Environment.getExternalStorageDirectory(), "xkyy_update.apk");
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int len;
		int total = 0;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
			total += len;
			// Progress counts bytes, for example 4096 more after a full read.
			pd.setProgress(total);
		}
		out.close();
		in.close();
		conn.disconnect();
		return file;
	}
}
