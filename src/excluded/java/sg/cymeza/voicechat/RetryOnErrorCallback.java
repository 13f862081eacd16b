/*
 * Task continuation that, on Android O or later and when the task's Integer result is 402,
 * replaces the task with one from IntentDispatcher.bindService continued through
 * HangUpTipComponent2; otherwise it returns the task unchanged.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.content.Intent;

public final class RetryOnErrorCallback implements TaskContinuation {

    public final Context context;

    public final Intent intent;

    public final boolean useFallback;

    @Override
    public final Object then(Task liveStringData) {
        // getResult throws if the task did not succeed, and the cast needs an Integer result.
        if (AndroidVersionUtils.isOreoOrLater() && ((Integer) liveStringData.getResult()).intValue() == 402) {
            liveStringData = IntentDispatcher.bindService(context, intent, useFallback).continueWith(new DirectExecutor4(), task -> new HangUpTipComponent2().then(task));
        }
        return liveStringData;
    }

    public RetryOnErrorCallback(Context context, Intent intent, boolean useFallback) {
        this.context = context;
        this.intent = intent;
        this.useFallback = useFallback;
    }
}
