/*
 * Defines PK event types as field-free value classes. Within one type all instances are equal,
 * hash to 0 and print a fixed string. Instances of the two types never compare equal to each
 * other.
 */
package sg.cymeza.voicechat;

// ___PK事件
public interface PkEvent {

    // 开始自动找人
    final class StartAutoPkInviteButLinedEvent implements PkEvent {

        /**
         * Any instance of this class equals any other instance of it, so callers can compare
         * events by value instead of identity.
         */
        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StartAutoPkInviteButLinedEvent)) {
                return false;
            }
            StartAutoPkInviteButLinedEvent that = (StartAutoPkInviteButLinedEvent) other;
            that.getClass();
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // A constant 0 keeps hashCode consistent with equals, since all instances of this type
            // are equal.
            return (int) 0L;
        }

        @Override // java.lang.Object
        public final String toString() {
            // The matchId=0 in this text is fixed and not read from any field.
            return "StartAutoPkInviteButLined(matchId=0)";
        }
    }

    final class ReqNormalPkButNotLinedEvent implements PkEvent {

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // instanceof rejects the other event type and null, so only
            // ReqNormalPkButNotLinedEvent instances match.
            if (!(other instanceof ReqNormalPkButNotLinedEvent)) {
                return false;
            }
            ReqNormalPkButNotLinedEvent that = (ReqNormalPkButNotLinedEvent) other;
            that.getClass();
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return (int) 0L;
        }

        @Override // java.lang.Object
        public final String toString() {
            // The lineId=0 is literal text, the same for every instance.
            return "ReqNormalPkButNotLined(lineId=0)";
        }
    }
}
