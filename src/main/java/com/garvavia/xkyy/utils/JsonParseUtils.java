/*
 * Turns JSON reply strings into beans and lists of beans: login, VIP and collection status
 * replies, news and film lists, item details, saved items, live channel groups, search results and
 * a programme schedule. Each static method creates its result first, parses the string with
 * org.json, fills fields one at a time and returns the result, and the methods share no state.
 * Text fields read with optString become an empty string when the key is missing, while keys read
 * with getInt, getString or getJSONArray are required. Errors are caught and printed, and the
 * method then returns whatever it had built before the failing step.
 */
package com.garvavia.xkyy.utils;

import com.garvavia.xkyy.bean.AddCollectionBean;
import com.garvavia.xkyy.bean.ChannelAllDetaBean;
import com.garvavia.xkyy.bean.ChannelBean;
import com.garvavia.xkyy.bean.CollectionBean;
import com.garvavia.xkyy.bean.CollectionDelectBean;
import com.garvavia.xkyy.bean.DateDealBillBean;
import com.garvavia.xkyy.bean.DateDealBillChild;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.LoginBean;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.bean.VIPInfoBean;
import com.garvavia.xkyy.bean.VedioUrlBean;
import com.garvavia.xkyy.constants.XKYYConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析的工具类；
 * 
 * 
 */
public class JsonParseUtils {

