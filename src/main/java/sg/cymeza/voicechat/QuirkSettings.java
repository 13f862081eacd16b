/*
 * Settings that decide whether a quirk class is active. Explicit force-enable and force-disable
 * sets override everything; otherwise a quirk is active only when the device has it and the global
 * flag allows it. Equality, hashing and the string form all cover the flag and both sets.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class QuirkSettings {
    /**
     * Global switch that applies only to quirks in neither forced set.
     */
    public final boolean enabledWhenDeviceHasQuirk;
    public final Set<Class<? extends ConfigMarker2>> forceEnabledQuirks;
    public final Set<Class<? extends ConfigMarker2>> forceDisabledQuirks;

    // Always throws; instances are built with the three-argument constructor.
    public QuirkSettings() {
        throw null;
    }

    public QuirkSettings(boolean enabledWhenDeviceHasQuirk, HashSet forceEnabled, HashSet forceDisabled) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        Set<Class<? extends ConfigMarker2>> emptySet = Collections.emptySet();
        // Each given set is copied into a new HashSet, so later changes by the caller do not leak
        // in; null becomes the empty set.
        this.forceEnabledQuirks = forceEnabled == null ? emptySet : new HashSet(forceEnabled);
        this.forceDisabledQuirks = forceDisabled == null ? emptySet : new HashSet(forceDisabled);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (!(obj instanceof QuirkSettings)) {
            return false;
        }
        QuirkSettings settings = (QuirkSettings) obj;
        // The same instance compares equal without checking any field.
        if (this != settings) {
            result = this.enabledWhenDeviceHasQuirk == settings.enabledWhenDeviceHasQuirk && Objects.equals(this.forceEnabledQuirks, settings.forceEnabledQuirks) && Objects.equals(this.forceDisabledQuirks, settings.forceDisabledQuirks);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values equals compares, so equal settings share a hash.
        return Objects.hash(new Object[]{Boolean.valueOf(this.enabledWhenDeviceHasQuirk), this.forceEnabledQuirks, this.forceDisabledQuirks});
    }

    public final boolean isQuirkEnabled(Class<? extends ConfigMarker2> quirkClass, boolean deviceHasQuirk) {
        // Force-enable is checked first, so a class in both sets counts as enabled.
        if (this.forceEnabledQuirks.contains(quirkClass)) {
            return true;
        }
        if (this.forceDisabledQuirks.contains(quirkClass)) {
            return false;
        }
        // With the flag true and the device having the quirk this gives true; a false flag gives
        // false whatever the device reports.
        return this.enabledWhenDeviceHasQuirk && deviceHasQuirk;
    }

    @Override
    public final String toString() {
        return "QuirkSettings{enabledWhenDeviceHasQuirk=" + this.enabledWhenDeviceHasQuirk + ", forceEnabledQuirks=" + this.forceEnabledQuirks + ", forceDisabledQuirks=" + this.forceDisabledQuirks + '}';
    }
}
