/*
 * Immutable description of an output surface: the Surface, its size and its image format. Surface
 * and size must be non-null. Equality compares against any PreviewConfig through its getters.
 */
package sg.cymeza.voicechat;

import android.util.Size;
import android.view.Surface;

public final class OutputSurfaceConfig extends PreviewConfig {
    public final Surface surface;
    public final Size size;
    public final int imageFormat;

    public OutputSurfaceConfig(Surface surface, Size size, int imageFormat) {
        if (surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;
        if (size == null) {
            throw new NullPointerException("Null size");
        }
        this.size = size;
        this.imageFormat = imageFormat;
    }

    @Override
    public final int getFormat() {
        return this.imageFormat;
    }

    @Override
    public final Size getSize() {
        return this.size;
    }

    @Override
    public final Surface getSurface() {
        return this.surface;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PreviewConfig) {
            PreviewConfig other = (PreviewConfig) obj;
            // The comparison goes through getters, so another PreviewConfig implementation with
            // the same surface, size and format counts as equal.
            return this.surface.equals(other.getSurface()) && this.size.equals(other.getSize()) && this.imageFormat == other.getFormat();
        }
        return false;
    }

    public final int hashCode() {
        // Folds surface, size and format in that order as (hash * 1000003) ^ value, matching the
        // fields that equals compares.
        return ((((this.surface.hashCode() ^ 1000003) * 1000003) ^ this.size.hashCode()) * 1000003) ^ this.imageFormat;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutputSurface{surface=");
        sb.append(this.surface);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", imageFormat=");
        return CrashReportCallbacks.appendAndJoin(sb, this.imageFormat, "}");
    }
}
