/*
 * Routes voice-service callbacks to the shared NetChanManager instance by channel name: a first
 * argument of 1 picks "LbsNetChan" and any other value picks "SignallingNetChan". Events increment
 * that channel's counter, progress touches it, and results and state changes are ignored.
 */
package sg.cymeza.voicechat.titan.antiban.stat;

import sg.cymeza.voicechat.NetChanManager;
import sg.cymeza.voicechat.VoiceService;

public final class ChannelStatListener implements VoiceService.VoiceServiceListener {

    @Override
    public void onEvent(int i, int i2, int i3, int i4, int i5) {
        // Only the first argument is read, so onEvent(0, ...) and onEvent(2, ...) both count
        // against the signalling channel.
        if (i == 1) {
            NetChanManager.InstanceHolder.INSTANCE.incrementCounter("LbsNetChan");
        } else {
            NetChanManager.InstanceHolder.INSTANCE.incrementCounter("SignallingNetChan");
        }
    }

    @Override
    public void onProgress(int i, int i2, int i3, int i4) {
        if (i == 1) {
            NetChanManager.InstanceHolder.INSTANCE.touchChannel("LbsNetChan");
        } else {
            NetChanManager.InstanceHolder.INSTANCE.touchChannel("SignallingNetChan");
        }
    }

    @Override
    public void onResult(int i, int i2, int i3, int i4) {
    }

    @Override
    public void onStateChanged(int state, int oldState) {
    }
}
