/*
 * Runs the app's network requests and hands each result to a listener. Each fetch method POSTs to
 * a URL through CustomHttpURLConnection and waits for the reply string. A null, empty or
 * timeout-text reply goes to its listener as an empty bean or list with GetDate_failure. Any other
 * reply is parsed by JsonParseUtils and delivered with GetDate_success. Each constructor fills
 * only the listener fields one screen needs, so an instance supports only the methods whose
 * listener it was given.
 */
package com.garvavia.xkyy.factory;

import android.content.Context;

import com.garvavia.xkyy.bean.AddCollectionBean;
import com.garvavia.xkyy.bean.ChannelAllDetaBean;
import com.garvavia.xkyy.bean.CollectionDelectBean;
import com.garvavia.xkyy.bean.DateDealBillBean;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.LoginBean;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.bean.VIPInfoBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.http.net.CustomHttpURLConnection;
import com.garvavia.xkyy.inter.DateDealChannelInface;
import com.garvavia.xkyy.inter.HotWordInterface;
import com.garvavia.xkyy.inter.OnAddCollectionInterface;
import com.garvavia.xkyy.inter.OnArtsDetialInterface;
import com.garvavia.xkyy.inter.OnCartonDetialInterface;
import com.garvavia.xkyy.inter.OnChanelDetialInterface;
import com.garvavia.xkyy.inter.OnCollectionInterface;
import com.garvavia.xkyy.inter.OnDelectCollectionInterface;
import com.garvavia.xkyy.inter.OnFilmDetialInterface;
import com.garvavia.xkyy.inter.OnFilmInterface;
import com.garvavia.xkyy.inter.OnIndexHotArtsInterface;
import com.garvavia.xkyy.inter.OnIndexHotCartonInterface;
import com.garvavia.xkyy.inter.OnIndexHotFilmInterface;
import com.garvavia.xkyy.inter.OnIndexHotNewsInterface;
import com.garvavia.xkyy.inter.OnIndexHotTvInterface;
import com.garvavia.xkyy.inter.OnIndexScrollHeadPicInterface;
import com.garvavia.xkyy.inter.OnLoginInterface;
import com.garvavia.xkyy.inter.OnNewsDetialInterface;
import com.garvavia.xkyy.inter.OnSearchInfoInterface;
import com.garvavia.xkyy.inter.OnTvDetialInterface;
import com.garvavia.xkyy.inter.OnVIPInfoInterface;
import com.garvavia.xkyy.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求类
 */
public class AccessFactory{

	/**
	 * Each listener field is assigned only by the constructor that takes it and stays null
	 * otherwise, so a fetch method works only on an instance built with a constructor that
	 * supplies its listener.
	 */
	private HotWordInterface mHotWordInterface;
	private Context mContext;
	private OnLoginInterface mOnLoginInterface;
	private OnIndexScrollHeadPicInterface mOnIndexScrollHeadPicInterface;
	private OnIndexHotFilmInterface mOnIndexHotFilmInterface;
	private OnIndexHotTvInterface mOnIndexHotTvInterface;
	private OnIndexHotArtsInterface mOnIndexHotArtsInterface;
	private OnIndexHotNewsInterface mOnIndexHotNewsInterface;
	private OnIndexHotCartonInterface mOnIndexHotCartonInterface;
	private OnSearchInfoInterface mOnSearchInfoInterface;
	private OnFilmInterface mOnFilmInterface;
	private OnVIPInfoInterface mOnVIPInfoInterface;
	private OnFilmDetialInterface mOnFilmDetialInterface;
	private OnTvDetialInterface mOnTvDetialInterface;
	private OnArtsDetialInterface mOnArtsDetialInterface;
	private OnNewsDetialInterface mOnNewsDetialInterface;
	private OnAddCollectionInterface mOnAddCollectionInterface;
	private OnCartonDetialInterface mOnCartonDetialInterface;
	private OnDelectCollectionInterface mOnDelectCollectionInterface;
	private OnCollectionInterface mOnCollectionInterface;
	private DateDealChannelInface mDateDealChannelInface;
	private OnChanelDetialInterface mOnChanelDetialInterface;
	/**
	 * Day suffixes that getChanelDetial appends to its base URL, one request per entry; null makes
	 * that method return without calling any listener.
	 */
	private String[] mDays;
	
