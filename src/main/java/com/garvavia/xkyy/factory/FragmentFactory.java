/*
 * Hands out page fragments by tab position and caches each one in a static sparse array, so a
 * repeat request returns the same instance. createFragment builds and stores a fragment on a cache
 * miss, while getFragment checks the cache first and falls back to createFragment. Both entry
 * points record the requested position in fragmentPosition before returning.
 */
package com.garvavia.xkyy.factory;

import android.content.Context;
import android.util.SparseArray;

import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.fragment.HomeFragment;
import com.garvavia.xkyy.fragment.LivingFragment;
import com.garvavia.xkyy.fragment.ProfilFragment;
import com.garvavia.xkyy.fragment.SearchingFragment;

/**
 * 每一个页面的工厂
 * @ClassName: FragmentFactory
 *
 */
public class FragmentFactory {

	//4个fragment实例
	public static final int FRAGMENT_HOME_HOME=0;
	public static final int FRAGMENT_HOME_LIVING=1;
	public static final int FRAGMENT_HOME_SEARCHING=2;
	public static final int FRAGMENT_HOME_PROFIL=3;
	
	/**
	 * Static cache keyed by the FRAGMENT_HOME_* positions; it lives as long as the class, so each
	 * page is built at most once per process unless its slot holds null.
	 */
	private static SparseArray<BaseFragment> mFragmentHashMap = new SparseArray<BaseFragment>();
	private static BaseFragment mBaseFragment;
	public static  int fragmentPosition=-1; //标记当前是哪个fragment
	
	public static BaseFragment createFragment(Context context , int position)
	{
		fragmentPosition=position;
		 mBaseFragment = mFragmentHashMap.get(position);
		
		// A position outside 0–3 falls to default and leaves mBaseFragment null. That null is
		// stored and returned, so the next call for the same position tries again.
		if (mBaseFragment == null)
		{
			switch (position)
			{
				case FRAGMENT_HOME_HOME:
					mBaseFragment = new HomeFragment(context);
					break;
				case FRAGMENT_HOME_LIVING:				
					mBaseFragment = new LivingFragment(context);
					break;
				case FRAGMENT_HOME_SEARCHING:
					mBaseFragment = new SearchingFragment(context);
					break;
				case FRAGMENT_HOME_PROFIL:
					mBaseFragment = new ProfilFragment(context);
					break;
			default:
				break;
			}
			mFragmentHashMap.put(position, mBaseFragment);
		}
		
		return mBaseFragment;

	}
	public static BaseFragment getFragment(Context context , int position)
	{
		fragmentPosition=position;
		 mBaseFragment=mFragmentHashMap.get(position);
		// On a hit the cached instance is returned without using context. Only a miss passes
		// context on to build a new fragment.
		return mBaseFragment != null?mBaseFragment:createFragment(context, position);
	}
}
