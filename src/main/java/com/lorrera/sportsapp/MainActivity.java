/*
 * Hosts the main screens as fragments in one container, keyed by the numbers 8 to 15, and shows
 * the main screen (8) on start. Screens are switched by onItemSelected, which hides the visible
 * fragment and then shows or adds the target by its tag. Back from any screen from 9 to 15 returns
 * to 8. The visible number and tag are saved with the instance state, so after recreation the
 * restored fragment under that tag can be hidden again.
 */
package com.lorrera.sportsapp;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorrera.sportsapp.fragment.ClockInFragment;
import com.lorrera.sportsapp.fragment.HighestRecordFragment;
import com.lorrera.sportsapp.fragment.HonorFragment;
import com.lorrera.sportsapp.fragment.ListenerHostFragment;
import com.lorrera.sportsapp.fragment.MainFragment;
import com.lorrera.sportsapp.fragment.RankingSportsListFragment;
import com.lorrera.sportsapp.fragment.RecordFragment;
import com.lorrera.sportsapp.fragment.RopeCalendarFragment;
import com.lorrera.sportsapp.fragment.SettingsFragment;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity
        implements ListenerHostFragment.OnItemSelectedListener {
    /**
     * Number of the visible screen. It is 0 on a fresh start, so the first call with 8 is not
     * skipped as a repeat.
     */
    private int currentPosition;
    private String currentTag;
    private Map<Integer, String> fragmentTags = new HashMap<Integer, String>();
    /**
     * Only the main screen's instance is kept in a field; the others are found by tag.
     */
    private MainFragment mainFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity", "onCreate");
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            // 状态栏使用浅色模式（深色图标）
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏为透明
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initFragmentTags();
        // Restoring the number and tag lets onItemSelected(8) hide the screen that was visible.
        // For example, after recreation on 11, the calendar found by its tag is hidden and the
        // main screen is shown. If 8 was visible, the call returns at once.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition");
            currentTag = savedInstanceState.getString("currentTag");
        }
        onItemSelected(8);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", currentPosition);
        outState.putString("currentTag", currentTag);
    }

    private void initFragmentTags() {
        // Each number must match createFragment, where 13 builds HonorFragment, and the back
        // handling in onKeyDown.
        fragmentTags.put(8, "tag_main_fragment");
        fragmentTags.put(11, "tag_rope_calendar_fragment");
        fragmentTags.put(9, "record_fragment");
        fragmentTags.put(10, "tag_highest_fragment");
        fragmentTags.put(12, "tag_ranking_sports_listfragment");
        fragmentTags.put(13, "tag_ranking_fragment");
        fragmentTags.put(14, "tag_clock_in_fragment");
        fragmentTags.put(15, "tag_settings_fragment");
    }


    /**
     * Builds a fresh instance for each number. Unmapped numbers give null, and then nothing is
     * added.
     */
    private Fragment createFragment(int position) {
        if (position == 8) {
            mainFragment = MainFragment.newInstance("", "");
            return mainFragment;
        } else if (position == 11) {
            return RopeCalendarFragment.newInstance("", "");
        } else if (position == 9) {
            return RecordFragment.newInstance("", "");
        } else if (position == 10) {
            return HighestRecordFragment.newInstance("", "");
        } else if (position == 12) {
            return RankingSportsListFragment.newInstance("", "");
        } else if (position == 13) {
            return HonorFragment.newInstance("", "");
        } else if (position == 14) {
            return ClockInFragment.getInstance();
        }  else if (position == 15) {
            return SettingsFragment.newInstance();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every screen from 9 to 15 goes back to the main screen (8) and consumes the key. At
            // 8, the default back handling applies.
            if (currentPosition == 9) {
                // 进入到mainFragment
                onItemSelected(8);
                return true;
            } else if (currentPosition == 10) {
                onItemSelected(8);
                return true;
            } else if (currentPosition == 11) {
                onItemSelected(8);
                return true;
            } else if (currentPosition == 12) {
                onItemSelected(8);
                return true;
            } else if (currentPosition == 14) {
                onItemSelected(8);
                return true;
            } else if (currentPosition == 13) {
                onItemSelected(8);
                return true;
            } else if (currentPosition == 15) {
                onItemSelected(8);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Works the same way as the login host. A repeat is ignored, and the visible fragment is
        // hidden rather than removed. The target is shown if its tag is found, or else created and
        // added to the main container.
        if (position == currentPosition) {
            return;
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        }

        String tag = fragmentTags.get(position);
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (targetFragment == null) {
            Fragment fragment = createFragment(position);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.id_layout_main_activity, fragment, tag)
                        .commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(targetFragment)
                    .commit();
        }
        currentPosition = position;
        currentTag = tag;
    }
}
