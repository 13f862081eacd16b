/*
 * Runnable that passes its int and byte arrays, with the application context from
 * AppContextHolder, to FollowDbUtils.bulkUpdateFollowUsers.
 */
package sg.cymeza.voicechat;

public final class ArrayWriteTask implements Runnable {
    public final int[] values;
    public final byte[] bytes;

    public ArrayWriteTask(int[] values, byte[] bytes) {
        this.values = values;
        this.bytes = bytes;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FollowDbUtils.bulkUpdateFollowUsers(AppContextHolder.getContext(), this.values, this.bytes);
    }
}
