package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.aidl.UserInfoStruct;

/**
 * View callback for a user list. Besides list refresh, it can clear, show, update and return the
 * users.
 */
public interface UserListCallback2 extends BaseView {
    void clearUsers();

    List<UserInfoStruct> getUsers();

    void refreshList();

    void showUsers(ArrayList arrayList);

    void updateUsers(List<UserInfoStruct> list);
}
