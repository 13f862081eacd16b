/*
 * Function0 that returns a new VerifyProcessor.CameraCallback on each invoke.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.process.VerifyProcessor.CameraCallback;

public final class VerifyProcessorFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new CameraCallback();
    }
}
