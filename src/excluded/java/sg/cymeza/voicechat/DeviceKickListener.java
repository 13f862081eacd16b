/*
 * Runs a device check whenever the watched index changes to 1. If that check signals a kick, the
 * session's client connection is disconnected and a global kick is raised.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;

public final class DeviceKickListener implements OnIndexChangedListener {
    public final DeviceSession session;
    public final GlobalKickListener listener;

    public DeviceKickListener(DeviceSession session, GlobalKickListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onIndexChanged(int index) {
        // Only index 1 starts the device check; every other value returns at once.
        if(index != 1) {
            return;
        }

        DeviceSession session = this.session;
        DeviceId.checkDf(session.context, session.deviceInfo, new DeviceId.KickListener() {
            @Override
            public final void onKick() {
                // The connection is told to disconnect before the global kick listener is called
                // with code 18 and an empty message.
                DeviceKickListener.this.session.client.connection.disconnect();
                DeviceKickListener.this.listener.onGlobalKick(18, "");
            }
        });
    }
}
