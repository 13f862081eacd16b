package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.service.IServiceMessageManager;
import sg.evreria.material.materialsymbol.MaterialSymbolNative;

/**
 * Static helpers that depend on provider. When provider is null they fall back to defaults.
 */
public abstract class ImContextHelper {

    public static BaseContextComponent provider;

    /**
     * Does nothing without a provider. Otherwise it resets the message id sequence to -1 and the
     * unread state to 0.
     */
    public static void reset() {
        BaseContextComponent componentProvider = provider;
        if (componentProvider == null) {
            return;
        }
        HighlightState state = (HighlightState) componentProvider;
        state.saveMessageIdSeq(-1L);
        state.saveUnreadState(0);
    }

    /**
     * Returns null without a provider, when the service is unbound, or when no binder is
     * available. A RemoteException while fetching the binder is swallowed.
     */
    public static IServiceMessageManager getMessageService() {
        BaseContextComponent componentProvider = provider;
        IServiceMessageManager serviceMessageManager;
        if (componentProvider != null) {
            ((HighlightState) componentProvider).getVersionLimit();
            try {
                ServiceGlobals.ensureBound();
                IYYClient yyClient = ServiceGlobals.yyService;
                if (yyClient == null) {
                    throw new YYServiceUnboundException("IServiceMessageManager YYService is not bound yet");
                }
                IBinder messageNotifyBinder = null;
                try {
                    messageNotifyBinder = yyClient.getServiceBinder(IServiceMessageManager.class.getName());
                } catch (RemoteException ignored) {}
                if (messageNotifyBinder != null) {
                    // queryLocalInterface returns the object directly when it lives in this
                    // process; otherwise the binder is wrapped in a Proxy.
                    IInterface niInterface = messageNotifyBinder.queryLocalInterface("sg.ixvalin.sdk.message.service.IServiceMessageManager");
                    if (niInterface != null && niInterface instanceof IServiceMessageManager) {
                        serviceMessageManager = (IServiceMessageManager) niInterface;
                    } else {
                        IServiceMessageManager.Stub.Proxy proxy = new IServiceMessageManager.Stub.Proxy();
                        serviceMessageManager = proxy;
                        proxy.remote = messageNotifyBinder;
                    }
                } else {
                    serviceMessageManager = null;
                }
                return serviceMessageManager;
            } catch (YYServiceUnboundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * With a provider, the message must be non-null. Without one, a null message yields type 1.
     */
    public static byte getMsgType(ImMessage message) {
        BaseContextComponent componentProvider = provider;
        if (componentProvider != null) {
            ((HighlightState) componentProvider).getVersionLimit();
            return message.msgType;
        }
        return message == null ? (byte) 1 : message.msgType;
    }

    /**
     * An empty deviceId is replaced from DeviceIdHolder only when a provider is set. If it is
     * still empty, "" is returned after a warning. The result depends on both deviceId and uid.
     */
    public static String getDbPassphrase(int uid, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            BaseContextComponent componentProvider = provider;
            deviceId = componentProvider != null ? DeviceIdHolder.deviceIdCallback.getDeviceId() : "";
        }
        YYLog.info("imsdk-db", "imsdk#ContextHelper#getDbPassphrase deviceId:" + deviceId + ",uid:" + uid);
        if (TextUtils.isEmpty(deviceId)) {
            YYLog.warnWithThrowable("imsdk#ContextHelper", "rgjjjhtyt startLoadUserAndPullMsg but empty uid:" + uid, new Throwable());
            return "";
        }
        String passphrase = MaterialSymbolNative.rgjjjhtyt(deviceId, String.valueOf(uid));
        LogFacade.info("imsdk#ContextHelper", "rgjjjhtyt startLoadUserAndPullMsg uid: " + uid);
        return passphrase;
    }

    /**
     * Without a provider, returns 30. With one, it first saves the session-checked state and loads
     * the message id sequence, then returns Integer.MAX_VALUE.
     */
    public static int getVersionLimit() {
        BaseContextComponent componentProvider = provider;
        if (componentProvider != null) {
            HighlightState state = (HighlightState) componentProvider;
            state.saveSessionChecked();
            state.loadMessageIdSeq();
            return Integer.MAX_VALUE;
        }
        return 30;
    }
}
