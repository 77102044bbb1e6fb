/*
 * Stand-in for youth banner 1.x's OnBannerListener (banner 1.x is served by no registry reached here): the
 * position of the tapped banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
