/*
 * Holds one remote call and its two arguments so that the call can be posted as a Runnable and
 * made later in run.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallTask implements Runnable {
    public final RemoteCallTarget target;
    public final long s2cMsgId;
    public final int switchMask;

    public RemoteCallTask(
        RemoteCallTarget remote, 
        long s2cMsgId, 
        int switchMask) {
        target = remote;
        this.s2cMsgId = s2cMsgId;
        this.switchMask = switchMask;
    }

    @Override
    public final void run() {
        try {
            // Arguments go as switchMask then s2cMsgId, the reverse of the constructor's order. A
            // RemoteException ends the task with nothing reported.
            target.invokeRemote(switchMask, s2cMsgId);
        } catch (RemoteException error) {
        }
    }
}
