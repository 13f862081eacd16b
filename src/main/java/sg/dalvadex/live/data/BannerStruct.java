package sg.dalvadex.live.data;

import sg.dalvadex.live.aidl.RoomStruct;

/**
 * A banner placed in the room list; it shows the web page at bannerUrl instead of a room.
 */
public final class BannerStruct extends RoomStruct {
    public String bannerUrl;

    public BannerStruct() {
        super();
    }
}
