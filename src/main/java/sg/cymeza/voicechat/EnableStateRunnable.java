/*
 * Applies an enabled flag to the owner's connection state. It stores the flag on the state holder,
 * notifies each listener with enabled, type and subtype, informs the stats session, then updates
 * connectStat.
 */
package sg.cymeza.voicechat;

public final class EnableStateRunnable implements Runnable {
    public final VoiceConnectionManager owner;
    public final boolean enabled;

    public EnableStateRunnable(VoiceConnectionManager owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ConnectionStateHolder stateHolder = this.owner.stateHolder;
        stateHolder.enabled = this.enabled;
        // Listeners run after the new flag is stored, so they see the updated value.
        for (ConnectionStateHolder.Listener listener : stateHolder.listeners) {
            listener.onStateChanged(stateHolder.enabled, stateHolder.type, stateHolder.subtype);
        }
        this.owner.statsSession.onEnabledChanged(this.enabled);
        if (this.owner.connectStat.enabled != this.enabled) {
            this.owner.connectStat.enabled = this.enabled;
        }
    }
}
