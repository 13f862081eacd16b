/*
 * Identifies a selected mic seat by seat index and uid, and carries a mutable nickname and extra
 * info.
 */
package sg.cymeza.voicechat;

import java.util.Objects;

public final class MicSelectInfo {
    public final int seatIndex;
    public final int uid;
    public String nickname;
    public String extraInfo;

    public MicSelectInfo(int seatIndex, int uid) {
        this.seatIndex = seatIndex;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || MicSelectInfo.class != obj.getClass()) {
            return false;
        }
        MicSelectInfo that = (MicSelectInfo) obj;
        // Only seatIndex and uid are compared, so entries that differ only in nickname or
        // extraInfo are equal. hashCode uses the same two fields so it stays consistent with
        // equals.
        return this.seatIndex == that.seatIndex && this.uid == that.uid;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(seatIndex, uid);
    }

    @Override
    public final String toString() {
        // Prints only uid and nickname, leaving out seatIndex and extraInfo.
        return "MicSelectInfo{" +
                "uid=" + uid +
                ", nickname=" + nickname +
                '}';
    }
}
