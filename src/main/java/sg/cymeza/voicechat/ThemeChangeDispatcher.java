/*
 * Runnable that carries a room id and a theme-change notification to the forwarder's delegate. The
 * delegate is read when run executes, not at construction, so the current listener gets the call.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty;

public final class ThemeChangeDispatcher implements Runnable {
    public final NotifyForwarder forwarder;
    public final PSC_RoomThemeResourceChangeNty notification;
    public final long roomId;

    public ThemeChangeDispatcher(NotifyForwarder forwarder, long roomId, PSC_RoomThemeResourceChangeNty notification) {
        this.forwarder = forwarder;
        this.roomId = roomId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        NotifyForwarder notifyForwarder = this.forwarder;
        NotificationListener notificationListener = notifyForwarder.delegate;
        // A null delegate drops the notification silently.
        if (notificationListener != null) {
            notificationListener.onThemeChanged(this.roomId, this.notification);
        }
    }
}
