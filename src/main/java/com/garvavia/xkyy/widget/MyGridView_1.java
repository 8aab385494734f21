package com.garvavia.xkyy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 GridView（首页栏目、下载选集用），与 MyGridView 相同
 */
public class MyGridView_1 extends MyGridView {

	public MyGridView_1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
