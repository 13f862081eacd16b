/*
 * Holds three delegate switches for network, HTTP and DNS, with value equality and a matching
 * hash. The constructor shown sets all three to false, so instances built by it are equal.
 */
package sg.cymeza.voicechat;

public final class OptConfig {
    public final boolean dnsDelegateEnable;
    public final boolean httpDelegateEnable;
    public final boolean networkDelegateEnable;

    public OptConfig() {
        this.networkDelegateEnable = false;
        this.httpDelegateEnable = false;
        this.dnsDelegateEnable = false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OptConfig)) {
            return false;
        }
        OptConfig other = (OptConfig) object;
        // The fields are compared in the same order the hash combines them.
        if (this.networkDelegateEnable != other.networkDelegateEnable) {
            return false;
        }
        if (this.httpDelegateEnable != other.httpDelegateEnable) {
            return false;
        }
        return this.dnsDelegateEnable == other.dnsDelegateEnable;
    }

    @Override
    public final int hashCode() {
        // Each flag hashes like Boolean.hashCode, 1231 for true and 1237 for false, combined with
        // factor 31; all false gives 1228341.
        int hash = this.networkDelegateEnable ? 1231 : 1237;
        hash = hash * 31 + (this.httpDelegateEnable ? 1231 : 1237);
        hash = hash * 31 + (this.dnsDelegateEnable ? 1231 : 1237);
        return hash;
    }

    @Override
    public final String toString() {
        return "OptConfig(networkDelegateEnable=" + this.networkDelegateEnable + ", httpDelegateEnable=" + this.httpDelegateEnable + ", dnsDelegateEnable=" + this.dnsDelegateEnable + ")";
    }
}
