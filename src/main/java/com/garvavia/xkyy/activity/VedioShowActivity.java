/*
 * Lists the downloaded episodes of one video stored through DownDao, and lets the user play them,
 * select several and delete them, or fetch the video's detail to open a further download page.
 * onCreate reads the id, type and nodeId extras, loads the rows and builds the list. The right
 * title button switches isShowFlag between play mode and selection mode, and checkMap holds the
 * per-position selection that the adapter, the item listener and the delete step all share. The
 * "more" row starts GetDateAsyncTask, whose factory call reports back through one of the detail
 * callbacks; each callback stores mDetialBean and posts to mHandler, which opens
 * DownDetialActivity or shows a failure toast.
 */
package com.garvavia.xkyy.activity;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.AddCollectionBean;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.VIPInfoBean;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnAddCollectionInterface;
import com.garvavia.xkyy.inter.OnArtsDetialInterface;
import com.garvavia.xkyy.inter.OnCartonDetialInterface;
import com.garvavia.xkyy.inter.OnFilmDetialInterface;
import com.garvavia.xkyy.inter.OnNewsDetialInterface;
import com.garvavia.xkyy.inter.OnTvDetialInterface;
import com.garvavia.xkyy.inter.OnVIPInfoInterface;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VedioShowActivity extends Activity implements OnClickListener,OnFilmDetialInterface, 
OnTvDetialInterface, OnArtsDetialInterface,OnAddCollectionInterface,OnNewsDetialInterface,
OnCartonDetialInterface,OnVIPInfoInterface{
	private ImageView leftBtn;
	private TextView title;
	private ImageView rightBtn;
	private LinearLayout downedDetialBg;
	private LinearLayout ll_down_more;
	private ListView downFiles;
	private List<VedioDownloadInfo> downloadInfo = new ArrayList<VedioDownloadInfo>();
	private DownloadListAdapter1 adapter ;
	private DownDao mDownDao;
	/**
	 * Keyed by list position, true when that row is selected for deletion; it must hold an entry
	 * for every position of downloadInfo, because getView and the item listener unbox
	 * get(position) and a missing key would throw a NullPointerException.
	 */
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private String id;
	private String  type;
	private DetialBean mDetialBean;
	private AccessFactory mFactory;
	/**
	 * Factory callbacks are relayed here as what codes: 0 after a detail loads successfully, 1
	 * after a failure. The handler is created along with the activity, so these messages run on
	 * the thread that owns the views.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				godownPage();
				break;
			case 1:
				Toast.makeText(VedioShowActivity.this, "数据加载失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private String nodeId;
	/**
	 * True means a tap on a row plays it; false means selection mode, where taps toggle checkMap
	 * and the next right-button press deletes the checked rows.
	 */
	private boolean isShowFlag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //没有标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vedio_detial_activity);
		// The activity fills every listener slot itself, so each factory result lands in one of
		// the set*Interface methods below.
		mFactory = new AccessFactory(this, this, this, this, this, this, this, this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		nodeId = intent.getStringExtra("nodeId");
		mDownDao = new DownDao(this);
		// Rows are loaded before initDate runs, because initDate sizes checkMap and picks the
		// title from this list.
		downloadInfo = mDownDao.getfulFileById(id,"5");
		initView();
		initDate();
	}

	@SuppressLint("NewApi")
	private void initDate() {
		// One false entry per row, so later lookups never meet a missing key.
		for (int i = 0; i <downloadInfo.size(); i++) {
			checkMap.put(i, false);
		}
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		// The title takes the first row's name only when the list is non-empty and that name is
		// set; otherwise the layout's own text stays.
		if(downloadInfo.size()>0&&
				downloadInfo.get(0).getName()!=null&&!"".equals(downloadInfo.get(0).getName())){
			title.setText(downloadInfo.get(0).getName());}
		rightBtn.setVisibility(View.VISIBLE);
		downedDetialBg.setBackground(BitmapUtils.readBitMap2Drawable(this, R.drawable.background));
		adapter = new DownloadListAdapter1(this, downloadInfo);
		downFiles.setAdapter(adapter);
		downFiles.setOnItemClickListener(downedListListener);
		ll_down_more.setOnClickListener(this);
	}
	private void initView() {
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		title = (TextView) findViewById(R.id.iv_TitleName);
		rightBtn = (ImageView) findViewById(R.id.iv_TitleBtnRigh);
		rightBtn.setOnClickListener(this);
		downedDetialBg = (LinearLayout) findViewById(R.id.ll_downed_detial);
		ll_down_more = (LinearLayout) findViewById(R.id.ll_down_more);
		downFiles = (ListView) findViewById(R.id.lv_down_vedios);
	}
	private void godownPage(){
		// The download page opens only once a detail with at least one vod entry has arrived;
		// before that, or after an empty result, the user is asked to retry.
		if(mDetialBean!=null&&!"".equals(mDetialBean)&&mDetialBean.getVodList().size()!=0){
			Intent intent = new Intent(this,DownDetialActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("vedioDetial",mDetialBean);
			startActivity(intent);
		}else{
			Toast.makeText(this, "请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.iv_TitleBtnRigh:
			// First press enters selection mode: the icon switches and the adapter shows every
			// row's selector.
			if(isShowFlag){
				rightBtn.setBackgroundResource(R.drawable.clear);
				adapter.changItem(1);
				adapter.notifyDataSetChanged();
				isShowFlag=false;
			}else{
				rightBtn.setBackgroundResource(R.drawable.edit);
				List<VedioDownloadInfo> delectInfo = new ArrayList<VedioDownloadInfo>();
				// Checked rows are collected by position. For example, with three rows and
				// positions 0 and 2 checked, delectInfo holds those two rows; their records are
				// deleted and each file at its save path is removed if it exists.
				for (Iterator<Integer> it = checkMap.keySet().iterator(); it.hasNext();) {
					int key = it.next();
					if(checkMap.get(key)){
						delectInfo.add(downloadInfo.get(key));
					}
				}
				if(delectInfo.size()>0){
					mDownDao.deleteInfor(delectInfo);
					for (int i = 0; i < delectInfo.size(); i++) {
						File file = new File(delectInfo.get(i).getSavepath());
						if(file.exists()){
							file.delete();
						}
					}
				  
				}
				// Reloading from the database makes positions match what remains; in the example
				// one row is left and checkMap becomes {0=false}.
				downloadInfo = mDownDao.getfulFileById(id,"5");
				// keep the selection state and the adapter in step with the reloaded list
				checkMap.clear();
				for (int i = 0; i < downloadInfo.size(); i++) {
					checkMap.put(i, false);
				}
				// The adapter gets the reloaded list so getCount shrinks, and flag 0 hides the
				// selectors again.
				adapter.mDownlist = downloadInfo;
				adapter.changItem(0);
				adapter.notifyDataSetChanged();
				isShowFlag=true;
			}
			break;
		case R.id.ll_down_more:
			// The detail URL is built from Configs.BaseUrl with id and nodeId; %S writes nodeId in
			// upper case. The task receives the type code, this URL and the id, in that order.
			String fileUrl = String.format(Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%S", id,nodeId);	
			new GetDateAsyncTask().execute(type,fileUrl,id);
			break;
		}
		
	}
	class DownloadListAdapter1 extends BaseAdapter {
		private Context mContext;
		private List<VedioDownloadInfo> mDownlist;
		/**
		 * -1 keeps the layout's own selector visibility, 0 hides the selectors, 1 shows them checked
		 * as checkMap marks, and 3 shows them all checked.
		 */
		private int flag = -1;
		private ImageLoader_2 load ;
		public DownloadListAdapter1(Context context,List<VedioDownloadInfo> downList	) {
			 load = new ImageLoader_2(context);
			mContext = context ;
			mDownlist = downList; 
		}

		public int getCount() {
			return mDownlist.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so each row's look comes entirely from flag
			// and checkMap rather than from a reused view.
			View view = View.inflate(VedioShowActivity.this, R.layout.collection_item, null);
			LinearLayout item_bg = (LinearLayout) view.findViewById(R.id.ll_collection_bg);
			// Odd and even positions get different backgrounds to stripe the list.
			if(position%2==1){
				item_bg.setBackgroundResource(R.drawable.profil_item_select);
			}else{
				item_bg.setBackgroundResource(R.drawable.profil_item_select_s);
			}
			ImageView vedioPic = (ImageView) view.findViewById(R.id.iv_vedio_pic);
			ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
			ImageView yes_chose = (ImageView) view.findViewById(R.id.iv_chosed);
			TextView vedioTitle = (TextView) view.findViewById(R.id.tv_vedio_name);
			TextView downStatus =(TextView) view.findViewById(R.id.tv_vedio_desc);
			RelativeLayout chose = (RelativeLayout) view.findViewById(R.id.rl_chose);
			// Before loading, one host address in the picture URL is replaced by another; rows
			// without a picture show a placeholder image.
			if(!"".equals(downloadInfo.get(position).getNewsPic())&&downloadInfo.get(position).getNewsPic()!=null){
				load.DisplayImage(downloadInfo.get(position).getNewsPic().replace("203.0.113.11:1935", "203.0.113.12:1935"),
						vedioPic);
			}else{
				vedioPic.setBackgroundResource(R.drawable.replace);
			}
			// The episode number is wrapped as 第N集, so episode 3 reads 第3集.
			downStatus.setText("第"+downloadInfo.get(position).getVedioNnumber()+"集");
			if(!"".equals(downloadInfo.get(position).getName())&&downloadInfo.get(position).getName()!=null){
				vedioTitle.setText(downloadInfo.get(position).getName());
			}else{
				vedioTitle.setText("暂无信息");
			}
			
			if(flag ==0){
				chose.setVisibility(View.GONE);
			}
			if(flag ==1){
				chose.setVisibility(View.VISIBLE);
			}
			// Flag 1 on its own shows an unchecked selector; the checked icon appears only with
			// flag 3, or with flag 1 when checkMap marks the position.
			if(flag == 3 || (flag == 1 && checkMap.get(position))){
				chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(View.GONE);
				yes_chose.setVisibility(View.VISIBLE);
			}
			return view;
		}
		public void changItem(int flag) {
			this.flag = flag;
		}

	}
	private OnItemClickListener downedListListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			RelativeLayout layout =(RelativeLayout) view.findViewById(R.id.rl_tv_count_click);
			ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
			ImageView yes_chose = (ImageView) view.findViewById(R.id.iv_chosed);
			// In selection mode the tapped row's icons and checkMap are toggled together, so the
			// row updates without notifyDataSetChanged, and later redraws read the same state from
			// the map.
			if(!isShowFlag){
				if(checkMap.get(position)){
					yes_chose.setVisibility(View.GONE);
					no_chose.setVisibility(View.VISIBLE);
					checkMap.put(position, false);
				}else{
					no_chose.setVisibility(View.GONE);
					yes_chose.setVisibility(View.VISIBLE);
					checkMap.put(position, true);
				}
			}else{
				Intent intent = new Intent();
				intent.setClass(VedioShowActivity.this,VedioPlayActivity.class);
				// In play mode the row's saved file path is handed to the player.
				intent.putExtra("playpath",downloadInfo.get(position).getSavepath());
				startActivity(intent);
			}
		}

	};
	@Override
	public void setOnNewsDetialInterface(DetialBean detialBean, int code) {
		// Every detail callback has this shape: on success it keeps the bean and posts 0; on any
		// other code it posts 1.
		if(code == XKYYConstants.GetDate_success){
			this.mDetialBean = detialBean;
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	@Override
	public void setOnArtsDetialInterface(DetialBean detialBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			this.mDetialBean = detialBean;
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	@Override
	public void setOnTvDetialInterface(DetialBean detialBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			this.mDetialBean = detialBean;
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	@Override
	public void setOnFilmDetialInterface(DetialBean detialBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			this.mDetialBean = detialBean;
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * Add-collection results arrive here but cause no action.
	 */
	@Override
	public void setOnAddCollectionInterface(AddCollectionBean bean, int code) {
		
	}
	/**
	 * The factory fetch runs off the main thread. params[0] picks the call: "1" film, "2" tv, "3"
	 * arts, "4" news, "5" carton, each given the URL and id, while "collection" passes only
	 * params[1]. Any other code makes no factory call, so neither handler message is posted.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{	

		@Override
		protected Void doInBackground(String... params) {
			if(params[0].equals("1")){
				mFactory.getFilmDetialDate(params[1], params[2]);
			}
			if(params[0].equals("2")){
				mFactory.getTvDetialDate(params[1], params[2]);
			}
			if(params[0].equals("3")){
				mFactory.getArtsDetialDate(params[1], params[2]);
			}
			if(params[0].equals("4")){
				mFactory.getNewsDetialDate(params[1], params[2]);
			}
			if(params[0].equals("5")){
				mFactory.getCartonDetialDate(params[1], params[2]);
			}
			if(params[0].equals("collection")){
				mFactory.addCollection(params[1]);
			}
			return null;
		}
		
	}
	@Override
	public void setOnCartonDetialInterface(DetialBean detialBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			this.mDetialBean = detialBean;
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * VIP info results arrive here but cause no action.
	 */
	@Override
	public void setOnVIPInfoInterface(VIPInfoBean bean, int code) {
		
	}
}
