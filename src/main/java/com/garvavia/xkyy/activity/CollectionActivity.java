/*
 * Shows the logged-in user's collection list fetched from the server and lets the user select
 * entries and delete them. GetDateAsyncTask calls AccessFactory off the main thread, and results
 * come back through the search and delete interface callbacks, which post to mHandler so the
 * adapter is refreshed on the main thread. The right title button toggles between browse mode,
 * where tapping a row opens VedioPlayDetialActivity, and edit mode, where taps toggle entries in
 * checkMap. Leaving edit mode with any entry checked opens a confirmation dialog that sends delete
 * requests, rebuilds mList from the unchecked entries and reindexes checkMap.
 */
package com.garvavia.xkyy.activity;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.CollectionDelectBean;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.bean.UserBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnDelectCollectionInterface;
import com.garvavia.xkyy.inter.OnSearchInfoInterface;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.ImageLoaderHomeShow;
import com.garvavia.xkyy.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionActivity extends Activity implements View.OnClickListener, OnSearchInfoInterface,OnDelectCollectionInterface{
	private TextView title;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private int width;
	private LinearLayout bg;
	private ImageLoaderHomeShow imageLoad;
	/**
	 * True in browse mode (row tap opens the detail screen), false in edit mode (row tap toggles
	 * selection).
	 */
	private boolean isShowFlag = true;
	//判断是否需要显示全选
	private ImageView delect_all;
	private ListView collection_list;
	//获取数据源
	private List<HeadScrollBean> list = new ArrayList<HeadScrollBean>();
	
	private AccessFactory mFactory;
	//收藏列表的adapter
	private CollectionListAdapter adapter;
	//记录条目的状态
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>(); 
	private int mList_size ;
	private int delectList_size;
	
	/**
	 * Replaced wholesale by the fetch callback, and rebuilt in place after a delete; the adapter
	 * reads it directly.
	 */
	private List<SearchBean> mList = new ArrayList<SearchBean>();
	private List<SearchBean> mList_sub = new ArrayList<SearchBean>();
	private boolean isAllDelect = false;
	private int height;
	
	private boolean isFristShow = true;
	
	/**
	 * Created on the main thread with the activity, so these cases run there even when the
	 * callbacks fire on the AsyncTask thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// New data from a fetch: refreshes the list and gives every new index an unchecked
			// entry so later checkMap.get calls have a value.
			case 0:
				adapter.notifyDataSetChanged();
				//条目状态归零
				for(int i = 0;i<mList.size(); i++){
					checkMap.put(i, false);
				}
				break;
			// A delete request succeeded; the list itself was already trimmed locally by the
			// dialog.
			case 1:
				adapter.notifyDataSetChanged();
				Toast.makeText(CollectionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collection_activity);
		imageLoad = new ImageLoaderHomeShow(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;  // 宽度
		height = metric.heightPixels;
		
		// getNetDate runs before initDate creates the adapter; this holds because results reach
		// the adapter only through mHandler, whose messages are handled after onCreate returns.
		mFactory = new AccessFactory(this, this, this);
		getNetDate();
		initView();
		initDate();
	}

	private void getNetDate() {
		//先判断是否登录
		UserBean clientUser = XKYYApplicationManager.getClientUser();
		// Without a logged-in user no request is sent and the list stays empty.
		if(null == clientUser || "".equals(clientUser)){
			Toast.makeText(CollectionActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		// The user's type and username are substituted into the query so the server returns only
		// that user's collection.
		String url_collect = String.format(Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollectList&type=%s&username=%s", clientUser.getType(),clientUser.getUsername());
		new GetDateAsyncTask().execute(url_collect);
	}

	@SuppressLint("NewApi")
	private void initDate() {
		title.setText("收藏列表");
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		bg.setBackground(BitmapUtils.readBitMap2Drawable(this, R.drawable.background));
		// Flag 0 starts in browse mode with the selection area hidden.
		adapter = new CollectionListAdapter(0);
		collection_list.setAdapter(adapter);
		//对条目设置监听
		collection_list.setOnItemClickListener(listItemListener);
		
		delect_all.setOnClickListener(this);
		
	}
	
	private AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_chose);
			ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
			ImageView yes_chose = (ImageView) view.findViewById(R.id.iv_chosed);
			// Browse mode maps the node type to a type code: "电影" gives "1", "电视剧" "2", "综艺" "3",
			// anything else "4".
			if(isShowFlag){
				Intent intent = new Intent(CollectionActivity.this, VedioPlayDetialActivity.class);
				//根据栏目类型区分电影、电视剧、综艺和其他
				if(mList.get(position).getNodeType().equals("电影")){
					type = "1";
				}else if(mList.get(position).getNodeType().equals("电视剧")){
					type = "2";
				}else if(mList.get(position).getNodeType().equals("综艺")){
					type = "3";
				}else{
					type = "4";
				}
				intent.putExtra("type",type);
				intent.putExtra("id", mList.get(position).getId());
				intent.putExtra("nodeId", mList.get(position).getNodeid());
				startActivity(intent);
			}else{
				if(checkMap.get(position)){
					no_chose.setVisibility(View.VISIBLE);
					yes_chose.setVisibility(View.GONE);
					checkMap.put(position, false);
					//取消了一条，不再是全选
					isAllDelect = false;
					// Dropping from flag 3 to 1 means later rebuilt rows show their own checkMap
					// state rather than all appearing checked.
					adapter.setFlag(1);
				}else{
					no_chose.setVisibility(View.GONE);
					yes_chose.setVisibility(View.VISIBLE);
					checkMap.put(position, true);
				}
				
			}
			
		}
	};
	
	private void initView() {
		title = (TextView) findViewById(R.id.iv_TitleName);
		leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		rightBtn = (ImageView) findViewById(R.id.iv_TitleBtnRigh);
		bg = (LinearLayout) findViewById(R.id.ll_collection_bg);
		delect_all = (ImageView) findViewById(R.id.iv_delect_choice);
		collection_list = (ListView) findViewById(R.id.lv_collection_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delect_choice:
			// Select-all marks every index and uses flag 3 so each rebuilt row draws as checked.
			isAllDelect = true;
			for(int i = 0;i<mList.size(); i++){
				checkMap.put(i, true);
			}
			
			adapter.setFlag(3);
			adapter.notifyDataSetChanged();
			break;
		case R.id.iv_TitleBtnLeft:
			finish();
			break;
		case R.id.iv_TitleBtnRigh:
			if(mList.size()>0){
				if(isShowFlag){
					rightBtn.setBackgroundResource(R.drawable.clear);
					delect_all.setVisibility(View.VISIBLE);
					adapter.setFlag(1);
					adapter.notifyDataSetChanged();
					isShowFlag = false;
				}else{
					rightBtn.setBackgroundResource(R.drawable.edit);
					delect_all.setVisibility(View.GONE);
					// Leaving edit mode: any single true value is enough to ask for confirmation.
					Iterator<Integer> it = checkMap.keySet().iterator();
					while(it.hasNext()){
						int key = it.next();
						//获取只要有一个选中的状态就开始提示是否删除
						if(checkMap.get(key))isDelect = true;
					}
					if(isDelect){
						showDialog();
					}else{
						adapter.setFlag(0);
						adapter.notifyDataSetChanged();
						isShowFlag = true;
					}
				}
			}else{
				Toast.makeText(CollectionActivity.this, "你还没有任何收藏呢！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * number selects "one", which deletes mList.get(position) by its id, or "all", which puts
	 * position itself into newsId; the dialog passes -1, so the request carries newsId=-1.
	 */
	private void delectDate(String number,int position) {
		//先判断是否登录
		UserBean clientUser = XKYYApplicationManager.getClientUser();
		if(null == clientUser || "".equals(clientUser)){
			Toast.makeText(CollectionActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		//删除单个数据
		if("one".equals(number)){
			String url_delect = String.format(Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollectDel&type=%s&username=%s&newsId=%s", clientUser.getType(),clientUser.getUsername(),mList.get(position).getId());
			new GetDateAsyncTask().execute("delect",url_delect);
		}
		if("all".equals(number)){
			//删除全部数据
			String url_delect = String.format(Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollectDel&type=%s&username=%s&newsId=%s", clientUser.getType(),clientUser.getUsername(),position+"");
			new GetDateAsyncTask().execute("delect",url_delect);
		}
	}
	
	
	/**
	 * The first parameter decides the request: "delect" sends a delete to the URL in the second
	 * parameter, anything else is treated as the list URL and fetched.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			if(params[0].equals("delect")){
				mFactory.getDelectCollectionDate(params[1]);
			}else{
				mFactory.getSearchFilmDate(params[0]);
			}
			
			return null;
		}
	}
	
	@Override
	public void setOnDelectCollectionInterface(CollectionDelectBean bean,
			int code) {
		if(code == XKYYConstants.GetDate_success){
			mHandler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void setOnSearchInfoInterface(List<SearchBean> searchBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			// The list reference is swapped here, but the adapter is only notified once mHandler
			// handles message 0.
			mList = searchBean;
			mHandler.sendEmptyMessage(0);
		}
		
	}
	
	/**
	 * flag 0 hides the selection area, 1 shows it with each row's checkMap state, and 3 shows
	 * every row checked.
	 */
	class CollectionListAdapter extends BaseAdapter{
		private int flag;
		public CollectionListAdapter(int flag) {
			this.flag = flag;
		}
		
		@Override
		public int getCount() {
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
			// A new row view is inflated for every call, so icon changes made in the click
			// listener last only until the row is rebuilt.
			View view = View.inflate(CollectionActivity.this, R.layout.collection_item, null);
			TextView vedioname = (TextView) view.findViewById(R.id.tv_vedio_name);
			TextView vediodesc = (TextView) view.findViewById(R.id.tv_vedio_desc);
			ImageView vedioPic = (ImageView) view.findViewById(R.id.iv_vedio_pic);
			ImageView no_chose = (ImageView) view.findViewById(R.id.iv_no_chose);
			ImageView yes_chose = (ImageView) view.findViewById(R.id.iv_chosed);
			LinearLayout item_bg = (LinearLayout) view.findViewById(R.id.ll_collection_bg);
			
			if(mList.get(position).getName() != null && !"".equals(mList.get(position).getName())){
				vedioname.setText(""+mList.get(position).getName());
			}else{
				vedioname.setText("数据不完整");
			}
			if(mList.get(position).getNewsAbstract() != null && !"".equals(mList.get(position).getNewsAbstract())){
				vediodesc.setText(""+mList.get(position).getNewsAbstract());
			}else{
				vediodesc.setText("数据不完整");
			}
			// Both branches load the same getNewsArgs1 image, so the picture field only decides
			// which identical branch runs.
			if(mList.get(position).getNewsPic() != null && !"".equals(mList.get(position).getNewsPic())){
				imageLoad.DisplayImage(mList.get(position).getNewsArgs1(), vedioPic);
			}else{
				imageLoad.DisplayImage(mList.get(position).getNewsArgs1(), vedioPic);
			}
			// Rows alternate backgrounds: position 0 gets profil_item_select_s, position 1
			// profil_item_select, and so on.
			if(position%2 == 1){
				item_bg.setBackgroundResource(R.drawable.profil_item_select);
			}else{
				item_bg.setBackgroundResource(R.drawable.profil_item_select_s);
			}
			chose = (RelativeLayout) view.findViewById(R.id.rl_chose);
			if(flag == 0){
				chose.setVisibility(View.GONE);
			}
			if(flag == 1){
				chose.setVisibility(View.VISIBLE);
			}
			//全选，或重建的行已勾选：显示为勾选
			if(flag == 3 || (flag == 1 && checkMap.get(position))){
				chose.setVisibility(View.VISIBLE);
				no_chose.setVisibility(View.GONE);
				yes_chose.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
		
		private RelativeLayout chose;
		public void setFlag(int tag){
			flag = tag;
		}
	}
	private Dialog dialog1;
	private String type;
	private boolean isDelect = false;
	/**
	 * Builds a confirm dialog whose left button deletes and whose right button cancels; both
	 * return to browse mode and clear every selection.
	 */
	private void showDialog() {
		final Dialog adb = new CustomDialog(this,R.style.nickname_dialog);
		View passwordDialog = View.inflate(this, R.layout.change_pass_dialog,null);
		TextView content = (TextView) passwordDialog.findViewById(R.id.tv_tip);
		content.setText("确定要删除吗？");
		adb.setCanceledOnTouchOutside(false);
		passwordDialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mList_sub collects the rows to keep; after a delete-all it stays empty, so the
				// list ends up empty.
				mList_sub.clear();
				if(isAllDelect){
					//向服务器删除所有收藏
					delectDate("all", -1);
					isAllDelect = false;
				}else{
					// Example: three rows with only index 1 checked sends one delete for row 1,
					// keeps rows 0 and 2, and the new checkMap is {0: false, 1: false}.
					Iterator<Integer> it = checkMap.keySet().iterator();
					while(it.hasNext()){
						int key = it.next();
						if(checkMap.get(key)){
							//向服务器删除收藏
							delectDate("one", key);
						}else{
							mList_sub.add(mList.get(key));
						}
					}
				}
				// Deletion URLs above read ids from mList, so it must be cleared only after those
				// calls are built.
				mList.clear();
				for(int i = 0; i<mList_sub.size(); i++){
					mList.add(mList_sub.get(i));
				}
				
				// Reindexing is needed because kept rows shift down to close the gaps left by
				// deleted ones.
				checkMap.clear();
				for(int i = 0;i<mList.size(); i++){
					checkMap.put(i, false);
				}
				adapter.setFlag(0);
				adapter.notifyDataSetChanged();
				isShowFlag = true;
				isDelect = false;
				dialog1.dismiss();
			}
		});
		passwordDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//取消：不留勾选
				for(int i = 0;i<mList.size(); i++){
					checkMap.put(i, false);
				}
				isAllDelect = false;
				adapter.setFlag(0);
				adapter.notifyDataSetChanged();
				isShowFlag = true;
				isDelect = false;
				dialog1.dismiss();
			}
		});
		dialog1 = adb;
		dialog1.show();
		WindowManager.LayoutParams params =	dialog1.getWindow().getAttributes();
		// The dialog is sized to 80% of the screen width, for example 864 pixels on a
		// 1080-pixel-wide display; the attributes are applied after show.
		params.width = (int) (width * 0.8);
		dialog1.getWindow().setAttributes(params);
		dialog1.setContentView(passwordDialog);
	}
}
