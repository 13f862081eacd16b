package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

/**
 * Holds a single int code and implements YYMedia.MediaLinkEventReporter.
 */
public final class MediaCodeHolder implements YYMedia.MediaLinkEventReporter {
    public final int code;

    public MediaCodeHolder(int code) {
        this.code = code;
    }
}
