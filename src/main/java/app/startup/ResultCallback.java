package app.startup;

import androidx.annotation.Nullable;

/**
 * The outcome of an asynchronous load: a success flag and the loaded values, if any.
 */
public interface ResultCallback {
    void onResult(boolean success, @Nullable Object... args);
}
