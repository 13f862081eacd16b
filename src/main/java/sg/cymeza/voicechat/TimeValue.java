/*
 * Tagged long values: sixteen final subclasses each store one long given at construction and
 * return it unchanged from getValue. Only the subclass records which kind of value it is; no unit,
 * range or check is applied. None of them overrides equals, so two instances holding the same
 * value are equal only if they are the same object.
 */
package sg.cymeza.voicechat;

public abstract class TimeValue {
    /**
     * Code that takes a TimeValue can read any kind through this, and can use instanceof on the
     * final subclasses to tell kinds apart.
     */
    public abstract long getValue();

    public static final class Elapsed extends TimeValue {
        /**
         * The field is final and set once, so each instance never changes after construction.
         */
        public final long value;

        public Elapsed(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Remaining extends TimeValue {
        public final long value;

        public Remaining(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    /**
     * Start and End are separate types with the same shape, and nothing here checks that an End
     * value is not below a Start value.
     */
    public static final class Start extends TimeValue {
        public final long value;

        public Start(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class End extends TimeValue {
        public final long value;

        public End(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    /**
     * Capacity has the same shape as the others, and its value is whatever the caller passes.
     */
    public static final class Capacity extends TimeValue {
        public final long value;

        public Capacity(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Expiry extends TimeValue {
        public final long value;

        public Expiry(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    /**
     * Deadline, like every kind here, accepts zero and negative values as given.
     */
    public static final class Deadline extends TimeValue {
        public final long value;

        public Deadline(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Budget extends TimeValue {
        public final long value;

        public Budget(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Ttl extends TimeValue {
        public final long value;

        public Ttl(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    /**
     * Delay and the kinds after it repeat the same wrapper, so adding a kind means another final
     * subclass with its own field and getValue.
     */
    public static final class Delay extends TimeValue {
        public final long value;

        public Delay(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Age extends TimeValue {
        public final long value;

        public Age(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    /**
     * Offset may hold a negative long, and nothing clamps or normalises it.
     */
    public static final class Offset extends TimeValue {
        public final long value;

        public Offset(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Span extends TimeValue {
        public final long value;

        public Span(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Period extends TimeValue {
        public final long value;

        public Period(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    public static final class Idle extends TimeValue {
        public final long value;

        public Idle(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }

    /**
     * Interval, the sixteenth kind, needs its own branch in any instanceof dispatch over the
     * subclasses.
     */
    public static final class Interval extends TimeValue {
        public final long value;

        public Interval(long value) {
            this.value = value;
        }

        @Override
        public final long getValue() {
            return this.value;
        }
    }
}
