package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

/**
 * Holds a single int code and implements YYMedia.f.
 */
public final class MediaCodeHolder implements YYMedia.f {
    public final int code;

    public MediaCodeHolder(int i) {
        this.code = i;
    }
}
