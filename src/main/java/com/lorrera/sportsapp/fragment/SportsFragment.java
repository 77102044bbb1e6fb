/*
 * Hosts six sports sections in a ViewPager and keeps them in step with six radio buttons. Tapping
 * menuN moves the pager to index N-1. Swiping fires onPageSelected, which checks the matching
 * button, so both kinds of input end in the same state. The pages are built once by
 * MovementPagerAdapter through the child fragment manager, and the Unbinder is kept so the bound
 * views are released when the view is destroyed.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragment.sports.BasicMovementFragment;
import com.lorrera.sportsapp.fragments.sports.CombMovementFragment;
import com.lorrera.sportsapp.fragments.sports.FamilyGamesFragment;
import com.lorrera.sportsapp.fragments.sports.SportsTab3Fragment;
import com.lorrera.sportsapp.fragments.sports.SportsTab4Fragment;
import com.lorrera.sportsapp.fragments.sports.TabThreeFragment;

import java.util.ArrayList;
import java.util.List;

public class SportsFragment extends Fragment {

    @BindView(R.id.menu1)
    RadioButton menu1;
    @BindView(R.id.menu2)
    RadioButton menu2;
    @BindView(R.id.menu3)
    RadioButton menu3;
    @BindView(R.id.menu4)
    RadioButton menu4;
    @BindView(R.id.menu5)
    RadioButton menu5;
    @BindView(R.id.menu6)
    RadioButton menu6;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sports_fragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        MovementPagerAdapter adapter = new MovementPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 maps to menu1 through position 5 to menu6; a position outside 0–5
                // matches no case and changes nothing.
                switch (position){
                    case 0:
                        menu1.setChecked(true);
                        break;
                    case 1:
                        menu2.setChecked(true);
                        break;
                    case 2:
                        menu3.setChecked(true);
                        break;
                    case 3:
                        menu4.setChecked(true);
                        break;
                    case 4:
                        menu5.setChecked(true);
                        break;
                    case 5:
                        menu6.setChecked(true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added after setAdapter, so it never fires for the first page; checking
        // menu1 here makes the initial state match page 0.
        menu1.setChecked(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // unbind throws if called twice, so the field is nulled afterwards.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.menu1)
    void selectMenu1(){

        // Changing the page fires onPageSelected, which checks this same button again, so clicks
        // and swipes share one path for the checked state.
        viewpager.setCurrentItem(0);

    }

    @OnClick(R.id.menu2)
    void selectMenu2(){

        viewpager.setCurrentItem(1);

    }

    @OnClick(R.id.menu3)
    void selectMenu3(){

        viewpager.setCurrentItem(2);

    }

    @OnClick(R.id.menu4)
    void selectMenu4(){

        viewpager.setCurrentItem(3);

    }

    @OnClick(R.id.menu5)
    void selectMenu5(){

        viewpager.setCurrentItem(4);

    }

    @OnClick(R.id.menu6)
    void selectMenu6(){

        viewpager.setCurrentItem(5);

    }

    public class MovementPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the six page fragments in display order, created eagerly in the constructor; index
         * i is page i.
         */
        List<Fragment> fragments;


        public MovementPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>(6);
            fragments.add(new BasicMovementFragment());
            fragments.add(new CombMovementFragment());
            fragments.add(new TabThreeFragment());
            fragments.add(new FamilyGamesFragment());
            fragments.add(new SportsTab3Fragment());
            fragments.add(new SportsTab4Fragment());
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the pre-built instance rather than creating one; a position past 5 throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            if(fragments == null){
                return 0;
            }

            return fragments.size();
        }
    }

}
