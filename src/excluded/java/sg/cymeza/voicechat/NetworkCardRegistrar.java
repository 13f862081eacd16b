/*
 * Registers the two broadcast receivers held by the shared NetworkCardMonitor instance: one for
 * the foreground and background actions, one for the network card mode action. ThreadHandlers'
 * handler is passed in with each registration.
 */
package sg.cymeza.voicechat;

import android.content.IntentFilter;

public final class NetworkCardRegistrar implements Runnable {
    @Override
    public final void run() {
        NetworkCardMonitor monitor = NetworkCardMonitor.Holder.INSTANCE;
        // Set before either receiver is registered, so the flag already matches the current
        // activity state when the first broadcast arrives.
        monitor.isForeground = CompatBaseActivity.hasRunningActivities();

        LogFacade.info("NetworkCardMonitor", "registerBecomeForegroundReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("sg.cymeza.voicechat.action_become_foreground");
        filter.addAction("sg.cymeza.voicechat.action_enter_background");
        BroadcastUtils.registerLegacy(monitor.foregroundReceiver, filter, null, ThreadHandlers.getHandler());

        LogFacade.info("NetworkCardMonitor", "registerNetworkCardModeReceiver");
        filter = new IntentFilter();
        filter.addAction("sg.cymeza.voicechat.action.ACTION_LINKD_NETWORK_CARD_MODE_CHANGED");
        BroadcastUtils.registerLegacy(monitor.cardModeReceiver, filter,null, ThreadHandlers.getHandler());
    }
}
