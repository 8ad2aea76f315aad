/*
 * Pages a ViewPager through a fixed array of prebuilt views, attaching the view for a position
 * when the pager asks for it and detaching it when that page is dropped.
 */
package com.renlavel.main.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewArrayPagerAdapter extends PagerAdapter {

	private View[] pages;

	@Override
	public int getCount() {
		return pages.length;
	}

	public ViewArrayPagerAdapter(View[] pages) {
		this.pages = pages;

	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pages[position]);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages[position]);
		// The view itself is the page key, which isViewFromObject matches by identity.
		return pages[position];

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
