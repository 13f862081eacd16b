package sg.cymeza.voicechat;

import android.os.Handler;

/**
 * Follow controller of a user card: holds the viewer's relation to the card's user (-1 unknown, 0/1 following,
 * 2/3 not) and applies follow results and relation answers to the card's avatar component on the handler.
 */
public final class MicStateOwner implements PacketEventListener {
    public UserCardAvatarComponent owner;
    public byte relation = -1;
    public int uid;
    public UserCardFollowModel model;
    public Handler handler;

    /** A follow action finished: action 1 follow, 2 and 4 unfollow; the view and toast follow on the handler. */
    public void setState(byte action) {
        post(new MicStateUpdater(this, action));
    }

    /** A follow action failed with the server's code; the view is redrawn with the unchanged relation. */
    public void setErrorState(int code, byte action) {
        LogFacade.debug("UserCardFollowModelImpl", "follow action " + action + " failed, resCode = " + code);
        final UserCardAvatarComponent component = owner;
        if (component != null) {
            post(() -> component.updateFollowView(relation, (byte) -1));
        }
    }

    @Override
    public void onAckReceived(byte relation, int uid) {
        if (uid != this.uid) {
            return;
        }
        this.relation = relation;
        final UserCardAvatarComponent component = owner;
        if (component != null) {
            post(() -> component.onRelationChanged(relation, uid));
        }
    }

    private void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
