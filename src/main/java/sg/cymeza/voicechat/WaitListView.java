package sg.cymeza.voicechat;

/**
 * View of the mic-link wait list.
 */
public interface WaitListView extends UserListCallback2 {
}
