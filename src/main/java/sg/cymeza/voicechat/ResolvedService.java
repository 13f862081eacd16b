package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The Titan host service (descriptor sg.cymeza.voicechat.titan.ISocks5Helper) that the UI process reaches over IPC. */
public interface ResolvedService extends IInterface {

    abstract class Stub extends Binder implements ResolvedService {
        public static final int version = 1;

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Client side of a ResolvedService in another process. */
        public static final class Proxy implements ResolvedService {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
