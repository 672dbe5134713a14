package com.belrito.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import app.res.AppStyles;
import app.shop.core.R;

/**
 * The app's alert: an icon, a title, a message and a row of up to three buttons. The buttons start
 * hidden; callers label, style and show the ones they use after show().
 */
public class BelritoAlertDialogBuilder {
    public AlertDialog dialog;
    public BelritoTextView titleTv;
    public BelritoTextView messageTv;
    public BelritoButton positiveButton;
    public BelritoButton negativeButton;
    public BelritoButton neutralButton;
    public LinearLayout buttonLayout;

    /**
     * positiveTitle and negativeTitle, when given, label and show those buttons at once; iconRes 0
     * or less hides the icon; themeRes -1 uses AppStyles.DialogTheme.
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, @Nullable String positiveTitle,
                                     @Nullable String negativeTitle, @DrawableRes int iconRes, int themeRes) {
        Context themed = new ContextThemeWrapper(context, themeRes != -1 ? themeRes : AppStyles.DialogTheme);
        View view = LayoutInflater.from(themed).inflate(R.layout.layout_alert_dialog, null);
        ImageView iconView = view.findViewById(R.id.icon);
        titleTv = view.findViewById(R.id.titleTv);
        messageTv = view.findViewById(R.id.messageTv);
        buttonLayout = view.findViewById(R.id.buttonsLayout);
        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);
        neutralButton = view.findViewById(R.id.neutralButton);
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        messageTv.setText(message);
        if (positiveTitle != null) {
            positiveButton.setText(positiveTitle);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (negativeTitle != null) {
            negativeButton.setText(negativeTitle);
            negativeButton.setVisibility(View.VISIBLE);
        }
        dialog = new AlertDialog.Builder(themed).setView(view).create();
    }

    public void show() {
        dialog.show();
    }
}
