package sg.cymeza.voicechat;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.proto.PushTokenServiceImp;

public abstract class VoiceChatServiceStub extends PushBinder.Stub {
    public final RemoteCallbackList<ConnStatListener> callbacks = new RemoteCallbackList<>();
    public UidConfigHolder config;
    public Marker21 serviceImpl;

    @Override
    public final UidWrapper getUidWrapper() {
        UidConfigHolder cfg = config;
        return cfg == null ? UidWrapper.newZeroUid() : cfg.getUidWrapper();
    }

    @Override
    public final UidWrapper getDefaultUid() {
        UidConfigHolder cfg = config;
        if (cfg == null) {
            return UidWrapper.newZeroUid();
        }
        PushConfig pushConfig = (PushConfig) cfg.config;
        if (pushConfig == null) {
            throw new IllegalStateException("Config is not initialized.");
        }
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
    public final void bindClient(UidWrapper uid, final RemoveTokensListener listener)
            throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            listener.onProgress(-1);
            return;
        }

        ResultCallback8<Integer> callback = new ResultCallback8<Integer>() {
            @Override
            public final void onResult(Integer res) {
                try {
                    listener.onComplete(res);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public final void onFailure() {
                try {
                    listener.onProgress(13);
                } catch (RemoteException ignored) {
                }
            }
        };
        ((PushTokenServiceImp) impl).bindClient(uid, callback);
    }

    @Override
    public final void unbindClient(UidWrapper uid, final RemoveTokensListener listener)
            throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            listener.onProgress(-1);
            return;
        }

        ResultCallback8<Integer> callback = new ResultCallback8<Integer>() {
            @Override
            public final void onResult(Integer res) {
                try {
                    listener.onComplete(res);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public final void onFailure() {
                try {
                    listener.onProgress(13);
                } catch (RemoteException ignored) {
                }
            }
        };
        ((PushTokenServiceImp) impl).unbindClient(uid, callback);
    }

    @Override
    public final void uploadToken(UidWrapper appUid, UidWrapper userUid, int pushType, int appId,
            int deviceType, ArrayList tokens, ITokenUploadCallback cb) throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            cb.onUploadResult(-1);
            return;
        }

        ConnectionBinding binding = new ConnectionBinding(this, cb);
        ((PushTokenServiceImp) impl).registerStringClass(appUid, userUid, pushType, appId, deviceType, tokens, binding);
    }

    @Override
    public final void registerPush(UidWrapper appUid, String clientId, int uuid, String sessionId,
            final RemoveTokensListener listener) throws RemoteException {
        Marker21 impl = serviceImpl;

        if (impl == null) {
            listener.onProgress(-1);
            return;
        }

        ResultCallback8<Integer> callback = new ResultCallback8<Integer>() {
            @Override
            public final void onResult(Integer res) {
                try {
                    listener.onComplete(res);
                } catch (RemoteException ignored) {
                }
            }

            @Override
            public final void onFailure() {
                try {
                    listener.onProgress(13);
                } catch (RemoteException ignored) {
                }
            }
        };
        ((PushTokenServiceImp) impl).registerPush(appUid, clientId, uuid, sessionId, callback);
    }

    @Override
    public final void setDebugMode(boolean debug) {
        PushTokenManager.INSTANCE.setTokenProtoFallback(debug);
    }
}
