/*
 * Reads length bytes from start into data, throwing ZipException on failure.
 */
package sg.cymeza.voicechat;

import net.lingala.zip4j.exception.ZipException;

public interface ZipByteReader {
    int read(int start, int length, byte[] data) throws ZipException;
}
