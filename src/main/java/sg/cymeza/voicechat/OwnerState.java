/*
 * Models three owner states: None and Online are single shared instances, and Living carries the
 * owner's uid and a timestamp. None and Online compare equal to any instance of their own class
 * and use fixed hash codes. Living keeps Object's identity equality, so two Living values with the
 * same fields are not equal.
 */
package sg.cymeza.voicechat;

public abstract class OwnerState {

    public final static class None extends OwnerState {

        public static final None INSTANCE = new None();

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true
            ;
            if (!(other instanceof None)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1466127175;
        }

        @Override
        public final String toString() {
            return "None";
        }
    }

    public static final class Living extends OwnerState {
        public final int ownerUid;
        public final long timestamp;
        public Living(int ownerUid, long timestamp) {
            super();
            this.ownerUid = ownerUid;
            this.timestamp = timestamp;
        }

        @Override
        public final String toString() {
            // There is no space after ownerUid: uid 7 with timestamp 100 prints "Living ownerUid7
            // 100".
            return "Living ownerUid" + ownerUid + " "+ timestamp;
        }
    }

    public static final class Online extends OwnerState {

        public static final Online INSTANCE = new Online();


        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Online)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            return 226595490;
        }

        @Override
        public final String toString() {
            return "Online";
        }
    }


}