	//登陆
	public AccessFactory(Context mContext, OnLoginInterface loginInterface) {
		// Only the login listener is set, so getLogin is the only method this instance can serve.
		this.mContext = mContext;
		this.mOnLoginInterface = loginInterface;
	}
	
	//节目详情
	public AccessFactory(Context mContext,
			OnFilmDetialInterface filmDetialInterface,
			OnTvDetialInterface tvDetialInterface,
			OnArtsDetialInterface artsDetialInterface,
			OnNewsDetialInterface newsDetialInterface,
			OnAddCollectionInterface collectionInterface,
			OnCartonDetialInterface cartonDetialInterface,OnVIPInfoInterface vipInfoInterface) {
		// Sets the listeners for the five detail screens, adding a collection and the VIP zone,
		// which serve the detail methods, addCollection and getVIPInfo.
		this.mContext = mContext;
		this.mOnFilmDetialInterface = filmDetialInterface;
		this.mOnTvDetialInterface = tvDetialInterface;
		this.mOnArtsDetialInterface = artsDetialInterface;
		this.mOnNewsDetialInterface = newsDetialInterface;
		this.mOnAddCollectionInterface = collectionInterface;
		this.mOnCartonDetialInterface = cartonDetialInterface;
		this.mOnVIPInfoInterface = vipInfoInterface;
	}	

	//首页大图和热点新闻节目
	public AccessFactory(Context mContext,
			OnIndexScrollHeadPicInterface indexScrollHeadPicInterface,
			OnIndexHotFilmInterface indexHotFilmInterface,
			OnIndexHotTvInterface indexHotTvInterface,
			OnIndexHotArtsInterface indexHotArtsInterface,
			OnIndexHotNewsInterface indexHotNewsInterface,
			OnIndexHotCartonInterface indexHotCartonInterface) {
		// Sets the home-page listeners for the scrolling pictures and the hot film, TV, arts, news
		// and cartoon lists, each used by its matching getHot or getHeadScroll method.
		this.mContext = mContext;
		this.mOnIndexScrollHeadPicInterface = indexScrollHeadPicInterface;
		this.mOnIndexHotFilmInterface = indexHotFilmInterface;
		this.mOnIndexHotTvInterface = indexHotTvInterface;
		this.mOnIndexHotArtsInterface = indexHotArtsInterface;
		this.mOnIndexHotNewsInterface = indexHotNewsInterface;
		this.mOnIndexHotCartonInterface = indexHotCartonInterface;
	}
	
	//删除收藏
	public AccessFactory(Context mContext,OnSearchInfoInterface searchInfoInterface,OnDelectCollectionInterface collectionInterface) {
		// Sets the search and delete-collection listeners, for getSearchFilmDate and
		// getDelectCollectionDate.
		this.mContext = mContext;
		this.mOnSearchInfoInterface = searchInfoInterface;
		this.mOnDelectCollectionInterface = collectionInterface;
	}
	
	//搜索/点播
	public AccessFactory(Context mContext,OnFilmInterface filmInterface,OnSearchInfoInterface searchInfoInterface) {
		// Sets the film-list and search listeners, for getFilmDate and getSearchFilmDate.
		this.mContext = mContext;
		this.mOnFilmInterface = filmInterface;
		this.mOnSearchInfoInterface = searchInfoInterface;
	}
	
	//首页直播
	public AccessFactory(Context mContext,DateDealChannelInface channelInface) {
		// Sets only the live-channel listener used by getLivingDate.
		this.mContext = mContext;
		this.mDateDealChannelInface = channelInface;
	}
	
