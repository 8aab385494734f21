/*
 * Records the resumed activity in a static field, set in onResume and cleared in onPause, so
 * getForengroundActivity returns it or null.
 */
package com.garvavia.xkyy.activity;

import android.app.Activity;

public class BaseActivity extends Activity{
	static BaseActivity mForengroundActivity;
	
	@Override
	protected void onResume() {
		super.onResume();
		mForengroundActivity = this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mForengroundActivity = null;
	}
	
	public static BaseActivity getForengroundActivity(){
		return mForengroundActivity;
	}
	
}