	/**
	 * 解析登陆数据；
	 * 
	 * @param result
	 * @return
	 */
	public static LoginBean parseLoginJson(String result) {
		// The integer "success" is stored before "message" is read, so a reply without "message"
		// still returns its status. An unparseable string, or one without "success", returns a
		// bean with neither field set.
		LoginBean loginBean = new LoginBean();
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("success");
			loginBean.setStatus(status);
			// Success and failure replies are both expected to carry "message", and the same key
			// is read in either case.
			if (status == XKYYConstants.GetDate_success) {
				String message = object.getString("message");
				loginBean.setMessage(message);
			} else {
				String message = object.getString("message");
				loginBean.setMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginBean;
	}

	/**
	 * 首页图片新闻滑动栏的数据解析；
	 * 
	 * @param result
	 * @return
	 */
	public static List<HeadScrollBean> parseHeadScrollJson(String result) {
		// headList collects every parsed item, and list receives only the first six when there are
		// more, so the caller gets at most six entries.
		List<HeadScrollBean> headList = new ArrayList<HeadScrollBean>();
		List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
		try {
			// The reply must be a top-level JSON array of objects; an element that is not an
			// object makes the cast fail, and the catch below absorbs it.
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				List<String> atlasList = new ArrayList<String>();
				HeadScrollBean bean = new HeadScrollBean();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				bean.setClickCount(jsonOb.optString("clickCount"));
				bean.setCommnetNum(jsonOb.optString("commnetNum"));
				bean.setEngname(jsonOb.optString("engname"));
				bean.setId(jsonOb.optString("id"));
				bean.setIsBigPic(jsonOb.optString("isBigPic"));
				bean.setName(jsonOb.optString("name"));
				bean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				bean.setNewsArgs0(jsonOb.optString("newsArgs0"));
				bean.setNewsArgs1(jsonOb.optString("newsArgs1"));
				bean.setNewsArgs2(jsonOb.optString("newsArgs2"));
				bean.setNewsArgs3(jsonOb.optString("newsArgs3"));
				bean.setNewsArgs4(jsonOb.optString("newsArgs4"));
				bean.setNewsArgs5(jsonOb.optString("newsArgs5"));
				bean.setNewsAttr(jsonOb.optString("newsAttr"));
				bean.setNodeType(jsonOb.optString("nodeType"));
				bean.setNewsOwner(jsonOb.optString("newsOwner"));
				bean.setNewsPic(jsonOb.optString("newsPic"));
				bean.setNewsSource(jsonOb.optString("newsSource"));
				bean.setNewsurl(jsonOb.optString("newsurl"));
				bean.setNodeid(jsonOb.optString("nodeid"));
				bean.setPreTitle(jsonOb.optString("preTitle"));
				bean.setPubtime(jsonOb.optString("pubtime"));
				bean.setSubTitle(jsonOb.optString("subTitle"));
				// "atlasList" is required: if an item lacks it, getJSONArray throws, that item is
				// dropped and no later items are read, but items added before it are still
				// returned.
				JSONArray jsonA = jsonOb.getJSONArray("atlasList");
				for (int k = 0; k < jsonA.length(); k++) {
					// Each entry is stored as its string form, whatever its JSON type.
					String paths = jsonA.get(k).toString();
					atlasList.add(paths);
				}
				bean.setAtlasList(atlasList);
				headList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: a reply with 9 items returns items 0 to 5, while a reply with 4 items returns
		// all 4 in the original list.
		if (headList.size() > 6) { // 截取数据；
			for (int j = 0; j < 6; j++) {
				list.add(headList.get(j));
			}
			return list;
		}
		return headList;
	}

	/**
	 * 内容列表的解析；
	 * 
	 * @param result
	 * @return
	 */
	public static List<HeadScrollBean> parseContentJson(String result) {
		// Parses the same fields as parseHeadScrollJson, including the required "atlasList" per
		// item, and applies the same cap of six items.
		List<HeadScrollBean> headList = new ArrayList<HeadScrollBean>();
		List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				List<String> atlasList = new ArrayList<String>();
				HeadScrollBean bean = new HeadScrollBean();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				bean.setClickCount(jsonOb.optString("clickCount"));
				bean.setCommnetNum(jsonOb.optString("commnetNum"));
				bean.setEngname(jsonOb.optString("engname"));
				bean.setId(jsonOb.optString("id"));
				bean.setIsBigPic(jsonOb.optString("isBigPic"));
				bean.setName(jsonOb.optString("name"));
				bean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				bean.setNewsArgs0(jsonOb.optString("newsArgs0"));
				bean.setNewsArgs1(jsonOb.optString("newsArgs1"));
				bean.setNewsArgs2(jsonOb.optString("newsArgs2"));
				bean.setNewsArgs3(jsonOb.optString("newsArgs3"));
				bean.setNewsArgs4(jsonOb.optString("newsArgs4"));
				bean.setNewsArgs5(jsonOb.optString("newsArgs5"));
				bean.setNewsAttr(jsonOb.optString("newsAttr"));
				bean.setNodeType(jsonOb.optString("nodeType"));
				bean.setNewsOwner(jsonOb.optString("newsOwner"));
				bean.setNewsPic(jsonOb.optString("newsPic"));
				bean.setNewsSource(jsonOb.optString("newsSource"));
				bean.setNewsurl(jsonOb.optString("newsurl"));
				bean.setNodeid(jsonOb.optString("nodeid"));
				bean.setPreTitle(jsonOb.optString("preTitle"));
				bean.setPubtime(jsonOb.optString("pubtime"));
				bean.setSubTitle(jsonOb.optString("subTitle"));
				JSONArray jsonA = jsonOb.getJSONArray("atlasList");
				for (int k = 0; k < jsonA.length(); k++) {
					String paths = jsonA.get(k).toString();
					atlasList.add(paths);
				}
				bean.setAtlasList(atlasList);
				headList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With six or fewer items the full parsed list is returned as it is.
		if (headList.size() > 6) { // 截取数据；
			for (int j = 0; j < 6; j++) {
				list.add(headList.get(j));
			}
			return list;
		}
		return headList;
	}

	/**
	 * 首页电影数据的解析；
	 * 
	 * @param result
	 * @return
	 */
	public static List<HeadScrollBean> parseFilmJson(String result) {
		// Fills the same bean fields as the other news list parsers but never reads "atlasList",
		// so an item without that key is still accepted, and there is no cap on the count.
		List<HeadScrollBean> headList = new ArrayList<HeadScrollBean>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				List<String> atlasList = new ArrayList<String>();
				HeadScrollBean bean = new HeadScrollBean();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				bean.setClickCount(jsonOb.optString("clickCount"));
				bean.setCommnetNum(jsonOb.optString("commnetNum"));
				bean.setEngname(jsonOb.optString("engname"));
				bean.setId(jsonOb.optString("id"));
				bean.setIsBigPic(jsonOb.optString("isBigPic"));
				bean.setName(jsonOb.optString("name"));
				bean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				bean.setNewsArgs0(jsonOb.optString("newsArgs0"));
				bean.setNewsArgs1(jsonOb.optString("newsArgs1"));
				bean.setNewsArgs2(jsonOb.optString("newsArgs2"));
				bean.setNewsArgs3(jsonOb.optString("newsArgs3"));
				bean.setNewsArgs4(jsonOb.optString("newsArgs4"));
				bean.setNewsArgs5(jsonOb.optString("newsArgs5"));
				bean.setNewsAttr(jsonOb.optString("newsAttr"));
				bean.setNodeType(jsonOb.optString("nodeType"));
				bean.setNewsOwner(jsonOb.optString("newsOwner"));
				bean.setNewsPic(jsonOb.optString("newsPic"));
				bean.setNewsSource(jsonOb.optString("newsSource"));
				bean.setNewsurl(jsonOb.optString("newsurl"));
				bean.setNodeid(jsonOb.optString("nodeid"));
				bean.setPreTitle(jsonOb.optString("preTitle"));
				bean.setPubtime(jsonOb.optString("pubtime"));
				bean.setSubTitle(jsonOb.optString("subTitle"));
				// This list is always empty, since nothing is added to atlasList in this loop.
				bean.setAtlasList(atlasList);
				headList.add(bean);
			}
			return headList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headList;
	}

	/**
	 * 详情数据的解析；
	 * 
	 * @param result
	 * @return
	 */
	public static DetialBean parseDetialJson(String result) {
		// bean stays null until the string parses as a JSON object, so an unparseable reply
		// returns null rather than an empty bean.
		DetialBean bean = null;
		try {
			JSONObject object = new JSONObject(result);
			List<String> atlasList = new ArrayList<String>();
			List<VedioUrlBean> vodList = new ArrayList<VedioUrlBean>();
			bean = new DetialBean();
			bean.setClickCount(object.optString("clickCount"));
			bean.setCommnetNum(object.optString("commnetNum"));
			bean.setEngname(object.optString("engname"));
			bean.setId(object.optString("id"));
			bean.setFormUrl(object.optString("formUrl"));
			bean.setCotent(object.optString("cotent"));
			bean.setName(object.optString("name"));
			bean.setNewsAbstract(object.optString("newsAbstract"));
			bean.setNewsArgs0(object.optString("newsArgs0"));
			bean.setNewsArgs1(object.optString("newsArgs1"));
			bean.setNewsArgs2(object.optString("newsArgs2"));
			bean.setNewsArgs3(object.optString("newsArgs3"));
			bean.setNewsArgs4(object.optString("newsArgs4"));
			bean.setNewsArgs5(object.optString("newsArgs5"));
			bean.setNewsAttr(object.optString("newsAttr"));
			bean.setNewsAuthor(object.optString("newsAuthor"));
			bean.setNewsOwner(object.optString("newsOwner"));
			bean.setNewsPic(object.optString("newsPic"));
			bean.setNewsSource(object.optString("newsSource"));
			bean.setNewsurl(object.optString("newsurl"));
			bean.setNodeid(object.optString("nodeid"));
			bean.setPreTitle(object.optString("preTitle"));
			bean.setPubtime(object.optString("pubtime"));
			bean.setSubTitle(object.optString("subTitle"));
			bean.setResearchUrl(object.optString("researchUrl"));
			bean.setVoteUr(object.optString("voteUr"));
			// Both arrays are fetched before either loop, so if "atlasList" or "vodList" is
			// missing the bean is returned with its text fields filled but neither list set.
			JSONArray jsonA = object.getJSONArray("atlasList");
			JSONArray jsonB = object.getJSONArray("vodList");
			for (int k = 0; k < jsonA.length(); k++) {
				String paths = jsonA.get(k).toString();
				atlasList.add(paths);
			}
			for (int j = 0; j < jsonB.length(); j++) {
				VedioUrlBean urlBean = new VedioUrlBean();
				// Each video entry must be a JSON object; its four fields fall back to empty
				// strings when absent.
				JSONObject jsonB_sub = (JSONObject) jsonB.opt(j);
				urlBean.setType(jsonB_sub.optString("type"));
				urlBean.setUrl(jsonB_sub.optString("url"));
				urlBean.setDownloadUrl(jsonB_sub.optString("downloadUrl"));
				urlBean.setTitle(jsonB_sub.optString("title"));
				vodList.add(urlBean);
			}
			// The lists are attached only after both loops finish, so a failure inside a loop
			// leaves both lists unset on the returned bean.
			bean.setVodList(vodList);
			bean.setAtlasList(atlasList);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 我的收藏列表的数据解析；
	 * 
	 * @param result
	 * @return
	 */
	public static List<CollectionBean> parseCollectionsJson(String result) {
		// Collection items carry fewer fields than the news lists: there is no picture list, no
		// "isBigPic" and no newsArgs values, and there is no cap on the count.
		List<CollectionBean> collectionList = new ArrayList<CollectionBean>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				CollectionBean bean = new CollectionBean();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				bean.setClickCount(jsonOb.optString("clickCount"));
				bean.setCommnetNum(jsonOb.optString("commnetNum"));
				bean.setEngname(jsonOb.optString("engname"));
				bean.setId(jsonOb.optString("id"));
				bean.setName(jsonOb.optString("name"));
				bean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				bean.setNewsAttr(jsonOb.optString("newsAttr"));
				bean.setNewsOwner(jsonOb.optString("newsOwner"));
				bean.setNewsPic(jsonOb.optString("newsPic"));
				bean.setNewsSource(jsonOb.optString("newsSource"));
				bean.setNewsurl(jsonOb.optString("newsurl"));
				bean.setNodeid(jsonOb.optString("nodeid"));
				bean.setNodeType(jsonOb.optString("nodeType"));
				bean.setPreTitle(jsonOb.optString("preTitle"));
				bean.setPubtime(jsonOb.optString("pubtime"));
				bean.setSubTitle(jsonOb.optString("subTitle"));
				collectionList.add(bean);
			}
			return collectionList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collectionList;
	}

	/**
	 * 解析删除收藏的数据；
	 * 
	 * @param result
	 * @return
	 */
	public static CollectionDelectBean parseCollectionsDelectJson(String result) {
		// Uses the same status-then-message reading as parseLoginJson, here for the reply to
		// removing saved items.
		CollectionDelectBean bean = new CollectionDelectBean();
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("success");
			bean.setStatus(status);
			if (status == XKYYConstants.GetDate_success) {
				String message = object.getString("message");
				bean.setMessage(message);
			} else {
				String message = object.getString("message");
				bean.setMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Uses the same status-then-message reading as parseLoginJson, here for the reply to adding an
	 * item to the collection.
	 */
	public static AddCollectionBean parseAddCollectionJson(String result) {
		AddCollectionBean bean = new AddCollectionBean();
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("success");
			bean.setStatus(status);
			if (status == XKYYConstants.GetDate_success) {
				String message = object.getString("message");
				bean.setMessage(message);
			} else {
				String message = object.getString("message");
				bean.setMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析直播频道的数据；
	 * 
	 * @param result
	 * @return
	 */
	public static List<ChannelAllDetaBean> getChannlJson(String result) {
		// Only the first element of the outer array is read, and it must itself be an array of
		// group objects. Example: [[{A}, {B}], [...]] yields two beans, A then B.
		List<ChannelAllDetaBean> chanldate = new ArrayList<ChannelAllDetaBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			int length = jsonArray.length();
			JSONArray groupArray = (JSONArray) jsonArray.get(0);
			int groupCount = groupArray.length();
			for (int k = 0; k < groupCount; k++) {
				ChannelAllDetaBean bean = new ChannelAllDetaBean();
				JSONObject object = (JSONObject) groupArray.get(k);
				// Group "Id" and "name" are required, so a group missing either stops parsing and
				// only the groups already added are kept.
				String groupId = object.getString("Id");
				String allname = object.getString("name");
				List<ChannelBean> chanbeanlist = new ArrayList<ChannelBean>();
				bean.setId(groupId);
				bean.setName(allname);
				// A group without a "channels" key is still added but never has setChannels
				// called; a present but empty array sets an empty list.
				if (object.has("channels")) {
					JSONArray jsonarray_chanl = object.optJSONArray("channels");
					if (jsonarray_chanl.length() > 0) {
						for (int i = 0; i < jsonarray_chanl.length(); i++) {
							ChannelBean channelBean = new ChannelBean();
							JSONObject json = (JSONObject) jsonarray_chanl
									.opt(i);
							// Every channel field is required, including the integer "type". One
							// incomplete channel throws before its group is added, so the whole
							// group and all later groups are lost.
							String id = json.getString("Id");
							String name = json.getString("name");
							String addressrtmp = json.getString("addressRTMPURL");
							String addresshttp = json.getString("addressHTTPURL");
							String addressHLSURL = json.getString("addressHLSURL");
							String channelPic = json.getString("channelPic");
							int type = json.getInt("type");
							channelBean.setId(id);
							channelBean.setName(name);
							channelBean.setAddresshttpURL(addresshttp);
							channelBean.setAddresstrtmpURL(addressrtmp);
							channelBean.setType(type);
							channelBean.setAddressHLSURL(addressHLSURL);
							channelBean.setChannelPic(channelPic);
							chanbeanlist.add(channelBean);
						}
					}
					bean.setChannels(chanbeanlist);
				}
				chanldate.add(bean);
			}
			return chanldate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chanldate;
	}

	/**
	 * 搜索结果解析；
	 * 
	 * @param result
	 * @return
	 */
	public static List<SearchBean> parseSearchJson(String result) {
		// Reads the same fields as parseCollectionsJson plus newsArgs0 to newsArgs5, with no
		// picture list and no cap on the count.
		List<SearchBean> searchList = new ArrayList<SearchBean>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				SearchBean bean = new SearchBean();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				bean.setClickCount(jsonOb.optString("clickCount"));
				bean.setCommnetNum(jsonOb.optString("commnetNum"));
				bean.setEngname(jsonOb.optString("engname"));
				bean.setId(jsonOb.optString("id"));
				bean.setName(jsonOb.optString("name"));
				bean.setNewsAbstract(jsonOb.optString("newsAbstract"));
				bean.setNewsAttr(jsonOb.optString("newsAttr"));
				bean.setNewsOwner(jsonOb.optString("newsOwner"));
				bean.setNewsPic(jsonOb.optString("newsPic"));
				bean.setNewsSource(jsonOb.optString("newsSource"));
				bean.setNewsurl(jsonOb.optString("newsurl"));
				bean.setNodeid(jsonOb.optString("nodeid"));
				bean.setNodeType(jsonOb.optString("nodeType"));
				bean.setPreTitle(jsonOb.optString("preTitle"));
				bean.setNewsArgs0(jsonOb.optString("newsArgs0"));
				bean.setNewsArgs1(jsonOb.optString("newsArgs1"));
				bean.setNewsArgs2(jsonOb.optString("newsArgs2"));
				bean.setNewsArgs3(jsonOb.optString("newsArgs3"));
				bean.setNewsArgs4(jsonOb.optString("newsArgs4"));
				bean.setNewsArgs5(jsonOb.optString("newsArgs5"));
				bean.setPubtime(jsonOb.optString("pubtime"));
				bean.setSubTitle(jsonOb.optString("subTitle"));
				searchList.add(bean);
			}
			return searchList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchList;
	}

	/**
	 * 节目表数据解析；
	 * 
	 * @param result
	 * @return
	 */
	public static DateDealBillBean getLivebill(String result) {
		DateDealBillBean dateBean = new DateDealBillBean();
		// One child list holds the entries of every inner array, in order. It is set before
		// parsing, so an empty or unreadable reply gives an empty list.
		List<DateDealBillChild> list = new ArrayList<DateDealBillChild>();
		dateBean.setChilds(list);
		try {
			JSONArray jsonA = new JSONArray(result);
			// Example: [[a, b], [c]] yields the child list a, b, c. An outer element that is not
			// an array makes the cast fail and stops parsing, and the entries added before it are
			// kept.
			for (int i = 0; i < jsonA.length(); i++) {
				JSONArray jsonB = (JSONArray) jsonA.get(i);
				for (int j = 0; j < jsonB.length(); j++) {
					DateDealBillChild billChild = new DateDealBillChild();
					JSONObject jsonObject = (JSONObject) jsonB.get(j);
					String id = jsonObject.optString("id");
					String name = jsonObject.optString("name");
					String startTime = jsonObject.optString("startTime");
					String endTime = jsonObject.optString("endTime");
					String type = jsonObject.optString("type");
					// The key is matched case-sensitively, so a schedule entry must use the
					// upper-case key "M3U8".
					String M3U8 = jsonObject.optString("M3U8");
					billChild.setId(id);
					billChild.setName(name);
					billChild.setStartTime(startTime);
					billChild.setEndTime(endTime);
					billChild.setType(type);
					billChild.setM3U8(M3U8);
					list.add(billChild);
				}
			}
			return dateBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateBean;
	}

	/**
	 * 解析VIP数据；
	 * 
	 * @param result
	 * @return
	 */
	public static VIPInfoBean parseVipJson(String result) {
		// The status is stored first. "message" and "can" are both required and are read before
		// either is set, so if one is missing the bean keeps only its status.
		VIPInfoBean bean = new VIPInfoBean();
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("success");
			bean.setSuccess(status);
			if (status == XKYYConstants.GetDate_success) {
				String message = object.getString("message");
				String can = object.getString("can");
				bean.setMessage(message);
				bean.setCan(can);
			} else {
				String message = object.getString("message");
				String can = object.getString("can");
				bean.setMessage(message);
				bean.setCan(can);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
