/*
 * Runnable that applies state 1 to a VoiceConnectionManager, updating its state holder and both
 * stat trackers.
 */
package sg.cymeza.voicechat;

// Moves the connection manager to state 1 and notifies its holders.
public final class StateUpdateTask implements Runnable {
    public final VoiceConnectionManager state;

    public StateUpdateTask(VoiceConnectionManager voiceConnectionManager) {
        this.state = voiceConnectionManager;
    }

    @Override
    public final void run() {
        VoiceConnectionManager voiceConnectionManager = this.state;
        // The lastState check makes repeated runs harmless: a second run while already in state 1
        // notifies no one.
        if (voiceConnectionManager.lastState != 1) {
            voiceConnectionManager.lastState = 1;
            voiceConnectionManager.stateHolder.setType(1);
            voiceConnectionManager.connectStat.onState(1);
            voiceConnectionManager.disconnectStat.onState(1);
        }
    }
}
