/*
 * Holds one collected item in the same String-only style as BaseInfoBean, with titles, counters,
 * picture, link, publish time and six generic argument slots. It adds nodeType and has no isBigPic
 * or atlasList, and it does not extend BaseInfoBean, so moving data between the two means copying
 * field by field. Accessors store and return references directly, and every field is null until
 * set.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set of fields changes the derived value and
 * breaks reading back copies serialized earlier.
 */
public class CollectionBean implements Serializable {
	/**
	 * Counters are Strings; parse them with a fallback, since Integer.parseInt throws
	 * NumberFormatException on null or non-digit text.
	 */
	private String clickCount;
	private String commnetNum;
	private String engname;
	private String id;
	private String name;

	private String newsAbstract;
	/**
	 * Generic slots that carry no meaning inside this class; it only stores and returns them.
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
	/**
	 * The one field here that BaseInfoBean lacks; it is a plain String with no check on its value.
	 */
	private String nodeType;

	private String nodeid;

	private String preTitle;
	private String pubtime;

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

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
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

	/**
	 * Lists every field alphabetically under the class name. Null fields print as null, and
	 * subTitle is included even though it is declared below this method.
	 */
	@Override
	public String toString() {
		return "CollectionBean [clickCount=" + clickCount + ", commnetNum="
				+ commnetNum + ", engname=" + engname + ", id=" + id
				+ ", name=" + name + ", newsAbstract=" + newsAbstract
				+ ", newsArgs0=" + newsArgs0 + ", newsArgs1=" + newsArgs1
				+ ", newsArgs2=" + newsArgs2 + ", newsArgs3=" + newsArgs3
				+ ", newsArgs4=" + newsArgs4 + ", newsArgs5=" + newsArgs5
				+ ", newsAttr=" + newsAttr + ", newsOwner=" + newsOwner
				+ ", newsPic=" + newsPic + ", newsSource=" + newsSource
				+ ", newsurl=" + newsurl + ", nodeType=" + nodeType
				+ ", nodeid=" + nodeid + ", preTitle=" + preTitle + ", pubtime="
				+ pubtime + ", subTitle=" + subTitle + "]";
	}

	/**
	 * Declared after toString, which is legal because field declaration order does not matter to
	 * instance methods. Moving it changes nothing at runtime.
	 */
	private String subTitle;

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

}
