/*
 * Holds a media session's collaborators and is the single path, sendEvent, through which
 * native-side events reach MediaHub. MediaEventBridge.onStatus shares volumeSyncPending,
 * volumeSyncTask, eventHandler and msListRequester with it. MsListRequester limits media-server
 * list requests to one per three seconds, and VolumeSyncTask pushes the current voice-call volume
 * into AudioParams. setConfigs filters paired config arrays before handing them to the native
 * proxy. stopMedia detaches network listeners before stopping native media.
 */
package com.lorlator.mobile.mediasdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lorlator.mobile.audio.AudioPlayerIntfImpl;
import com.lorlator.mobile.audio.AudioRecorderIntfImpl;
import com.lorlator.mobile.audio.cap.AudioParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.CallConfig;
import sg.cymeza.voicechat.MsListCallback;
import sg.cymeza.voicechat.NetChangeReceiver;
import sg.cymeza.voicechat.NetMonitor;
import sg.cymeza.voicechat.NetworkStateWatcher;

public final class MediaManager {
    public AudioPlayerIntfImpl audioPlayer;
    public AudioRecorderIntfImpl audioRecorder;
    public CallConfig configHolder;
    public Handler eventHandler;
    public MediaHub hub;
    public YYMediaJniProxy jniProxy;
    public YYMediaService mediaService;
    public MsListRequester msListRequester;
    public NetMonitor netMonitor;
    public NetworkStateWatcher netChangeReceiver;
    public boolean volumeSyncPending;
    public VolumeSyncTask volumeSyncTask;

    /**
     * The two arrays are parallel, one id per value, and must be the same length; null in either
     * makes the call do nothing.
     */
    public final void setConfigs(
            int[] configIds, int[] configValues) {
        if (configIds == null || configValues == null) {
            return;
        }

        // Config 161 is dropped when the hundred-millions digit of config 121 is above 2.
        int throttleTagIdx = -1;
        for (int i = 0; i < configIds.length; ++i) {
            // For example a 121 value of 300000000 gives 3, so 161 is dropped, while 1234567890
            // gives 12 % 10 = 2 and keeps it.
            if (configIds[i] == 121 && 2 < Math.abs(configValues[i]) / 100000000 % 10) {
                for (int j = 0; j < configIds.length; ++j) {
                    // Only the first 161 is recorded, and only one entry is removed below; without
                    // any 161 the index stays -1 and the arrays pass unchanged.
                    if (configIds[j] == 161) {
                        throttleTagIdx = j;
                        break;
                    }
                }
            }
        }

        // Copies the parts before and after the index so both arrays shrink by one and stay
        // aligned.
        if (throttleTagIdx != -1) {
            int[] newConfigIds = new int[configIds.length - 1];
            int[] newConfigValues = new int[configValues.length - 1];
            System.arraycopy(configIds, 0, newConfigIds, 0, throttleTagIdx);
            int next = throttleTagIdx + 1;
            System.arraycopy(configIds, next, newConfigIds, throttleTagIdx, configIds.length - throttleTagIdx - 1);
            System.arraycopy(configValues, 0, newConfigValues, 0, throttleTagIdx);
            System.arraycopy(configValues, next, newConfigValues, throttleTagIdx, configValues.length - throttleTagIdx - 1);
            configIds = newConfigIds;
            configValues = newConfigValues;
        }

        // Both native calls get the same filtered arrays.
        this.jniProxy.yymedia_set_configs(configIds, configValues);
        this.jniProxy.setCallConfig(configIds, configValues);
    }

    /**
     * Listener references are cleared under the list's own lock before the receiver is
     * unregistered, and the registered flag keeps unregisterReceiver from running twice. Native
     * media stops last.
     */
    public final void stopMedia() {
        NetworkStateWatcher watcher = this.netChangeReceiver;
        if (watcher != null) {
            NetChangeReceiver receiver = watcher.receiver;
            synchronized (receiver.listeners) {
                ArrayList listeners = receiver.listeners;
                if (listeners != null) {
                    for (Object reference : listeners) {
                        ((WeakReference) reference).clear();
                    }
                    receiver.listeners.clear();
                }
            }
            if (watcher.registered) {
                watcher.context.unregisterReceiver(watcher.receiver);
                watcher.registered = false;
            }
        }

        this.jniProxy.yymedia_stop();
    }

    /**
     * The args array becomes message.obj, which MsgHandler casts to Object[]; passing an existing
     * Object[] as the only argument hands it over as-is. Failures are logged, not thrown.
     */
    public final void sendEvent(int what, Object... args) {
        MediaHub messageHandler = this.hub;
        String errorText;
        // A shut-down hub gets no message at all, so no Message is obtained for it.
        if (!messageHandler.shutDown) {
            Message message = Message.obtain(null, what, args);
            try {
                messageHandler.messenger.send(message);
                return;
            } catch (RemoteException e) {
                errorText = String.format("send event failed, cmd=%d, args=%s", Integer.valueOf(what), args);
            }
        } else {
            errorText = "already shuted down";
        }
        AppLog.error("MediaMessageHandler", errorText);
    }

    /**
     * Re-requests the media-server list as event 920 carrying the current call id, at most once
     * per three seconds of uptime.
     */
    public static final class MsListRequester implements MsListCallback {
        public long lastRequestTime;
        public final MediaManager manager;

        public MsListRequester(MediaManager manager) {
            super();
            this.manager = manager;
        }

        /**
         * Synchronized so concurrent callers see and update lastRequestTime consistently.
         */
        public final synchronized void requestMsList() {
            long currentTime = SystemClock.uptimeMillis();
            // lastRequestTime starts at 0, so calls succeed once uptime passes three seconds; for
            // example calls at 10000 and 12000 ms make the second log a gap of 2000.
            if (currentTime - this.lastRequestTime > 3000L) {
                AppLog.info("yy-media", "[yymedia-service]send MEDIA_REGET_MS_LIST message!");
                MediaManager manager = this.manager;
                int callId = manager.configHolder.callId;
                // With call id 0 nothing is sent and the time is not updated, so the next call can
                // try again immediately.
                if (callId != 0) {
                    manager.sendEvent(1, Integer.valueOf(920), Integer.valueOf(callId));
                    this.lastRequestTime = currentTime;
                }
            } else {
                AppLog.warn("yy-media", "[yymedia-service]ReGetMSAddr() already triggered before:" + (currentTime - this.lastRequestTime));
            }
        }
    }

    /**
     * Reads the voice-call stream (stream 0) volume and its maximum through the audio system
     * service, and passes both to AudioParams. It does nothing if the service or AudioParams
     * instance is null.
     */
    public static final class VolumeSyncTask implements Runnable {
        public final MediaManager manager;

        public VolumeSyncTask(MediaManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public final void run() {
            Context context = this.manager.mediaService;
            if (context != null) {
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                int streamVolume = audioManager.getStreamVolume(0);
                AudioParams params = AudioParams.inst();
                if (params != null) {
                    params.changeSystemVol(streamVolume, audioManager.getStreamMaxVolume(0));
                }
            }
        }
    }
}
