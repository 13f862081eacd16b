package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Web auth tokens per user and page host: a token once given for a host is reused until logout
 * clears {@link #instance}; otherwise the service's token binder is asked for a new one.
 */
public final class WebTokenSecurity implements IAppWebAuthStore {
    private static final String TAG = "WebTokenSecurity";
    /** The error a page gets when no token service is bound, the same code as an unanswered request. */
    private static final int ERROR_NO_SERVICE = 13;

    public final HashMap<String, String> instance = new HashMap<>();
    private final PendingTokenRequests pending;

    public WebTokenSecurity(PendingTokenRequests pending) {
        this.pending = pending;
    }

    @Override
    public void requestToken(int uid, String pageUrl, IAppWebAuthToken tokenService, IAuthTokenListener listener) {
        String host = pageUrl != null ? Uri.parse(pageUrl).getHost() : null;
        String key = (uid & 0xFFFFFFFFL) + "@" + (host != null ? host : "");
        String cached;
        synchronized (instance) {
            cached = instance.get(key);
        }
        try {
            if (!TextUtils.isEmpty(cached)) {
                listener.onAuthTokenReceived(0, 0, 0, uid & 0xFFFFFFFFL, cached);
                return;
            }
            if (tokenService == null) {
                LogFacade.warn(TAG, "no token service for " + host);
                listener.onAuthTokenError(ERROR_NO_SERVICE);
                return;
            }
            CachingListener caching = new CachingListener(key, listener);
            pending.entries.add(caching);
            tokenService.requestAuthToken(AppContext2.appContext.getPackageName(), host != null ? host : "", caching);
        } catch (RemoteException e) {
            LogFacade.warn(TAG, "token request failed: " + e);
        }
    }

    public void fetchToken(int uid, String pageUrl, IAppWebAuthToken tokenService, IAuthTokenListener listener) {
        requestToken(uid, pageUrl, tokenService, listener);
    }

    /** Keeps a received token for its user and host, then passes the answer on if still wanted. */
    private final class CachingListener implements IAuthTokenListener {
        private final String key;
        private final IAuthTokenListener target;

        CachingListener(String key, IAuthTokenListener target) {
            this.key = key;
            this.target = target;
        }

        @Override
        public void onAuthTokenError(int code) throws RemoteException {
            if (pending.entries.remove(this)) {
                target.onAuthTokenError(code);
            }
        }

        @Override
        public void onAuthTokenReceived(int resCode, int seq, int status, long uid, String token) throws RemoteException {
            if (!TextUtils.isEmpty(token)) {
                synchronized (instance) {
                    instance.put(key, token);
                }
            }
            if (pending.entries.remove(this)) {
                target.onAuthTokenReceived(resCode, seq, status, uid, token);
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
