/*
 * Android service that returns the shared TitanIpcServiceManagerStub singleton as its binder and
 * notifies that stub's registered listeners on bind and unbind.
 */
package sg.cymeza.voicechat.titan.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.CopyOnWriteArraySet;

import sg.cymeza.voicechat.ActionCallback2;
import sg.cymeza.voicechat.Action2;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.TitanIpcServiceManagerStub;

public class TitanIpcService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        int initFlag = TitanIpcServiceManagerStub.DEFAULT_CODE;
        for (Action2 listener : (CopyOnWriteArraySet<Action2>) TitanIpcServiceManagerStub.Holder.INSTANCE.observers) {
            if (listener != null) {
                listener.execute();
            }
        }
        return TitanIpcServiceManagerStub.Holder.INSTANCE;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        TitanLogger.Holder.INSTANCE.debug("TitanIpcService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        int initFlag = TitanIpcServiceManagerStub.DEFAULT_CODE;
        for (ActionCallback2 listener : (CopyOnWriteArraySet<ActionCallback2>) TitanIpcServiceManagerStub.Holder.INSTANCE.listeners) {
            if (listener != null) {
                listener.onServiceUnbound();
            }
        }
        return super.onUnbind(intent);
    }
}
