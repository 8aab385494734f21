/*
 * Hosts six VOD pages under a tab bar, with a ViewPager whose adapter holds the pages' views
 * rather than the fragments. On first display of a position, the page fragment is added to the
 * activity's FragmentManager and run at once. Its content view is then taken out of the wrapper
 * and cached. Tabs and pager follow each other: a checked tab sets the page and a selected page
 * checks its tab. initData needs the views found in initView.
 */
package com.garvavia.xkyy.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播首页：顶部标签 首页 电影 电视剧 综艺 新闻 动漫，下面是各页面的 ViewPager
 */
public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	private Context mContext;
	private View view;
	private RadioGroup tabs;
	private ViewPager pager;
	/**
	 * The order here must match the order of the buttons in rg_home, because both directions map
	 * by index.
	 */
	private List<BaseFragment> pages = new ArrayList<BaseFragment>();

	/**
	 * The system re-creates fragments through this no-argument constructor, leaving mContext null
	 * until initView fills it.
	 */
	public HomeFragment() {
	}

	public HomeFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.home_fragment, null);
		tabs = (RadioGroup) view.findViewById(R.id.rg_home);
		pager = (ViewPager) view.findViewById(R.id.vp_home);
		return view;
	}

	@Override
	public void initData() {
		pages.add(new IndexFragment(mContext));
		pages.add(new FilmFragment(mContext));
		pages.add(new TVFragment(mContext));
		pages.add(new ArtsFragment(mContext));
		pages.add(new NewsFragment(mContext));
		pages.add(new CartonFragment(mContext));
		// These are cached page views indexed by position, and each stays null until that page is
		// first instantiated. The offscreen limit set below is pages.size() - 1, which is 5 for
		// six pages.
		final View[] views = new View[pages.size()];
		pager.setAdapter(new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				if (views[position] == null) {
					// support-v4 r7 没有 getChildFragmentManager：页面加到 activity 的 FragmentManager，
					// 建立视图时已 attach；r7 把视图包在一层 FrameLayout 里，取出来直接放进 ViewPager
					BaseFragment page = pages.get(position);
					// The tag is "home" plus the position, for example "home2" for TVFragment.
					// executePendingTransactions makes the add happen now, so that page.getView()
					// on the next line is not null.
					getFragmentManager().beginTransaction().add(page, "home" + position).commit();
					getFragmentManager().executePendingTransactions();
					ViewGroup wrapper = (ViewGroup) page.getView();
					// The content is expected as the wrapper's first child.
					views[position] = wrapper.getChildAt(0);
					// A view can have only one parent. It must leave the wrapper before
					// container.addView, or Android throws an IllegalStateException.
					wrapper.removeView(views[position]);
				}
				// On later calls the cached view is re-added as is, so the page fragment is never
				// added a second time.
				container.addView(views[position]);
				return views[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only the view is detached. The fragment stays added and the cached view is
				// reused.
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		// 页面不能重建视图（数据和适配器留在 fragment 里），所以六页都保留
		pager.setOffscreenPageLimit(pages.size() - 1);
	}

	@Override
	public void initLogic() {
		tabs.setOnCheckedChangeListener(this);
		// This listener and the one above feed each other. Checking a tab sets the page, and the
		// page callback then calls setChecked on a button that is already checked, which
		// RadioGroup ignores, so the loop stops.
		pager.setOnPageChangeListener(this);
	}

	/**
	 * 点标签切换页面
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index is the button's position among the group's children.
		pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
	}

	/**
	 * 滑动页面时选中对应标签
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) tabs.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
