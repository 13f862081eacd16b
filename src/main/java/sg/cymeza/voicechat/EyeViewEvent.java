/*
 * Base type for eye-view events. It has two stateless singleton variants, EyeViewsSwitched and
 * EyeViewsUpdated, each compared by type only, with a fixed hash code and its own name as
 * toString.
 */
package sg.cymeza.voicechat;

public abstract class EyeViewEvent {

    public static final class EyeViewsSwitched extends EyeViewEvent {

        public static final EyeViewsSwitched INSTANCE = new EyeViewsSwitched();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any instance of this type equals any other, so a separately created instance still
            // compares equal to INSTANCE.
            if (!(o instanceof EyeViewsSwitched)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash is a constant, the same for every instance, which matches equals comparing
            // only the type.
            return -699811264;
        }

        @Override
        public final String toString() {
            return "EyeViewsSwitched";
        }
    }

    public static final class EyeViewsUpdated extends EyeViewEvent {

        public static final EyeViewsUpdated INSTANCE = new EyeViewsUpdated();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // As with EyeViewsSwitched, equality depends only on the runtime type.
            if (!(o instanceof EyeViewsUpdated)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1685408686;
        }

        @Override
        public final String toString() {
            return "EyeViewsUpdated";
        }
    }
}
