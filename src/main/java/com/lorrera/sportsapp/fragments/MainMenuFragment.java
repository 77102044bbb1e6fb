/*
 * Hosts a three-page ViewPager and keeps three radio buttons in step with it: a button click moves
 * the pager, and a page change checks the matching button. updateSelectedMenu runs when the view
 * is created and on every onStart. It applies a one-shot "showpage" argument that names the page
 * to open, or else re-syncs the buttons with the current page. View creation also asks for camera
 * and storage permissions through EasyPermissions, and both permission callbacks ask again until
 * all are granted or a missing one is permanently denied. onStop forwards onStop to each page
 * fragment the adapter holds.
 */
package com.lorrera.sportsapp.fragments;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainMenuFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private String logTag = "MainMenuFragment"; // 添加日志TAG;

    View rootView;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.menu1)
    RadioButton menu1;
    @BindView(R.id.menu2)
    RadioButton menu2;
    @BindView(R.id.menu3)
    RadioButton menu3;

    private final int permissionRequestCode = 0xFF01;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(logTag, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_mainmenu, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter is built on the child fragment manager, so the pages are nested in this
        // fragment; updateSelectedMenu reattaches this same instance if the pager has none.
        pagerAdapter = new MenuPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps the buttons following swipes: positions 0, 1 and 2 check menu1, menu2 and menu3,
        // and any other position leaves them unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        menu1.setChecked(true);
                        break;
                    case 1:
                        menu2.setChecked(true);
                        break;
                    case 2:
                        menu3.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        updateSelectedMenu();
        reqUsersPermissions(); // 请求系统权限信息
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Each start re-syncs the checked button with the pager's page; by then the one-shot
        // argument has been removed if the first call used it.
        updateSelectedMenu();
    }

    public void updateSelectedMenu() {
        // Precondition: the ButterKnife binding in onCreateView has run, since the steps after
        // this use viewPager and the buttons directly.
        if(viewPager!=null &&viewPager.getAdapter()==null){
            viewPager.setAdapter(pagerAdapter);
        }

        int i = viewPager.getCurrentItem();
        Bundle args = getArguments();
        // The key is removed once read so the request applies a single time. For example, with
        // "showpage" = "SportsFragment" while page 0 shows, the pager moves to page 1 and menu2 is
        // checked; the next call finds no key and only syncs the button to page 1.
        if (args != null && args.containsKey("showpage")) {
            String page = args.getString("showpage");
            args.remove("showpage");
            Log.i(logTag, "KEY_SHOW_PAGE=" + page);
            // A page name other than the three listed matches no case and leaves both the pager
            // and the buttons as they are.
            switch (page) {
                case "HomeFragment":
                    // setCurrentItem is skipped when that page is already shown, but the button is
                    // checked either way.
                    if (i != 0) {
                        viewPager.setCurrentItem(0);
                    }
                    menu1.setChecked(true);
                    break;
                case "SportsFragment":
                    if (i != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    menu2.setChecked(true);
                    break;
                case "PersonInfoFragment":
                    if (i != 2) {
                        viewPager.setCurrentItem(2);
                    }
                    menu3.setChecked(true);
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    menu1.setChecked(true);
                    break;
                case 1:
                    menu2.setChecked(true);
                    break;
                case 2:
                    menu3.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        // The adapter is set only in onCreateView, hence the null check; stopFragments calls
        // onStop directly on each of the three page instances.
        if (pagerAdapter != null) {
            pagerAdapter.stopFragments();
        }
    }

    @OnClick(R.id.menu1)
    void selectMenu1() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.menu2)
    void selectMenu2() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.menu3)
    void selectMenu3() {
        viewPager.setCurrentItem(2);
    }

    /**
     * EasyPermissions calls this method again once every permission in a request made with this
     * code is granted; the same code is passed to requestPermissions below.
     */
    @AfterPermissionGranted(0xFF01)
    private void reqUsersPermissions() {
        String[] permArray = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Nothing is requested when all three are held. When any is missing, the rationale text
        // depends on which one is missing, camera first and storage second, but both requests ask
        // for the full array.
        if (!EasyPermissions.hasPermissions(getActivity(),
                permArray)) {
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(this, "需要照相机权限才能正常工作", 0xFF01, permArray);
            } else if (!EasyPermissions.hasPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                EasyPermissions.requestPermissions(this, "需要访问媒体存储权限才能正常工作", 0xFF01, permArray);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(logTag, "onPermissionsGranted");
        // Both callbacks re-run the check, so the prompt appears again while any of the three
        // permissions is missing and none of the missing ones is permanently denied.
        if (!anyMissingPermanentlyDenied()) {
            reqUsersPermissions();
        }
    }

    /**
     * True when some permission is still not held and EasyPermissions reports it permanently
     * denied, so the system will no longer prompt for it; held permissions are skipped.
     */
    private boolean anyMissingPermanentlyDenied() {
        for (String perm : new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}) {
            if (!EasyPermissions.hasPermissions(getActivity(), perm)
                    && EasyPermissions.permissionPermanentlyDenied(this, perm)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(logTag, "onPermissionsDenied");
        if (!anyMissingPermanentlyDenied()) {
            reqUsersPermissions();
        }
    }

    /**
     * Holds three page instances created once, in the order Home, Sports, PersonInfo, which
     * matches positions 0 to 2 used by the buttons and updateSelectedMenu. getItem returns these
     * same instances, and a position outside 0..2 throws from List.get.
     */
    public class MenuPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>(3);
            fragments.add(new HomeFragment());
            fragments.add(new SportsFragment());
            fragments.add(new PersonInfoFragment());
        }

        public void stopFragments() {
            if (fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    fragment.onStop();
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

    }

    private MenuPagerAdapter pagerAdapter;
}
