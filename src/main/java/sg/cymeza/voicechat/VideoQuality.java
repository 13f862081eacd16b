/*
 * Defines fixed video quality profiles as constants, each with an id, a name and the frame sizes
 * it covers. LOWEST, HIGHEST and NONE carry no sizes. allProfiles holds every constant except
 * NONE, and preferredProfiles orders the four sized profiles from the largest frame to the
 * smallest. The nested abstract VideoQualityProfile declares the accessors for sizes, id and name.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class VideoQuality {

    /** 低质量 */
    public static final VideoQualityProfileImpl SD  = new VideoQualityProfileImpl(4, "SD",
            Collections.unmodifiableList(Arrays.asList(new Size(720, 480), new Size(640, 480))));
    /** 高质量 */
    public static final VideoQualityProfileImpl HD     = new VideoQualityProfileImpl(5, "HD",
            Collections.singletonList(new Size(1280, 720)));
    /** 超高质量 */
    public static final VideoQualityProfileImpl FHD    = new VideoQualityProfileImpl(6, "FHD",
            Collections.singletonList(new Size(1920, 1080)));
    /** 四倍超高质量 */
    public static final VideoQualityProfileImpl UHD     = new VideoQualityProfileImpl(8, "UHD",
            Collections.singletonList(new Size(3840, 2160)));

    /**
     * 最小质量
     */
    public static final VideoQualityProfileImpl LOWEST = new VideoQualityProfileImpl(0, "LOWEST", Collections.emptyList());

    /**
     * 最高质量
     */
    public static final VideoQualityProfileImpl HIGHEST = new VideoQualityProfileImpl(1, "HIGHEST", Collections.emptyList());

    /**
     * 禁用质量
     */
    public static final VideoQualityProfileImpl NONE = new VideoQualityProfileImpl(-1, "NONE", Collections.emptyList());

    /**
     * A raw HashSet built once at class load, so membership tests use the profiles' own equals.
     */
    public static final HashSet allProfiles = new HashSet<>(Arrays.asList(LOWEST, HIGHEST, SD, HD, FHD, UHD));
    // High quality first, lower later.
    public static final List<VideoQuality> preferredProfiles = Arrays.asList(UHD, FHD, HD, SD);

    public abstract static class VideoQualityProfile extends VideoQuality {
        public abstract List<Size> getSizes();

        public abstract int getId();

        public abstract String getName();
    }

}
