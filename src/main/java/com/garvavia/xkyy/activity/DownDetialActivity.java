/*
 * Lets the user pick episodes of one video, received as a serialized detail bean plus a type code
 * in the launching intent, and queue the picked ones for download. onCreate reads the extras,
 * initData builds a URL list and a position-to-selected map with one false entry per episode, and
 * initView with tvItemInit wires a grid whose adapter draws one cell per URL. Grid taps check the
 * download table, then toggle map entries and post message 0 so the handler recounts the selection
 * into the counter label. The download button, throttled by time, turns selected entries into
 * download records, saves them, hands them to the download manager and clears the selection.
 */
package com.garvavia.xkyy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.manager.DownloadManage;
import com.garvavia.xkyy.playVedio.MediaListerHelper;
import com.garvavia.xkyy.playVedio.SurfaceOnTouchListener;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;
import com.garvavia.xkyy.utils.TimeCounter;
import com.garvavia.xkyy.widget.MyGridView_1;
import com.kindlion.mediaplayer.video.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载详情界面
 */
public class DownDetialActivity extends Activity implements View.OnClickListener {

	MediaListerHelper listenerHelper;
	private SurfaceOnTouchListener onTocuchListener;
	private LinearLayout background;
	// 标题
	private TextView title;
	// 标题左侧按钮
	private ImageView leftBtn;
	// 上下文引用
	private DownDetialActivity mContext;
	// 详情bean
	private DetialBean mDetialBean;
	// 下载
	private TextView down;
	// 选择电视剧和综艺集数的GridView
	private MyGridView_1 tv_counts, arts_counts;
	// 集数的解析类
	private GridViewTVCountsAdapter_1 countsAdapter;
	// 已选择的集数，供下载时解析
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	/**
	 * One URL per episode in vod list order; the adapter's count comes from its size, so grid
	 * position i, vod list index i and checkMap key i all name the same episode.
	 */
	private List<String> pathList;

	// 视频集数
	private int vedioSize;
	// 专题类型
	private String type;
	// 缓存类型
	private String saveType;
	// 精准时间判断
	private long currentTime, lastTime;

	// 下载信息
	private List<VedioDownloadInfo> downloadInfo = new ArrayList<VedioDownloadInfo>();
	// 异步加载图片
	private ImageLoader_2 loader;

	volatile boolean proFlag = false;

