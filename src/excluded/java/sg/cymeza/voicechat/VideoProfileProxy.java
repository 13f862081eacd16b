/*
 * Immutable value object for a video profile that implements ItemX. Its ten fields are set once in
 * the constructor and exposed through the ItemX getters. equals, hashCode and toString each work
 * field by field. equals accepts any ItemX and reads the other side through its getters, so this
 * class can equal another ItemX implementation that holds the same values. hashCode mixes the same
 * ten fields that equals compares.
 */
package sg.cymeza.voicechat;

public final class VideoProfileProxy extends UserStatsProvider.ItemX {
    public final int codec;
    public final String mediaType;
    public final int bitrate;
    public final int frameRate;
    public final int width;
    public final int height;
    public final int profile;
    public final int bitDepth;
    public final int chromaSubsampling;
    public final int hdrFormat;

    public VideoProfileProxy(int codec, String mediaType, int bitrate, int frameRate,
                                 int width, int height, int profile,
                                 int bitDepth, int chromaSubsampling, int hdrFormat) {
        this.codec = codec;
        // mediaType is the only reference field. Rejecting null here lets equals, hashCode and
        // toString call its methods without further checks.
        if (mediaType == null) {
            throw new NullPointerException("Null mediaType");
        }
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.profile = profile;
        this.bitDepth = bitDepth;
        this.chromaSubsampling = chromaSubsampling;
        this.hdrFormat = hdrFormat;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getCodec() {
        return this.codec;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final String getMediaType() {
        return this.mediaType;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getFrameRate() {
        return this.frameRate;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getWidth() {
        return this.width;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getHeight() {
        return this.height;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getProfile() {
        return this.profile;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getBitDepth() {
        return this.bitDepth;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getChromaSubsampling() {
        return this.chromaSubsampling;
    }

    @Override // sg.cymeza.voicechat.UserStatsProvider.ItemX
    public final int getHdrFormat() {
        return this.hdrFormat;
    }

    /**
     * Starts with an identity shortcut, then rejects anything that is not an ItemX. This includes
     * null, because instanceof is false for null.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserStatsProvider.ItemX)) {
            return false;
        }
        UserStatsProvider.ItemX that = (UserStatsProvider.ItemX) obj;
        int codec = this.codec;
        int otherCodec = that.getCodec();
        // All ten values must match: ints are compared with == and mediaType with String.equals.
        // The first mismatch short-circuits the rest.
        if (codec == otherCodec && this.mediaType.equals(that.getMediaType()) && this.bitrate == that.getBitrate() && this.frameRate == that.getFrameRate() && this.width == that.getWidth() && this.height == that.getHeight() && this.profile == that.getProfile() && this.bitDepth == that.getBitDepth() && this.chromaSubsampling == that.getChromaSubsampling() && this.hdrFormat == that.getHdrFormat()) {
            return true;
        }
        return false;
    }

    /**
     * Starts from codec. For each field after that, the hash is XORed with the running value and
     * multiplied by 1000003. For example, the first step with codec 0 gives 0 ^ 1000003 = 1000003.
     * The multiplications overflow and wrap in int arithmetic, which only scrambles the bits.
     */
    public final int hashCode() {
        int hash = this.codec;
        // mediaType is never null, because the constructor rejects null, so hashCode() here cannot
        // throw.
        int h = ((hash ^ 1000003) * 1000003) ^ this.mediaType.hashCode();
        int h2 = (((((((((((((((h * 1000003) ^ this.bitrate) * 1000003) ^ this.frameRate) * 1000003) ^ this.width)
                * 1000003) ^ this.height) * 1000003) ^ this.profile) * 1000003) ^ this.bitDepth) * 1000003) ^ this.chromaSubsampling) * 1000003) ^ this.hdrFormat;
        return h2;
    }

    /**
     * Builds text in the form VideoProfileProxy{codec=…, mediaType=…, …, hdrFormat=…}. The last
     * value and the closing brace are handed to CrashReportCallbacks.appendAndJoin, and its return
     * value is the result.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoProfileProxy{codec=");
        sb.append(this.codec).append(", mediaType=");
        sb.append(this.mediaType).append(", bitrate=");
        sb.append(this.bitrate).append(", frameRate=");
        sb.append(this.frameRate).append(", width=");
        sb.append(this.width).append(", height=");
        sb.append(this.height).append(", profile=");
        sb.append(this.profile).append(", bitDepth=");
        sb.append(this.bitDepth).append(", chromaSubsampling=");
        sb.append(this.chromaSubsampling).append(", hdrFormat=");
        return CrashReportCallbacks.appendAndJoin(sb, this.hdrFormat, "}");
    }
}
