/*
 * Holds edge-to-edge compatibility switches as mutable public flags plus a light navigation bar
 * mode, with value equality over all seven fields.
 */
package sg.cymeza.voicechat;

import com.pririza.mobile.edge2edge.options.LightBarMode;

import java.util.Objects;

public final class CompatOption {
    public boolean autoBottomPadding;
    public boolean autoTopPadding;
    public boolean enableCompat;
    public LightBarMode lightNavBar;
    public boolean mockAdjustResize;
    public boolean mockNavBar;
    public boolean mockStatusBar;

    /**
     * Turns every switch on and sets the light bar mode to Auto; the int constructor instead
     * leaves each boolean false and the mode null.
     */
    public CompatOption() {
        this.enableCompat = true;
        this.mockStatusBar = true;
        this.mockAdjustResize = true;
        this.autoTopPadding = true;
        this.autoBottomPadding = true;
        this.mockNavBar = true;
        this.lightNavBar = LightBarMode.Auto;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so only another CompatOption can be
        // equal.
        if (obj == null || CompatOption.class != obj.getClass()) {
            return false;
        }
        CompatOption compatOption = (CompatOption) obj;
        // lightNavBar is compared by reference, which is enough for enum constants and treats two
        // null modes as equal.
        return this.enableCompat == compatOption.enableCompat && this.mockStatusBar == compatOption.mockStatusBar && this.mockAdjustResize == compatOption.mockAdjustResize && this.autoTopPadding == compatOption.autoTopPadding && this.autoBottomPadding == compatOption.autoBottomPadding && this.mockNavBar == compatOption.mockNavBar && this.lightNavBar == compatOption.lightNavBar;
    }

    @Override
    public final int hashCode() {
        // Hashes the same seven fields that equals compares, so equal options always share a hash
        // code; a null mode hashes without error.
        return Objects.hash(Boolean.valueOf(this.enableCompat), Boolean.valueOf(this.mockStatusBar), Boolean.valueOf(this.mockAdjustResize), Boolean.valueOf(this.autoTopPadding), Boolean.valueOf(this.autoBottomPadding), Boolean.valueOf(this.mockNavBar), this.lightNavBar);
    }

    @Override
    public final String toString() {
        return "CompatOption{enableCompat=" + this.enableCompat + ", mockStatusBar=" + this.mockStatusBar + ", mockAdjustResize=" + this.mockAdjustResize + ", autoTopPadding=" + this.autoTopPadding + ", autoBottomPadding=" + this.autoBottomPadding + ", mockNavBar=" + this.mockNavBar + ", lightNavBar=" + this.lightNavBar + '}';
    }

    // leaves every option at its default field value
    public CompatOption(int i) {
    }
}
