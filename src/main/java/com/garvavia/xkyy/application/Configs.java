/*
 * Gathers the app's fixed settings as static fields: the server root, the local image folder, and
 * request URLs built on that root. The root comes from the system property xkyy.server when it is
 * set, else a built-in default. Endpoint constants that start from BaseUrl are fixed when the
 * class loads, so the property has to be set before Configs is first touched. Many URLs carry %s
 * placeholders in String.format style, filled in the order they appear; for example, SearchUrl
 * takes type, area, time and then node, and FilmUrl takes node and page with the page size fixed
 * at 15.
 */
package com.garvavia.xkyy.application;

import android.os.Environment;

import java.io.File;

public class Configs {

	
	
	
	//根路径
	public static final String BaseUrl=System.getProperty("xkyy.server", "http://203.0.113.10:8787");
	
	
	
	
	
	
	
	/*获取手机储存地址 */
	public static String imagepath="/YZYY/images/";
	/**
	 * Read once at class load and not final. Reassigning it later does not update imgDir, which
	 * was already concatenated from the old value.
	 */
	public static File storageDir=Environment.getExternalStorageDirectory();
	
	/**
	 * Must stay below storageDir and imagepath, because static initializers run top to bottom and
	 * an earlier position would concatenate null. File + String uses the File's path, so a root of
	 * /storage/emulated/0 gives /storage/emulated/0/YZYY/images/.
	 */
	public static String imgDir=storageDir+imagepath;

 	//排行榜
    
     public static final String HotTvCode="11200";
     /**
      * Ranking codes are Strings, not numbers, so compare them with equals rather than ==.
      */
     public static final String HotFilmCode="11100";
     public static final String HotArtsCode="11300";
     public static final String HotNewsCode="11400";
     public  static final String HotCartonCode="11500";
     //栏目
     public static final String HeadScollCode="10000";
     /**
      * HeadScollCode, TvCode, ArtsCode, NewsCode and CartonCode reappear as literal nodeAttr
      * values inside HeadScrollUrl, TvUrl, ArtsUrl, NewsUrl and CartonsUrl, so changing a code
      * here leaves those URLs unchanged.
      */
     public static final String TvCode="12200";
     public static final String FilmCode="12100";
     public static final String ArtsCode="12300";
     public static final String NewsCode="12400";
     public static final String CartonCode="12500";
     
     
     
    //热搜
     public static final String HotSearchUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=10001";
    //头部焦点图
	public static final String HeadScrollUrl =BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=10000";	
   //电视
	public static final String TvUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=12200";
   //电影
	public static final String FilmUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&node=%s&type=&area=&time=&curPage=%s&pageSize=15";//电影的地址
    //动漫
	public static final String CartonsUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=12500";
    //综艺
	public static final String ArtsUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=12300";
   //新闻
	public static final String NewsUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=12400";
	//频道分组信息
	public static final String LivingUrl=BaseUrl+"/mobile_app/service/channelservice?functionName=getAllChannelGroup";
	//     频道详情信息
	public static final String LivingDetialUrl=BaseUrl+"/mobile_app/service/channelservice?functionName=getCurrentChannel&channelId=%s&curdate=%s";//获取直播详情
	/**
	 * Format with a newsId and then a nodeId. The second placeholder is %S, so String.format
	 * writes that argument in upper case; for example, a nodeId of ab12 becomes AB12.
	 */
	public static final String DetialUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%S";//获取点击内容详情
	//收藏
	public  static final String CollectionUrl=BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollectList&type=%s&username=%s";
	//添加收藏
	public static final String AddCollectionUrl=BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollect&type=%s&username=%s&newsId=%s";
	//删除收藏
	public static final String DelectCollectionUrl=BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollectDel&type=%s&username=%s&newsId=%s";
	
	
	
	//App 更新
	public static final String APP_UPDATE=BaseUrl+"/cms/servlet/ApkServlet?";
	
	
	
	/**
	 * Ends with downloadUrl= so that a resource address can be appended by concatenation. An
	 * appended address containing & would be read as a new query parameter unless it is encoded.
	 */
	public static  final String IconUrl=BaseUrl+"//mobile_app/service/downloadResourceService?type=1&downloadUrl=";
	/**
	 * Not final and not built on BaseUrl, so any code can reassign this shared download address at
	 * runtime.
	 */
	public static  String DownUrl="http://media.example/CardImage/21/video/20140305/20140305124807_37734.mp4";
	
	
	
	
	/**
	 * An instance field rather than a static one, so it exists only on a Configs object. It holds
	 * a ready first-page film search with the node already filled in, unlike FilmUrl's
	 * placeholders.
	 */
	String url=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&node=电影&type=&area=&time=&curPage=1&pageSize=15";

	//是否合并节目
	public  static final String ProfilUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=checkMerge&newsId=%s";
	
	
	
	
	
	//当日检索，分页
	
	public   static final String  SearchUrl=BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&type=%s&area=%s&time=%s&node=%s";
	
	
	//登陆操作
	public  static final String LoginUrl=BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getToolLogin";
	
	

}
