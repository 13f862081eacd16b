package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class ConnectionListener implements ConnectionCallbacks {
    /**
     * Holds a HashMap after the nine-argument constructor and a TaskQueue2 when the connection
     * callbacks run. The callbacks cast it without checking.
     */
    public Object holder;

    public ConnectionListener() {
    }

    public ConnectionListener(final int key7Value, final int key9Value, final int key23Value, final String key11Value, final String key15Value, final String appKey, final String token, final String key22Value, final String key16Value) {
        // Keys 2, 3, 5, 6, 8 and 10 get fixed values. The rest come from the arguments or
        // RotyLiveSettings, and keys 17, 19 and 20 all receive appKey.
        final HashMap<Integer, String> thisField = (HashMap<Integer, String>)(this.holder = new HashMap<Integer, String>());
        thisField.put(2, "10");
        thisField.put(3, "0599002");
        thisField.put(5, "10");
        thisField.put(6, "0599004");
        thisField.put(10, "0599005");
        thisField.put(7, String.valueOf(key7Value));
        thisField.put(8, "050101068");
        thisField.put(9, String.valueOf(key9Value));
        thisField.put(11, key11Value);
        final Integer key = 12;
        final RotyLiveSettings instance = RotyLiveSettings.INSTANCE;
        thisField.put(key, instance.getAppsdkLinkdIpConfig());
        thisField.put(13, instance.getAppsdkHttpDnsUrl());
        thisField.put(14, instance.getAppsdkLinkdPressureNotify());
        thisField.put(15, key15Value);
        thisField.put(16, key16Value);
        thisField.put(17, appKey);
        thisField.put(18, token);
        thisField.put(22, key22Value);
        thisField.put(19, appKey);
        thisField.put(20, appKey);
        thisField.put(21, instance.getAppsdkLinkdPrepareLoginExtInfoConfig());
        thisField.put(23, String.valueOf(key23Value));
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        final TaskQueue2 holder = (TaskQueue2)this.holder;
        // The result is stored and handled under the queue's lock, so no other callback can
        // replace it in between.
        holder.lock.lock();
        try {
            holder.connectionResult = connectionResult;
            TaskQueue2.handleConnectionResult(holder);
        } finally {
            holder.lock.unlock();
        }
    }

    @Override
    public final void onConnected(final Bundle bundle) {
        final TaskQueue2 holder = (TaskQueue2)this.holder;
        holder.lock.lock();
        try {
            holder.connectionResult = ConnectionResult.RESULT_SUCCESS;
            TaskQueue2.handleConnectionResult(holder);
        } finally {
            holder.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(final int cause) {
        final TaskQueue2 holder = (TaskQueue2)this.holder;
        holder.lock.lock();
        try {
            // Suspensions alternate. The first call sets the flag and forwards to the callbacks,
            // and the next clears it and goes to handleSuspension.
            if (holder.suspended) {
                holder.suspended = false;
                TaskQueue2.handleSuspension((TaskQueue2)this.holder, cause);
            } else {
                holder.suspended = true;
                holder.callbacks.onConnectionSuspended(cause);
            }
        } finally {
            holder.lock.unlock();
        }
    }
}
