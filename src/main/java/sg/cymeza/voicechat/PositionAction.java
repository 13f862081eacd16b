/*
 * No-argument Kotlin function that, when invoked, stops the sound effect at the stored position on
 * the proxy's delegate session and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PositionAction implements Function0 {
    public final MediaSdkProxy target;
    public final int position;

    public PositionAction(MediaSdkProxy target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public Object invoke() {
        VoiceCallSession engine = target.delegate;
        engine.stopSoundEffect(position);
        return Unit.INSTANCE;
    }
}
