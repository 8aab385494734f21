/*
 * Shows storage totals and the lists of finished and in-progress downloads that DownDao returns.
 * onCreate loads both lists and onResume loads them again, and each time initDate rebinds the
 * views, so the screen reflects changes made elsewhere once the user returns. A tap on a finished
 * download either plays its saved file directly or opens the show screen with a numeric type code.
 * The status row is shown only while downloads are in progress, and it opens
 * DownloadPagerActivity.
 */
package com.garvavia.xkyy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.DownloadListAdapter;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.SDCardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存
 * 
 */
public class ProfilDownActivity extends Activity implements View.OnClickListener {

	private ImageView leftBtn;
	private TextView title;
	private RelativeLayout content,ll_down_status;
	private LinearLayout contentNodown;
	private long allsize;
	private long availaleSize;
	private TextView tv_allsize;
	private TextView tv_availalesize;
	private ProgressBar sd_show;
	private TextView down_speed;
	private TextView down_vedio_name;
	private TextView down_number;
	private TextView tv_down_state;
	private TextView tv_down_tip;
	private ImageView downLogo;
	private ListView downFilelist;
	private DownloadListAdapter downListAdapter;
	private DownDao mDownDao;
	private List<VedioDownloadInfo> downloadInfo = new ArrayList<VedioDownloadInfo>();
	private List<VedioDownloadInfo> downloadingInfo = new ArrayList<VedioDownloadInfo>();
	/**
	 * Category code sent to VedioShowActivity; as a field it carries over between taps, so a label
	 * matching none of the four checks sends the previous code, or the empty string on the first
	 * tap.
	 */
	private String type = "";
	private AdapterView.OnItemClickListener downedListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// Movies play from their local savepath; every other category opens the show screen.
			if (downloadInfo.get(position).getType().equals("电影")) {
				intent.setClass(ProfilDownActivity.this, VedioPlayActivity.class);
				intent.putExtra("playpath", downloadInfo.get(position).getSavepath());
				startActivity(intent);
			} else {
				intent.setClass(ProfilDownActivity.this,
						VedioShowActivity.class);
				// Labels map to the same codes 2 to 5 that the play history list turns back into
				// labels.
				if ("电视剧".equals(downloadInfo.get(position).getType())) {
					type = "2";
				}
				if ("综艺".equals(downloadInfo.get(position).getType())) {
					type = "3";
				}
				if ("新闻".equals(downloadInfo.get(position).getType())) {
					type = "4";
				}
				if ("动漫".equals(downloadInfo.get(position).getType())) {
					type = "5";
				}
				intent.putExtra("type", type);
				intent.putExtra("id", String.valueOf(downloadInfo.get(position).getId()));
				// The nodeId extra is filled from the record's newsurl.
				intent.putExtra("nodeId",
						downloadInfo.get(position).getNewsurl());
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profil_down_activity);

		// Read only here, so onResume leaves these totals as they were at creation.
		allsize = SDCardUtils.getAllSize();
		availaleSize = SDCardUtils.getAvailaleSize();
		mDownDao = new DownDao(ProfilDownActivity.this);
		downloadInfo = mDownDao.getfulfillFileByGroup(5);
		downloadingInfo = mDownDao.getInfosAsState(5);

		initView();
		initDate();
	}

	@SuppressLint("NewApi")
	private void initDate() {
		title.setText("离线缓存");
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		contentNodown.setBackground(BitmapUtils.readBitMap2Drawable(this,
				R.drawable.background));
		tv_allsize.setText(allsize + "MB");
		tv_availalesize.setText(availaleSize + "MB");
		// The bar's maximum is the total and its progress the available amount, so the filled part
		// shows free space; both longs are cast to int.
		sd_show.setMax((int)allsize);
		sd_show.setProgress((int) availaleSize);
		// The in-progress row appears only when at least one download is running, and shows their
		// count.
		if (downloadingInfo.size() > 0) {
			ll_down_status.setVisibility(View.VISIBLE);
			down_vedio_name.setText("正在下载");
			down_number.setText(downloadingInfo.size() + " ");
			ll_down_status.setOnClickListener(this);
		} else {
			ll_down_status.setVisibility(View.GONE);
		}
		// With finished downloads the list replaces the empty-state text and logo; a new adapter
		// is built on each call.
		if (downloadInfo.size() > 0) {
			tv_down_state.setVisibility(View.GONE);
			tv_down_tip.setVisibility(View.GONE);
			downLogo.setVisibility(View.GONE);
			downFilelist.setVisibility(View.VISIBLE);
			downListAdapter = new DownloadListAdapter(this, downloadInfo);
			downFilelist.setAdapter(downListAdapter);
			downFilelist.setOnItemClickListener(downedListListener);
		} else {
			downFilelist.setVisibility(View.GONE);
			tv_down_state.setVisibility(View.VISIBLE);
			tv_down_tip.setVisibility(View.VISIBLE);
			downLogo.setVisibility(View.VISIBLE);
		}

	}

	private void initView() {
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		title = (TextView) findViewById(R.id.iv_TitleName);
		content = (RelativeLayout) findViewById(R.id.rl_profil_content);
		contentNodown = (LinearLayout) findViewById(R.id.ll_profil_down);
		tv_allsize = (TextView) findViewById(R.id.tv_profil_allsize);
		tv_availalesize = (TextView) findViewById(R.id.tv_profil_usedsize);
		sd_show = (ProgressBar) findViewById(R.id.pb_sdshow);
		ll_down_status = (RelativeLayout) findViewById(R.id.ll_down_status);
		down_speed = (TextView) findViewById(R.id.tv_down_speed);
		down_vedio_name = (TextView) findViewById(R.id.tv_vedio_name);
		down_number = (TextView) findViewById(R.id.tv_down_number);
		tv_down_state = (TextView) findViewById(R.id.tv_down_state);
		tv_down_tip = (TextView) findViewById(R.id.tv_down_tip);
		downLogo = (ImageView) findViewById(R.id.iv_down_logo);
		downFilelist = (ListView) findViewById(R.id.lv_downed_file);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.ll_down_status:
			Intent intent = new Intent(ProfilDownActivity.this, DownloadPagerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreates the DAO if it is missing before reloading both lists.
		if (mDownDao == null || "".equals(mDownDao)) {
			mDownDao = new DownDao(ProfilDownActivity.this);
		}
		downloadInfo = mDownDao.getfulfillFileByGroup(5);
		downloadingInfo = mDownDao.getInfosAsState(5);
		// Because initDate also runs here, on first start it runs once from onCreate and again
		// from this method.
		initDate();
	}
}
