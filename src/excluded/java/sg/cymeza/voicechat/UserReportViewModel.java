package sg.cymeza.voicechat;

import sg.dalvadex.live.impeach.report.bean.UserReportRoomData;

public final class UserReportViewModel extends BaseViewModel {
    /**
     * Seeded with a default UserReportRoomData instance rather than null.
     */
    public final PassthroughObserver<UserReportRoomData> reportRoomData = new PassthroughObserver<>(new UserReportRoomData(0, 0, false, false, false, false, 0, 127, null));
    public final EventLiveData pendingEvents = new EventLiveData();
}
