package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, with wrapHeight set, is as tall as its tallest page instead of filling its
 * parent (showcase sliders whose pages size themselves).
 */
public class WrapViewPager extends ViewPager {
    public boolean wrapHeight;

    public WrapViewPager(Context context) {
        super(context);
    }

    public WrapViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass makes the pager add its pages; the second takes the tallest one's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (wrapHeight) {
            super.onMeasure(widthMeasureSpec, tallestPageSpec(this, widthMeasureSpec));
        }
    }

    /**
     * An exact height spec of the pager's tallest page, measured at the pager's width.
     */
    public static int tallestPageSpec(ViewPager pager, int widthMeasureSpec) {
        int height = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, page.getMeasuredHeight());
        }
        return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
}
