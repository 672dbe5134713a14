/*
 * Holds one pager; run only sets isBusy to false, so the caller's scheduling decides when the flag
 * clears.
 */
package app.ui.listeners;

import com.belrito.base.view.VerticalViewPager;

/**
 * Clears the pager's busy flag.
 */
public class ViewPagerResetTask implements Runnable {
    public final VerticalViewPager pager;

    public ViewPagerResetTask(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.isBusy = false;
    }
}