	// 记录下载的个数
	private TextView down_number;
	// 是否可以下载
	private boolean isDownloading = true;
	/**
	 * Message 0 recounts by walking the whole map instead of adding or subtracting one, so the
	 * label stays right after a deselect and after downAction resets every entry; for example
	 * {0:true, 1:false, 2:true} shows "已选择 2".
	 */
	private Handler mHandler = new Handler() {
		private int downCounts;
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Iterator<Integer> iterator = checkMap.keySet().iterator();
				downCounts = 0;
				while (iterator.hasNext()) {
					int key = iterator.next();
					// Keys all come from initData with a Boolean value, so the unboxing here
					// always has a value to read.
					if (checkMap.get(key) == true) {
						if (!"".equals(downCounts)) {
							downCounts++;
						}
					}
				}
				down_number.setText("已选择 " + downCounts);
				break;
			}
		}
	};
	private boolean isChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.down_detial_activity);

		// The intent must carry extras holding the "type" string and the "vedioDetial" bean; type
		// is compared with equals later in tvItemInit and the adapter.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mContext = this;
		loader = new ImageLoader_2(this);
		// 接受activity传进来的数据
		type = bundle.getString("type");
		mDetialBean = (DetialBean) bundle.getSerializable("vedioDetial");

		// 初始化数据
		initData();
		// 初始化标题
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 缓存解析的电视剧的集数
		pathList = new ArrayList<String>();
		if (mDetialBean == null || "".equals(mDetialBean)) {

		} else {
			// The vod list order fixes the episode numbering: index i is shown and saved as
			// episode i + 1.
			vedioSize = mDetialBean.getVodList().size();
			// 遍历所有的集数并缓存
			for (int i = 0; i < vedioSize; i++) {
				// 得到从服务器解析的剧集地址，放入集合
				pathList.add(mDetialBean.getVodList().get(i).getUrl());
				// 设置是否选择,初始化都是不选择
				checkMap.put(i, false);
			}
		}

	}

	/**
	 * 初始化View
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);
		title.setText("下载");
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		// 记录已选择个数
		down_number = (TextView) findViewById(R.id.tv_down_number);
		// 设置背景图
		background = (LinearLayout) findViewById(R.id.ll_down_detial_bg);
		background.setBackground(BitmapUtils.readBitMap2Drawable(this,
				R.drawable.background));
		// 设置视频预览图或者标志图片
		ImageView titlePic = (ImageView) findViewById(R.id.iv_tv_pic);
		// The cover prefers newsArgs1 and falls back to newsPic; when both are null or empty the
		// image view keeps whatever its layout sets.
		if (mDetialBean.getNewsArgs1() == null
				|| "".equals(mDetialBean.getNewsArgs1())) {
			if (mDetialBean.getNewsPic() == null
					|| "".equals(mDetialBean.getNewsPic())) {
			} else {
				loader.DisplayImage(mDetialBean.getNewsPic(), titlePic);
			}
		} else {
			loader.DisplayImage(mDetialBean.getNewsArgs1(), titlePic);
		}

		tvItemInit();
	}

	/**
	 * 初始化View电视剧和综艺的集数GirdView
	 */

	private void tvItemInit() {

		down = (TextView) findViewById(R.id.tv_down);
		down.setOnClickListener(this);

		TextView all_count = (TextView) findViewById(R.id.tv_vedio_counts);
		tv_counts = (MyGridView_1) findViewById(R.id.gv_tv_counts);
		arts_counts = (MyGridView_1) findViewById(R.id.gv_arts_counts);
		countsAdapter = new GridViewTVCountsAdapter_1();
		// 电视剧和动漫按集数显示，其他按标题显示
		if (type.equals("2") || type.equals("5")) {
			tv_counts.setVisibility(View.VISIBLE);
			tv_counts.setAdapter(countsAdapter);
			// No zero padding here: 8 episodes show "01-8", while the other branch would show
			// "01-08".
			all_count.setText("01-" + vedioSize);
			all_count.setTextColor(Color.WHITE);
			// 设置背景颜色透明，清理默认背景颜色
			tv_counts.setSelector(new ColorDrawable(Color.TRANSPARENT));
			tv_counts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// isNewFile returning false is treated as the episode already being in the
					// download list, so the tap is refused and the map stays as it was.
					DownDao downDao = new DownDao(DownDetialActivity.this);
					RelativeLayout rl = (RelativeLayout) view
							.findViewById(R.id.rl_tv_count_click);
					TextView tv1 = (TextView) view.findViewById(R.id.tv_tv_counts);
					TextView tv2 = (TextView) view.findViewById(R.id.tv_counts_selected);
					// 已在下载列表中的集数不能选择
					if (!downDao.isNewFile(mDetialBean.getId(), mDetialBean
							.getVodList().get(position).getDownloadUrl())) {
						Toast.makeText(DownDetialActivity.this, "第"
								+ (position + 1) + "集，已在下载列表中",
								Toast.LENGTH_SHORT).show();
					} else {
						// The selected look is set directly on the tapped cell's two text views,
						// not through the adapter, so it lives only in that view until the adapter
						// rebuilds the cells.
						if (checkMap.get(position)) {
							tv2.setVisibility(View.GONE);
							tv1.setVisibility(View.VISIBLE);
							// 取消选中的集数
							checkMap.put(position, false);
							// 记录选择个数
							mHandler.sendEmptyMessage(0);
						} else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.VISIBLE);
							// 缓存选中的集数
							checkMap.put(position, true);
							// 记录选择个数
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			});

		} else {
			arts_counts.setVisibility(View.VISIBLE);
			arts_counts.setAdapter(countsAdapter);
			if (vedioSize < 10) {
				all_count.setText("01-0" + vedioSize);
			} else {
				all_count.setText("01-" + vedioSize);
			}
			all_count.setTextColor(Color.WHITE);
			arts_counts.setSelector(new ColorDrawable(Color.TRANSPARENT));
			arts_counts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DownDao downDao = new DownDao(DownDetialActivity.this);
					RelativeLayout rl = (RelativeLayout) view
							.findViewById(R.id.rl_tv_count_click);
					TextView tv1 = (TextView) view.findViewById(R.id.tv_tv_counts);
					TextView tv2 = (TextView) view.findViewById(R.id.tv_counts_selected);
					// 已在下载列表中的集数不能选择
					if (!downDao.isNewFile(mDetialBean.getId(), mDetialBean
							.getVodList().get(position).getDownloadUrl())) {
						// Same check as the numbered grid, but the toast carries no episode number
						// because these cells show titles.
						Toast.makeText(DownDetialActivity.this,
								 "已在下载列表中",
								Toast.LENGTH_SHORT).show();
					} else {
						if (checkMap.get(position)) {
							tv2.setVisibility(View.GONE);
							tv1.setVisibility(View.VISIBLE);
							// 取消选中的集数
							checkMap.put(position, false);
							// 记录选择个数
							mHandler.sendEmptyMessage(0);
						} else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.VISIBLE);
							// 缓存选中的集数
							checkMap.put(position, true);
							// 记录选择个数
							mHandler.sendEmptyMessage(0);
						}
					}

				}
			});
		}
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下载按钮
		case R.id.tv_down:
			// The first press always runs; later presses run only when more than 3000 has passed
			// on TimeCounter's clock since the last accepted press. Accepted at 10000, a press at
			// 12500 gets the toast and leaves currentTime alone, while one at 13001 runs.
			if (currentTime == 0) {
				currentTime = TimeCounter.getCurrentTime();
				downAction();
			} else {
				if (TimeCounter.getCurrentTime() - currentTime > 3 * 1000) {
					currentTime = TimeCounter.getCurrentTime();
					downAction();
				} else {
					Toast.makeText(this, "点击过于频繁", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		// 返回按钮
		case R.id.iv_TitleBtnLeft:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 下载
	 */
	private void downAction() {
		// Type must be a numeric string or parsing throws; types outside 1 to 5 leave saveType
		// unchanged.
		switch (Integer.valueOf(type)) {
		case 1:
			saveType = "电影";
			break;
		case 2:
			saveType = "电视剧";
			break;
		case 3:
			saveType = "综艺";
			break;
		case 4:
			saveType = "新闻";
			break;
		case 5:
			saveType = "动漫";
			break;
		default:
			break;
		}

		// 每次只保存和下载这一次选中的集数
		downloadInfo.clear();
		// Reset on each press so a refusal from an earlier press does not block this one.
		isDownloading = true;
		DownDao downDao = new DownDao(this);
		// HashMap gives no order guarantee, so records are built in map order, not necessarily
		// episode order.
		Iterator<Integer> itor = checkMap.keySet().iterator();
		while (itor.hasNext()) {
			int temp = itor.next();
			// 只缓存和下载选中的集数
			if (checkMap.get(temp)) {
				// Same rule as the grid click: a false isNewFile result means this episode is
				// already queued.
				if (!downDao.isNewFile(
						mDetialBean.getId(),
						mDetialBean.getVodList().get(temp).getDownloadUrl())) {
					isDownloading = false;
					Toast.makeText(this, "第" + (temp + 1) + "集，已在下载列表中",
							Toast.LENGTH_SHORT).show();
					// Stops at the first queued episode; entries built before it stay in
					// downloadInfo, but isDownloading is now false, so nothing is saved or started
					// below. The next press starts over.
					break;
				}
				String title;
				// Numbered types store the show name as every episode's title and tell episodes
				// apart by the temp + 1 number passed below; other types store each entry's own
				// title.
				if (saveType.equals("电视剧") || saveType.equals("动漫")) {
					title = mDetialBean.getName();

				} else {
					title = mDetialBean.getVodList().get(temp).getTitle();

				}

				// The id must parse as an int; the local path is the external storage path joined
				// with the file name taken from the download URL, and temp + 1 is the episode
				// number, so temp 2 is saved as episode 3.
				VedioDownloadInfo info = new VedioDownloadInfo(Integer
						.parseInt(mDetialBean.getId()), title, mDetialBean
						.getNewsAbstract(), mDetialBean.getNewsArgs1(),
						mDetialBean.getNewsArgs2(), mDetialBean.getNodeid(),
						mDetialBean.getSubTitle(), mDetialBean.getNewsArgs4(),
						mDetialBean.getVodList().get(temp).getDownloadUrl(),
						(Environment.getExternalStorageDirectory().getPath())
								+ StringUtil.getFileName(mDetialBean
										.getVodList().get(temp)
										.getDownloadUrl()), 0L, 0L, 0,
						(temp + 1), saveType);
				// 加入下载信息列表
				downloadInfo.add(info);
			}
		}
		// 下载任务加入下载队列
		if (downloadInfo.size() > 0 && isDownloading) {
			// 将要下载的剧集信息保存到数据库
			downDao.saveInfos(downloadInfo, this);
			// Records are saved before the manager starts, so later isNewFile checks in the grid
			// and here see these episodes and refuse to queue them again.
			downDao.closeDb();
			DownloadManage.getInstance().download(downloadInfo);
			Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
			// 已加入下载的集数不再算作已选，可以接着选别的集数
			for (int key : checkMap.keySet()) {
				checkMap.put(key, false);
			}
			// The adapter inflates fresh cells in their unselected look, which clears the
			// highlight set by the click listeners to match the reset map.
			countsAdapter.notifyDataSetChanged();
			mHandler.sendEmptyMessage(0);
		} else {
			// An empty list means nothing was selected; a non-empty one means the loop stopped at
			// an episode that was already queued.
			if (downloadInfo.size() == 0) {
				Toast.makeText(this, "请选择下载剧集", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "不能重复下载", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 选择剧集的GridView解析类
	 */
	private class GridViewTVCountsAdapter_1 extends BaseAdapter {



		@Override
		public int getCount() {
			// One cell per URL gathered in initData; with no bean the list is empty and the grid
			// has no cells.
			return pathList.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listeners use the position directly, so the item is just that same
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view;
			TextView tv, tv2;
			if (type.equals("2") || type.equals("5")) {
				// A new view is inflated on every call and convertView is not reused, so each cell
				// starts in the unselected state shown by tv, with tv2 holding the same label for
				// the selected look.
				view = View.inflate(mContext, R.layout.tv_counts_item, null);

				tv = (TextView) view.findViewById(R.id.tv_tv_counts);
				tv2 = (TextView) view.findViewById(R.id.tv_counts_selected);
				tv.setText((position + 1) + "集");
				tv2.setText((position + 1) + "集");
			} else {
				view = View.inflate(mContext, R.layout.arts_counts_item, null);
				tv = (TextView) view.findViewById(R.id.tv_tv_counts);
				tv2 = (TextView) view.findViewById(R.id.tv_counts_selected);
				// Title cells label both views with the vod entry's title rather than an episode
				// number.
				tv.setText(mDetialBean.getVodList().get(position).getTitle());
				tv2.setText(mDetialBean.getVodList().get(position).getTitle());

			}

			return view;
		}

		

	}

}
