package com.wt.kuaipai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wt.kuaipai.fragment.FragmentFactory;

/**
 * The three main tabs (home, messages, personal); type picks which personal page the third tab shows.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final String type;

    public MainPagerAdapter(FragmentManager fm, String type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.createForMain(position, type);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
