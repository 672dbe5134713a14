// Stand-in for the logging library that the HTTP cache calls under the short name p.a.a.c
// (which one it is can't be told from the code): error messages go to android.util.Log.
package p.a.a;

import android.util.Log;

public final class c {
    private c() {
    }

    /** Logs an error with its cause. */
    public static void h(Throwable t, String message) {
        Log.e("Cache", message, t);
    }
}
