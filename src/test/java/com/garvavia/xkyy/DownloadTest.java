/*
 * Saves two episodes of programme 201 to the download database and queues them with
 * DownloadManage, as a detail page would. It then polls getInfosAsState(5) until it is empty or
 * ten seconds pass, and checks that both episodes read back as finished, with stored sizes
 * matching the saved file. A third episode appended to the same list after download() checks that
 * later changes to that list leave the queued downloads intact.
 */
package com.garvavia.xkyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.manager.DownloadManage;
import com.kindlion.mediaplayer.video.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载：像 DownDetialActivity 那样把一集存进数据库并交给 DownloadManage，下载完后读回为已完成
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Read once per class; every media and poster URL below is built on it.
	 */
	private static final String BASE = StandIn.url();

	@Test
	public void queuedEpisodeIsDownloaded() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		List<VedioDownloadInfo> list = new ArrayList<VedioDownloadInfo>();
		// Builds episodes 1 to 3, each with media URL /media/dl/201_k.mp4 and a save path under
		// external storage taken from StringUtil.getFileName of that URL.
		for (int k = 1; k <= 3; k++) {
			String u = BASE + "/media/dl/201_" + k + ".mp4";
			list.add(new VedioDownloadInfo(201, "家有新篇", "", BASE + "/media/img/201.png", "大陆", "12200", "2015", "",
					u, Environment.getExternalStorageDirectory().getPath() + StringUtil.getFileName(u), 0L, 0L, 0, k, "电视剧"));
		}
		// Episode 3 is held back, so only episodes 1 and 2 are saved and queued.
		VedioDownloadInfo later = list.remove(2);
		String url = list.get(0).getUrl();
		String savepath = list.get(0).getSavepath();
		DownDao dao = new DownDao(ctx);
		// isNewFile is true before saveInfos and false afterwards, which shows that the row for
		// episode 1's URL was stored.
		assertTrue(dao.isNewFile("201", url));
		dao.saveInfos(list, ctx);
		dao.closeDb();
		DownloadManage.getInstance().download(list);
		// 页面随后又选一集，加进同一个列表：已排队的两集照样下完
		list.add(later);

		DownDao reader = new DownDao(ctx);
		assertFalse(reader.isNewFile("201", url));
		long end = System.currentTimeMillis() + 10000;
		// The wait is capped at ten seconds; if the downloads were still running then, the asserts
		// below fail.
		while (reader.getInfosAsState(5).size() > 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		List<VedioDownloadInfo> done = reader.getfulFileById("201", "5");
		// Two rows, not three: the episode appended after download() was never saved.
		assertEquals(2, done.size());
		// Both finished episodes share programme 201, and the group query is expected to return a
		// single entry for them.
		assertEquals(1, reader.getfulfillFileByGroup(5).size());
		// The stored size must equal the bytes on disk at episode 1's save path, and that file
		// must not be empty.
		assertEquals(new File(savepath).length(), done.get(0).getFileSize());
		assertTrue(new File(savepath).length() > 0);
	}
}
