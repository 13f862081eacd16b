package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder handle of the service process's IPC server, through which the UI process sends its IPC requests. */
public interface IpcServerHandler extends IInterface {

    abstract class Stub extends Binder implements IpcServerHandler {
        public static final String DESCRIPTOR = "sg.cymeza.voicechat.sdk.network.ipc.bridge.IIPCServerAidlHandler";
        public static final int DEFAULT_FLAGS = 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static final class Proxy2 implements IpcServerHandler {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
