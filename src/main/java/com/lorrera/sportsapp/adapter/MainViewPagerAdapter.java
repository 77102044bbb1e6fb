/*
 * Supplies a pager with three tab pages, pairing each position with a title from TITLES and a
 * newly created fragment. getCount follows the title array, so the pager asks only for positions 0
 * to 2. getItem maps 0 and 1 explicitly and sends every other position to the personal-info page.
 */
package com.lorrera.sportsapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrera.sportsapp.fragment.IndexFragment;
import com.lorrera.sportsapp.fragment.PersonalInfoFragment;
import com.lorrera.sportsapp.fragment.SportsFragment;

/**
 * The three tabs of the legacy main page: 首页, 运动, 我的.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"首页", "运动", "我的"};

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 and 1 reaches the default branch, so a fourth title added to
        // TITLES would also get a personal-info page until a case is added here.
        switch (position) {
            case 0:
                return new IndexFragment();
            case 1:
                return new SportsFragment();
            default:
                return new PersonalInfoFragment();
        }
    }

    @Override
    public int getCount() {
        // The title array alone sets the page count, so getItem and getPageTitle are only asked
        // for indexes inside it.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
