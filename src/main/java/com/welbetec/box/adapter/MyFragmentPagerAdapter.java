/*
 * Serves one ViewPager page per fragment in the list given to the constructor: getItem returns the
 * fragment at that index and getCount reports the list's size.
 */
package com.welbetec.box.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sxwz.qcodelib.base.ZFragment;

import java.util.ArrayList;

/**
 * ViewPager adapter over a list of fragments (one page per fragment).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ZFragment> fragmentsList;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<ZFragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return fragmentsList == null ? 0 : fragmentsList.size();
    }
}
