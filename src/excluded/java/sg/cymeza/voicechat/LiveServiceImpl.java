package sg.cymeza.voicechat;

import android.content.Context;

/** The YYClient that the service process builds and YYService returns from onBind. */
public class LiveServiceImpl extends YYClient {
    public LiveServiceImpl(Context context) {
        super(context);
    }
}
