/*
 * Shows play records read from the XKYY/JSON folder on external storage as a list, and lets the
 * user tick records and delete their files. The field isShowFlag switches between two modes. In
 * browse mode a row tap opens the detail screen for that record. In edit mode taps toggle entries
 * in checkMap, which is keyed by list position. The right title button enters edit mode, and on
 * leaving it opens a confirm dialog if any row is ticked; after a confirmed delete the list is
 * reread and checkMap rebuilt so its keys again match the current positions.
 */
package com.garvavia.xkyy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.PlayHistoryBean;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.FileUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;
import com.garvavia.xkyy.widget.CustomDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayHistoryActivity extends Activity implements View.OnClickListener {

	private ImageView leftBtn;
	private TextView title;
	private ImageView rightBtn;
	private RelativeLayout bg;
	private ListView historyList;
	private PlayHistoryAdapter adapter;
	private ImageLoader_2 loader;

	/**
	 * Tick state per row, keyed by position in mList; every position from 0 to mList.size()-1
	 * needs an entry, because getView and the click handlers unbox the looked-up Boolean directly.
	 */
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	/**
	 * True in browse mode, false while rows can be ticked.
	 */
	private boolean isShowFlag = true;
	private List<PlayHistoryBean> mList = new ArrayList<>();
	private Dialog dialog1;
	/**
	 * Screen width in pixels, used later to size the confirm dialog.
	 */
	private int width;
	private int height;
	private ImageView select_all;
	/**
	 * Set when leaving edit mode finds a ticked row; only the two dialog buttons clear it.
	 */
	private boolean isDelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_history_activity);
		loader = new ImageLoader_2(PlayHistoryActivity.this);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		width = metric.widthPixels; // 宽度（PX）
		height = metric.heightPixels; // 高度（PX）

		initView();

		initDate();

	}

	@SuppressLint("NewApi")
	private void initDate() {
		// 从sdcard读取播放信息
		try {
			// Records are parsed from the files in this folder; on IOException the assignment is
			// skipped, so mList keeps its prior value, which is the empty list on first load.
			mList = FileUtils.readfile(Environment.getExternalStorageDirectory()
					+ "/XKYY/JSON/");
			// Reverses the order readfile returned; every position used by checkMap, the adapter
			// and the delete path refers to this reversed order.
			Collections.reverse(mList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Seeds one false entry per row so lookups by position never miss.
		for (int i = 0; i < mList.size(); i++) {
			checkMap.put(i, false);
		}
		title.setText("播放记录");
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		select_all.setOnClickListener(this);
		bg.setBackground(BitmapUtils.readBitMap2Drawable(this,
				R.drawable.background));
		// Flag 0 starts the list with check boxes hidden.
		adapter = new PlayHistoryAdapter(0);
		historyList.setAdapter(adapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ImageView no_chose = (ImageView) view
						.findViewById(R.id.iv_no_chose);
				ImageView chosed = (ImageView) view.findViewById(R.id.iv_chosed);
				// Browse mode passes the record's type, id and nodeId to the detail screen.
				if (isShowFlag) {
					Intent intent = new Intent(PlayHistoryActivity.this,
							VedioPlayDetialActivity.class);
					intent.putExtra("type", mList.get(position).getType());
					intent.putExtra("id", mList.get(position).getId());
					intent.putExtra("nodeId", mList.get(position).getNodeId());
					startActivity(intent);
				} else {
					// In edit mode the tapped row's views are changed in place rather than through
					// notifyDataSetChanged, so the other rows keep their drawn state.
					if (checkMap.get(position)) {
						no_chose.setVisibility(View.VISIBLE);
						chosed.setVisibility(View.GONE);
						checkMap.put(position, false);
						// 取消了一条，不再是全选
						adapter.setFlag(1);
					} else {
						no_chose.setVisibility(View.GONE);
						chosed.setVisibility(View.VISIBLE);
						checkMap.put(position, true);
					}
				}
			}
		});
	}

	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		rightBtn = (ImageView) findViewById(R.id.iv_TitleBtnRigh);
		bg = (RelativeLayout) findViewById(R.id.ll_play_history);
		select_all = (ImageView) findViewById(R.id.iv_select_all);
		historyList = (ListView) findViewById(R.id.lv_play_history);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.iv_TitleBtnRigh:
			// Entering edit mode: flag 1 makes getView draw boxes from checkMap.
			if (isShowFlag) {
				select_all.setVisibility(View.VISIBLE);
				rightBtn.setBackgroundResource(R.drawable.clear);
				adapter.setFlag(1);
				adapter.notifyDataSetChanged();
				isShowFlag = false;
			} else {
				select_all.setVisibility(View.GONE);
				rightBtn.setBackgroundResource(R.drawable.edit);
				// Any ticked entry sets isDelect; isShowFlag then stays false until a dialog
				// button resets it.
				for (int key : checkMap.keySet()) {
					if (checkMap.get(key)) {
						isDelect = true;
					}
				}
				if (isDelect) {
					showDialog();
				} else {
					// Nothing ticked, so the list returns straight to browse mode.
					adapter.setFlag(0);
					adapter.notifyDataSetChanged();
					isShowFlag = true;
				}
			}
			break;
		case R.id.iv_select_all:
			// Marks every position as checked. Adapter flag 2 then draws every row checked, until a
			// row is unchecked.
			for (int i = 0; i < mList.size(); i++) {
				checkMap.put(i, true);
			}
			adapter.setFlag(2);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the delete confirmation dialog. The tv_left button deletes and the tv_right button
	 * cancels, and both restore flag 0, browse mode and a cleared isDelect before dismissing.
	 */
	private void showDialog() {
		Dialog adb = new CustomDialog(this, R.style.nickname_dialog);
		View passwordDialog = View.inflate(
				PlayHistoryActivity.this, R.layout.change_pass_dialog, null);
		TextView tv_tip = (TextView) passwordDialog.findViewById(R.id.tv_tip);
		tv_tip.setText("确定要删除吗？");
		adb.setCanceledOnTouchOutside(false);
		/** 设置对话框是取消/确定 */
		passwordDialog.findViewById(R.id.tv_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Each ticked position maps to a file in the same folder named from the
						// hash code of that record's picUrl plus .txt; a failed delete is only
						// logged and the loop continues.
						for (int key : checkMap.keySet()) {
							if (checkMap.get(key)) {
								try {
									FileUtils.deletefile(Environment.getExternalStorageDirectory() 
											+ "/XKYY/JSON/" 
											+ mList.get(key).getPicUrl().hashCode() + ".txt");
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						try {
							// Rereading the folder instead of removing items keeps mList matched
							// to the files left, and checkMap is rebuilt so its keys follow the
							// new positions.
							mList = FileUtils
									.readfile(Environment
											.getExternalStorageDirectory()
											+ "/XKYY/JSON/");
							Collections.reverse(mList);
							checkMap.clear();
							for(int i = 0 ; i < mList.size(); i ++){
								checkMap.put(i, false);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						adapter.setFlag(0);
						adapter.notifyDataSetChanged();
						isShowFlag = true;
						isDelect = false;
						dialog1.dismiss();
					}
				});
		passwordDialog.findViewById(R.id.tv_right).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 取消：不留勾选
						for (int key : checkMap.keySet()) {
							checkMap.put(key, false);
						}
						adapter.setFlag(0);
						adapter.notifyDataSetChanged();
						isShowFlag = true;
						isDelect = false;
						dialog1.dismiss();
					}
				});
		dialog1 = adb;
		dialog1.show();
		// Width is applied after show(), at 80 percent of the screen; for example a 1080 px wide
		// screen gives 864 px.
		WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
		params.width = (int) (width * 0.8);
		dialog1.getWindow().setAttributes(params);
		dialog1.setContentView(passwordDialog);
	}

	/**
	 * Flag 0 hides the check boxes, flag 1 shows them checked as checkMap marks, and flag 2 shows
	 * them all checked. A new row view is inflated on every call.
	 */
	class PlayHistoryAdapter extends BaseAdapter {

		private int flag = 0;

		public PlayHistoryAdapter(int flag) {
			this.flag = flag;
		}

		@Override
		public int getCount() {
			// Reads the activity's current mList, so the count follows the list after it is
			// reassigned on delete.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(PlayHistoryActivity.this,
					R.layout.collection_item, null);
			LinearLayout item_bg = (LinearLayout) view
					.findViewById(R.id.ll_collection_bg);
			ImageView pic = (ImageView) view.findViewById(R.id.iv_vedio_pic);
			TextView vedio_name = (TextView) view
					.findViewById(R.id.tv_vedio_name);
			TextView vedio_desc = (TextView) view
					.findViewById(R.id.tv_vedio_desc);
			RelativeLayout chose = (RelativeLayout) view
					.findViewById(R.id.rl_chose);
			ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
			ImageView chosed = (ImageView) view.findViewById(R.id.iv_chosed);

			if (!(mList.get(position).getName() == null || "".equals(mList.get(
					position).getName()))) {
				vedio_name.setText(mList.get(position).getName());
			}
			if (!(mList.get(position).getType() == null || "".equals(mList.get(
					position).getType()))) {
				// The type string is parsed as an integer; codes 1 to 5 pick a category label and
				// any other value sets no description.
				switch (Integer.valueOf(mList.get(position).getType())) {
				case 1:
					vedio_desc.setText("电影");
					break;
				case 2:
					vedio_desc.setText("电视剧");
					break;
				case 3:
					vedio_desc.setText("综艺");
					break;
				case 4:
					vedio_desc.setText("新闻");
					break;
				case 5:
					vedio_desc.setText("动漫");
					break;
				default:
					break;
				}
			}
			if (!(mList.get(position).getPicUrl() == null || "".equals(mList
					.get(position).getPicUrl()))) {
				// Rows with no picture URL skip the loader and keep the layout's default image.
				loader.DisplayImage(mList.get(position).getPicUrl(), pic);
			}
			// 设置背景
			if (position % 2 == 1) {
				item_bg.setBackgroundResource(R.drawable.profil_item_select);
			} else {
				item_bg.setBackgroundResource(R.drawable.profil_item_select_s);
			}
			if (flag == 0) {// 隐藏
				chose.setVisibility(View.GONE);
			}
			if (flag == 1) {// 显示
				chose.setVisibility(View.VISIBLE);
			}
			if (flag == 2 || (flag == 1 && checkMap.get(position))) {// 全选，或重建的行已勾选
				chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(View.GONE);
				chosed.setVisibility(View.VISIBLE);
			}
			return view;
		}

		/**
		 * A new flag reaches visible rows only after notifyDataSetChanged or a later rebuild of
		 * those rows.
		 */
		public void setFlag(int tag) {
			this.flag = tag;
		}
	}
}
