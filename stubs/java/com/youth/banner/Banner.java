/*
 * Stand-in for youth banner 1.x's Banner (banner 1.x is served by no registry reached here): shows one
 * image at a time, loaded by the ImageLoader, with its title along the bottom, and moves on to the next
 * every delay once started (while attached). Tapping the banner tells the OnBannerListener the shown
 * position.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private int bannerStyle = 1;
    private Class<? extends PageTransformer> bannerAnimation;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private ImageLoader imageLoader;
    private List<?> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageView imageView;
    private TextView titleView;
    private int currentItem;
    private boolean started;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                showPage((currentItem + 1) % imageUrls.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !imageUrls.isEmpty()) {
                    listener.OnBannerClick(currentItem);
                }
            }
        });
    }

    /**
     * Kept but never read: this stub draws no indicator, while the style given to banner 1.x picks
     * which indicator it shows (circles, a number or a title).
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * Kept but never applied: this stub has no ViewPager and swaps the image in place, while
     * banner 1.x makes the transformer and sets it on its pager.
     */
    public Banner setBannerAnimation(Class<? extends PageTransformer> transformer) {
        bannerAnimation = transformer;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<>();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles != null ? titles : new ArrayList<String>();
        return this;
    }

    public Banner start() {
        removeCallbacks(autoPlay);
        removeAllViews();
        imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x44000000);
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        started = true;
        showPage(0);
        if (isAttachedToWindow()) {
            postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    private void showPage(int position) {
        currentItem = position;
        if (position < imageUrls.size() && imageLoader != null) {
            imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
        }
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(autoPlay);
            postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
