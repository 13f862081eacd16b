/*
 * Receiver that ignores the intent's contents and queues a BackgroundReceiverTask on the
 * background executor for each broadcast, keeping onReceive itself short.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class StorageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new BackgroundReceiverTask());
    }
}
