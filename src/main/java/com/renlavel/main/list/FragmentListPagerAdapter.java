/*
 * Serves pages to a ViewPager from a caller-supplied list of fragments, where each position maps
 * to the fragment at that index.
 */
package com.renlavel.main.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	@Override
	public int getCount() {
		return fragments.size();
	}

	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public FragmentListPagerAdapter(FragmentManager fm,
									ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Position must be below the list size.
		return fragments.get(position);
	}

}
