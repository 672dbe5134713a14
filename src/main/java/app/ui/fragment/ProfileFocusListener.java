/*
 * Focus listener for an edit-profile field that recolours its label text and the surrounding
 * layout when the field gains focus.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import app.res.AppColors;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

public class ProfileFocusListener implements View.OnFocusChangeListener{

    public final BelritoTextView textView;
    public final FrameLayout layout;
    public final CommonEditProfileFragment fragment;

    public ProfileFocusListener(CommonEditProfileFragment fragment, BelritoTextView textView, FrameLayout layout) {
        this.fragment = fragment;

        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled; losing focus leaves the colours as they were set here.
        if (hasFocus) {
            textView.setTextColor(fragment.getResources().getColor(AppColors.base_gray_text_color));
            layout.setBackgroundColor(fragment.getResources().getColor(AppColors.color_27));
        }
    }
}
