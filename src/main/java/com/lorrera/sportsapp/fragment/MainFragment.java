/*
 * Hosts the main screen: a ViewPager whose pages come from MainViewPagerAdapter, with an
 * AlphaIndicator that follows the selected page. onCreateView inflates the layout, binds the views
 * with ButterKnife, installs the adapter and then links the indicator to the pager. onDestroyView
 * releases the bindings. The arguments param1 and param2 are copied into fields when present.
 */
package com.lorrera.sportsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.adapter.MainViewPagerAdapter;
import com.lorrera.sportsapp.indicator.AlphaIndicator;

public class MainFragment extends Fragment {

    /**
     * 主页的viewpager选项
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * 主页的选项卡指示器
     */
    @BindView(R.id.indicator)
    AlphaIndicator alphaIndicator;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments in onCreate; these stay null when the fragment has no arguments.
     */
    private String firstArg;
    private String secondArg;

    /**
     * Created anew on each onCreateView, so a recreated view gets a fresh adapter.
     */
    private MainViewPagerAdapter pagerAdapter;

    /**
     * 创建新实例，参数未被使用
     */
    public static MainFragment newInstance(String param1, String param2) {
        /**
         * 生成实例
         */
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    /**
     * 在创建时
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 如果有传入的参数
         */
        if (getArguments() != null) {
            /**
             * 读取参数
             */
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The bound fields can be used from here until onDestroyView. The pager's pages are
        // managed by this fragment's child manager.
        unbinder = ButterKnife.bind(this, view);
        /**
         * 创建页面适配器
         */
        pagerAdapter = new MainViewPagerAdapter(getChildFragmentManager());
        /**
         * 设置viewpager的页面
         */
        viewPager.setAdapter(pagerAdapter);
        /**
         * 匹配viewpager选项卡上的选择器
         */
        alphaIndicator.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the ViewPager and indicator fields so the fragment no longer references
        // the destroyed view.
        unbinder.unbind();
    }
}
