/*
 * A mutable holder of a limit and two flags, compared by all three fields. UNLIMITED uses
 * Integer.MAX_VALUE with both flags set.
 */
package sg.cymeza.voicechat;

public final class ChannelSettings implements Marker15 {
    public static final ChannelSettings UNLIMITED = of(Integer.MAX_VALUE, true, true);

    public boolean secondary;
    public boolean primary;
    public int limit;

    public static ChannelSettings of(int limit, boolean primary, boolean secondary) {
        ChannelSettings settings = new ChannelSettings();
        settings.limit = limit;
        settings.primary = primary;
        settings.secondary = secondary;
        return settings;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ChannelSettings)) {
            return false;
        }
        ChannelSettings settings = (ChannelSettings) other;
        return this.limit == settings.limit && this.primary == settings.primary && this.secondary == settings.secondary;
    }

    @Override
    public final int hashCode() {
        // XORs the limit with bit 22 for primary and bit 23 for secondary. Example: limit 5 with
        // only primary set gives 4194309. Changing a field changes the hash, so a map key stops
        // being found.
        return (primary ? 4194304 : 0) ^ limit ^ (secondary ? 8388608 : 0);
    }
}
