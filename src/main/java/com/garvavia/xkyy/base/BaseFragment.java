/*
 * Base for fragments that build their screen in three abstract steps. onCreateView calls initView,
 * then initData, then initLogic, and returns the view from the first step, so the data and logic
 * steps can already reach its widgets.
 */
package com.garvavia.xkyy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment  extends Fragment{
   //页面抽象类
	private Context mContext ;
   protected BaseFragment(Context context){
	   this.mContext = context;
   } 
   /**
    * Leaves mContext null. Fragments the system recreates come through a no-argument constructor,
    * so they end up on this path.
    */
   protected BaseFragment(){
	   
   }
   
   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化组件
		View view = initView();
		// 初始化相关数据
		initData();
		// 初始化相关逻辑处理
		initLogic();
		return view;

	}
	/**
	 * 初始化组件
	 */
	public abstract View initView();

	/**
	 * 初始化相关数据
	 */
	public abstract void initData();

	/**
	 * 初始化相关逻辑处理
	 */
	public abstract void initLogic();
}
