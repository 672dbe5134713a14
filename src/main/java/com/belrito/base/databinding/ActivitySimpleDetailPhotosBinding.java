/*
 * Implements ViewBinding for the simple detail photos screen, with getRoot returning null instead
 * of a view.
 */
package com.belrito.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySimpleDetailPhotosBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
