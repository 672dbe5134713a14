/*
 * Scroller whose five-argument startScroll scales the requested duration by durationScale,
 * truncating to int, e.g. 250 ms at 1.5 gives 375 and 333 ms at 0.5 gives 166.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class AdjustableScroller extends Scroller {
    public double durationScale = 1.0; // multiplier, e.g. 1.0 default, 2.0 slower, 0.5 faster

    public AdjustableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Adjust scrolling duration based on scaling factor
        int newDuration = (int) (duration * durationScale);
        super.startScroll(startX, startY, dx, dy, newDuration);
    }
}
