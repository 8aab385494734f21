package com.garvavia.xkyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;

import com.garvavia.xkyy.application.Configs;
import com.garvavia.xkyy.bean.UpdateInfo;
import com.garvavia.xkyy.http.net.DownloadManager;
import com.garvavia.xkyy.http.net.UpdateInfoService;
import com.garvavia.xkyy.utils.ApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动时的升级检查（LogoActivity.CheckVersionTask）和 apk 下载（DownloadApkTask）
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoServiceTest {
	static {
		StandIn.url();
	}

	@Test
	public void checkAndDownload() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mac", "02:00:00:00:00:00");
		params.put("type", "phone");
		UpdateInfo info = UpdateInfoService.getUpdateInfoByPost(Configs.BaseUrl + "/cms/servlet/ApkServlet?", params, "UTF-8");
		// 默认报告应用自己的版本，即不升级
		assertEquals(ApplicationUtils.getAppVersion(ctx), info.getVersion());
		assertTrue(info.getDescription().length() > 0);

		ProgressDialog pd = new ProgressDialog(ctx);
		File apk = DownloadManager.downloadApk(info.getUrl(), pd);
		// For a file of N bytes, the dialog must end at N of N: max equals the length on disk and
		// progress equals max.
		assertEquals(apk.length(), pd.getMax());
		assertEquals(pd.getMax(), pd.getProgress());
	}
}
