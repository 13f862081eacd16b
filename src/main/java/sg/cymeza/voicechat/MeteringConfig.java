/*
 * Read-only set of camera metering, focus and exposure areas plus a timeout, built through
 * Builder. A mode is a bit mask: 1 selects metering, 2 focus and 4 exposure, so one
 * CameraFocusParams can land in several lists. clearModes uses the same bits to empty lists.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对焦测光区域配置
 */
public final class MeteringConfig {
    public final List<CameraFocusParams> exposureAreas;
    public final List<CameraFocusParams> focusAreas;
    public final List<CameraFocusParams> meteringAreas;
    public final long timeoutMillis;

    /**
     * The lists are unmodifiable views of the builder's lists, not copies. Adding to the same
     * builder after construction also changes this config.
     */
    public MeteringConfig(Builder builder) {
        this.meteringAreas = Collections.unmodifiableList(builder.meteringAreas);
        this.focusAreas = Collections.unmodifiableList(builder.focusAreas);
        this.exposureAreas = Collections.unmodifiableList(builder.exposureAreas);
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static final class Builder {
        public final ArrayList exposureAreas = new ArrayList();
        public final ArrayList focusAreas = new ArrayList();
        public final ArrayList meteringAreas = new ArrayList();
        /**
         * The 5000 ms default applies to builders started from an area; the copy constructor
         * overwrites it.
         */
        public long timeoutMillis = 5000;

        /**
         * Copies all three lists and the timeout, so edits to this builder leave the source config
         * unchanged.
         */
        public Builder(MeteringConfig meteringConfig) {
            meteringAreas.addAll(meteringConfig.meteringAreas);
            this.focusAreas.addAll(meteringConfig.focusAreas);
            this.exposureAreas.addAll(meteringConfig.exposureAreas);
            this.timeoutMillis = meteringConfig.timeoutMillis;
        }

        public Builder(CameraFocusParams params) {
            // Mode 1 places the initial area in meteringAreas only.
            addArea(params, 1);
        }

        public final void clearModes(int flags) {
            if ((flags & 1) != 0) {
                this.meteringAreas.clear();
            }
            if ((flags & 2) != 0) {
                this.focusAreas.clear();
            }
            if ((flags & 4) != 0) {
                this.exposureAreas.clear();
            }
        }

        public final void addArea(CameraFocusParams params, int meteringMode) {
            // Modes outside 1..7 are rejected. For example, mode 5 (binary 101) adds params to
            // meteringAreas and exposureAreas but not to focusAreas.
            Preconditions2.checkArgument("Invalid metering mode " + meteringMode, meteringMode >= 1 && meteringMode <= 7);
            if ((meteringMode & 1) != 0) {
                this.meteringAreas.add(params);
            }
            if ((meteringMode & 2) != 0) {
                this.focusAreas.add(params);
            }
            if ((meteringMode & 4) != 0) {
                this.exposureAreas.add(params);
            }
        }
    }
}
