/*
 * Adapts an Action1 to a Runnable: the argument is ignored, and the owner's onSuccess runs if it
 * is non-null at call time.
 */
package sg.cymeza.voicechat;

public final class RunnableCallback implements Action1 {
    public final UserInfoSyncTask owner;

    public RunnableCallback(final UserInfoSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void call(final Object o) {
        final Runnable runnable = owner.onSuccess;
        if (runnable != null) {
            runnable.run();
        }
    }
}
