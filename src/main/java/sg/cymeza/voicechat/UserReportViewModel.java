package sg.cymeza.voicechat;

import kotlin.Unit;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData;

public final class UserReportViewModel extends BaseViewModel {
    /**
     * Seeded with a default UserReportRoomData instance rather than null.
     */
    public final PassthroughObserver<UserReportRoomData> reportRoomData = new PassthroughObserver<>(new UserReportRoomData());
    /** Results for the report mask; the room owner's UserInfoStruct is delivered here. */
    public final EventLiveData<Object> pendingEvents = new EventLiveData<>();
    /** The mask's close button: the user keeps watching. */
    public final UnitEvent continueWatchEvent = new UnitEvent();
    /** The mask's show button: the report list is wanted. */
    public final UnitEvent showReportListEvent = new UnitEvent();

    /** The owner's info is already at hand, so it is delivered as it is. */
    public final void initUserInfoStruct(UserInfoStruct userInfo) {
        BaseViewModel.emitValue(pendingEvents, userInfo);
    }

    /** Fetches the owner's info and delivers it; a failed fetch delivers nothing. */
    public final void fetchUserInfo(int uid) {
        UserInfoManager.getInstance().fetchUserInfo(uid, new UserInfoCallback7() {
            @Override
            public void onResult(UserInfoStruct userInfo) {
                BaseViewModel.emitValue(pendingEvents, userInfo);
            }

            @Override
            public void onError(int code) {
                LogFacade.warn("UserReportViewModel", "fetchUserInfo " + uid + " failed: " + code);
            }
        });
    }

    /** A one-shot event without a payload. */
    public static final class UnitEvent extends EventLiveData<Unit> {
        public final void send(Unit value) {
            BaseViewModel.emitValue(this, value);
        }
    }
}
