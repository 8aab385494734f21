/*
 * Lists the download records that are not yet finished, each with its cover image, name and
 * progress, and refreshes them once a second while the screen is in the foreground. A Handler
 * drives the refresh loop. Each message makes it reload the rows from DownDao, notify the adapter
 * and queue the next message 1000 ms later. onResume starts the loop and onPause removes the
 * pending message, so polling runs only between those two calls.
 */
package com.garvavia.xkyy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载：列出还没下载完的视频和各自的进度，每秒刷新一次
 */
public class DownloadPagerActivity extends Activity implements View.OnClickListener {
	private ImageView leftBtn;
	private TextView title;
	private ListView downingList;
	private DownDao mDownDao;
	/**
	 * This list is replaced whole on each poll rather than changed in place. The adapter reads the
	 * field directly, so it sees the new list after notifyDataSetChanged.
	 */
	private List<VedioDownloadInfo> downloadingInfo = new ArrayList<VedioDownloadInfo>();
	private DownloadingAdapter adapter;
	/**
	 * Because dispatchMessage is overridden, any message on this handler triggers a reload,
	 * whatever its what value. Each run queues the next one, so the loop continues until
	 * removeMessages(0) clears it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Fetches the rows whose state is anything other than 5.
			downloadingInfo = mDownDao.getInfosAsState(5);
			adapter.notifyDataSetChanged();
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collection_activity);
		findViewById(R.id.ll_collection_bg).setBackground(BitmapUtils.readBitMap2Drawable(this, R.drawable.background));
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		title = (TextView) findViewById(R.id.iv_TitleName);
		downingList = (ListView) findViewById(R.id.lv_collection_list);
		title.setText("正在下载");
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		mDownDao = new DownDao(this);
		adapter = new DownloadingAdapter();
		downingList.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the loop. It relies on mDownDao and adapter, which onCreate has already set up,
		// because the first message is handled right away.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the reloads while the activity is not visible. A later onResume starts them again.
		mHandler.removeMessages(0);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	class DownloadingAdapter extends BaseAdapter {
		private ImageLoader_2 load = new ImageLoader_2(DownloadPagerActivity.this);

		public int getCount() {
			return downloadingInfo.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(DownloadPagerActivity.this, R.layout.down_list_item, null);
			VedioDownloadInfo info = downloadingInfo.get(position);
			// The description below uses integer division, so 3,000,000 of 12,000,000 gives 25%
			// and 999 of 1000 gives 99%. Rows of type 电视剧 or 动漫 get an episode prefix such as 第3集.
			load.DisplayImage(info.getNewsPic(), (ImageView) view.findViewById(R.id.im_vedio_image));
			((TextView) view.findViewById(R.id.tv_vedio_name)).setText(info.getName());
			// 文件大小还不知道时算 0%
			long percent = info.getFileSize() > 0 ? info.getCompleteSize() * 100 / info.getFileSize() : 0;
			// 剧集像离线列表那样标出第几集
			String episode = "电视剧".equals(info.getType()) || "动漫".equals(info.getType()) ? "第" + info.getVedioNnumber() + "集 " : "";
			((TextView) view.findViewById(R.id.tv_vedio_desc)).setText(episode + "已下载 " + percent + "%");
			return view;
		}
	}
}
