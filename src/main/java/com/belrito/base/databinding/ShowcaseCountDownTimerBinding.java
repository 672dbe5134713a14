/*
 * Implements ViewBinding for the showcase countdown timer, with getRoot returning null instead of
 * a view.
 */
package com.belrito.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShowcaseCountDownTimerBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
