/*
 * Keeps process-wide state in static fields: the application Context, the userinfo
 * SharedPreferences opened from it, the current user, and a list of hot search entries. setContext
 * must run first, because setClientUser saves through sp, which stays null until then. Setting a
 * non-null user keeps it in memory and writes its nickname, username and type to the preferences.
 */
package com.garvavia.xkyy.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class XKYYApplicationManager {
	
	
	private static List<SearchBean> hotSearch=new ArrayList<SearchBean>();
	
	
	private static Context mContext = null;
	public   static Context getContext() {
		return mContext;
	}
	public static void setContext(Context context) {
		mContext = context;
		// Each call reopens the preferences from the given context, and MODE_PRIVATE limits the
		// file to this app.
		sp=mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		
	}
	private static UserBean mUserInfo;
	private static SharedPreferences sp ;
	private static SharedPreferences.Editor edit;
	
	public static void setClientUser(UserBean userInfo){
		// A null user clears only the in-memory user, and the values already saved in the
		// preferences stay.
		mUserInfo = userInfo;
		if(mUserInfo!=null&&!"".equals(mUserInfo)){
			saveUserInfo(mUserInfo);
		}
	}
	
	public static UserBean getClientUser(){
		return mUserInfo;
	}
	private static void saveUserInfo(UserBean userinfo){
		 SharedPreferences.Editor edit = sp.edit();
		 edit.putString("nickname", userinfo.getNickname());
		 edit.putString("username", userinfo.getUsername());
		 edit.putString("type", userinfo.getType());
		 // 密码不存进文件；以前存下的也一并清掉
		 edit.remove("password");
		 // commit writes synchronously and blocks the caller until the file is written. Its
		 // boolean result is not checked.
		 edit.commit();
	}
	
	private static void setSearchInfo(SearchBean searchContent) {
		// Duplicates are found through SearchBean.equals, so entries are unique only as far as
		// that method defines them.
		if (!hotSearch.contains(searchContent)) {
			hotSearch.add(searchContent);

		}
	}


	   private static List<SearchBean> 	getSearchInfo(){
		// Returns null instead of an empty list when nothing has been added, so callers need a
		// null check. A non-empty result is the live list itself.
		if(hotSearch.size()>0){
			return hotSearch;
		}
		return null;
	   }
}
