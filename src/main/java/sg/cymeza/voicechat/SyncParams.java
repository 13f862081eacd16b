package sg.cymeza.voicechat;

/** Settings of a user-info sync: cache lifetimes, remote batching window and the manager's base code. */
public final class SyncParams {
    public int baseCode;
    public long normalTtl = 10 * 60 * 1000L;
    public long highPriorityTtl = 60 * 1000L;
    public long remoteConfig = 200L;
}
