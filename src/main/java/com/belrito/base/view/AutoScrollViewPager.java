package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, while auto-scroll runs, moves on one page every interval ms and from the last
 * page back to the first. Its owner starts and stops it (the showcase while it is shown).
 */
public class AutoScrollViewPager extends ViewPager {
    /** Time between two page changes, in ms. */
    public long interval = 6000;
    public boolean autoScrolling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            if (autoScrolling) {
                postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** The first page change comes one interval from now. */
    public void startAutoScroll() {
        stopAutoScroll();
        autoScrolling = true;
        postDelayed(nextPage, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(nextPage);
    }
}
