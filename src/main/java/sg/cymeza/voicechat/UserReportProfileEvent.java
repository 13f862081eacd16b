/*
 * Event value carrying a user id, with equality and hashing on both fields.
 */
package sg.cymeza.voicechat;

// 事件：用户举报事件
public final class UserReportProfileEvent {

    public final int uid;

    public final boolean isReported;

    public UserReportProfileEvent(int uid) {
        this.uid = uid;
        // The only constructor sets this to true, so in practice two events are equal exactly when
        // their uids match.
        this.isReported = true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserReportProfileEvent)) return false;

        UserReportProfileEvent event = (UserReportProfileEvent) other;
        if (this.uid != event.uid) return false;
        return this.isReported == event.isReported;
    }

    @Override
    public int hashCode() {
        // Uses the same values as Boolean.hashCode for the flag: uid 5 gives 5 * 31 + 1231 = 1386.
        return this.uid * 31 + (this.isReported ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "UserReportProfileEvent(uid=" + this.uid + ", isReported=" + this.isReported + ")";
    }
}
