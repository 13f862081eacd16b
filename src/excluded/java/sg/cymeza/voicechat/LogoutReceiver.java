package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LogoutReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A kick-off and a local logout run the same task; any other action is ignored.
        if ("sg.cymeza.voicechat.action.KICKOFF".equals(action)
                || "sg.cymeza.voicechat.action.LOCAL_LOGOUT".equals(action)) {
            AnalyticsReporter analytics = AnalyticsReporter.Holder.INSTANCE;
            TaskDispatcher dispatcher = analytics.dispatcher;
            // The task runs on the analytics dispatcher under the name "onUserLogout".
            TaskRunner.execute("onUserLogout", new UserLogoutTask(analytics), dispatcher);
        }
    }
}
