/*
 * Adapts overwall update callbacks to a LiveRoomBridge listener and passes on only the progress
 * value.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener;

public final class OverwallUpdateForwarder extends IOverwallUpdateListener {
    public final LiveRoomBridge.Listener target;

    @Override // sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener
    public final void onUpdate(int status, int progress) {
        // The status argument is dropped, so the listener receives every update the same way
        // whatever its status.
        target.onProgress(progress);
    }

    public OverwallUpdateForwarder(LiveRoomBridge.Listener listener) {
        super();
        this.target = listener;
    }
}
