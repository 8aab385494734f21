/*
 * Shows every live channel in a single grid. initView inflates the layout and creates an
 * AccessFactory with this fragment as its callback, then binds the views and starts an AsyncTask
 * that asks the factory for all channel groups. The factory answers through setChannDate. On
 * success the group list is stored and message 0 is posted to mHandler, which hides the loading
 * overlay, flattens the groups into channel_list and sets a new GridView4Adapter. initData sets
 * the page background and relies on findView having run during initView.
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

/**
 * 全部直播
 * 
 * @ClassName: AllTVFragment
 * 
 */
public class AllTVFragment extends BaseFragment implements DateDealChannelInface {
	private View view;
	private Context mContext;
	private RelativeLayout loading; // 加载或者刷新
	private GridView cotnent; // 列表
	private LinearLayout bg; // 主页布局容器

	// 数据获取
	private List<ChannelAllDetaBean> list = new ArrayList<ChannelAllDetaBean>();
	private List<ChannelBean> channel_list = new ArrayList<ChannelBean>();
	private GridView4Adapter adapter; // 适配器
	private AccessFactory mFactory;

	public AllTVFragment() {
		super();
	}

	public AllTVFragment(Context context) {
		super();
		this.mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.all_living_show, null);
		// mFactory must exist before the task starts, because doInBackground reads it on the
		// worker thread.
		mFactory = new AccessFactory(mContext, this);
		findView();
		getAllLivingDate();
		return view;
	}

	/**
	 * 获取全部直播栏目信息
	 * 
	 * @Title: getAllLivingDate
	 */
	private void getAllLivingDate() {
		String url = Configs.BaseUrl+"/mobile_app/service/channelservice?functionName=getAllChannelGroup";
		// The request runs off the UI thread, and its result comes back only through setChannDate.
		new GetDateAsynicTask().execute(url);
	}

	private class GetDateAsynicTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getLivingDate(params[0]);
			return null;
		}

	}

	@SuppressLint("NewApi")
	private void findView() {
		bg = (LinearLayout) view.findViewById(R.id.ll_all_living);
		cotnent = (GridView) view.findViewById(R.id.gv_all_living_content);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		// The loading overlay gets the background image so that it covers the grid until message 0
		// hides it.
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		// bg is assigned in findView, so this must run after initView.
		bg.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
	}

	@Override
	public void initLogic() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.setVisibility(View.GONE);
				// Message 0 flattens every group's channels into one grid list. Groups with null
				// channels are skipped. The list is emptied first, so a view rebuilt by initView
				// does not list its channels twice.
				channel_list.clear();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getChannels() != null && !"".equals(list.get(i).getChannels())) {
						for (int j = 0; j < list.get(i).getChannels().size(); j++) {
							channel_list.add(list.get(i).getChannels().get(j));
						}
					}
				}
				// A fresh adapter is built over channel_list on every successful load instead of
				// notifying the old one.
				adapter = new GridView4Adapter(mContext, channel_list);
				cotnent.setAdapter(adapter);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void setChannDate(List<ChannelAllDetaBean> list, int code) {
		// Any code other than GetDate_success is dropped here, so on failure the loading overlay
		// stays visible.
		if (code == XKYYConstants.GetDate_success) {
			// The field is replaced before the message is posted, because the handler reads it
			// when the message is dispatched.
			this.list = list;
			mHandler.sendEmptyMessage(0);
		}
	}

}
