/*
 * Shows the channels of one channel group in a grid. initView inflates the layout, binds the views
 * and starts a background task that asks AccessFactory for all channel groups. setChannDate is
 * where the groups come back: it stores them and signals mHandler. The handler then hides the
 * loading cover and fills the grid with the group named "央视频道".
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

@SuppressLint("NewApi")
public class CCTVFragment extends BaseFragment implements DateDealChannelInface{
	private View view; 
	private Context mContext;
	private RelativeLayout loading;
	private LinearLayout bg;
	private GridView4Adapter adapter;
	private GridView cotnent;
	/**
	 * Every channel group from the last successful fetch; replaced as a whole in setChannDate and
	 * searched by name in mHandler.
	 */
	private List<ChannelAllDetaBean> list = new ArrayList<ChannelAllDetaBean>();
	/**
	 * Channels of the matching group; stays the empty list it starts as when no group has that
	 * name, so the grid then shows nothing.
	 */
	private List<ChannelBean> channel_list = new ArrayList<ChannelBean>();
	
	private AccessFactory mFactory;
	
	private Handler mHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.setVisibility(View.GONE);
				
				// The loop does not stop at a match, so if several groups share the name the last
				// one wins.
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).getName().equals("央视频道")){
						channel_list = list.get(i).getChannels();
					}
				}
				adapter = new GridView4Adapter(mContext, channel_list);
				cotnent.setAdapter(adapter);
				break;

			default:
				break;
			}
		};
	};
	public CCTVFragment(){};
	/**
	 * Keeps the given context; the no-argument constructor leaves it null until initView falls
	 * back to the activity.
	 */
	public CCTVFragment(Context mContext) {
		this.mContext = mContext;
	}
	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.all_living_show, null);
		
		// This fragment is passed in as the DateDealChannelInface, whose setChannDate takes the
		// fetched groups.
		mFactory = new AccessFactory(mContext, this);
		
		// Views must be bound before the fetch starts, because the handler touches loading and
		// cotnent when the result arrives.
		findView();
		getAllLivingDate();
		
		return view;
	}
	private void getAllLivingDate() {
		String url = Configs.BaseUrl+"/mobile_app/service/channelservice?functionName=getAllChannelGroup";
		new GetDateAsynicTask().execute(url);
	}
	private void findView() {
		bg = (LinearLayout) view.findViewById(R.id.ll_all_living);
		cotnent = (GridView) view.findViewById(R.id.gv_all_living_content);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
	}
	@Override
	@SuppressLint("NewApi")
	public void initData() {
		bg.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
	}
	@Override
	public void initLogic() {

	}
	private class GetDateAsynicTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// The result is not returned from this task; setChannDate is where the groups are
			// taken in.
			mFactory.getLivingDate(params[0]);
			return null;
		}
		
	}
	@Override
	public void setChannDate(final List<ChannelAllDetaBean> list,int code) {

		// Any other code is ignored: no message is sent and the loading cover stays visible.
		if(code == XKYYConstants.GetDate_success){
			this.list = list;
			mHandler.sendEmptyMessage(0);
		}
	}
}
