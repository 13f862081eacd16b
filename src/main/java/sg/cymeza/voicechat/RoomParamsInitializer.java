/*
 * Configures a room pull builder when invoked. It sets the creator params from the manager's
 * roomType and key, the extras map as the recommend key, the id list as the uids to ignore, a
 * fetch count of 20, and fromCache as the load-more flag. It always returns null.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.room.roompull.data.RoomCreatorParams;

public final class RoomParamsInitializer implements Function1 {
    public final boolean fromCache;
    public final List ids;
    public final Map extras;
    public final int pageSize;
    public final RoomListManager source;

    public RoomParamsInitializer(RoomListManager roomListManager, Map map, ArrayList arrayList, boolean fromCache) {
        this.source = roomListManager;
        this.extras = map;
        this.ids = arrayList;
        // The page size is fixed here and cannot be set through the constructor.
        this.pageSize = 20;
        this.fromCache = fromCache;
    }

    @Override
    public final Object invoke(Object obj) {
        RoomListPullBase.RoomPullBuilder roomPullBuilder = (RoomListPullBase.RoomPullBuilder) obj;
        RoomListManager roomListManager = this.source;
        // The int room type is boxed to Integer for RoomCreatorParams.
        roomPullBuilder.setRoomCreatorParams(new RoomCreatorParams<>(Integer.valueOf(roomListManager.roomType), roomListManager.key));
        roomPullBuilder.setRecommendKey(this.extras);
        roomPullBuilder.setIgnoreUids(this.ids);
        roomPullBuilder.setFetchCount(this.pageSize);
        // The fromCache constructor flag is what controls load-more paging.
        roomPullBuilder.setLoadMore(this.fromCache);
        return null;
    }
}
