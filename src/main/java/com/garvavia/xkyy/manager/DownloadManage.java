/*
 * Downloads batches of video files on one background thread and records their progress through
 * DownDao. A caller first sets the context and then passes a list to download. The list is copied,
 * so later changes to the caller's list don't reach the queued batch. Each batch opens its own
 * DownDao on the worker thread. The executor has a single thread, so batches run in the order they
 * were submitted and never overlap.
 */
package com.garvavia.xkyy.manager;

import android.content.Context;

import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列：在后台线程中逐个下载，进度和完成状态（5）记入数据库
 */
public class DownloadManage {
	private static DownloadManage instance;
	private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private Context mContext;

	public static synchronized DownloadManage getInstance() {
		if (instance == null) {
			instance = new DownloadManage();
		}
		return instance;
	}

	/**
	 * 由 DownDao.saveInfos 传入，用来打开自己的数据库
	 */
	public void setContext(Context context) {
		mContext = context;
	}

	public void download(List<VedioDownloadInfo> infos) {
		// Captured now, so a later setContext call doesn't change which context this batch's DAO
		// uses.
		final Context context = mContext;
		// 调用方之后还会往自己的列表里加，后台只下这一批的副本
		final List<VedioDownloadInfo> queue = new ArrayList<VedioDownloadInfo>(infos);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				DownDao dao = new DownDao(context);
				for (VedioDownloadInfo info : queue) {
					downloadFile(dao, info);
				}
				// downloadFile catches its own exceptions, so closeDb is reached even when some
				// files fail; one DAO serves every file in the batch.
				dao.closeDb();
			}
		});
	}

	private void downloadFile(DownDao dao, VedioDownloadInfo info) {
		try {
			File file = new File(info.getSavepath());
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			// getContentLength gives -1 when the server sends no length, and that value is then
			// stored as the file size in the progress updates.
			long fileSize = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			long completeSize = 0;
			long lastTime = System.currentTimeMillis();
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				completeSize += len;
				// 每秒记一次进度
				if (System.currentTimeMillis() - lastTime > 1000) {
					lastTime = System.currentTimeMillis();
					dao.updateInfo(info.getId(), info.getUrl(), completeSize, fileSize, info.getState());
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			// The final update writes the bytes actually read as both the done size and the total
			// size, together with state 5.
			dao.updateInfo(info.getId(), info.getUrl(), completeSize, completeSize, 5);
		} catch (Exception e) {
			// 下载失败，记录保持未完成状态
			e.printStackTrace();
		}
	}
}
