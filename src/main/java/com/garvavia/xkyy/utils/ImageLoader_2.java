/*
 * Wraps the shared universal-image-loader singleton. The singleton is initialised once with
 * defaults, and images are shown with memory and disk caching at RGB_565.
 */
package com.garvavia.xkyy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 异步加载节目图片（内存和磁盘缓存），由 universal-image-loader 完成
 */
public class ImageLoader_2 {
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public ImageLoader_2(Context context) {
		mImageLoader = ImageLoader.getInstance();
		// The singleton is initialised once per process; later instances reuse that first
		// configuration.
		if (!mImageLoader.isInited()) {
			// The application context is passed so the loader does not keep a reference to an
			// activity.
			mImageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * url 为 null 或空时，universal-image-loader 清掉复用的 view 上的旧图
	 */
	public void DisplayImage(String url, ImageView view) {
		mImageLoader.displayImage(url, view, mOptions);
	}
}
