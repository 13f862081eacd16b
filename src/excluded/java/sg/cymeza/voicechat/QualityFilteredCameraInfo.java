/*
 * Filters another QualityProfileProvider's video qualities for one camera. hasProfile first asks
 * the delegate. Then, for quality codes listed in qualityMap, it checks every VideoQualityQuirk in
 * the quirk registry against this camera. getProfile consults hasProfile before delegating, so
 * both methods apply the same filter.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.camera.video.internal.compat.quirk.VideoQualityQuirk;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Wrapper that reports a quality value only when it is:
 *   (1) supported by the underlying {@link QualityProfileProvider}
 *   (2) NOT excluded by any {@link VideoQualityQuirk}
 */
public final class QualityFilteredCameraInfo implements QualityProfileProvider {
    public final QuirkRegistry cameraConfig;
    public final QualityProfileProvider delegate;
    public final InternalCameraInfo cameraInfo;
    public static final HashMap qualityMap;

    static {
        // Maps integer quality codes to VideoQuality values for the quirk checks; any code not
        // listed here, such as 2, skips those checks.
        HashMap map = new HashMap();
        qualityMap = map;
        map.put(1, VideoQuality.HIGHEST);
        qualityMap.put(8, VideoQuality.UHD);
        qualityMap.put(6, VideoQuality.FHD);
        qualityMap.put(5, VideoQuality.HD);
        qualityMap.put(4, VideoQuality.SD);
        qualityMap.put(0, VideoQuality.LOWEST);
    }

    public QualityFilteredCameraInfo(QualityProfileProvider delegate, InternalCameraInfo cameraInfo, QuirkRegistry cameraConfig) {
        this.delegate = delegate;
        this.cameraInfo = cameraInfo;
        this.cameraConfig = cameraConfig;
    }

    @Override
    public final QualityProfile getProfile(int quality) {
        // Returns null for a filtered-out quality instead of the delegate's profile.
        return !this.hasProfile(quality) ? null : this.delegate.getProfile(quality);
    }

    @Override
    public final boolean hasProfile(int quality) {
        if (!this.delegate.hasProfile(quality)) {
            return false;
        } else {
            VideoQuality videoQuality = (VideoQuality) qualityMap.get(quality);
            // Codes with no VideoQuality mapping cannot be matched by quirks, so the delegate's
            // answer stands.
            if (videoQuality == null) {
                return true;
            } else {
                // Null entries are skipped, and the first matching quirk makes the answer false;
                // true means no quirk excluded the quality.
                Iterable quirks = this.cameraConfig.findAll(VideoQualityQuirk.class);
                for (Iterator iterator = quirks.iterator(); iterator.hasNext(); ) {
                    VideoQualityQuirk quirk = (VideoQualityQuirk) iterator.next();
                    // a quirk that surface processing works around does not exclude the quality
                    if (quirk != null && quirk.y(this.cameraInfo, videoQuality)
                            && !(quirk instanceof SurfaceProcessingQuirk && ((SurfaceProcessingQuirk) quirk).z())) {
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
