package com.welbetec.box.adapter;

import android.support.v4.app.FragmentManager;

import com.sxwz.qcodelib.base.ZFragment;

import java.util.ArrayList;

/**
 * Pager adapter of the main screen's four tabs.
 */
public class MainFragmentPagerAdapter extends MyFragmentPagerAdapter {

    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<ZFragment> fragmentsList) {
        super(fm, fragmentsList);
    }
}
