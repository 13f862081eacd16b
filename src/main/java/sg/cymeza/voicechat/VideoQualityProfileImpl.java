package sg.cymeza.voicechat;

import android.util.Size;

import java.util.List;

/**
 * Value form of a VideoQuality profile: its id, its name and the sizes it accepts, kept as given.
 * Two profiles are equal when all three are equal.
 */
public final class VideoQualityProfileImpl extends VideoQuality.VideoQualityProfile {
    private final int id;
    private final String name;
    private final List<Size> sizes;

    public VideoQualityProfileImpl(int id, String name, List<Size> sizes) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        if (sizes == null) {
            throw new NullPointerException("Null sizes");
        }
        this.id = id;
        this.name = name;
        this.sizes = sizes;
    }

    @Override
    public List<Size> getSizes() {
        return sizes;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoQualityProfileImpl)) {
            return false;
        }
        VideoQualityProfileImpl other = (VideoQualityProfileImpl) o;
        return id == other.id && name.equals(other.name) && sizes.equals(other.sizes);
    }

    @Override
    public int hashCode() {
        return ((id * 31 + name.hashCode()) * 31) + sizes.hashCode();
    }

    @Override
    public String toString() {
        return "VideoQualityProfile{id=" + id + ", name=" + name + ", sizes=" + sizes + "}";
    }
}
