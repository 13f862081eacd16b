package sg.cymeza.voicechat;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Tells whether the device has a decoder for a video mime type. */
public final class VideoCodecSupport {
    private VideoCodecSupport() {
    }

    public static boolean check(String mimeType) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
