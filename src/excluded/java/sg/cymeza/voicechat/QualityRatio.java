/*
 * Immutable value that pairs a VideoQuality with an int aspect ratio and has value equality
 * against any MediaRatio.Ratio.
 */
package sg.cymeza.voicechat;

public final class QualityRatio extends MediaRatio.Ratio {
    public final VideoQuality quality;
    public final int aspectRatio;

    public QualityRatio(VideoQuality videoQuality, int i) {
        // Rejecting null here lets equals and hashCode call quality's methods without checks.
        if (videoQuality == null) {
            throw new NullPointerException("Null quality");
        }
        this.quality = videoQuality;
        this.aspectRatio = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the getters, so an instance of another Ratio subclass with the same
        // quality and aspect ratio is equal to this one.
        if (obj instanceof MediaRatio.Ratio) {
            MediaRatio.Ratio ratio = (MediaRatio.Ratio) obj;
            VideoQuality videoQuality = this.quality;
            VideoQuality videoQuality2 = ratio.getQuality();
            if (videoQuality.equals(videoQuality2) && this.aspectRatio == ratio.getAspectRatio()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both fields in int arithmetic that wraps on overflow. Only quality's hashCode and
        // aspectRatio feed it, so objects that are equal always hash the same.
        return (1000003 * (this.quality.hashCode() ^ 1000003)) ^ this.aspectRatio;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("QualityRatio{quality=");
        sb.append(this.quality);
        sb.append(", aspectRatio=");
        return CrashReportCallbacks.appendAndJoin(sb, this.aspectRatio, "}");
    }

    @Override // sg.cymeza.voicechat.MediaRatio.Ratio
    public VideoQuality getQuality() {
        return this.quality;
    }

    @Override // sg.cymeza.voicechat.MediaRatio.Ratio
    public int getAspectRatio() {
        return this.aspectRatio;
    }
}
