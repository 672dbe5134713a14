/*
 * A WebView that passes each scroll change of its content to one listener, after WebView has
 * handled it; setting a listener replaces the previous one, and null stops the calls.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.Nullable;

/**
 * A WebView that tells a listener when its content scrolls.
 */
public class ObservableWebView extends WebView {
    /**
     * l and t are the new horizontal and vertical scroll origins, oldl and oldt the previous ones,
     * in pixels, as View.onScrollChanged reports them.
     */
    public interface OnScrollChangedListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScroll(l, t, oldl, oldt);
        }
    }
}
