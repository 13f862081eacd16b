/*
 * Follow-request callback that forwards the outcome to the avatar component's follow controller.
 * An error code goes to setErrorState and success goes to setState, both with the byte 2. When the
 * component has no controller, the result is dropped.
 */
package sg.cymeza.voicechat;

public final class ActionCallback6 implements FollowManager.ResultCallback {
    public final UserCardAvatarComponent component;

    public ActionCallback6(UserCardAvatarComponent userCardAvatarComponent) {
        this.component = userCardAvatarComponent;
    }

    @Override
    public final void onError(int i) {
        MicStateOwner micStateOwner = this.component.getFollowController();
        if (micStateOwner != null) {
            micStateOwner.setErrorState(i, (byte) 2);
        }
    }

    @Override
    public final void onSuccess() {
        MicStateOwner micStateOwner = this.component.getFollowController();
        if (micStateOwner != null) {
            micStateOwner.setState((byte) 2);
        }
    }
}
