/*
 * Builds a new HeadScrollBean from a SearchBean by passing each matching property from its getter
 * to the setter of the same name.
 */
package com.garvavia.xkyy.utils;

import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.SearchBean;

public class ConvertBeanUtils {
	/**
	 * SearchBean 转换为HeadScrollBean
	 * */
	public static HeadScrollBean Search2Head(SearchBean searchBean) {
		// searchBean must be non-null, since its getters are called directly.
		HeadScrollBean bean = new HeadScrollBean();
		// No atlas list is taken from the source: the result always starts with a null atlas list
		// and isBigPic set to "0", whatever the source holds.
		bean.setAtlasList(null);
		bean.setClickCount(searchBean.getClickCount());
		bean.setCommnetNum(searchBean.getCommnetNum());
		bean.setEngname(searchBean.getEngname());
		bean.setId(searchBean.getId());
		bean.setName(searchBean.getName());
		bean.setNewsAbstract(searchBean.getNewsAbstract());
		bean.setNewsAttr(searchBean.getNewsAttr());
		bean.setNewsOwner(searchBean.getNewsOwner());
		bean.setNewsPic(searchBean.getNewsPic());
		bean.setNewsSource(searchBean.getNewsSource());
		bean.setNewsurl(searchBean.getNewsurl());
		bean.setNodeid(searchBean.getNodeid());
		bean.setNodeType(searchBean.getNodeType());
		bean.setPreTitle(searchBean.getPreTitle());
		bean.setNewsArgs0(searchBean.getNewsArgs0());
		bean.setNewsArgs1(searchBean.getNewsArgs1());
		bean.setNewsArgs2(searchBean.getNewsArgs2());
		bean.setNewsArgs3(searchBean.getNewsArgs3());
		bean.setNewsArgs4(searchBean.getNewsArgs4());
		bean.setNewsArgs5(searchBean.getNewsArgs5());
		bean.setPubtime(searchBean.getPubtime());
		bean.setSubTitle(searchBean.getSubTitle());
		bean.setIsBigPic("0");
		
		return bean;
	}
}
