/*
 * Fetches version-update information by POSTing through CustomHttpURLConnection and parsing the
 * JSON reply into an UpdateInfo.
 */
package com.garvavia.xkyy.http.net;

import com.garvavia.xkyy.bean.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 版本更新信息：POST 表单，服务器返回 {"version":..,"description":..,"url":..}
 */
public class UpdateInfoService {

	/**
	 * 没有取到更新信息时返回 null
	 */
	public static UpdateInfo getUpdateInfoByPost(String urlpath, Map<String, String> params, String encoding) throws JSONException {
		String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(urlpath, params, encoding);
		// These strings must equal CustomHttpURLConnection's timeout return values exactly; if
		// either side changes, the check no longer matches.
		if (result == null || result.equals("") || result.equals("socket请求超时") || result.equals("网络请求超时")) {
			return null;
		}
		// A body that is not a JSON object, or lacks version, description or url, throws
		// JSONException to the caller.
		JSONObject object = new JSONObject(result);
		UpdateInfo info = new UpdateInfo();
		info.setVersion(object.getString("version"));
		info.setDescription(object.getString("description"));
		info.setUrl(object.getString("url"));
		return info;
	}
}
