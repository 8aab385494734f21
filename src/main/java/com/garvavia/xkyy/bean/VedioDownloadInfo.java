/*
 * Holds one download_info row without change after construction. DownDao.query builds these
 * objects and saveInfos writes them back column by column. DownloadPagerActivity reads them to
 * show name, picture, episode and progress.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;

/**
 * 下载记录（数据库 download_info 的一行）；state 为 0 表示新加入，5 表示下载完成
 */
public class VedioDownloadInfo implements Serializable{
	/**
	 * This is the programme id, and it is shared by every episode of that programme. A single row
	 * is identified by id and url together, as in DownDao's count, update and delete statements.
	 */
	private int id;
	private String name;
	private String newsAbstract;
	private String newsPic;
	private String newsArgs2;
	private String newsurl;
	private String subTitle;
	private String newsArgs4;
	private String url;
	private String savepath;
	/**
	 * completeSize and fileSize are in the same unit and are compared only as a ratio. A fileSize
	 * of 0 is treated as not yet known, and the progress then shows 0%.
	 */
	private long completeSize;
	private long fileSize;
	/**
	 * DownDao's queries filter on this value, with 5 splitting finished rows from unfinished ones.
	 */
	private int state;
	/**
	 * This is the episode number. getfulFileById sorts by it, and the downloading list shows it
	 * for 电视剧 and 动漫 rows.
	 */
	private int vedioNnumber;
	private String type;

	/**
	 * There are fifteen parameters in the same order as the columns that DownDao inserts and
	 * reads. Adding a field means changing the constructor, query, saveInfos and the table
	 * together.
	 */
	public VedioDownloadInfo(int id, String name, String newsAbstract, String newsPic,
			String newsArgs2, String newsurl, String subTitle, String newsArgs4, String url,
			String savepath, long completeSize, long fileSize, int state, int vedioNnumber,
			String type) {
		this.id = id;
		this.name = name;
		this.newsAbstract = newsAbstract;
		this.newsPic = newsPic;
		this.newsArgs2 = newsArgs2;
		this.newsurl = newsurl;
		this.subTitle = subTitle;
		this.newsArgs4 = newsArgs4;
		this.url = url;
		this.savepath = savepath;
		this.completeSize = completeSize;
		this.fileSize = fileSize;
		this.state = state;
		this.vedioNnumber = vedioNnumber;
		this.type = type;
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNewsAbstract() {
		return newsAbstract;
	}
	public String getNewsPic() {
		return newsPic;
	}
	public String getNewsArgs2() {
		return newsArgs2;
	}
	public String getNewsurl() {
		return newsurl;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public String getNewsArgs4() {
		return newsArgs4;
	}
	public String getUrl() {
		return url;
	}
	public String getSavepath() {
		return savepath;
	}
	public long getCompleteSize() {
		return completeSize;
	}
	public long getFileSize() {
		return fileSize;
	}
	public int getState() {
		return state;
	}
	public int getVedioNnumber() {
		return vedioNnumber;
	}
	public String getType() {
		return type;
	}
}
