/*
 * Two cache access modes, each tagged with an int code that is set in the constructor and kept
 * private.
 */
package sg.cymeza.voicechat.sdk.stat.info.mmapcache;

public enum MmapCacheMode {

    READ_ONLY(0),
    WRITE_ONLY(1);

    private final int value;

    MmapCacheMode(int value) {
        this.value = value;
    }
}
