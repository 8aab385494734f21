package com.garvavia.xkyy.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.base.BaseFragment;

/**
 * 点播首页：顶部标签 首页 电影 电视剧 综艺 新闻 动漫，下面是各页面的 ViewPager
 */
public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	private Context mContext;
	private View view;
	private RadioGroup tabs;
	private ViewPager pager;

	public HomeFragment() {
	}

	public HomeFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public View initView() {
		view = View.inflate(mContext, R.layout.home_fragment, null);
		tabs = (RadioGroup) view.findViewById(R.id.rg_home);
		pager = (ViewPager) view.findViewById(R.id.vp_home);
		return view;
	}

	@Override
	public void initData() {
		// support-v4 r7 没有 getChildFragmentManager，页面加到 activity 的 FragmentManager，
		// 容器就是 ViewPager，页面建立时已经 attach 到 activity
		pager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new IndexFragment(mContext);
				case 1:
					return new FilmFragment(mContext);
				case 2:
					return new TVFragment(mContext);
				case 3:
					return new ArtsFragment(mContext);
				case 4:
					return new NewsFragment(mContext);
				default:
					return new CartonFragment(mContext);
				}
			}

			@Override
			public int getCount() {
				return tabs.getChildCount();
			}
		});
		// 页面不能重建视图（数据和适配器留在 fragment 里），所以六页都保留
		pager.setOffscreenPageLimit(tabs.getChildCount() - 1);
	}

	@Override
	public void initLogic() {
		tabs.setOnCheckedChangeListener(this);
		pager.setOnPageChangeListener(this);
	}

	/**
	 * 点标签切换页面
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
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
