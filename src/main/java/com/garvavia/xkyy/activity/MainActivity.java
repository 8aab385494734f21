/*
 * Hosts the four main tabs and asks for confirmation before the app exits. onCreate records the
 * screen size and builds the Home, Living, Searching and Profil fragments. It hands them, together
 * with the rl_main container and the btns radio group, to FragmentTabAdapter. onResume reloads
 * from DownDao the downloads in state 5, and the back-press dialog uses that list to warn that
 * leaving ends the downloads.
 */
package com.garvavia.xkyy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.FragmentTabAdapter;
import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.fragment.HomeFragment;
import com.garvavia.xkyy.fragment.LivingFragment;
import com.garvavia.xkyy.fragment.ProfilFragment;
import com.garvavia.xkyy.fragment.SearchingFragment;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
	private LinearLayout main;
	private RadioGroup btns;
	public List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private FragmentTabAdapter tabAdapter;
	/**
	 * Pixel size captured once in onCreate; width sizes the exit dialog.
	 */
	private int width;
	private int height;
	private List<VedioDownloadInfo> downloadInfo;
	private Dialog dialog1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 四个页签每次都由 initView 新建，不让 FragmentManager 按保存的状态再恢复一份旧的叠在下面
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		
		initView();
    }

	@SuppressLint("NewApi")
	private void initView() {
		main = (LinearLayout) findViewById(R.id.ll_main);
		main.setBackground(BitmapUtils.readBitMap2Drawable(MainActivity.this, R.drawable.background));
		btns = (RadioGroup) findViewById(R.id.btns);

		fragments.add(new HomeFragment(this));
		fragments.add(new LivingFragment(this));
		fragments.add(new SearchingFragment(this));
		fragments.add(new ProfilFragment(this));
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.rl_main, btns);	
	}


	/**
	 * Back never finishes this activity directly; only the dialog's left button ends the app.
	 */
	@Override
	public void onBackPressed() {
		// 弹出对话框
		showDialog();

	}
	@Override
	protected void onResume() {

		super.onResume();
		downloadInfo = new ArrayList<VedioDownloadInfo>();
		// Refreshed on every resume, so the list reflects the downloads at the time the user
		// presses back.
		downloadInfo = new DownDao(MainActivity.this).getInfosAsState(5);
	}
	
	
	private void showDialog() {
		Dialog adb = new CustomDialog(this, R.style.nickname_dialog);
		View passwordDialog = View.inflate(this, R.layout.change_pass_dialog, null);
		TextView exit_tip = (TextView) passwordDialog.findViewById(R.id.tv_tip);
		// Any download in state 5 swaps in the warning; with none, the layout's own tip text
		// stays.
		if (downloadInfo.size() > 0) {
			exit_tip.setText("退出将会终止下载，确定退出吗？");
		}
		adb.setCanceledOnTouchOutside(false);
		passwordDialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// System.exit(0) ends the whole process, not just this activity, so any running
				// work in it stops too.
				System.exit(0);
			}
		});
		passwordDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		dialog1 = adb;
		dialog1.show();

		WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
		// The dialog is 80% of the screen width, so a 1080 px screen gives 864 px; it is set
		// through the window's attributes once the dialog has been shown.
		p.width = (int) (width * 0.8);
		dialog1.getWindow().setAttributes(p);
		dialog1.setContentView(passwordDialog);
	}

}
