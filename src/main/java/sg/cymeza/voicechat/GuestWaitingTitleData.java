/*
 * Value holder for a guest waiting count; two instances are equal exactly when their counts match.
 */
package sg.cymeza.voicechat;

public final class GuestWaitingTitleData {
    public final int waitingCount;

    public GuestWaitingTitleData(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GuestWaitingTitleData)) {
            return false;
        }
        if (this.waitingCount == ((GuestWaitingTitleData) o).waitingCount) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Returning the count itself keeps equal objects on equal hashes, e.g. a count of 3 hashes
        // to 3.
        return this.waitingCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GuestListWaitingTitleData(waitingCount=");
        sb.append(this.waitingCount);
        sb.append(")");
        return sb.toString();
    }
}
