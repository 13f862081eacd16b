/*
 * Mutable holder for one byte array, which any code may read, replace or leave null.
 */
package sg.cymeza.voicechat;

public final class BytesHolder {

    public byte[] data;
}
