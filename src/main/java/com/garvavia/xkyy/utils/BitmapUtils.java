/*
 * Decodes a raw image resource into a Drawable at 16 bits per pixel.
 */
package com.garvavia.xkyy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class BitmapUtils {

	/**
	 * 以 RGB_565 读取图片资源（省内存），包装成 Drawable，用作整屏背景
	 */
	public static Drawable readBitMap2Drawable(Context ctx, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = ctx.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If decoding fails, bitmap is null and the returned drawable has nothing to draw.
		return new BitmapDrawable(ctx.getResources(), bitmap);
	}
}
