/*
 * Stores play-history entries as one small UTF-8 text file each and reads them back as
 * PlayHistoryBean objects. saveCacheFilePath writes its content unchanged, so callers must supply
 * the five comma-separated fields themselves. readfile splits each .txt file back into those
 * fields and skips files that don't yield five. deletefile removes one record by its path.
 */
package com.garvavia.xkyy.utils;

import android.os.Environment;

import com.garvavia.xkyy.bean.PlayHistoryBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 播放记录的文件读写：每条记录一个文件 <sd>/XKYY/JSON/<fileName>.txt，内容为 type,id,nodeId,picUrl,name
 */
public class FileUtils {

	/**
	 * 保存一条播放记录，同名文件被覆盖
	 */
	public static void saveCacheFilePath(String content, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/XKYY/JSON/");
		// mkdirs returns false when the folder already exists; that result is ignored.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".txt"));
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取目录下的所有播放记录，按修改时间从旧到新
	 */
	public static List<PlayHistoryBean> readfile(String dirPath) throws IOException {
		List<PlayHistoryBean> list = new ArrayList<PlayHistoryBean>();
		// listFiles returns null when the path is missing or is not a directory, and an empty list
		// is returned in that case.
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return list;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Oldest first, so a record that is saved again gets a newer time and moves to the
				// end.
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		for (File file : files) {
			if (!file.getName().endsWith(".txt")) {
				continue;
			}
			// A file that can't be read aborts the whole read with an IOException rather than
			// being skipped.
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// 名字放在最后，名字里的逗号不拆开
			String[] s = out.toString("UTF-8").split(",", 5);
			// Example: "a,b,c,d,My, Film" splits into a, b, c, d and "My, Film"; content with
			// fewer than four commas is skipped.
			if (s.length == 5) {
				list.add(new PlayHistoryBean(s[0], s[1], s[2], s[3], s[4]));
			}
		}
		return list;
	}

	/**
	 * 删除一条播放记录
	 */
	public static void deletefile(String path) throws IOException {
		// File.delete also returns false for a missing file, so deleting an absent record throws.
		if (!new File(path).delete()) {
			throw new IOException("删除失败：" + path);
		}
	}
}
