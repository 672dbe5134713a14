/*
 * When run, posts a LoginEvent built from the login activity's loginResult to the default
 * EventBus; loginResult is read at run time, not at construction.
 */
package app.listeners;

import app.shop.core.model.event.LoginEvent;

import com.belrito.base.activity.CommonLoginActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginEventPoster implements Runnable {
    public final CommonLoginActivity activity;

    public LoginEventPoster(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new LoginEvent(this.activity.loginResult));
    }
}
