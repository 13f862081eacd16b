/*
 * Lists the three connection kinds: upload, download and statistics.
 */
package sg.cymeza.voicechat.titan.nerv;

public enum ConnectionType {
    UPLOAD,
    DOWNLOAD,
    STATISTICS,
}
