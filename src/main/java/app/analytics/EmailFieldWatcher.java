package app.analytics;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import app.res.AppColors;

/**
 * Gives the e-mail field its normal text colour back as soon as it is edited after
 * DialogHelper.onEmailSaveClick marked it invalid.
 */
public final class EmailFieldWatcher implements TextWatcher {
    public final DialogHelper dialogHelper;
    public final BelritoEditText editText;

    public EmailFieldWatcher(DialogHelper dialogHelper, BelritoEditText editText) {
        this.dialogHelper = dialogHelper;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.setTextColor(dialogHelper.context.getResources().getColor(AppColors.text_gray));
    }
}
