/*
 * Receives a page of rooms from RoomListManager and drops rooms caught by the report filter, the
 * owner/user list check or the room-user cache. It then resumes the waiting coroutine with the
 * remaining rooms and posts a follow-up task to the main handler.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CancellableContinuation;
import sg.dalvadex.live.aidl.RoomStruct;

public final class SearchRoomsResultHandler implements RoomListManager.RoomListListener {
    public final SearchHomeViewModel viewModel;
    public final CancellableContinuation<List<? extends RoomStruct>> resultCallback;

    public SearchRoomsResultHandler(CancellableContinuation continuation, SearchHomeViewModel viewModel) {
        this.resultCallback = continuation;
        this.viewModel = viewModel;
    }

    @Override
    public final void onRoomsChanged(int resultCode, ArrayList rooms, boolean hasMore, boolean firstPage) {
        YYLog.info("search>SearchHomeViewModel", "pullMultiRoom resCode: " + resultCode + ", size: " + rooms.size());
        ArrayList filtered = new ArrayList();
        for (Object item : rooms) {
            RoomStruct struct = (RoomStruct) item;
            UserReportCache cache = UserReportManager.localCache;
            // A room is kept only when all three checks return false; 38 is passed unchanged to
            // the report filter.
            if (!UserReportManager.needFilterLiveRoom2(struct, 38) && !RoomFilter2.isOwnerOrUserListed(struct) && !RoomUserCache.containsRoomUser(struct)) {
                filtered.add(item);
            }
        }
        // The coroutine is resumed on the callback thread; DeferredTask4 runs later, from the main
        // handler.
        CoroutineResumeKt.resumeResultSafely(filtered, this.resultCallback);
        MainHandler2.post(new DeferredTask4(this));
    }
}
