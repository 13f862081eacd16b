/*
 * Pairs a packet name with a byte array. getData returns the stored array itself, not a copy, so
 * changes made through it show in the request.
 */
package sg.cymeza.voicechat.protox;

public final class PBRequest {
    /*Packet name  */
    final String mName;

    /* Serialized protobuf data */
    final byte[] mData;

    public PBRequest(String mName, byte[] mData) {
        this.mName = mName;
        this.mData = mData;
    }

    public byte[] getData() {
        return mData;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "PBRequest{" +
        "mName=" + mName + "," +
        "mData=" + mData +
        "}";
    }

}
