/*
 * Dialog subclass that only passes a theme resource to the platform constructor.
 */
package com.garvavia.xkyy.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框：只带主题，内容由调用者在 show() 之后用 setContentView 放入
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
