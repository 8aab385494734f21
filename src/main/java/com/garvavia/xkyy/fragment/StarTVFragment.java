/*
 * Shows a grid of the channels in the group named "卫视频道". initView inflates the layout, creates
 * AccessFactory with this fragment as the callback, looks up the views and starts a background
 * task that requests all channel groups. The factory answers through setChannDate, which stores
 * the groups and sends message 0. The handler then hides the loading overlay, picks out the named
 * group and binds its channels to a GridView4Adapter.
 */
package com.garvavia.xkyy.fragment;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.activity.LivingShowActivity;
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

public class StarTVFragment extends BaseFragment implements DateDealChannelInface {
	private GridView cotnent;
	private LinearLayout bg;
	private View view;
	private Context mContext;
	private AccessFactory mFactory;
	private GridView4Adapter adapter;
	private RelativeLayout loading;
	private List<ChannelAllDetaBean> list = new ArrayList<ChannelAllDetaBean>();
	private List<ChannelBean> channel_list = new ArrayList<ChannelBean>();
	/**
	 * Message 0 is the only code handled, and it runs after the channel groups arrive.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.setVisibility(View.GONE);
				// Scans every group. If several groups have the name, the last one wins. If none
				// does, the grid is bound to the previous channel list, which is empty at first.
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).getName().equals("卫视频道")){
						channel_list =list.get(i).getChannels();
					}
				}
				adapter = new GridView4Adapter(mContext,channel_list);
				cotnent.setAdapter(adapter);
				break;
			}
		};
	};

	public StarTVFragment() {
	}

	public StarTVFragment(Context context) {
		mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.all_living_show, null);
		// The two-argument constructor registers only the channel-data callback.
		mFactory = new AccessFactory(mContext, this);
		findView();
		getAllLivingDate();
		return view;
	}

	private void getAllLivingDate() {
        new GetDateAsynicTask().execute(Configs.BaseUrl+"/mobile_app/service/channelservice?functionName=getAllChannelGroup");
	}

	@SuppressLint("NewApi")
	private void findView() {
		bg = (LinearLayout) view.findViewById(R.id.ll_all_living);
		cotnent = (GridView) view.findViewById(R.id.gv_all_living_content);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		// The loading overlay gets the same background bitmap that initData later gives the root
		// layout.
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
	}

	@SuppressLint("NewApi")
	public void initData() {
		bg.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
	}

	public void initLogic() {

	}

	private class GetDateAsynicTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The URL is the task's only parameter; the factory reports the result through
			// setChannDate.
			mFactory.getLivingDate(params[0]);
			return null;
		}

	}

	@Override
	public void setChannDate(List<ChannelAllDetaBean> list, int code) {
		// On a failure code no message is sent, so the loading overlay stays visible.
		if (code == XKYYConstants.GetDate_success) {
			this.list =list;
			mHandler.sendEmptyMessage(0);
		}
	}
	private AdapterView.OnItemClickListener contentItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Starts the live-show screen with no extras, so the tapped position and id are not
			// passed on.
			Intent intent = new Intent(mContext,LivingShowActivity.class );
			startActivity(intent);
		}
	};
}
