/*
 * Switches the fragments in a container when a RadioGroup button is checked. The constructor adds
 * the first fragment right away so the container is not empty before any check. After that, each
 * check change runs one transaction that shows or lazily adds the selected fragment and hides
 * every other added one.
 */
package com.garvavia.xkyy.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garvavia.xkyy.base.BaseFragment;

import java.util.List;

/**
 * 主界面底部四个按钮切换页面：选中第 i 个按钮时显示第 i 个 fragment，隐藏其余的
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private FragmentActivity mActivity;
	private List<BaseFragment> mFragments;
	private int mContainerId;
	private RadioGroup mGroup;

	public FragmentTabAdapter(FragmentActivity activity, List<BaseFragment> fragments, int containerId, RadioGroup group) {
		this.mActivity = activity;
		this.mFragments = fragments;
		this.mContainerId = containerId;
		this.mGroup = group;
		// The fragment at index 0 is shown at start-up without a check event, so the initially
		// checked button should be the first one.
		mActivity.getSupportFragmentManager().beginTransaction().add(mContainerId, mFragments.get(0)).commit();
		mGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The selection is mapped by the button's position among the group's children. The order
		// of the buttons must therefore match the order of the fragment list.
		int index = group.indexOfChild(group.findViewById(checkedId));
		FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.size(); i++) {
			BaseFragment fragment = mFragments.get(i);
			if (i == index) {
				if (fragment.isAdded()) {
					ft.show(fragment);
				} else {
					// A fragment is added on first selection only. After that it is hidden and
					// shown rather than removed, so its view and state are kept.
					ft.add(mContainerId, fragment);
				}
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		ft.commit();
	}
}
