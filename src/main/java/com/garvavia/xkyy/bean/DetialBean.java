/*
 * Holds one item's detail record as plain mutable properties: twenty-six String fields and two
 * lists, each with its own getter and setter, plus a toString that prints them all. Nothing is
 * validated, parsed or derived, so every value reads back exactly as it was set, and any property
 * never set reads back as null. Because the class is Serializable, a whole instance can be written
 * out. That succeeds only when the objects held in atlasList and vodList are serializable as well.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null
 * and is filled one setter at a time, in any order.
 */
public class DetialBean implements Serializable {

	/**
	 * Held by reference: the setter keeps the caller's list and the getter returns that same
	 * object, so later changes through either side are seen by both.
	 */
	private List<String> atlasList;
	
	/**
	 * Kept as a String rather than a number, so a caller that needs arithmetic must parse it and
	 * must handle null or non-numeric text itself.
	 */
	private String clickCount;
	
	/**
	 * Also a String, with the same parsing burden on the caller as clickCount.
	 */
	private String commnetNum;
	
	private String cotent;
	
	private String engname;
	
	private String formUrl;
	
	private String id;
	
	private String name;
	
	private String newsAbstract;
	
	/**
	 * newsArgs0 through newsArgs5 are independent slots with no rule linking them; each is touched
	 * only through its own getter and setter.
	 */
	private String newsArgs0;
	
	private String newsArgs1;
	
	private String newsArgs2;
	
	private String newsArgs3;
	
	private String newsArgs4;
	
	private String newsArgs5;
	
	private String newsAttr;
	
	private String newsAuthor;
	
	private String newsOwner;
	
	private String newsPic;
	
	private String newsSource;
	
	private String newsurl;
	
	private String nodeid;
	
	private String preTitle;
	
	private String pubtime;
	
	private String researchUrl;
	
	private String subTitle;
	
	/**
	 * Shares its list by reference just as atlasList does. Serializing the bean throws if any
	 * element of this list cannot be serialized.
	 */
	private List<VedioUrlBean> vodList;
	
	private String voteUr;

	/**
	 * Returns the stored list itself, not a copy, and returns null when setAtlasList was never
	 * called.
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

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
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
	 * The getter and setter for cotent sit near the end, apart from the field's place in the
	 * declarations; toString still prints it in field order.
	 */
	public String getCotent() {
		return cotent;
	}

	public void setCotent(String cotent) {
		this.cotent = cotent;
	}

	public String getFormUrl() {
		return formUrl;
	}

	public void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
	}

	public String getResearchUrl() {
		return researchUrl;
	}

	public void setResearchUrl(String researchUrl) {
		this.researchUrl = researchUrl;
	}

	/**
	 * Returns the stored list object itself, so adding or removing entries through it changes this
	 * bean's contents.
	 */
	public List<VedioUrlBean> getVodList() {
		return vodList;
	}

	public void setVodList(List<VedioUrlBean> vodList) {
		this.vodList = vodList;
	}

	public String getVoteUr() {
		return voteUr;
	}

	public void setVoteUr(String voteUr) {
		this.voteUr = voteUr;
	}

	/**
	 * Builds the text by plain concatenation in field-declaration order rather than getter order.
	 * Null fields print as the word null, and each list prints through its own toString, so a long
	 * vodList makes the output long.
	 */
	@Override
	public String toString() {
		return "DetialBean [atlasList=" + atlasList + ", clickCount="
				+ clickCount + ", commnetNum=" + commnetNum + ", cotent="
				+ cotent + ", engname=" + engname + ", formUrl=" + formUrl
				+ ", id=" + id + ", name=" + name + ", newsAbstract="
				+ newsAbstract + ", newsArgs0=" + newsArgs0 + ", newsArgs1="
				+ newsArgs1 + ", newsArgs2=" + newsArgs2 + ", newsArgs3="
				+ newsArgs3 + ", newsArgs4=" + newsArgs4 + ", newsArgs5="
				+ newsArgs5 + ", newsAttr=" + newsAttr + ", newsAuthor="
				+ newsAuthor + ", newsOwner=" + newsOwner + ", newsPic="
				+ newsPic + ", newsSource=" + newsSource + ", newsurl="
				+ newsurl + ", nodeid=" + nodeid + ", preTitle=" + preTitle
				+ ", pubtime=" + pubtime + ", researchUrl=" + researchUrl
				+ ", subTitle=" + subTitle + ", vodList=" + vodList
				+ ", voteUr=" + voteUr + "]";
	}

	

}
