/*
 * Wraps one user-property lookup as a UserPropertiesClient task. fetch passes the user id, key,
 * flag and caller's callback to the owner's store, and onError answers that same callback with
 * null.
 */
package sg.cymeza.voicechat;

public final class UserPropertyTask extends UserPropertiesClient.BaseTask {

    public final UserPropertiesClient owner;

    public final String userId;

    public final String key;
    public final boolean flag;
    public final UserPropertyCallback callback;

    public UserPropertyTask(final UserPropertiesClient owner, String userId, String key, boolean flag, UserPropertyCallback callback) {
        // BaseTask is an inner class of UserPropertiesClient, so the owner must be given as its
        // enclosing instance.
        owner.super(true);
        this.owner = owner;
        this.userId = userId;
        this.key = key;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void onError() {
        this.callback.onResult(null);
    }

    @Override
    public final void fetch() {
        UserPropertiesStore userPropertiesStore = this.owner.store;
        LogUtil2.d(userPropertiesStore);
        userPropertiesStore.getUserProperties(this.userId, this.key, this.flag, this.callback);
    }
}
