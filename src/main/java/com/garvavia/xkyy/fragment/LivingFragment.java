/*
 * Shows four live-TV channel pages in a ViewPager fed by a FragmentPagerAdapter on the activity's
 * FragmentManager. The page count comes from the radio group, and the tab buttons and pages keep
 * each other in step. mContext falls back to the activity when the no-argument constructor was
 * used.
 */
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
 * 直播：全部、央视、卫视、地方四个频道页
 * 
 * @ClassName: LivingFragment
 * 
 */
public class LivingFragment extends BaseFragment {
	private View view;
	private Context mContext;
	private RadioGroup radioGroup; // 分类标签
	private ViewPager mPager; // 频道页

	public LivingFragment() {
	}

	public LivingFragment(Context context) {
		mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.living_fragment, null);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_living);
		mPager = (ViewPager) view.findViewById(R.id.vp_living);
		return view;
	}

	@Override
	public void initData() {
		// support-v4 r7 没有 getChildFragmentManager()，频道页交给 Activity 的 FragmentManager
		mPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
			// FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
			// that position yet. Otherwise it reattaches the existing one.
			@Override
			public Fragment getItem(int i) {
				switch (i) {
				case 0:
					return new AllTVFragment(mContext);
				case 1:
					return new CCTVFragment(mContext);
				case 2:
					return new StarTVFragment(mContext);
				default:
					// Any position of 3 or more returns a LocationTVFragment, so extra radio
					// buttons would all show that page.
					return new LocationTVFragment(mContext);
				}
			}

			@Override
			public int getCount() {
				// With four buttons there are four pages, and the offscreen limit below becomes 3.
				return radioGroup.getChildCount();
			}
		});
		// 频道页重建视图会再取一次数据，所以四页都保留
		mPager.setOffscreenPageLimit(radioGroup.getChildCount() - 1);
	}

	@Override
	public void initLogic() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The buttons' child order must match the switch in getItem.
				mPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		// 滑动换页时选中对应标签
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// Checking the button fires the group listener above, which calls setCurrentItem with
			// the page that is already shown.
			@Override
			public void onPageSelected(int i) {
				((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
			}
		});
	}
}
