/*
 * Sends a form-encoded POST and returns the response body as a String. Query parameters are
 * encoded with the given charset, defaulting to UTF-8, and non-ASCII in the URL is percent-encoded
 * first. Failures come back as return values rather than exceptions: two fixed timeout strings or
 * null. UpdateInfoService compares against those exact strings.
 */
package com.garvavia.xkyy.http.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的 HTTP POST 请求，在子线程中调用
 */
public class CustomHttpURLConnection {
	/**
	 * Both timeouts are in milliseconds: 5 s to connect and 15 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * 以 POST 提交表单 params（可为 null），返回响应内容（UTF-8）；失败返回 null，
	 * 连接超时返回 "网络请求超时"，读取超时返回 "socket请求超时"
	 */
	public static String PostFromWebByHttpURLConnection(String strUrl, Map<String, String> params, String encoding) {
		// The encoding applies to the form body and the Content-Type, but the response is always
		// decoded as UTF-8.
		if (encoding == null) {
			encoding = "UTF-8";
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs are joined with &, and URLEncoder turns spaces into +, so {"q":"a b"} becomes
			// q=a+b. A null value is sent as an empty string, as in "k=".
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encoding));
				}
			}
			// With null or empty params, a zero-length body is still POSTed.
			byte[] data = body.toString().getBytes(encoding);
			conn = (HttpURLConnection) new URL(encodeUrl(strUrl)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
			try {
				conn.connect();
			} catch (SocketTimeoutException e) {
				return "网络请求超时";
			}
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// For HTTP error statuses, getInputStream throws an IOException, which the generic
			// catch turns into null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				result.write(buf, 0, len);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return "socket请求超时";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, including the early timeout returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 地址里的中文、空格等按 UTF-8 转成 %XX，已有的 %XX 保持不变
	 */
	private static String encodeUrl(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII from 0x21 to 0x7E is copied as is, so an existing %2F stays
			// unchanged. A space becomes %20, and é becomes %C3%A9.
			if (c > 0x20 && c < 0x7f) {
				sb.append(c);
				continue;
			}
			// A surrogate pair is encoded together as one code point. A high surrogate at the very
			// end is encoded alone.
			int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
			for (byte b : url.substring(i, end).getBytes("UTF-8")) {
				sb.append(String.format("%%%02X", b & 0xff));
			}
			// Setting i to end - 1 lets the loop's i++ land on the first character not yet
			// handled.
			i = end - 1;
		}
		return sb.toString();
	}
}
