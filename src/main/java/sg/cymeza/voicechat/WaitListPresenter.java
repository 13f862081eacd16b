package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.aidl.UserInfoStruct;

/**
 * Presenter of the mic-link wait list: requests it, passes updates to the view and stops listening.
 */
public interface WaitListPresenter {
    void requestWaitList();

    void onWaitListUpdated(ArrayList<UserInfoStruct> users);

    void stopListening();

    List<UserInfoStruct> getWaitList();

    void notifyEmpty();

    void showUsers(List<UserInfoStruct> users);

    void onRefreshDone();
}
