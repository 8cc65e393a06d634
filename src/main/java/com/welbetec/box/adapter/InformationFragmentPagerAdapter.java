package com.welbetec.box.adapter;

import android.support.v4.app.FragmentManager;

import com.sxwz.qcodelib.base.ZFragment;

import java.util.ArrayList;

/**
 * Pager adapter of the news categories. The category list can be rebuilt with new fragment
 * instances, so each page is keyed by its fragment instance rather than by its position;
 * otherwise FragmentPagerAdapter would bring back the old fragment stored under that position.
 */
public class InformationFragmentPagerAdapter extends MyFragmentPagerAdapter {
    public InformationFragmentPagerAdapter(FragmentManager fm, ArrayList<ZFragment> fragmentsList) {
        super(fm, fragmentsList);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }
}
