/*
 * Defines a set of small immutable flag holders under one abstract base: a stateless Empty
 * singleton, a one-flag holder and two separate two-flag holders, told apart by their type.
 */
package sg.dalvadex.live.personal.second.relation;

public abstract class StateFlags {
    public static final class Empty extends StateFlags {
        /**
         * One shared instance is enough because Empty carries no state.
         */
        public static final Empty INSTANCE = new Empty();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any Empty counts as equal, so an instance created with new still matches INSTANCE.
            if (!(o instanceof Empty)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps equal Empty instances hashing alike.
            return 1334392899;
        }

        @Override
        public final String toString() {
            return "Empty";
        }
    }

    public static final class SingleFlag extends StateFlags {
        public final boolean enabled;

        public SingleFlag() {
            this(false);
        }

        public SingleFlag(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class PairFlags extends StateFlags {
        public final boolean first;
        public final boolean second;

        public PairFlags(boolean first, boolean second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * Same two fields as PairFlags but a separate type, and neither class overrides equals, so two
     * holders with equal flags are equal only when they are the same object.
     */
    public static final class BothFlags extends StateFlags {
        public final boolean first;
        public final boolean second;

        public BothFlags(boolean first, boolean second) {
            this.first = first;
            this.second = second;
        }
    }
}
