/*
 * Five status values; M3u8UrlFetchListener.OnSuccess receives one as its status.
 */
package sg.cymeza.voicechat.nerv;

public enum M3U8UrlFetchCode {
    C_NO_M3U8,
    C_PROC,
    C_PARTIAL_DONE,
    C_ALL_DONE,
    C_ERROR,
}
