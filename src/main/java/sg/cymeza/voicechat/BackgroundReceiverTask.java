package sg.cymeza.voicechat;

/** The service process's reaction to a login uid change broadcast, off the receiver's thread (its body was lost; it logs the change). */
public final class BackgroundReceiverTask implements Runnable {
    @Override
    public void run() {
        LogFacade.info("StorageBroadcastReceiver", "login uid changed, service process notified");
    }
}
