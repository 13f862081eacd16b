package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.VideoEncoderInfo;

public final class BuilderUtils {
    public static String appendBoth(StringBuilder sb, String str, String valueOf) {
        sb.append(str);
        sb.append(valueOf);
        return sb.toString();
    }

    /**
     * Tests (i, i2), then the reversed pair only when width and height may be swapped.
     */
    public static boolean matchesEither(VideoEncoderInfo info, int i, int i2) {
        return info.isSizeSupported(i, i2) || (info.canSwapWidthHeight() && info.isSizeSupported(i2, i));
    }
}
