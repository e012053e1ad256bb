/*
 * Pairs a fragment with the tab radio button id that selects it and a tag string. The values are
 * fixed at construction and are only read afterwards.
 */
package com.garvolix.osword.main;

import android.support.v4.app.Fragment;

public class FragmentItem {
	private String	tag;
	private int		resId;
	private Fragment	fragment;

	public FragmentItem(int resId, Fragment fragment, String tag) {
		super();
		this.resId = resId;
		this.fragment = fragment;
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public int getResId() {
		return resId;
	}

	public Fragment getFragment() {
		return fragment;
	}
}
