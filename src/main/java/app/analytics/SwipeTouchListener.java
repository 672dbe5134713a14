/*
 * Single shared touch listener that forwards every event to
 * RecyclerViewItemSwipeController.onSwipeTouch and returns false, so the view still gets the
 * event.
 */
package app.analytics;

import com.belrito.base.util.RecyclerViewItemSwipeController;

public final class SwipeTouchListener implements android.view.View.OnTouchListener {
    public static final SwipeTouchListener INSTANCE = new SwipeTouchListener();

    private SwipeTouchListener() {}

    @Override
    public final boolean onTouch(android.view.View v, android.view.MotionEvent e) {
        RecyclerViewItemSwipeController.onSwipeTouch(v, e);
        return false;
    }
}
