/*
 * Stand-in for youth banner 1.x's Transformer (banner 1.x is served by no registry reached here): the page
 * animations a Banner can be given.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {

    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}
