/*
 * Abstract binder stub for the push service. It keeps a RemoteCallbackList of connection-state
 * listeners and forwards device-token, multi-token and upload calls to serviceImpl, cast to
 * PushTokenServiceImp. When serviceImpl is null, each call answers its callback with -1 at once.
 * The anonymous callbacks pass an error code to onComplete and completion to onProgress(13).
 * Upload results go through a ConnectionBinding built from this stub and the callback. The uid
 * getters fall back to a zero uid while config is null.
 */
package sg.cymeza.voicechat;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.proto.PushTokenServiceImp;

public abstract class VoiceChatServiceStub extends PushBinder.Stub {
    /**
     * RemoteCallbackList tracks listeners across processes and drops those whose process dies, so
     * no extra cleanup is needed here.
     */
    public final RemoteCallbackList<ConnStatListener> callbacks = new RemoteCallbackList<>();
    /** Code reported to token-upload callbacks when the server does not answer in time. */
    public final int TIMEOUT = 13;
    public UidConfigHolder config;
    public Marker21 serviceImpl;

    @Override
    public final UidWrapper getUidWrapper() {
        // Read into a local once so the null check and the call use the same holder even if config
        // is reassigned meanwhile.
        UidConfigHolder cfg = config;
        return cfg == null ? UidWrapper.newZeroUid() : cfg.getUidWrapper();
    }

    @Override
    public final UidWrapper getDefaultUid() {
        UidConfigHolder cfg = config;
        if (cfg == null) {
            return UidWrapper.newZeroUid();
        }
        AppConfigAccessor pushConfig = cfg.config;
        // A holder without an inner config throws instead of falling back to the zero uid.
        if (pushConfig == null) {
            throw new IllegalStateException("Config is not initialized.");
        }
        // The default uid is built from the config's client version.
        return new UidWrapper(pushConfig.getClientVersion());
    }

    @Override
    public final void addListener(ConnStatListener listener) {
        callbacks.register(listener);
    }

    @Override
    public final void removeListener(ConnStatListener listener) {
        callbacks.unregister(listener);
    }

    @Override
    public final void bindClient(UidWrapper uid, final IIntCallback listener)
            throws RemoteException {
        // Read once so the null check and the cast use the same instance.
        Marker21 impl = serviceImpl;

        if (impl == null) {
            // Callers see -1 through onProgress here, while results from the implementation arrive
            // through onComplete or onProgress(13).
            listener.onProgress(-1);
            return;
        }

        ResultCallback8<Integer> callback = new ResultCallback8<Integer>() {
            @Override
            public final void onError(Integer res) {
                // A RemoteException means the caller can't be reached; it is dropped so the
                // implementation's callback does not fail.
                try {
                    listener.onComplete(res);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public final void onDone() {
                try {
                    // 13 is the same value as the TIMEOUT field.
                    listener.onProgress(13);
                } catch (RemoteException ignored) {
                }
            }
        };
        ((PushTokenServiceImp) impl).removeDeviceToken(uid, callback);
    }

    @Override
    public final void unbindClient(UidWrapper uid, final IIntCallback listener)
            throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            listener.onProgress(-1);
            return;
        }

        // Same mapping as in bindClient, but the uid and callback go to removeMultiToken.
        ResultCallback8<Integer> callback = new ResultCallback8<Integer>() {
            @Override
            public final void onError(Integer res) {
                try {
                    listener.onComplete(res);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public final void onDone() {
                try {
                    listener.onProgress(13);
                } catch (RemoteException ignored) {
                }
            }
        };
        ((PushTokenServiceImp) impl).removeMultiToken(uid, callback);
    }

    @Override
    public final void uploadToken(UidWrapper appUid, UidWrapper userUid, int pushType, int appId,
            int deviceType, ArrayList tokens, ITokenUploadCallback cb) throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            // Upload callbacks get -1 through onUploadResult when no implementation is set.
            cb.onUploadResult(-1);
            return;
        }

        // ConnectionBinding holds this stub and the upload callback and receives
        // uploadMultiToken's result.
        ConnectionBinding binding = new ConnectionBinding(this, cb);
        ((PushTokenServiceImp) impl).uploadMultiToken(appUid, userUid, pushType, appId, deviceType, tokens, binding);
    }

    @Override
    public final void registerPush(UidWrapper appUid, String clientId, int uuid, String sessionId,
            final IIntCallback listener) throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            listener.onProgress(-1);
            return;
        }

        // Same mapping as above; the request goes to uploadDeviceToken with the client ID, uuid
        // and session ID.
        ResultCallback8<Integer> callback = new ResultCallback8<Integer>() {
            @Override
            public final void onError(Integer res) {
                try {
                    listener.onComplete(res);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public final void onDone() {
                try {
                    listener.onProgress(13);
                } catch (RemoteException ignored) {
                }
            }
        };
        ((PushTokenServiceImp) impl).uploadDeviceToken(appUid, clientId, uuid, sessionId, callback);
    }

    @Override
    public final void setDebugMode(boolean debug) {
        // Only toggles the proto fallback on PushTokenManager's shared INSTANCE, so the setting
        // applies process-wide.
        PushTokenManager.INSTANCE.setTokenProtoFallback(debug);
    }
}
