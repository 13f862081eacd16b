/*
 * Channel kinds, with NONE declared first so its ordinal is 0.
 */
package sg.cymeza.voicechat.nerv;

public enum ChanType {
    NONE,
    UPLOAD,
    DOWNLOAD,
    DOWNLOADTRANSFER,
    UPLOADTRANSFER,
    STATISTICS,
    DOWNLOADHTTP,
    DOWNLOADPIC
}
