package sg.cymeza.voicechat;

import android.os.IBinder;

/**
 * Remote proxy over a binder.
 *
 * <p>@see VoiceChatService 一个远程代理对象
 */
public final class RemoteServiceProxy4 extends BaseLocationProxy implements VoiceChatService {
    /**
     * Binder and descriptor go unchanged to the base proxy.
     */
    public RemoteServiceProxy4(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
