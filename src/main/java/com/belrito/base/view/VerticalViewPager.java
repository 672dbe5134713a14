package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.ui.listeners.AdjustableScroller;
import app.ui.listeners.ViewPagerResetTask;

/**
 * A ViewPager paged by vertical swipes: the pages are drawn one below the other and the touch
 * axes are swapped. While a page change settles the pager is busy and takes no new swipe;
 * ViewPagerResetTask frees it once the scroller's time has passed.
 */
public class VerticalViewPager extends ViewPager {
    /** Set while a page change settles. */
    public boolean isBusy;
    /** Times the page changes (durationScale 1.0 keeps the pager's own timing). */
    public AdjustableScroller scroller;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new VerticalPageTransformer());
        scroller = new AdjustableScroller(context, new DecelerateInterpolator());
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            scroller = null;
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                isBusy = true;
                postDelayed(new ViewPagerResetTask(VerticalViewPager.this), scroller != null ? scroller.getDuration() : 250);
            }
        });
    }

    /** The event with its x and y swapped, relative to the pager's size. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isBusy && super.onTouchEvent(swapXY(ev));
    }

    /** Undoes the horizontal slide of each page and moves it vertically instead. */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
