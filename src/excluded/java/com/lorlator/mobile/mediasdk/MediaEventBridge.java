/*
 * Turns media connection callbacks into event-1 messages for the MediaManager's hub, packing each
 * callback's values into an Object array in the order MediaHub.MsgHandler unpacks them. The first
 * element of each array is the event id that the hub switches on. onStatus also acts on two codes
 * before forwarding. Code 901 schedules a delayed system-volume sync and refreshes the native
 * local IP. Code 920 triggers a throttled media-server list request and is not forwarded itself.
 */
package com.lorlator.mobile.mediasdk;

import android.os.Handler;

public final class MediaEventBridge implements YYMedia.MediaConnStatusListener {
    public final MediaManager manager;

    public MediaEventBridge(MediaManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onStatusWithArg(int reason, int code) {
        // The reason goes first because the hub reads index 0 as the event id; with two elements
        // an id outside the hub's special cases reaches onStatusWithArg(reason, code).
        Object[] args = new Object[2];
        args[0] = Integer.valueOf(reason);
        args[1] = Integer.valueOf(code);
        this.manager.sendEvent(1, args);
    }

    @Override
    public final void onLoginDirectorRes(short cmd, int streamId, int a, int b) {
        // The stream id is put at index 0, where the hub reads the event id, so only a stream id
        // of 930 is routed back to onLoginDirectorRes; the short goes last at index 3.
        Object[] args = new Object[4];
        args[0] = Integer.valueOf(streamId);
        args[1] = Integer.valueOf(a);
        args[2] = Integer.valueOf(b);
        args[3] = Short.valueOf(cmd);
        this.manager.sendEvent(1, args);
    }

    @Override
    public final void onStatusWithArgs(int cmd, int a, int b) {
        Object[] args = new Object[3];
        args[0] = Integer.valueOf(cmd);
        args[1] = Integer.valueOf(a);
        args[2] = Integer.valueOf(b);
        this.manager.sendEvent(1, args);
    }

    @Override
    public final void onStatus(int netCode) {
        MediaManager manager = this.manager;
        // For 901 the code falls through to the local-IP update and forwarding below, even when a
        // sync is already pending.
        if (netCode == 901) {
            // Sync the system volume once, shortly after the event.
            if (!manager.volumeSyncPending) {
                manager.volumeSyncPending = true;
                Handler handler = manager.eventHandler;
                if (handler != null) {
                    MediaManager.VolumeSyncTask task = manager.volumeSyncTask;
                    // Removing any queued copy first keeps at most one sync pending on this
                    // handler; with a null handler only the flag is set and nothing runs.
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 500L);
                }
            }
        } else {
            // 920 is handed to MsListRequester, which enforces a 3-second gap, and returns without
            // sending the raw code.
            if (netCode == 920) {
                manager.msListRequester.requestMsList();
                return;
            }
            manager.sendEvent(1, Integer.valueOf(netCode));
            return;
        }

        // Only the 901 path reaches here; the other codes return above.
        YYMediaJniProxy jniProxy = manager.jniProxy;
        if (jniProxy != null) {
            jniProxy.yymedia_update_localIp(0);
        }
        manager.sendEvent(1, Integer.valueOf(netCode));
    }

    @Override
    public final void onRedirectDirector(int eventId, int arg, int[] ids, short[][] table, short[][] table2, long time, int value, byte[] data, int value2, int value3) {
        // Ten values in the exact order the hub's case 929 casts them; the hub drops the event if
        // the count is not ten.
        manager.sendEvent(1, Integer.valueOf(eventId), Integer.valueOf(arg), ids, table, table2, Long.valueOf(time), Integer.valueOf(value), data, Integer.valueOf(value2), Integer.valueOf(value3));
    }
}
