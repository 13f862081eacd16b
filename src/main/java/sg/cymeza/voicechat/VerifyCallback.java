package sg.cymeza.voicechat;

import sg.dalvadex.live.process.VerifyProcessor;
import sg.vs.libvideo_v2.VerifyInstance;

/**
 * Holds a VerifyProcessor as a HumanVerifyListener and declares no methods beyond its constructor.
 */
public final class VerifyCallback implements VerifyInstance.HumanVerifyListener {
    public final VerifyProcessor processor;

    public VerifyCallback(VerifyProcessor processor) {
        this.processor = processor;
    }
}
