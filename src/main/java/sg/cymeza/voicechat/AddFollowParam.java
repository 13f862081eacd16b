package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The users to follow and where the follow came from (enterFrom, profileFrom, source). */
public final class AddFollowParam {
    public final List<Integer> uids;
    public final int enterFrom;
    public final int profileFrom;
    public final int source;
    public final long dispatchId;
    /** Set by callers that follow from a list item (e.g. a search result's badge). */
    public final boolean flag;

    private AddFollowParam(Builder builder) {
        this.uids = Collections.unmodifiableList(new ArrayList<>(builder.uids));
        this.enterFrom = builder.enterFrom;
        this.profileFrom = builder.profileFrom;
        this.source = builder.source;
        this.dispatchId = builder.dispatchId;
        this.flag = builder.flag;
    }

    public static final class Builder {
        public final List<Integer> uids = new ArrayList<>();
        public int enterFrom;
        public int profileFrom;
        public int source;
        public long dispatchId;
        public boolean flag;

        public Builder addUid(int uid) {
            uids.add(uid);
            return this;
        }

        /** Makes [uid] the only uid to follow. */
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

        public AddFollowParam build() {
            return new AddFollowParam(this);
        }
    }
}
