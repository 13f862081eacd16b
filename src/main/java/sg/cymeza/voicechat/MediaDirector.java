package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.svcapi.proto.IpInfo;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

/** Process-wide cache of the media-server director: the last director info, its cookie, and the switch and expiry that govern them. */
public final class MediaDirector {
    public static final String TAG = LiveTag.of("director", LiveTag.Category.CORE, "media");
    public static final String logTag = TAG;

    public static final class Holder {
        public static final MediaDirector instance = new MediaDirector();
    }

    public static final MediaDirector instance = Holder.instance;

    public static MediaDirector getInstance() {
        return Holder.instance;
    }

    public final Object lock = new Object();
    public final AtomicBoolean state = new AtomicBoolean(false);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicLong lastUpdateTs = new AtomicLong(0L);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateTask = this::execute;
    public boolean initialized;
    public int expiration = 30;
    public int updateInterval = 30 * 60 * 1000;
    public byte[] mediaCookie;
    private PYYMediaServerInfo redirectInfo;

    public static List<IpInfo> toProxyInfo(ArrayList<?> list) {
        List<IpInfo> result = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof IpInfo) {
                    result.add((IpInfo) item);
                }
            }
        }
        return result;
    }

    public static boolean isValidInfoList(List<IpInfo> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (IpInfo info : list) {
            if (info == null || info.ip == 0 || (info.tcpPorts.isEmpty() && info.udpPorts.isEmpty())) {
                return false;
            }
        }
        return true;
    }

    public boolean getEnabled() {
        return state.get();
    }

    public boolean getInited() {
        return initialized;
    }

    public int getCacheExpireMinutes() {
        return expiration;
    }

    public PYYMediaServerInfo getRedirectInfo() {
        synchronized (lock) {
            return redirectInfo;
        }
    }

    public void setRedirectInfo(PYYMediaServerInfo info) {
        synchronized (lock) {
            redirectInfo = info;
            if (info != null) {
                info.cachedTs = (int) (System.currentTimeMillis() / 1000L);
            }
            ready.set(info != null);
        }
    }

    public PYYMediaServerInfo getCachedInfo() {
        return getRedirectInfo();
    }

    public PYYMediaServerInfo getCachedServerInfo() {
        return getRedirectInfo();
    }

    public byte[] getCachedCookie() {
        synchronized (lock) {
            return mediaCookie;
        }
    }

    public void setCachedCookie(byte[] cookie) {
        synchronized (lock) {
            mediaCookie = cookie;
        }
    }

    /** Turns the director on or off; with sync the room service is told too. Turning it off drops the cache. */
    public void setEnabled(boolean enabled, boolean sync) {
        AppLog.info(TAG, "setEnabled: " + enabled + ", sync = " + sync);
        state.set(enabled);
        if (!enabled) {
            clearCache("setEnabled");
        }
        if (sync) {
            RoomSessionManager service = RoomServiceHelper.getRoomService();
            if (service != null) {
                try {
                    service.enableAudio(enabled);
                } catch (RemoteException e) {
                    AppLog.info(TAG, "setEnabled sync failed", e);
                }
            }
        }
    }

    public void setDirectorEnable(boolean enabled, boolean sync) {
        setEnabled(enabled, sync);
    }

    /** Drops a cached info that is older than the current expiration. */
    public void applyExpiration() {
        synchronized (lock) {
            if (redirectInfo != null
                    && System.currentTimeMillis() / 1000L - redirectInfo.cachedTs > expiration * 60L) {
                clearCache("applyExpiration");
            }
        }
    }

    public void clearCache(String reason) {
        AppLog.info(TAG, "clearCache: " + reason);
        synchronized (lock) {
            redirectInfo = null;
            ready.set(false);
        }
    }

    public void logStep(String step) {
        AppLog.info(TAG, "step: " + step + ", enabled = " + state.get() + ", ready = " + ready.get());
    }

    public void requestUpdate() {
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    /** One update round: stamps the update time and drops an expired cache. */
    public void execute() {
        lastUpdateTs.set(System.currentTimeMillis());
        if (state.get()) {
            applyExpiration();
        }
    }

    public void reset() {
        synchronized (lock) {
            redirectInfo = null;
            mediaCookie = null;
            ready.set(false);
        }
    }

    public void release() {
        handler.removeCallbacks(updateTask);
        lastUpdateTs.set(0L);
    }
}
