package app.startup;

import androidx.annotation.Nullable;

/**
 * The outcome of a backend call (chat, sign-up, order status): a success flag and its values.
 */
public interface ApiResultCallback {
    void onResult(boolean success, @Nullable Object... args);
}
