package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An unfollow request: the uids to unfollow and where in the app it was made, for reporting. */
public final class DelFollowParam {
    public final List<Integer> uids;
    public final int enterFrom;
    public final int profileFrom;
    public final int source;
    public final long dispatchId;

    private DelFollowParam(Builder builder) {
        this.uids = Collections.unmodifiableList(new ArrayList<>(builder.uids));
        this.enterFrom = builder.enterFrom;
        this.profileFrom = builder.profileFrom;
        this.source = builder.source;
        this.dispatchId = builder.dispatchId;
    }

    public static final class Builder {
        public final List<Integer> uids = new ArrayList<>();
        public int enterFrom;
        public int profileFrom;
        public int source;
        public long dispatchId;

        public Builder addUid(int uid) {
            uids.add(uid);
            return this;
        }

        public Builder addUids(int... newUids) {
            for (int uid : newUids) {
                uids.add(uid);
            }
            return this;
        }

        /** Makes [uid] the only uid to unfollow. */
        public Builder setUid(int uid) {
            uids.clear();
            uids.add(uid);
            return this;
        }

        public Builder setEnterFrom(int enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }

        public Builder setProfileFrom(int profileFrom) {
            this.profileFrom = profileFrom;
            return this;
        }

        public DelFollowParam build() {
            return new DelFollowParam(this);
        }
    }
}
