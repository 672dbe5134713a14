package app.listeners;

import b.w.a.a;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public class WebCheckoutAnimatorListener implements a.a_2 {
    public final CommonWebCheckoutActivity activity;

    public WebCheckoutAnimatorListener(CommonWebCheckoutActivity commonWebCheckoutActivity) {
        this.activity = commonWebCheckoutActivity;
    }

    @Override // b.w.a.a.a_2
    public void a(a aVar) {
    }

    @Override // b.w.a.a.a_2
    public void b(a aVar) {
    }

    @Override // b.w.a.a.a_2
    public void c(a aVar) {
        // Only this callback acts. It hides the popup and clears popupVisible so the flag matches
        // the view.
        this.activity.popupView.setVisibility(8);
        this.activity.popupVisible = false;
    }
}
