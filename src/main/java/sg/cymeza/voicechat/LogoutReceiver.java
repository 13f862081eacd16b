/*
 * Broadcast receiver that queues a user-logout task for the stats manager on the background
 * executor when it gets a kickoff or local-logout action; other actions are ignored.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class LogoutReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is compared first, so a null action just fails both checks instead of
        // throwing.
        if ("sg.cymeza.voicechat.action.KICKOFF".equals(action)
                || "sg.cymeza.voicechat.action.LOCAL_LOGOUT".equals(action)) {
            HamoStatisManager stats = HamoStatisManager.SingletonHolder.INSTANCE;
            // The stat SDK's "onUserLogout" task runs in the background.
            AppExecutors.get().execute(TaskType.BACKGROUND, new UserLogoutTask(stats));
        }
    }
}
