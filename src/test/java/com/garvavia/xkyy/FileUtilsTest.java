/*
 * Writes two play-history records with FileUtils.saveCacheFilePath, each to a .txt file under
 * XKYY/JSON on external storage named by its picture URL's hash code. It reads them back with
 * readfile and deletes one with deletefile. A record is a comma-joined type, id, nodeId, picture
 * URL and name, and the test checks that each part comes back in its PlayHistoryBean field.
 */
package com.garvavia.xkyy;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.garvavia.xkyy.bean.PlayHistoryBean;
import com.garvavia.xkyy.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * 播放记录：像列表适配器那样写入，像 PlayHistoryActivity 那样读出和删除
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	static {
		StandIn.url();
	}

	@Test
	public void historyWriteReadDelete() throws Exception {
		String dir = Environment.getExternalStorageDirectory() + "/XKYY/JSON/";
		String pic1 = "http://127.0.0.1/media/img/101.png", pic2 = "http://127.0.0.1/media/img/201.png";
		FileUtils.saveCacheFilePath("1,101,12100," + pic1 + ",长城之外", pic1.hashCode() + "");
		// 先看的那条更早
		new File(dir + pic1.hashCode() + ".txt").setLastModified(System.currentTimeMillis() - 10000);
		FileUtils.saveCacheFilePath("2,201,12200," + pic2 + ",家有新篇", pic2.hashCode() + "");

		List<PlayHistoryBean> list = FileUtils.readfile(dir);
		assertEquals(2, list.size());
		assertEquals("101", list.get(0).getId());
		PlayHistoryBean last = list.get(1);
		assertEquals("2", last.getType());
		assertEquals("12200", last.getNodeId());
		assertEquals(pic2, last.getPicUrl());
		assertEquals("家有新篇", last.getName());

		// The file name is rebuilt from the picture URL read back, in the same way it was written.
		FileUtils.deletefile(dir + list.get(0).getPicUrl().hashCode() + ".txt");
		assertEquals(1, FileUtils.readfile(dir).size());
	}
}
