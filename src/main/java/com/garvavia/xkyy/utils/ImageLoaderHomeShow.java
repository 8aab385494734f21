/*
 * Home-page image loader with nothing of its own beyond ImageLoader_2.
 */
package com.garvavia.xkyy.utils;

import android.content.Context;

/**
 * 首页列表和频道台标的图片加载，与 ImageLoader_2 相同
 */
public class ImageLoaderHomeShow extends ImageLoader_2 {

	public ImageLoaderHomeShow(Context context) {
		super(context);
	}
}
