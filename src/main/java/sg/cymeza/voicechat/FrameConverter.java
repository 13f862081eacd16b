/*
 * Contract that converts one byte array into another using three ints and returns an int.
 */
package sg.cymeza.voicechat;

public interface FrameConverter {
    int convert(int i, int i2, int i3, byte[] bArr, byte[] bArr2);
}
