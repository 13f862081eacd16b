/*
 * Immutable pair of two output configs exposed through PairProvider, with value equality, a hash
 * combining both parts in order, and a readable string.
 */
package sg.cymeza.voicechat;

public final class DualOutputConfig extends PairProvider {
    public final OutputConfig primaryOutConfig;
    public final OutputConfig secondaryOutConfig;

    public DualOutputConfig(OutputConfigValue primaryOutConfig,
                            OutputConfigValue secondaryOutConfig) {
        this.primaryOutConfig = primaryOutConfig;
        this.secondaryOutConfig = secondaryOutConfig;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PairProvider can compare equal, not just this class; primary is matched against
        // getPrimary and secondary against getSecondary, in that order.
        if (o instanceof PairProvider) {
            PairProvider that = (PairProvider) o;
            return this.primaryOutConfig.equals(that.getPrimary())
                    && this.secondaryOutConfig.equals(that.getSecondary());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, so both multipliers are the same. The result is ((1 * 1000003) ^
        // primaryHash) * 1000003 ^ secondaryHash. Int overflow wraps silently, and swapping the
        // two configs gives a different hash.
        int h = 1;
        h *= 0xf4243;
        h ^= this.primaryOutConfig.hashCode();
        h *= 1000003;
        h ^= this.secondaryOutConfig.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "DualOutConfig{"
                + "primaryOutConfig=" + primaryOutConfig + ", "
                + "secondaryOutConfig=" + secondaryOutConfig
                + "}";
    }

    @Override
    public final OutputConfig getSecondary() {
        return secondaryOutConfig;
    }

    @Override
    public final OutputConfig getPrimary() {
        return primaryOutConfig;
    }
}
