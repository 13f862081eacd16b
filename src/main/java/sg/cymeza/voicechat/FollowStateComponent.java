package sg.cymeza.voicechat;

/** A room component showing the follow state of users; registered under this key. */
public interface FollowStateComponent extends BaseCallbacks {
    /** Re-reads the follow state after a follow change. */
    void refreshFollowState();
}
