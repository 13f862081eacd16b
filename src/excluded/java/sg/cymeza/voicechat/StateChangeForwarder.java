/*
 * Forwards each follow-state code by posting a FollowStateChangeTask with that code and the
 * listener through ThreadUtils2, rather than calling the listener inline.
 */
package sg.cymeza.voicechat;

public final class StateChangeForwarder implements DeleteFollowCallback {
    public final FollowManager.ActionListener listener;

    public StateChangeForwarder(FollowManager.ActionListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public final void onStateChanged(int i) {
        ThreadUtils2.post(new FollowStateChangeTask(i, listener));
    }
}
