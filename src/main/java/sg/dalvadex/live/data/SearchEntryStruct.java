/*
 * A room record subtype that adds no fields or behaviour of its own.
 */
package sg.dalvadex.live.data;

import sg.dalvadex.live.aidl.RoomStruct;

public final class SearchEntryStruct extends RoomStruct {
    public SearchEntryStruct() {
        super();
    }
}
