package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.VideoEncoderInfo;

public final class BuilderUtils {
    public static String appendBoth(StringBuilder sb, String str, String valueOf) {
        sb.append(str);
        sb.append(valueOf);
        return sb.toString();
    }

    /**
     * Tests (width, height), then the reversed pair only when width and height may be swapped.
     */
    public static boolean matchesEither(VideoEncoderInfo info, int width, int height) {
        return info.isSizeSupported(width, height) || (info.canSwapWidthHeight() && info.isSizeSupported(height, width));
    }
}