	//搜索和热门搜索
	public AccessFactory(Context mContext,OnSearchInfoInterface searchInfoInterface, HotWordInterface hotWordInterface) {
		// Sets the search and hot-word listeners, for getSearchFilmDate and getHotSearchDate.
		this.mContext = mContext;
		this.mOnSearchInfoInterface = searchInfoInterface;
		this.mHotWordInterface = hotWordInterface;
	}
	
	//频道详情
	public AccessFactory(Context mContext,OnChanelDetialInterface chanelDetialInterface,String[] days) {
		// Stores the caller's array itself rather than a copy, so changes the caller makes before
		// getChanelDetial runs are the days that get requested.
		this.mContext = mContext;
		this.mOnChanelDetialInterface = chanelDetialInterface;
		this.mDays = days;
	}
	
	
	
	/**
	 * 登陆：params 作为 POST 表单发送
	 */
	public void getLogin(String url, Map<String, String> params){
			// Created up front so that both failure paths hand the listener a non-null, unfilled
			// bean rather than null.
			LoginBean loginBean = new LoginBean();
			// The params map is sent with the request, unlike the other methods here, which all
			// pass null. The call returns the reply string directly, so the listener runs on the
			// calling thread before getLogin returns.
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, params, null);
			System.out.println("登录信息：" + result);
			// A null or empty reply means nothing usable came back, and the listener gets the
			// empty bean with the failure code.
			if (result == null || result.equals("")) {
				mOnLoginInterface.setOnLoginInterface(loginBean, XKYYConstants.GetDate_failure);
				return;
			}
			// These two exact texts are treated as timeouts rather than JSON and are reported as
			// failure. Any other text, including other error messages, falls through to the
			// parser.
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnLoginInterface.setOnLoginInterface(loginBean, XKYYConstants.GetDate_failure);
				return;
			}
			// A reply that parses can still be a rejected login. The parsed status is compared
			// with GetDate_failure, so the listener gets the parsed bean in both cases and only
			// the code differs.
			loginBean = JsonParseUtils.parseLoginJson(result);
			if(loginBean.getStatus() == XKYYConstants.GetDate_failure){
				mOnLoginInterface.setOnLoginInterface(loginBean, XKYYConstants.GetDate_failure);
			}else
				mOnLoginInterface.setOnLoginInterface(loginBean, XKYYConstants.GetDate_success);
			
	}
	
	
	
	
	/**
	 * 首页滚动图片
	 */
	public void getHeadScrollDate(String url){
			// Empty list handed over on the two failure paths; on success it is replaced by the
			// parser's list.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnIndexScrollHeadPicInterface.setOnIndexScrollHeadPicInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnIndexScrollHeadPicInterface.setOnIndexScrollHeadPicInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			// Any reply that is not empty and not one of the timeout texts is passed to the parser
			// and reported as success without further checks.
			list = JsonParseUtils.parseHeadScrollJson(result);
			mOnIndexScrollHeadPicInterface.setOnIndexScrollHeadPicInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 首页热门电视剧
	 */
	public void getHotTvDate(String url){
			// Same request, failure and parse steps as getHeadScrollDate, but parsed with
			// parseContentJson and delivered to the hot-TV listener.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnIndexHotTvInterface.setOnIndexHotTvInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnIndexHotTvInterface.setOnIndexHotTvInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseContentJson(result);
			mOnIndexHotTvInterface.setOnIndexHotTvInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 首页热门综艺
	 */
	public void getHotArtsDate(String url){
			// Same flow as getHotTvDate, with the same content parser, reporting to the hot-arts
			// listener.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnIndexHotArtsInterface.setOnIndexHotArtsInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnIndexHotArtsInterface.setOnIndexHotArtsInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseContentJson(result);
			mOnIndexHotArtsInterface.setOnIndexHotArtsInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 首页热门新闻
	 */
	public void getHotNewsDate(String url){
			// Same flow as getHotTvDate, with the same content parser, reporting to the hot-news
			// listener.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnIndexHotNewsInterface.setOnIndexHotNewsInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnIndexHotNewsInterface.setOnIndexHotNewsInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseContentJson(result);
			mOnIndexHotNewsInterface.setOnIndexHotNewsInterface(list, XKYYConstants.GetDate_success);
	}
	
	
	/**
	 * 首页热门电影
	 */
	public void getHotFilmDate(String url){
			// Same flow as getHotTvDate, with the same content parser, reporting to the hot-film
			// listener.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnIndexHotFilmInterface.setOnIndexHotFilmInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnIndexHotFilmInterface.setOnIndexHotFilmInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseContentJson(result);
			mOnIndexHotFilmInterface.setOnIndexHotFilmInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 点播列表
	 */
	public void getFilmDate(String url){
			// Film-list fetch that reads the reply with parseFilmJson rather than
			// parseContentJson, giving the film listener a HeadScrollBean list.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnFilmInterface.setOnFilmInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnFilmInterface.setOnFilmInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseFilmJson(result);
			mOnFilmInterface.setOnFilmInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 热门搜索
	 */
	public void getHotSearchDate(String url){
			// The hot-word list is parsed with the same parseFilmJson used by getFilmDate, so both
			// replies are read in the same way.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("热门搜索：" + result);
			if (result == null || result.equals("")) {
				mHotWordInterface.setHotWordInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mHotWordInterface.setHotWordInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseFilmJson(result);
			mHotWordInterface.setHotWordInterface(list, XKYYConstants.GetDate_success);
	}
	/**
	 * 电影详情
	 */
	public void getFilmDetialDate(String url,String typeId){
			// Detail fetch sharing the same pattern as the other detail methods. Only the url is
			// used to build the request; typeId is not read here.
			DetialBean detialBean = new DetialBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("电影详情：" + result);
			if (result == null || result.equals("")) {
				mOnFilmDetialInterface.setOnFilmDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnFilmDetialInterface.setOnFilmDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			
			// All five detail methods use parseDetialJson and differ only in which listener
			// receives the DetialBean.
			detialBean = JsonParseUtils.parseDetialJson(result);
			mOnFilmDetialInterface.setOnFilmDetialInterface(detialBean, XKYYConstants.GetDate_success);

	}
	
	/**
	 * 电视剧详情
	 */
	public void getTvDetialDate(String url,String typeId){
			// Same as getFilmDetialDate but reporting to the TV detail listener.
			DetialBean detialBean = new DetialBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("电视剧：" + result);
			if (result == null || result.equals("")) {
				mOnTvDetialInterface.setOnTvDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnTvDetialInterface.setOnTvDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			
			detialBean = JsonParseUtils.parseDetialJson(result);
			mOnTvDetialInterface.setOnTvDetialInterface(detialBean, XKYYConstants.GetDate_success);

	}
	
	/**
	 * 综艺详情
	 */
	public void getArtsDetialDate(String url,String typeId){
			// Same as getFilmDetialDate but reporting to the arts detail listener.
			DetialBean detialBean = new DetialBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("综艺详情：" + result);
			if (result == null || result.equals("")) {
				mOnArtsDetialInterface.setOnArtsDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnArtsDetialInterface.setOnArtsDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			
			detialBean = JsonParseUtils.parseDetialJson(result);
			mOnArtsDetialInterface.setOnArtsDetialInterface(detialBean, XKYYConstants.GetDate_success);

	}
	
	/**
	 * 新闻详情
	 */
	public void getNewsDetialDate(String url,String typeId){
			// Same as getFilmDetialDate but reporting to the news detail listener.
			DetialBean detialBean = new DetialBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("新闻详情：" + result);
			if (result == null || result.equals("")) {
				mOnNewsDetialInterface.setOnNewsDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnNewsDetialInterface.setOnNewsDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			
			detialBean = JsonParseUtils.parseDetialJson(result);
			mOnNewsDetialInterface.setOnNewsDetialInterface(detialBean, XKYYConstants.GetDate_success);

	}
	
	
	
	/**
	 * 动漫详情
	 */
	public void getCartonDetialDate(String url,String typeId){
			// Same as getFilmDetialDate but reporting to the cartoon detail listener.
			DetialBean detialBean = new DetialBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("动漫详情：" + result);
			if (result == null || result.equals("")) {
				mOnCartonDetialInterface.setOnCartonDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnCartonDetialInterface.setOnCartonDetialInterface(detialBean, XKYYConstants.GetDate_failure);
				return;
			}
			
			detialBean = JsonParseUtils.parseDetialJson(result);
			mOnCartonDetialInterface.setOnCartonDetialInterface(detialBean, XKYYConstants.GetDate_success);

	}
	
	
	/**
	 * 删除收藏
	 */
	public void getDelectCollectionDate(String url){
			// The empty CollectionDelectBean is what the listener receives on null, empty or
			// timeout replies.
			CollectionDelectBean collectionsBean = new CollectionDelectBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnDelectCollectionInterface.setOnDelectCollectionInterface(collectionsBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnDelectCollectionInterface.setOnDelectCollectionInterface(collectionsBean, XKYYConstants.GetDate_failure);
				return;
			}
			// The parsed result, whatever it contains, is reported with the success code, so any
			// server-side outcome of the delete has to be read from the bean itself.
			collectionsBean = JsonParseUtils.parseCollectionsDelectJson(result);
			mOnDelectCollectionInterface.setOnDelectCollectionInterface(collectionsBean, XKYYConstants.GetDate_success);

	}
	
	
	
	/**
	 * 添加收藏
	 */
	public void addCollection(String url){
			// Adding to the collection follows the same pattern, with parseAddCollectionJson and
			// the add-collection listener.
			AddCollectionBean collectionsBean = new AddCollectionBean();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("滚动图片：" + result);
			if (result == null || result.equals("")) {
				mOnAddCollectionInterface.setOnAddCollectionInterface(collectionsBean, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnAddCollectionInterface.setOnAddCollectionInterface(collectionsBean, XKYYConstants.GetDate_failure);
				return;
			}
			// As with delete, the success code only means a reply arrived and was parsed; the bean
			// carries the server's answer.
			collectionsBean = JsonParseUtils.parseAddCollectionJson(result);
			mOnAddCollectionInterface.setOnAddCollectionInterface(collectionsBean, XKYYConstants.GetDate_success);

	}
	
	
	/**
	 * 搜索
	 */
	public void getSearchFilmDate(String url){
			// Search results use their own SearchBean list and parseSearchJson rather than the
			// HeadScrollBean lists used elsewhere.
			List<SearchBean> list = new ArrayList<SearchBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("搜索：" + result);
			if (result == null || result.equals("")) {
				mOnSearchInfoInterface.setOnSearchInfoInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnSearchInfoInterface.setOnSearchInfoInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseSearchJson(result);
			mOnSearchInfoInterface.setOnSearchInfoInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 直播
	 */
	public void getLivingDate(String url){
			// Unlike the other fetch methods, this one does not print the reply. Failure and
			// success both go through setChannDate with a ChannelAllDetaBean list.
			List<ChannelAllDetaBean> chanllist = new ArrayList<ChannelAllDetaBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			if (result == null || result.equals("")) {
				mDateDealChannelInface.setChannDate(chanllist,XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mDateDealChannelInface.setChannDate(chanllist,XKYYConstants.GetDate_failure);
				return;
			}
			// The channel list comes from getChannlJson and is reported as success without
			// checking whether it is empty.
			chanllist = JsonParseUtils.getChannlJson(result);
			mDateDealChannelInface.setChannDate(chanllist,XKYYConstants.GetDate_success);
	}
	
	/**
	 * 频道详情
	 */
	public void getChanelDetial(String url){
			// A single list collects one parsed bean per day. The same list object is passed to
			// every listener call in this method, including failure calls made while it is still
			// being filled.
			List<DateDealBillBean> beans = new ArrayList<DateDealBillBean>();
			
			// With no days set, the method returns without calling the listener, so the caller
			// gets neither success nor failure.
			if(mDays == null || "".equals(mDays)){
				return;
			}
			for(int i = 0 ; i < mDays.length ; i++){
					// Each request URL is the base url with the day string appended directly. For
					// example, a base of "…date=" and days {"d1","d2"} gives "…date=d1" and then
					// "…date=d2".
					String url1 = url + mDays[i];
					DateDealBillBean bean = new DateDealBillBean();
					String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url1, null,null);
					// a failed day is reported and the remaining days are still requested
					if (result == null || result.equals("")) {
						// One failure call is made per failed day, carrying the beans gathered so
						// far. With days {"d1","d2","d3"} and d2 failing, the listener gets
						// failure with one bean and then success with two.
						mOnChanelDetialInterface.setOnChanelDetialInterface(beans, XKYYConstants.GetDate_failure);
						continue;
					}
					if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
						mOnChanelDetialInterface.setOnChanelDetialInterface(beans, XKYYConstants.GetDate_failure);
						continue;
					}
					// Each parsed day is appended in array order, so the list index matches the
					// position in mDays only when no earlier day failed.
					bean = JsonParseUtils.getLivebill(result);
					beans.add(bean);
			}
			// Success is reported once, after all days, and only when at least one day parsed. If
			// every day fails, the listener sees only the per-day failure calls.
			if(beans.size() > 0){
				mOnChanelDetialInterface.setOnChanelDetialInterface(beans, XKYYConstants.GetDate_success);
			}
	}

	/**
	 * 热门动漫
	 */
	public void getHotCartonDate(String url){
			// Hot cartoon list, using the same content parser and flow as the other home-page hot
			// lists, reporting to the cartoon listener.
			List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
			String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
			System.out.println("动漫：" + result);
			if (result == null || result.equals("")) {
				mOnIndexHotCartonInterface.setOnIndexHotCartonInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
				mOnIndexHotCartonInterface.setOnIndexHotCartonInterface(list, XKYYConstants.GetDate_failure);
				return;
			}
			list = JsonParseUtils.parseContentJson(result);
			mOnIndexHotCartonInterface.setOnIndexHotCartonInterface(list, XKYYConstants.GetDate_success);
	}
	
	/**
	 * 专区
	 */
	public void getVIPInfo(String url) {
		// Empty VIPInfoBean that the listener receives on the failure paths; on success it is
		// replaced by the parsed bean.
		VIPInfoBean bean = new VIPInfoBean();
		String result = CustomHttpURLConnection.PostFromWebByHttpURLConnection(url, null, null);
		System.out.println("专区：" + result);
		if (result == null || result.equals("")) {
			// Failure and success both go through the VIP-info callback, with the status code
			// telling them apart.
			mOnVIPInfoInterface.setOnVIPInfoInterface(bean, XKYYConstants.GetDate_failure);
			return;
		}
		if (result.equals("socket请求超时") || result.equals("网络请求超时")) {
			mOnVIPInfoInterface.setOnVIPInfoInterface(bean, XKYYConstants.GetDate_failure);
			return;
		}
		// parseVipJson turns the reply into the bean, and the result is always reported with the
		// success code once this point is reached.
		bean = JsonParseUtils.parseVipJson(result);
		mOnVIPInfoInterface.setOnVIPInfoInterface(bean, XKYYConstants.GetDate_success);

	}
	
}
