/*
 * Pairs each PK video state with its int code, 0 to 3.
 */
package sg.dalvadex.live.room.media;

public enum PkVideoStateCallBackEnum {
    None(0),
    Enter(1),
    Change(2),
    Exit(3);

    public final int value;

    PkVideoStateCallBackEnum(int value) {
        this.value = value;
    }

    /**
     * Scans values(); from(2) gives Change, while an unknown code such as 7 gives null.
     */
    public static PkVideoStateCallBackEnum from(int value) {
        for (PkVideoStateCallBackEnum type : PkVideoStateCallBackEnum.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

}
