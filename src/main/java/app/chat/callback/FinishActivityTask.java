/*
 * Runnable that closes the message screen with RESULT_OK and an empty result intent; setResult
 * comes before finish so the caller receives that result.
 */
package app.chat.callback;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.activity.chat.MessageScreenActivity;

public class FinishActivityTask implements Runnable {
    public final MessageScreenActivity activity;

    public FinishActivityTask(MessageScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Intent intent=new Intent();
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
