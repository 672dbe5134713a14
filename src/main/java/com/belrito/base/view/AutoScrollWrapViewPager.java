package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * An AutoScrollViewPager that, with wrapContent set, is as tall as its tallest page (showcase
 * banners with an indicator whose pages size themselves).
 */
public class AutoScrollWrapViewPager extends AutoScrollViewPager {
    public boolean wrapContent;

    public AutoScrollWrapViewPager(Context context) {
        super(context);
    }

    public AutoScrollWrapViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (wrapContent) {
            super.onMeasure(widthMeasureSpec, WrapViewPager.tallestPageSpec(this, widthMeasureSpec));
        }
    }
}
