/*
 * Google API client options holding an enabled flag and a label, both copied from a TextValue2
 * builder. DEFAULT is built from a fresh builder whose value is set to FALSE.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class ConfigOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    public static final ConfigOptions DEFAULT;

    public final boolean enabled;

    public final String label;

    static {
        TextValue2 builder = new TextValue2();
        builder.value = Boolean.FALSE;

        DEFAULT = new ConfigOptions(builder);
    }

    public ConfigOptions(TextValue2 builder) {
        // builder.value must be a non-null Boolean: it is cast and then unboxed, so null throws
        // NullPointerException.
        this.enabled = (Boolean)builder.value;
        this.label = builder.text;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ConfigOptions)) {
            return false;
        }

        ConfigOptions that = (ConfigOptions) other;

        that.getClass();

        return ObjectUtil.equal(null, null)
                && this.enabled == that.enabled
                && ObjectUtil.equal(this.label, that.label);
    }

    @Override
    public final int hashCode() {
        // Hashes the same values that equals compares, in the same order, so equal options give
        // equal hashes.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.label});
    }
}
