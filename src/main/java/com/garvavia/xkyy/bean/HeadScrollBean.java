/*
 * Holds one entry as plain mutable properties: a set of String fields and one list of Strings,
 * each with a getter and setter, plus a toString that prints them all. Its fields overlap heavily
 * with DetialBean in the same package. It adds isBigPic and nodeType, and has no cotent, formUrl,
 * newsAuthor, researchUrl, vodList or voteUr. No value is checked or converted, and unset
 * properties read as null.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until a setter
 * assigns it.
 */
public class HeadScrollBean implements Serializable{
	/**
	 * The list is shared, not copied: setAtlasList stores the caller's reference and getAtlasList
	 * hands that same object back.
	 */
	private List<String> atlasList;
	
	/**
	 * Stored as text, so a caller that needs a number must parse it and must cope with null or
	 * non-numeric values.
	 */
	private String clickCount;
	
	private String commnetNum;
	
	private String engname;
	
	private String id;
	
	/**
	 * Held as a String, not a boolean. This class maps no text to true or false, so any test on
	 * the value is up to whoever reads it.
	 */
	private String isBigPic;
	
	private String name;
	
	private String newsAbstract;
	
	/**
	 * newsArgs0 through newsArgs5 are separate, unrelated slots; setting one never affects
	 * another.
	 */
	private String newsArgs0;
	
	private String newsArgs1;
	
	private String newsArgs2;
	
	private String newsArgs3;
	
	private String newsArgs4;
	
	private String newsArgs5;
	
	private String newsAttr;
	
	private String newsOwner;
	
	private String newsPic;
	
	private String newsSource;
	
	private String newsurl;
	
	private String nodeid;
	
	private String preTitle;
	
	private String pubtime;
	
	private String subTitle;
	
	/**
	 * Declared last, after subTitle, and toString prints it last too, so it falls outside the
	 * otherwise alphabetical order of the fields.
	 */
	private String nodeType;

	/**
	 * Returns the stored list itself, or null if setAtlasList was never called.
	 */
	public List<String> getAtlasList() {
		return atlasList;
	}

	public void setAtlasList(List<String> atlasList) {
		this.atlasList = atlasList;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getCommnetNum() {
		return commnetNum;
	}

	public void setCommnetNum(String commnetNum) {
		this.commnetNum = commnetNum;
	}

	public String getEngname() {
		return engname;
	}

	public void setEngname(String engname) {
		this.engname = engname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsBigPic() {
		return isBigPic;
	}

	public void setIsBigPic(String isBigPic) {
		this.isBigPic = isBigPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getNewsArgs0() {
		return newsArgs0;
	}

	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
	}

	public String getNewsArgs1() {
		return newsArgs1;
	}

	public void setNewsArgs1(String newsArgs1) {
		this.newsArgs1 = newsArgs1;
	}

	public String getNewsArgs2() {
		return newsArgs2;
	}

	public void setNewsArgs2(String newsArgs2) {
		this.newsArgs2 = newsArgs2;
	}

	public String getNewsArgs3() {
		return newsArgs3;
	}

	public void setNewsArgs3(String newsArgs3) {
		this.newsArgs3 = newsArgs3;
	}

	public String getNewsArgs4() {
		return newsArgs4;
	}

	public void setNewsArgs4(String newsArgs4) {
		this.newsArgs4 = newsArgs4;
	}

	public String getNewsArgs5() {
		return newsArgs5;
	}

	public void setNewsArgs5(String newsArgs5) {
		this.newsArgs5 = newsArgs5;
	}

	public String getNewsAttr() {
		return newsAttr;
	}

	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsurl() {
		return newsurl;
	}

	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	

	/**
	 * The nodeType accessor pair is grouped after all the others, matching where the field is
	 * declared.
	 */
	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * Concatenates every field in declaration order. Null values print as null and atlasList
	 * prints through its own toString, so the result is meant for logs and debugging rather than
	 * parsing.
	 */
	@Override
	public String toString() {
		return "HeadScrollBean [atlasList=" + atlasList + ", clickCount="
				+ clickCount + ", commnetNum=" + commnetNum + ", engname="
				+ engname + ", id=" + id + ", isBigPic=" + isBigPic + ", name="
				+ name + ", newsAbstract=" + newsAbstract + ", newsArgs0="
				+ newsArgs0 + ", newsArgs1=" + newsArgs1 + ", newsArgs2="
				+ newsArgs2 + ", newsArgs3=" + newsArgs3 + ", newsArgs4="
				+ newsArgs4 + ", newsArgs5=" + newsArgs5 + ", newsAttr="
				+ newsAttr + ", newsOwner=" + newsOwner + ", newsPic="
				+ newsPic + ", newsSource=" + newsSource + ", newsurl="
				+ newsurl + ", nodeid=" + nodeid + ", preTitle=" + preTitle
				+ ", pubtime=" + pubtime + ", subTitle=" + subTitle
				+ ", nodeType=" + nodeType + "]";
	}

	
	
}
