/*
 * Room-list listener that completes a suspended pull of several rooms. It logs the result and
 * reports a non-zero code to the load-error LiveData. It then filters the received rooms, resumes
 * the waiting coroutine with the rooms that remain, and posts a follow-up task.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import sg.dalvadex.live.aidl.RoomStruct;

public final class PullMultiRoomCallback implements RoomListManager.RoomListListener {
    public final Continuation<List<RoomStruct>> continuation;
    public final RoomListViewModel viewModel;

    public PullMultiRoomCallback(Continuation<List<RoomStruct>> cont, RoomListViewModel viewModel) {
        this.continuation = cont;
        this.viewModel = viewModel;
    }

    @Override
    public final void onRoomsChanged(int resCode, ArrayList rooms, boolean reached_btm, boolean cached) {
        AppLog.info("RoomListViewModel", "pullMultiRoom resCode: " + resCode + ", size: " + rooms.size());
        RoomListViewModel viewModel = this.viewModel;
        // A failed pull is reported so the list page can stop its spinners.
        if (resCode != 0) {
            BaseViewModel.emitValue(viewModel.getLoadError(), resCode);
        }
        Iterable list1 = rooms;
        ArrayList arrayList = new ArrayList();
        Iterator it = list1.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            RoomStruct roomStruct = (RoomStruct) obj;
            UserReportCache userReportCache = UserReportManager.localCache;
            // Drops rooms the report filter flags under code 12 and rooms that RoomFilter2 matches
            // by owner or listed user. The rooms that remain must still pass the room-user cache
            // check.
            if (!UserReportManager.needFilterLiveRoom2(roomStruct, 12) && !RoomFilter2.isOwnerOrUserListed(roomStruct)) {
                if (!RoomUserCache.containsRoomUser(roomStruct)) {
                    arrayList.add(obj);
                }
            }
        }
        // The coroutine is resumed for failed pulls too, with whatever rooms passed the filter.
        CoroutineResumeKt.resumeResultSafely(arrayList, this.continuation);
        viewModel.getClass();
        // The follow-up DispatchTask9 is queued only after the coroutine already has its result.
        ThreadUtils2.post(new DispatchTask9(this));
    }
}
