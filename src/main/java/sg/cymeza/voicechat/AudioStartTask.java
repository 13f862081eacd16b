/*
 * Deferred call that forwards the stored channel id, mode, stream info and enabled flag to the
 * session's sendPacket when invoked, and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioStartTask implements Function0 {
    public final MediaSdkProxy audioHost;
    public final int channelId;
    public final int mode;
    public final RegetStreamInfo callback;
    public final boolean enabled;

    public AudioStartTask(MediaSdkProxy audioHost, int channelId, int mode, RegetStreamInfo callback, boolean enabled) {
        this.audioHost = audioHost;
        this.channelId = channelId;
        this.mode = mode;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        // The session is read from the host at invoke time, so a delegate replaced after
        // construction is the one that gets used.
        VoiceCallSession session = audioHost.delegate;
        RegetStreamInfo regetStreamInfo = this.callback;
        boolean isEnabled = this.enabled;
        session.sendPacket(this.channelId, mode, regetStreamInfo, isEnabled);
        return Unit.INSTANCE;
    }
}
