/*
 * Runs a search screen. On creation it asks AccessFactory, on a background task, for hot words.
 * The search button or a tapped hot word URL-encodes the keyword and starts a second task for
 * search results. The factory reports both results through setHotWordInterface and
 * setOnSearchInfoInterface, which store the list and post a message to mHandler. The handler hides
 * the keyboard and shows either the result list or the no-result text, or it fills up to three
 * hot-word labels. initView must run before any click, because it creates mFactory and looks up
 * the views.
 */
package com.garvavia.xkyy.fragment;

import com.garvavia.xkyy.application.Configs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.SearchHistoryAdapter;
import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.HotWordInterface;
import com.garvavia.xkyy.inter.OnSearchInfoInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchingFragment extends BaseFragment implements OnSearchInfoInterface,View.OnClickListener,HotWordInterface{
	private TextView title;
	private EditText  search_text;
	private TextView start_search, no_result,tv_hot_search1,tv_hot_search2,tv_hot_search3;
	private View view;
	private Context mContext;
	private AccessFactory mFactory;
	private List<HeadScrollBean> contentBean = new ArrayList<HeadScrollBean>();
	private List<SearchBean> mSearchList    = new ArrayList<SearchBean>();
	private SearchHistoryAdapter adapter;
	private ListView history_list;

	
	/**
	 * Message codes: 0 shows the search results, 1 shows a failure toast, and 100 fills the
	 * hot-word labels. Any other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		        // 得到InputMethodManager的实例
		        imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
				// An empty but successful result shows the no-result text and hides the list, then
				// leaves the switch before any adapter is built.
				if(mSearchList.size() == 0){
					no_result.setVisibility(View.VISIBLE);
					history_list.setVisibility(View.GONE);
					break;
				}
				no_result.setVisibility(View.GONE);
				history_list.setVisibility(View.VISIBLE);
				// A new adapter is built each time, around whatever list the last search callback
				// stored.
				adapter = new SearchHistoryAdapter(mContext, mSearchList);
				history_list.setAdapter(adapter);
				break;
			case 1:
				Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				// Fills as many labels as there are words, up to three. Five words fill all three
				// labels, two words fill the first two, and zero words leave every label as it
				// was.
				if(contentBean.size() >= 3){
					tv_hot_search1.setText(contentBean.get(0).getName());
					tv_hot_search2.setText(contentBean.get(1).getName());
					tv_hot_search3.setText(contentBean.get(2).getName());
				}
				if(contentBean.size() == 1){
					tv_hot_search1.setText(contentBean.get(0).getName());
				}
				if(contentBean.size() == 2){
					tv_hot_search1.setText(contentBean.get(0).getName());
					tv_hot_search2.setText(contentBean.get(1).getName());
				}
				
				break;
			}
		};
	};

	public SearchingFragment() {
	}

	/**
	 * The context is used for inflating views and for toasts. With the no-argument constructor,
	 * initView fills it in instead.
	 */
	public SearchingFragment(Context context) {
		mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.searching_fragment, null);
		// The fragment is passed as both callback targets, one for search results and one for hot
		// words.
		mFactory = new AccessFactory(mContext, this,this);
		findView();
		getHotWord();
		return view;
	}
	private void getHotWord() {
		// The "H" tag makes the task send this URL to the hot-word request.
		new GetDateAsyncTask().execute("H",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=10001");
	}

	private void findView() {
		title = (TextView) view.findViewById(R.id.iv_TitleName);
		history_list= (ListView) view.findViewById(R.id.lv_search_history_list);
		search_text = (EditText) view.findViewById(R.id.et_search_content);
		start_search = (TextView) view.findViewById(R.id.tv_start_search);
		no_result = (TextView)view.findViewById(R.id.tv_search_no);
		tv_hot_search1 = (TextView)view.findViewById(R.id.tv_hot_search1);
		tv_hot_search2 = (TextView)view.findViewById(R.id.tv_hot_search2);
		tv_hot_search3 = (TextView)view.findViewById(R.id.tv_hot_search3);
		tv_hot_search1.setOnClickListener(this);
		tv_hot_search2.setOnClickListener(this);
		tv_hot_search3.setOnClickListener(this);
		start_search.setOnClickListener(this);
	}

	public void initData() {

		title.setText("搜索");
	}
	private void getNetDate(String str){
		String url;
		try {
			// The keyword is UTF-8 URL-encoded so spaces and Chinese characters survive in the
			// query; for example, "a b" becomes "a+b". If encoding fails, the stack trace is
			// printed and no request is sent.
			url = Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&type=&time=&node=&keyword="+URLEncoder.encode(str, "utf-8");
			new GetDateAsyncTask().execute("S",url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	public void initLogic() {
	
	}

	@Override
	public void setOnSearchInfoInterface(List<SearchBean> searchBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			mSearchList = searchBean;
			mHandler.sendEmptyMessage(0);
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * Takes a tag and a URL. The factory makes the request and answers through the fragment's
	 * callbacks, so the task itself returns nothing.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// "H": hot words, "S": search results
			if(params[0].equals("H")){
				mFactory.getHotSearchDate(params[1]);
			}
			if(params[0].equals("S")){
				mFactory.getSearchFilmDate(params[1]);
			}
			return null;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_search:
			// Because of the trim, input made only of spaces counts as empty and shows the toast
			// instead of searching.
			String content = search_text.getText().toString().trim();
			if(content != null && !"".equals(content) ){
				getNetDate(content);
			}else{
				Toast.makeText(mContext, "搜索的内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_hot_search1:
			// Reads from the stored hot-word list, not from the label text. If fewer words were
			// loaded, the value is null, which empties the text box and shows the empty-content
			// toast.
			String content1 = contentBean.size() > 0 ? contentBean.get(0).getName() : null;
			search_text.setText(content1);
			if(content1 != null && !"".equals(content1) ){
				getNetDate(content1);
			}else{
				Toast.makeText(mContext, "搜索的内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_hot_search2:
			String content2 = contentBean.size() > 1 ? contentBean.get(1).getName() : null;
			search_text.setText(content2);
			if(content2 != null && !"".equals(content2) ){
				getNetDate(content2);
			}else{
				Toast.makeText(mContext, "搜索的内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_hot_search3:
			String content3 = contentBean.size() > 2 ? contentBean.get(2).getName() : null;
			search_text.setText(content3);
			if(content3 != null && !"".equals(content3) ){
				getNetDate(content3);
			}else{
				Toast.makeText(mContext, "搜索的内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	@Override
	public void setHotWordInterface(List<HeadScrollBean> contentBean, int code) {
		if(code == XKYYConstants.GetDate_success){
			this.contentBean = contentBean;
			mHandler.sendEmptyMessage(100);
		}
	}
}
