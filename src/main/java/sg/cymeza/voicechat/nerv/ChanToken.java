/*
 * Groups a uid, a uid transfer value, the candidate ChanIPPort addresses and raw token bytes into
 * one value. The fields are set once in the constructor and read through getters.
 */
package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;

public final class ChanToken {
    /**
     * uid
     */
    final long mUid;

    /**
     * uid transfer
     */
    final int mUidTransfer;

    /**
     * IP port
     */
    final ArrayList<ChanIPPort> mIpPorts;

    /**
     * token
     */
    final byte[] mToken;

    /**
     * 构造函数
     */
    public ChanToken(long uid, int uidTransfer, ArrayList<ChanIPPort> ipPorts, byte[] token) {
        this.mUid = uid;
        this.mUidTransfer = uidTransfer;
        this.mIpPorts = ipPorts;
        this.mToken = token;
    }

    public ArrayList<ChanIPPort> getIpPorts() {
        return mIpPorts;
    }

    /**
     * Returns the stored array itself, so writes into it change this token.
     */
    public byte[] getToken() {
        return mToken;
    }

    public long getUid() {
        return mUid;
    }

    public int getUidTransfer() {
        return mUidTransfer;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("ChanToken{");
        builder.append("mUid=").append(mUid).append(",");
        builder.append("mUidTransfer=").append(mUidTransfer).append(",");
        builder.append("mIpPorts=").append(mIpPorts).append(",");
        // Appending a byte array prints its type and identity hash, such as [B@1b6d3586, not the
        // token bytes.
        builder.append("mToken=").append(mToken);
        builder.append("}");
        return builder.toString();
    }
}
