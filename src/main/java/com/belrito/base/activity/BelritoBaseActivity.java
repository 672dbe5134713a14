package com.belrito.base.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import app.analytics.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.service.AbandonCartBroadcast;

/**
 * Base of every screen: the screen as context, its extras, its root view, a main-thread handler,
 * and the event bus registration of screens that subscribe to events.
 */
public class BelritoBaseActivity extends AppCompatActivity {
    /** Request code of the call permission that DialogHelper.requestCallPermission asks for. */
    public static final int CALL_PERMISSION_REQUEST = 203;

    public Context context;
    /** The start intent's extras (null when it has none). */
    public Bundle extras;
    /** The root of the layout set with setContentView. */
    public View contentView;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        extras = getIntent().getExtras();
        super.onCreate(savedInstanceState);
        if (hasSubscriberMethods()) {
            EventBus.getDefault().register(this);
        }
    }

    /** Leaving a screen with a filled cart sets the abandoned-cart reminder (again). */
    @Override
    protected void onStop() {
        super.onStop();
        if (!BelritoApplication.instance.getCart().isEmpty()) {
            AppUtils.scheduleAbandonCartAlarm(AbandonCartBroadcast.delayMinutes);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * When the call permission is granted, the number the call dialog could not dial is dialled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && AppUtils.pendingCallNumber != null) {
            AppUtils.callPhone(this, null, AppUtils.pendingCallNumber);
        }
    }

    /**
     * The event bus refuses to register a class without @Subscribe methods.
     */
    private boolean hasSubscriberMethods() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
