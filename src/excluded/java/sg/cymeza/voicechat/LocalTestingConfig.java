/*
 * Immutable value that pairs an optional default error code with a per-module error code map, both
 * exposed through the SplitInstallErrorState getters. Equality and hashing use only those two
 * values, so any SplitInstallErrorState whose getters return matching values compares equal.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class LocalTestingConfig extends SplitInstallErrorState {
    public final Integer defaultErrorCode;
    public final Map errorCodesByModule;

    public LocalTestingConfig(Integer num, Map map) {
        this.defaultErrorCode = num;
        this.errorCodesByModule = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SplitInstallErrorState) {
            SplitInstallErrorState other = (SplitInstallErrorState) obj;
            Integer num = this.defaultErrorCode;
            // A null default code matches only a null code on the other side. The map is compared
            // with equals, so errorCodesByModule must not be null here.
            if ((num == null ? other.getErrorCode() == null : num.equals(other.getErrorCode())) && this.errorCodesByModule.equals(other.getErrorCodeByModule())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.defaultErrorCode;
        // Folds the two hashes together using the 1000003 multiplier, and a null default code
        // contributes 0; with a null code the result is ((0 ^ 1000003) * 1000003) ^ the map's
        // hash.
        return (((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.errorCodesByModule.hashCode();
    }

    @Override
    public final String toString() {
        String strValueOf = String.valueOf(this.errorCodesByModule);
        StringBuilder sb = new StringBuilder();
        sb.append("LocalTestingConfig{defaultSplitInstallErrorCode=");
        sb.append(this.defaultErrorCode);
        sb.append(", splitInstallErrorCodeByModule=");
        sb.append(strValueOf);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final Map getErrorCodeByModule() {
        return this.errorCodesByModule;
    }

    @Override
    public final Integer getErrorCode() {
        return this.defaultErrorCode;
    }
}
