/*
 * Click handler for the profile logout button that asks for confirmation and runs the fragment's
 * logout only through the dialog's confirm action.
 */
package app.ui.fragment;

import android.view.View;

import app.res.AppStrings;
import app.analytics.DialogHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonProfileFragment;

public class LogoutClickListener implements View.OnClickListener {

    public final CommonProfileFragment fragment;

    public LogoutClickListener(CommonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogHelper dialogHelper = new DialogHelper(fragment.context);
        // Arguments are title, message, confirm action, confirm label and cancel label; the logout
        // title doubles as the confirm button text, and all strings come from application
        // resources.
        dialogHelper.showQuestionDialog(
                BelritoApplication.instance.getResources().getString(AppStrings.alert_title_logout),
                BelritoApplication.instance.getResources().getString(AppStrings.logout_alert_message),
                () -> CommonProfileFragment.logout(fragment),
                BelritoApplication.instance.getResources().getString(AppStrings.alert_title_logout).toUpperCase(),
                BelritoApplication.instance.getResources().getString(AppStrings.button_title_cancel).toUpperCase()
        );
    }
}
