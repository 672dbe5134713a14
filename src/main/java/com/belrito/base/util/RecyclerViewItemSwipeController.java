package com.belrito.base.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe-to-reveal of a list row: the row follows a leftward drag of the finger and slides back
 * when the finger is lifted.
 */
public final class RecyclerViewItemSwipeController {
    private static float downX;

    private RecyclerViewItemSwipeController() {
    }

    public static void onSwipeTouch(View row, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                row.setTranslationX(Math.min(0F, event.getRawX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                row.animate().translationX(0F).start();
                break;
            default:
                break;
        }
    }
}
