/*
 * When run, passes the application context from AppContext2 and the stored uid to
 * FollowDbUtils.removeFollowUser.
 */
package sg.cymeza.voicechat;

public final class RemoveFollowUserTask implements Runnable {
    public final int uid;

    public RemoveFollowUserTask(int i) {
        this.uid = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FollowDbUtils.removeFollowUser(AppContext2.getContext(), uid);
    }
}
