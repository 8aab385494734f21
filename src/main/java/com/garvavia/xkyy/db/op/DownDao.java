/*
 * Reads and writes the download_info table in download.db. Every read goes through query, which
 * turns each cursor row into a VedioDownloadInfo by column name. Writes and deletes find an
 * episode by the pair (id, url). The value 5 in state marks a finished download. After inserting
 * new rows, saveInfos also hands the application context to the DownloadManage singleton.
 */
package com.garvavia.xkyy.db.op;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.manager.DownloadManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录的数据库操作；state 为 5 表示下载完成
 */
public class DownDao {
	private static final String TABLE = "download_info";
	private DBHelper mHelper;

	public DownDao(Context context) {
		mHelper = new DBHelper(context);
	}

	/**
	 * 状态不是 state 的记录（state 传 5 即为正在下载的）
	 */
	public List<VedioDownloadInfo> getInfosAsState(int state) {
		// Because the test is <>, passing 5 returns every row that is not 5, including rows still
		// at 0. These rows are not grouped, so each episode of a series appears separately.
		return query("select * from " + TABLE + " where state <> ?", String.valueOf(state));
	}

	/**
	 * 状态为 state 的记录，每个节目（id）一条
	 */
	public List<VedioDownloadInfo> getfulfillFileByGroup(int state) {
		// With group by id and select *, SQLite returns one row per id but does not define which
		// row. Fields such as url and vedioNnumber may therefore come from any episode of that
		// programme.
		return query("select * from " + TABLE + " where state = ? group by id", String.valueOf(state));
	}

	/**
	 * 一个节目中状态为 state 的各集，按集数排序
	 */
	public List<VedioDownloadInfo> getfulFileById(String id, String state) {
		// Both values are bound as text. The integer columns' type affinity still lets "12" match
		// 12.
		return query("select * from " + TABLE + " where id = ? and state = ? order by vedioNnumber", id, state);
	}

	/**
	 * 还没有这条 (id, url) 记录时返回 true，即可以加入下载
	 */
	public boolean isNewFile(String id, String url) {
		Cursor cursor = mHelper.getWritableDatabase().rawQuery(
				"select count(*) from " + TABLE + " where id = ? and url = ?", new String[] { id, url });
		// A count(*) query always yields exactly one row, so moveToFirst always succeeds.
		cursor.moveToFirst();
		// A count of 0 means the pair is new, while 1 or more means it is already saved.
		boolean isNew = cursor.getInt(0) == 0;
		cursor.close();
		return isNew;
	}

	/**
	 * 保存要下载的剧集；context 交给下载管理器，它用自己的 DownDao 记录进度
	 */
	public void saveInfos(List<VedioDownloadInfo> infos, Context context) {
		// There is no transaction, so each insert is committed on its own. If one insert throws,
		// the rows before it are kept and the DownloadManage call is skipped.
		SQLiteDatabase db = mHelper.getWritableDatabase();
		for (VedioDownloadInfo info : infos) {
			// _id is left out so that SQLite assigns it. This method does not reject duplicates;
			// isNewFile is the check for an existing (id, url) pair.
			db.execSQL("insert into " + TABLE + " (id, name, newsAbstract, newsPic, newsArgs2, newsurl, subTitle,"
					+ " newsArgs4, url, savepath, complete_size, file_size, state, vedioNnumber, type)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { info.getId(), info.getName(), info.getNewsAbstract(), info.getNewsPic(),
							info.getNewsArgs2(), info.getNewsurl(), info.getSubTitle(), info.getNewsArgs4(),
							info.getUrl(), info.getSavepath(), info.getCompleteSize(), info.getFileSize(),
							info.getState(), info.getVedioNnumber(), info.getType() });
		}
		// Passing the application context keeps the singleton from holding on to the calling
		// activity.
		DownloadManage.getInstance().setContext(context.getApplicationContext());
	}

	/**
	 * 更新一集的下载进度和状态
	 */
	public void updateInfo(int id, String url, long completeSize, long fileSize, int state) {
		// Every row matching (id, url) is updated. If no row matches, nothing changes and no row
		// is inserted.
		mHelper.getWritableDatabase().execSQL(
				"update " + TABLE + " set complete_size = ?, file_size = ?, state = ? where id = ? and url = ?",
				new Object[] { completeSize, fileSize, state, id, url });
	}

	public void deleteInfor(List<VedioDownloadInfo> infos) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		for (VedioDownloadInfo info : infos) {
			// Only id and url of each info are used, and only the table rows are removed.
			db.execSQL("delete from " + TABLE + " where id = ? and url = ?", new Object[] { info.getId(), info.getUrl() });
		}
	}

	public void closeDb() {
		mHelper.close();
	}

	/**
	 * The args are bound in order to the ? marks in sql. Columns are looked up by name, so the
	 * table's column order does not matter, but the names must match the create statement exactly.
	 */
	private List<VedioDownloadInfo> query(String sql, String... args) {
		List<VedioDownloadInfo> list = new ArrayList<VedioDownloadInfo>();
		Cursor c = mHelper.getWritableDatabase().rawQuery(sql, args);
		while (c.moveToNext()) {
			list.add(new VedioDownloadInfo(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("name")),
					c.getString(c.getColumnIndex("newsAbstract")), c.getString(c.getColumnIndex("newsPic")),
					c.getString(c.getColumnIndex("newsArgs2")), c.getString(c.getColumnIndex("newsurl")),
					c.getString(c.getColumnIndex("subTitle")), c.getString(c.getColumnIndex("newsArgs4")),
					c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("savepath")),
					c.getLong(c.getColumnIndex("complete_size")), c.getLong(c.getColumnIndex("file_size")),
					c.getInt(c.getColumnIndex("state")), c.getInt(c.getColumnIndex("vedioNnumber")),
					c.getString(c.getColumnIndex("type"))));
		}
		c.close();
		return list;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			// The schema version is 1 and onUpgrade does nothing. Changing the create statement
			// affects only fresh installs unless the version and onUpgrade change too.
			super(context, "download.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is the unique row key, while id repeats across a programme's episodes.
			db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, id integer, name text,"
					+ " newsAbstract text, newsPic text, newsArgs2 text, newsurl text, subTitle text, newsArgs4 text,"
					+ " url text, savepath text, complete_size integer, file_size integer, state integer,"
					+ " vedioNnumber integer, type text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
