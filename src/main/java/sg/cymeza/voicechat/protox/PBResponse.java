/*
 * Holds a name and a byte array for PBDelegate.onResponse; toString shows the array's type and
 * identity hash, not its bytes.
 */
package sg.cymeza.voicechat.protox;

public final class PBResponse {
    final String mName;

    public PBResponse(String name, byte[] data) {
        this.mName = name;
        this.mData = data;
    }

    final byte[] mData;

    public byte[] getData() {
        return mData;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "PBResponse{" + "mName=" + mName + ",mData=" + mData + "}";
    }
}
