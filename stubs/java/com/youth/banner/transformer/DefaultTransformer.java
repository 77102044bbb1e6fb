/*
 * Stand-in for youth banner 1.x's DefaultTransformer (banner 1.x is served by no registry reached here):
 * the plain page change, which leaves the page as it is.
 */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
    }
}
