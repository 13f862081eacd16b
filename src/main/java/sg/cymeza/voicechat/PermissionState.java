/*
 * Immutable record of one permission's name, granted flag and rationale flag, with value-based
 * equality.
 */
package sg.cymeza.voicechat;

public final class PermissionState {

    /**
     * Name of the permission.
     */
    public final String name;
    /**
     * Whether the permission was granted.
     */
    public final boolean granted;
    /**
     * Whether the user should see a rationale for the permission request.
     */
    public final boolean shouldShowRationale;

    public PermissionState(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match, so only PermissionState instances can compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        PermissionState that = (PermissionState) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        // Assumes name is non-null; a null name throws here and in hashCode.
        return name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        // Example: name hash h, granted true, rationale false gives 31 * (31h + 1) + 0 = 961h +
        // 31.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The rationale flag appears under the key shouldShowRequestPermissionRationale.
        return "Permission{"
                + "name='" + name + '\''
                + ", granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRationale
                + '}';
    }
}
