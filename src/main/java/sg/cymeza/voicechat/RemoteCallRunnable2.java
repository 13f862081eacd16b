/*
 * Delivers one member-data event (type, timestamp, extras) to the owner's delegate on whatever
 * thread runs it. A RemoteException from the delegate is swallowed.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

public final class RemoteCallRunnable2 implements Runnable
{
    public final RoomEventListener2 owner;
    public final long timestamp;
    public final int eventType;
    public final Map extras;

    public RemoteCallRunnable2(RoomEventListener2 owner, long timestamp, int eventType, Map extras) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.extras = extras;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        RoomEventListener2 owner = this.owner;
        long timestamp = this.timestamp;
        int eventType = this.eventType;
        Map extras = this.extras;
        // A null owner throws NullPointerException here, before the try is entered.
        owner.getClass();
        try {
            owner.delegate.onMemberData(eventType, timestamp, extras);
        }
        catch (RemoteException e) {
        }
    }
}
