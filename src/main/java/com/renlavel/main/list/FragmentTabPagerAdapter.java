/*
 * Feeds a ViewPager fragments from a list handed in at construction, position i showing the list's
 * fragment at index i.
 */
package com.renlavel.main.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	@Override
	public int getCount() {
		return fragments.size();
	}

	public FragmentTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public FragmentTabPagerAdapter(FragmentManager fm,
								   ArrayList<Fragment> fragments) {
		super(fm);
		// The caller's list is kept by reference, not copied.
		this.fragments = fragments;

	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
