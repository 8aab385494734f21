/*
 * Shows the local channel group as a grid. initView inflates the layout, creates an AccessFactory
 * with this fragment as its listener, and starts a background task that fetches the full channel
 * group list. On success, setChannDate keeps the groups and posts message 0. The handler then
 * hides the loading overlay and binds the channels of the group named "地方频道".
 */
package com.garvavia.xkyy.fragment;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.GridView4Adapter;
import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.bean.ChannelAllDetaBean;
import com.garvavia.xkyy.bean.ChannelBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.DateDealChannelInface;
import com.garvavia.xkyy.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationTVFragment extends BaseFragment implements DateDealChannelInface{

	private Context mContext;

	private View view;
	
	private LinearLayout bg;
	private GridView cotnent;
	private RelativeLayout loading;
	
	private AccessFactory mFactory;
	
	private GridView4Adapter adapter;
	
	/**
	 * Every channel group from the last successful load; channel_list holds only the channels of
	 * the local group.
	 */
	private List<ChannelAllDetaBean> list = new ArrayList<ChannelAllDetaBean>();
	private List<ChannelBean> channel_list = new ArrayList<ChannelBean>();

	public LocationTVFragment() {
	}

	/**
	 * 获取传递过来的上下文
	 * @param context
	 */
	public LocationTVFragment(Context context) {
		mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.all_living_show, null);
		// The factory must exist before getAllLivingDate starts the task that uses it.
		mFactory = new AccessFactory(mContext, this);
		findView();
		getAllLivingDate();
		return view;
	}
	
	private void getAllLivingDate() {
		new GetDateAsynicTask()
				.execute(Configs.BaseUrl+"/mobile_app/service/channelservice?functionName=getAllChannelGroup");
	}

	@SuppressLint("NewApi")
	private void findView() {
		bg = (LinearLayout) view.findViewById(R.id.ll_all_living);
		cotnent = (GridView) view.findViewById(R.id.gv_all_living_content);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
	}
	
	@SuppressLint("NewApi")
	@Override
	public void initData() {
		bg.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.setVisibility(View.GONE);
				// Checks every group. If two share the name the last one wins, and if none
				// matches, channel_list keeps its previous value, which is empty on the first
				// load.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getName().equals("地方频道")) {
						channel_list = list.get(i).getChannels();
					}
				}
				adapter = new GridView4Adapter(mContext, channel_list);
				cotnent.setAdapter(adapter);
				break;
			}
		}
	};

	@Override
	public void initLogic() {
		
	}

	@Override
	public void setChannDate(List<ChannelAllDetaBean> list, int code) {
		// On failure no message is sent, so the loading overlay stays visible and the grid stays
		// empty.
		if (code == XKYYConstants.GetDate_success) {
			this.list = list;
			mHandler.sendEmptyMessage(0);
		}
	}
	
	private class GetDateAsynicTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Runs off the main thread; the grid changes only through setChannDate and the
			// handler.
			mFactory.getLivingDate(params[0]);
			return null;
		}
		
	}
}
