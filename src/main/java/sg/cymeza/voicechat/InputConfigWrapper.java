/*
 * Wraps a camera2 InputConfiguration behind a small interface, so equality, hashing and printing
 * go to the wrapped configuration. of() picks the implementation by API level. It returns null for
 * null input or for versions below Android M. Two wrappers are equal when their implementations
 * hold equal configurations.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import java.util.Objects;

public final class InputConfigWrapper {
    public final Configuration2 impl;

    public static class BaseImpl implements Configuration2 {
        public final InputConfiguration configuration;

        /**
         * The cast throws ClassCastException for anything that is not an InputConfiguration.
         */
        public BaseImpl(Object obj) {
            this.configuration = (InputConfiguration) obj;
        }

        @Override
        public final boolean equals(Object obj) {
            // Compares the wrapped configurations, so a BaseImpl and an Api31Impl holding equal
            // configurations count as equal.
            if (!(obj instanceof Configuration2)) {
                return false;
            }
            return Objects.equals(this.configuration, ((Configuration2) obj).getConfiguration());
        }

        @Override
        public final int hashCode() {
            return this.configuration.hashCode();
        }

        @Override
        public final String toString() {
            return this.configuration.toString();
        }

        @Override
        public final Object getConfiguration() {
            return this.configuration;
        }
    }

    public interface Configuration2 {
        Object getConfiguration();
    }

    /**
     * Chosen on Android S and above; the code here adds no behaviour to BaseImpl.
     */
    public static final class Api31Impl extends BaseImpl {
        public Api31Impl(Object obj) {
            super(obj);
        }
    }

    public InputConfigWrapper(BaseImpl baseImpl) {
        this.impl = baseImpl;
    }

    public static InputConfigWrapper of(Object obj) {
        if (obj == null) {
            return null;
        }
        // InputConfiguration exists from API 23 (M), so earlier versions get no wrapper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new InputConfigWrapper(new Api31Impl(obj)) : new InputConfigWrapper(new BaseImpl(obj));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof InputConfigWrapper)) {
            return false;
        }
        return this.impl.equals(((InputConfigWrapper) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
