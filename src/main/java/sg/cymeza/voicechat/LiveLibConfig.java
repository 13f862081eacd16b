package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder contract by which the UI process hands the live library's configuration to the room service. */
public interface LiveLibConfig extends IInterface {
    String DESCRIPTOR = "sg.dalvadex.live.room.ipc.ILiveLibConfig";

    /** Configuration with nothing set; has no binder of its own. */
    class DefaultImpl implements LiveLibConfig {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements LiveLibConfig {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static final class Proxy implements LiveLibConfig {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
